package uk.co.peldaria.talkinganimals.singingpet.di;

import retrofit2.Retrofit;

import uk.co.peldaria.talkinganimals.singingpet.network.NetworkApi;

public final class NetworkApiFactory {
  public static NetworkApi provideNetworkApi(Retrofit retrofit) {
    // The result of createNetworkApi is passed through checkNotNullFromProvides before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createNetworkApi(retrofit));
    }
}
