/*
 * Adds Hilt dependency-injection support to a base fragment. The first call to generatedComponent
 * lazily creates one component manager under a lock, and both onAttach overloads wrap the host
 * context and inject exactly once through BiometricFragmentInjector. getContext and the layout
 * inflater hand out the Hilt context wrapper, and the default view model factory is routed through
 * Hilt.
 */
package app.settings.biometric;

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
import io.mirilin.ecogenie.ui.main.account.biometrics.SetBiometricFragment;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltNDFragment extends NDBaseFragment implements GeneratedComponentManager<Object> {
  // Generated component holder.
  public volatile FragmentComponentManager componentManager;
  // Lock used to guard the componentManager
  public final Object componentManagerLock = new Object();
  // A boolean flag to ensure the fragment injection occurs one and only one time in lifecycle.
  public boolean injected = false;
  /**
   * Created on first attach or first getContext with a host, then reused for the fragment's life.
   */
  public ContextWrapper contextWrapper;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field skips the lock once set, and the second check
    // keeps two threads from each creating a manager.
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
  public Context getContext() {
    // Before any attach there is neither a host context nor a wrapper, so null is returned like an
    // unattached fragment.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  };

    @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // The flag makes injection happen once even though both attach overloads can run for one
    // attach.
    if (!injected) {
      injected = true;
      // The component must implement BiometricFragmentInjector, and the next cast requires this
      // instance to be a SetBiometricFragment, else a ClassCastException is thrown.
      BiometricFragmentInjector injector = (BiometricFragmentInjector) generatedComponent();
      SetBiometricFragment fragment = (SetBiometricFragment) this;
      injector.injectFragment();
    }
  }

  @androidx.annotation.NonNull
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a Hilt-aware context tied to this fragment, not the bare inflater
    // context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initContextWrapper() {
    // Only the first call wraps, so later calls keep the wrapper made from the first host context.
    if (contextWrapper == null) {
      Context context = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
    }
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A context wrapper left from an earlier attach must belong to the same activity.
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      // Same one-time injection path as the Context overload; whichever runs first sets the flag.
      BiometricFragmentInjector injector = (BiometricFragmentInjector) generatedComponent();
      SetBiometricFragment fragment = (SetBiometricFragment) this;
      injector.injectFragment();
    }
  }

  @androidx.annotation.NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles injected view models and falls back to the inherited factory for
        // the rest.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
