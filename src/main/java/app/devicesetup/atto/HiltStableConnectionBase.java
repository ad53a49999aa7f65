package app.devicesetup.atto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import component.ComponentGeneratedInterface;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.ui.devicesetup.atto.StableConnectionFragment;

import util.ExternalLinks;
import viewmodel.ViewModelFactories;

// Base class that wires the stable connection fragment into its dependency component.
public abstract class HiltStableConnectionBase extends NDBaseFragment implements ComponentGeneratedInterface {
  /**
   * Set before injecting, so the entry point is called only once even though both onAttach
   * overloads may run.
   */
  public boolean injected = false;

  /**
   * Volatile so generatedComponent's double-checked creation publishes a complete manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Lazily creates the manager. The lock keeps concurrent first calls from building two.
   */
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Null only before attach with no wrapper. Once a wrapper exists, it is returned.
   */
  @Override
  public final Context getContext() {
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  /**
   * Wrapper first, then a single injection.
   */
  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      StableConnectionEntryPoint entryPoint = (StableConnectionEntryPoint) generatedComponent();
      StableConnectionFragment fragment = (StableConnectionFragment) this;
      entryPoint.injectStableConnectionFragment();
    }
  }

  /**
   * Returns a LayoutInflater whose context is a {@link ViewComponentManager.FragmentContextWrapper}
   * around the inflater provided by the superclass.
   */
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  /**
   * Reads super.getContext(), so it has to be called after super.onAttach. The first wrapper is
   * kept for later calls.
   */
  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
    }
  }

  /**
   * Stops a reattach to a different activity, since the wrapper stays bound to the first one.
   */
  @CallSuper
  @MainThread
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
    ExternalLinks.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      StableConnectionEntryPoint entryPoint = (StableConnectionEntryPoint) generatedComponent();
      StableConnectionFragment fragment = (StableConnectionFragment) this;
      entryPoint.injectStableConnectionFragment();
    }
  }

  /**
   * Hands the superclass factory over with this fragment so component view models can be created.
   */
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory( ) {
    return ViewModelFactories.forFragment(
        this,
        super.getDefaultViewModelProviderFactory());
  }
}
