package uk.co.peldaria.talkinganimals.singingpet.di;

import javax.inject.a;

import okhttp3.z;

import retrofit2.Retrofit;

public final class RetrofitFactory implements a {
  public static Retrofit provideRetrofit(z okHttpClient) {
    // The given client goes to createRetrofit, and the result is passed through b.c.
    return dagger.internal.b.c(NetworkModule.INSTANCE.createRetrofit(okHttpClient));
    }
}
