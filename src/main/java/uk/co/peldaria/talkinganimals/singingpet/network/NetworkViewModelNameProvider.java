package uk.co.peldaria.talkinganimals.singingpet.network;

public final class NetworkViewModelNameProvider {
  public static String getViewModelClassName() {
    // The name from NetworkViewModelNames is passed through checkNotNullFromProvides before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkViewModelNames.getViewModelClassName());
    }
}
