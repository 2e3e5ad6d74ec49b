package uk.co.peldaria.talkinganimals.singingpet.di;

import javax.inject.a;

public final class HttpLoggingInterceptorFactory implements a {
  public static okhttp3.logging.a provideHttpLoggingInterceptor() {
    // The result of createLoggingInterceptor is passed through b.c before it is returned.
    return dagger.internal.b.c(NetworkModule.INSTANCE.createLoggingInterceptor());
    }
}
