package uk.co.peldaria.talkinganimals.singingpet.ui.dot;

/**
 * Injects dependencies into a {@link DotFragment}.
 */
public interface DotFragmentInjector {
  /**
   * Receives the fragment instance whose dependencies are to be supplied.
   */
  void inject(DotFragment dotFragment);
}
