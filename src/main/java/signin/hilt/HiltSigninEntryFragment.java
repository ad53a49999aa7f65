/*
 * Base for the sign-in entry fragment that gives it a lazily built Hilt fragment component and
 * calls the component's injection method once on first attach. It replaces the context, layout
 * inflater and default view-model factory with Hilt-aware versions. The context wrapper is built
 * on attach and then reused.
 */
package signin.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.ui.signin.entry.SigninEntryFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltSigninEntryFragment extends NDBaseFragment implements GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;

  /**
   * Set at most once; reads outside the lock rely on volatile to see a finished manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Checked and set in both onAttach overloads; setting it before the inject call keeps injection
   * to one run.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked: no locking after the first call, and only one thread constructs the manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    // Builds the wrapper here if attach has not already done so, then keeps returning it.
    initializeContextWrapper();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Must follow super.onAttach, since the wrapper is built from super.getContext.
    initializeContextWrapper();
    if (!injected) {
      injected = true;
      SigninEntryFragmentInjector injector = ((SigninEntryFragmentInjector) generatedComponent());
      SigninEntryFragment self = (SigninEntryFragment) HiltSigninEntryFragment.this;
      injector.injectSigninEntryFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater original = super.onGetLayoutInflater(bundle);
    LayoutInflater wrapped = LayoutInflater.from(FragmentComponentManager.createContextWrapper(
        original, this));
    return wrapped;
  }

  public final void initializeContextWrapper() {
    // Only the first call creates the wrapper; later calls keep the existing one even if the base
    // context changes.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @MainThread
  @CallSuper
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Re-attaching to a different activity than the one the wrapper was built for fails here with
    // an exception.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeContextWrapper();
    if (!injected) {
      injected = true;
      SigninEntryFragmentInjector injector = ((SigninEntryFragmentInjector) generatedComponent());
      SigninEntryFragment self = (SigninEntryFragment) HiltSigninEntryFragment.this;
      injector.injectSigninEntryFragment();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory is built around the superclass default factory, passed in as an argument.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
