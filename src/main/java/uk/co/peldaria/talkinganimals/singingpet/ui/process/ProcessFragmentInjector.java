package uk.co.peldaria.talkinganimals.singingpet.ui.process;

/**
 * Injects dependencies into a {@link ProcessFragment}.
 */
public interface ProcessFragmentInjector {
  /**
   * Receives the fragment instance whose dependencies are to be supplied.
   */
  void inject(ProcessFragment processFragment);
}
