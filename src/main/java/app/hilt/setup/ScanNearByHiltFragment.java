/*
 * Adds Hilt injection to ScanNearByFragment. A FragmentComponentManager created on first demand
 * provides the component, and a context wrapper made from the host context replaces the plain
 * context for getContext and inflation. When the fragment first attaches, the component is cast to
 * ScanBleInjector and inject is called once per instance. The ViewModel factory is routed through
 * Hilt as well.
 */
package app.hilt.setup;

import dagger.hilt.internal.GeneratedComponentManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import io.mirilin.ecogenie.ui.devicesetup.bledevice.ScanBleDeviceFragment;
import io.mirilin.ecogenie.ui.devicesetup.general.ScanNearByFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class ScanNearByHiltFragment extends ScanNearByFragment implements
    GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;

  /**
   * Written under componentLock and read without it, which works only because the field is
   * volatile.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Shared by both onAttach overloads so whichever runs first injects and the other does nothing.
   */
  public boolean injected = false;

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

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

  @Override
  public final Context getContext() {
    // A detached fragment that was never wrapped reports no context, as an unwrapped fragment
    // would.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    // The wrapper is created only after super.onAttach has run, and injection follows the wrapper.
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      ScanBleInjector injector = (ScanBleInjector) generatedComponent();
      ScanBleDeviceFragment fragment = (ScanBleDeviceFragment) this;
      injector.inject();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflation uses a wrapped context so views built from it can reach this fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Passes on the first attach, when no wrapper exists yet, and on a repeat to the same
    // activity. Any other activity throws.
    Preconditions.checkState(wrapper == null || FragmentComponentManager
        .findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initContextWrapper();
    if (!injected) {
      injected = true;
      ScanBleInjector injector = (ScanBleInjector) generatedComponent();
      ScanBleDeviceFragment fragment = (ScanBleDeviceFragment) this;
      injector.inject();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory is wrapped around the superclass default, and ViewModels requested through
    // this fragment use it.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
