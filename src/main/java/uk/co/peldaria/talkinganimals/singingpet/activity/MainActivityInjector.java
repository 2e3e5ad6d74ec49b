package uk.co.peldaria.talkinganimals.singingpet.activity;

/**
 * A component to inject dependencies into {@link uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity}.
 */
public interface MainActivityInjector {

  /**
   * Called from Hilt_MainActivity.inject, at most once per activity instance.
   */
  void inject(MainActivity mainActivity);
}
