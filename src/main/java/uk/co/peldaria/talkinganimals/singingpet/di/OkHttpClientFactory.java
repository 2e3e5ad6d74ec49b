package uk.co.peldaria.talkinganimals.singingpet.di;

import android.content.Context;

import javax.inject.a;

import okhttp3.z;

public final class OkHttpClientFactory implements a {
  public static z provideOkHttpClient(Context context, okhttp3.logging.a loggingInterceptor) {
    // Both arguments go unchanged to createOkHttpClient, and the result is passed through b.c.
    return dagger.internal.b.c(NetworkModule.INSTANCE.createOkHttpClient(context, loggingInterceptor));
    }
}
