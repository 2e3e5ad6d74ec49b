package uk.co.peldaria.talkinganimals.singingpet;

import android.app.Application;

import androidx.annotation.CallSuper;

/**
 * Base application class that builds the application component and injects the application
 * when it is created.
 */
public abstract class HiltSingingApp extends Application implements dagger.hilt.internal.b {

  private boolean injected = false;

  private final dagger.hilt.android.internal.managers.d componentManager =
          new dagger.hilt.android.internal.managers.d(new dagger.hilt.android.internal.managers.e() {
            @Override
            public Object get() {
              // Each component built here gets this application as its context module.
              return HiltComponents.builder()
                      .applicationContextModule(new dagger.hilt.android.internal.modules.a(HiltSingingApp.this))
                      .build();
            }
          });

  public final dagger.hilt.android.internal.managers.d getComponentManager() {
    return componentManager;
  }
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before Application.onCreate, so fields are set before any subclass onCreate
    // body after its super call.
    inject();
    super.onCreate();
  }

  protected void inject() {
    // The flag makes repeat calls a no-op, so the app is injected at most once.
    if (!injected) {
      injected = true;
      ((SingingAppInjector) generatedComponent()).inject(((SingingApp) dagger.hilt.internal.d.a(this)));
    }
  }
}
