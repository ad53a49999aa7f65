/*
 * Adds Hilt injection to BaseWiFiFragment for the BLE WiFi setting screen. The component manager
 * is created lazily with double-checked locking, and a context wrapper around the host context is
 * made once and then returned by getContext and used for inflation. The first onAttach, of either
 * overload, casts the component to WiFiSettingBleInjector and calls inject. The injected flag
 * blocks later calls, and the default ViewModel factory goes through Hilt.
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
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble.WiFiSettingBleFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class WiFiSettingBleHiltFragment extends BaseWiFiFragment implements
    GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;

  public volatile FragmentComponentManager componentManager;

  /**
   * Monitor for creating the manager, final so all threads lock the same object.
   */
  public final Object componentLock = new Object();

  public boolean injected = false;

  /**
   * Keeps the first wrapper. If super.getContext is null at that moment, the wrapper is built from
   * null.
   */
  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public final Object generatedComponent() {
    // The unlocked check avoids synchronizing on every call once the manager exists. The locked
    // recheck keeps it to a single instance.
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
    // While detached and never wrapped this returns null. After the first wrap, the wrapper is
    // returned even once the host is gone.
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
    if (!injected) {
      injected = true;
      // Casting the component to WiFiSettingBleInjector requires that it implements this
      // interface, or a ClassCastException follows.
      WiFiSettingBleInjector injector = (WiFiSettingBleInjector) generatedComponent();
      WiFiSettingBleFragment fragment = (WiFiSettingBleFragment) this;
      injector.inject();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // The cached wrapper must belong to this same activity. A reattach to another activity throws
    // an IllegalStateException instead of keeping a stale context.
    Preconditions.checkState(wrapper == null || FragmentComponentManager
        .findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initContextWrapper();
    if (!injected) {
      injected = true;
      WiFiSettingBleInjector injector = (WiFiSettingBleInjector) generatedComponent();
      WiFiSettingBleFragment fragment = (WiFiSettingBleFragment) this;
      injector.inject();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Supplies Hilt's factory, built over the superclass default, for this fragment's ViewModels.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
