/*
 * Gives BaseWiFiFragment Hilt injection for the other-WiFi screen. generatedComponent creates the
 * FragmentComponentManager once under a lock, and initContextWrapper wraps the host context once.
 * getContext and onGetLayoutInflater then serve that wrapper. On first attach, either overload
 * casts the component to OtherWiFiInjector and calls inject, and the injected flag keeps it to one
 * call per instance. The default ViewModel factory is replaced with Hilt's.
 */
package app.hilt.wifi;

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

import io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble.BaseWiFiFragment;
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble.OtherWiFiFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class WiFiBaseHiltFragment extends BaseWiFiFragment implements
    GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;

  /**
   * Volatile so the unsynchronized null test in generatedComponent sees a completely built
   * manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  /**
   * Does nothing once a wrapper exists, so the first context seen is the one kept.
   */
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
    // Null only when there is neither a host context nor a cached wrapper; otherwise callers get
    // the wrapper.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // Set before inject so that a second attach, through either overload, does not inject twice.
    if (!injected) {
      injected = true;
      OtherWiFiInjector injector = (OtherWiFiInjector) generatedComponent();
      OtherWiFiFragment fragment = (OtherWiFiFragment) this;
      injector.inject();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Rewraps the inflater's context for this fragment so views inflated here resolve through its
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Rejects attaching to a different activity than the cached wrapper's with an
    // IllegalStateException; the first attach has no wrapper and passes.
    Preconditions.checkState(wrapper == null || FragmentComponentManager
        .findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initContextWrapper();
    if (!injected) {
      injected = true;
      OtherWiFiInjector injector = (OtherWiFiInjector) generatedComponent();
      OtherWiFiFragment fragment = (OtherWiFiFragment) this;
      injector.inject();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt wraps the superclass default factory, and this fragment's ViewModels are built through
    // the result.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
