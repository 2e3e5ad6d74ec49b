/*
 * Sets up dependency injection for the singing application. A component manager builds the Hilt
 * application component from a supplier, and onCreate injects the app through that component
 * before the rest of startup runs.
 */
package uk.co.peldaria.talkinganimals.singingpet;

import android.app.Application;

import androidx.annotation.CallSuper;

/**
 * Base application class that builds the application component and injects the application
 * when it is created.
 */
public abstract class HiltSingingApp extends Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  private boolean injected = false;

  /**
   * The supplier gives the application itself to the context module, so application-context
   * bindings resolve to this instance.
   */
  private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
          new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
            @Override
            public Object get() {
              return HiltComponents.builder()
                      .applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(HiltSingingApp.this))
                      .build();
            }
          });

  public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentManager() {
    return componentManager;
  }
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so injected fields are already set when a subclass
    // continues after calling super.
    inject();
    super.onCreate();
  }

  protected void inject() {
    // The flag turns repeated calls into no-ops, so members are injected only once.
    if (!injected) {
      injected = true;
      ((SingingAppInjector) generatedComponent()).inject(((SingingApp) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
    }
  }
}
