package uk.co.peldaria.talkinganimals.singingpet.di;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory {
  public static Retrofit provideRetrofit(OkHttpClient okHttpClient) {
    // The given client goes to createRetrofit, and the result is passed through checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createRetrofit(okHttpClient));
    }
}
