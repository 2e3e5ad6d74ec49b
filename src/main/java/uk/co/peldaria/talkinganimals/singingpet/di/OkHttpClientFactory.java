package uk.co.peldaria.talkinganimals.singingpet.di;

import android.content.Context;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory {
  public static OkHttpClient provideOkHttpClient(Context context, okhttp3.logging.HttpLoggingInterceptor loggingInterceptor) {
    // Both arguments go unchanged to createOkHttpClient, and the result is passed through checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createOkHttpClient(context, loggingInterceptor));
    }
}
