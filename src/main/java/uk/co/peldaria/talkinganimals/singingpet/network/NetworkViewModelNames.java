package uk.co.peldaria.talkinganimals.singingpet.network;

public final class NetworkViewModelNames {
  /**
   * Returns the fully-qualified class name of NetworkViewModel.
   */
  public static String getViewModelClassName() {
    // This name is hard-coded, so it must change if NetworkViewModel is moved or renamed.
    return "uk.co.peldaria.talkinganimals.singingpet.network.NetworkViewModel";
  }
}
