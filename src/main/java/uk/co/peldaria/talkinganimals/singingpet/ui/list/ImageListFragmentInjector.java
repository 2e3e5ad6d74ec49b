package uk.co.peldaria.talkinganimals.singingpet.ui.list;

/**
 * Injects dependencies into an {@link ImageListFragment}.
 */
public interface ImageListFragmentInjector {
  /**
   * Receives the fragment instance whose dependencies are to be supplied.
   */
  void inject(ImageListFragment imageListFragment);
}
