/*
 * Injects MainActivity through the activity-level Hilt component. Each constructor registers a
 * listener that calls inject once a context is available. Inject reaches the component through a
 * manager that is created on first use and reused afterwards. View model lookups go through Hilt's
 * activity factory, which wraps the default one.
 */
package uk.co.peldaria.talkinganimals.singingpet.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of {@link MainActivity} that injects it once a context is available.
 */
public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MainActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection is deferred to the context-available callback instead of running in the
    // constructor, so it happens only once the activity is attached.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  Hilt_MainActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  public GeneratedComponentManager<Object> componentManager() {
    return getComponentManager();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager getComponentManager() {
    // The volatile field lets the common path skip the lock. The second null check under the lock
    // stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The super factory is passed along as the fallback for view models that Hilt does not
    // provide.
    return DefaultViewModelFactories.getActivityFactory(
              this, super.getDefaultViewModelProviderFactory());
  }
  protected void inject() {
    // The flag stops a second callback or an explicit call from injecting again.
    if (!injected) {
      injected = true;
      ((MainActivityInjector) generatedComponent()).inject(((MainActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
