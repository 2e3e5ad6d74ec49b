package uk.co.peldaria.talkinganimals.singingpet.di;

public final class HttpLoggingInterceptorFactory {
  public static okhttp3.logging.HttpLoggingInterceptor provideHttpLoggingInterceptor() {
    // The result of createLoggingInterceptor is passed through checkNotNullFromProvides before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createLoggingInterceptor());
    }
}
