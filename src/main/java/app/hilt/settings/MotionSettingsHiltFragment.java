/*
 * Base for the motion settings fragment that adds Hilt injection on top of BaseSettingsFragment. A
 * lazily created FragmentComponentManager supplies the component, and a ContextWrapper built once
 * from the host context stands in for getContext and the inflater. On the first onAttach of either
 * overload, the component is cast to MotionSettingsInjector and inject is called. The injected
 * flag stops any repeat. The default ViewModel factory is handed to Hilt, so settings ViewModels
 * are created through the injected graph.
 */
package app.hilt.settings;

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

import io.mirilin.ecogenie.ui.devicesettings.base.BaseSettingsFragment;
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel;
import io.mirilin.ecogenie.ui.devicesettings.general.motion.MotionSettingsFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

/**
 * T and VM pass straight through to BaseSettingsFragment; VM must be a SettingBaseViewModel over
 * the same T.
 */
public abstract class MotionSettingsHiltFragment<T, VM extends SettingBaseViewModel<T>>
    extends BaseSettingsFragment<T, VM> implements GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  /**
   * Builds the wrapper only once. Later calls keep the first wrapper even if super.getContext
   * would now return something else.
   */
  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the unlocked test skips the monitor once the manager exists, and the
    // locked test stops two threads from each creating one.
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
    // Returns null only while detached and never wrapped. Once a wrapper exists, it keeps being
    // returned.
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
      // The component object must implement MotionSettingsInjector, or this cast throws a
      // ClassCastException.
      MotionSettingsInjector injector = (MotionSettingsInjector) generatedComponent();
      MotionSettingsFragment fragment = (MotionSettingsFragment) this;
      injector.inject();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context tied to this fragment's component rather than the bare
    // activity.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A retained fragment reattached to a new activity fails here, because the cached wrapper
    // still points at the old one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager
        .findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initContextWrapper();
    if (!injected) {
      injected = true;
      MotionSettingsInjector injector = (MotionSettingsInjector) generatedComponent();
      MotionSettingsFragment fragment = (MotionSettingsFragment) this;
      injector.inject();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory to Hilt's DefaultViewModelFactories and uses the factory it
    // returns.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
