package uk.co.peldaria.talkinganimals.singingpet.di;

import javax.inject.a;

import retrofit2.Retrofit;

import uk.co.peldaria.talkinganimals.singingpet.network.NetworkApi;

public final class NetworkApiFactory implements a {
  public static NetworkApi provideNetworkApi(Retrofit retrofit) {
    // The result of createNetworkApi is passed through b.c before it is returned.
    return dagger.internal.b.c(NetworkModule.INSTANCE.createNetworkApi(retrofit));
    }
}
