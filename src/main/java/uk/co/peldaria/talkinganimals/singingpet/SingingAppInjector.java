package uk.co.peldaria.talkinganimals.singingpet;

/**
 * A component to inject dependencies into {@link SingingApp}.
 */
public interface SingingAppInjector {

  /**
   * Called from HiltSingingApp.inject, which the injected flag limits to once per instance.
   */
  void inject(SingingApp singingApp);
}
