/*
 * Gives ProcessFragment its Hilt injection. On attach, inject asks a lazily created
 * FragmentComponentManager for the component and casts it to ProcessFragmentInjector to inject the
 * fragment. The manager is built at most once per instance through double-checked locking on
 * componentManagerLock. The injected flag keeps a reattach from injecting a second time. ViewModel
 * creation goes through Hilt's fragment factory, which keeps the fragment's own default factory
 * underneath.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.process;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import uk.co.peldaria.talkinganimals.singingpet.ui.BaseDataBindingFragment;

/**
 * Base class of {@link ProcessFragment} that injects it once it is attached.
 */
public abstract class Hilt_ProcessFragment<VB extends ViewBinding> extends BaseDataBindingFragment<VB> implements GeneratedComponentManager<Object> {
  /**
   * The field is volatile, so the first, unlocked read in componentManager sees a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_ProcessFragment(int layoutId, boolean isHamburgerMenu) {
    super(layoutId, isHamburgerMenu);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Follows super.onAttach, so the fragment has its host before its component is built from it.
    inject();
  }

  /**
   * Subclasses may override this to supply another manager; it is called at most once.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Only callers that found no manager take the lock, and the null check repeats inside it, so
      // one manager is built per instance.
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
    return componentManager().generatedComponent();
  }

  protected void inject() {
    // The guard keeps a second attach from injecting twice.
    if (!injected) {
      // Raised before injecting, so an injection that throws is not retried on the next attach.
      injected = true;
      ((ProcessFragmentInjector) generatedComponent()).inject(((ProcessFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The fragment's default factory is wrapped and passed along, not discarded.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
