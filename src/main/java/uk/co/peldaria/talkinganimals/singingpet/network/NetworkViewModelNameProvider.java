package uk.co.peldaria.talkinganimals.singingpet.network;

public final class NetworkViewModelNameProvider implements javax.inject.a {
  public static String getViewModelClassName() {
    // The name from NetworkViewModelNames is passed through b.c before it is returned.
    return dagger.internal.b.c(NetworkViewModelNames.getViewModelClassName());
    }
}
