/*
 * Generic base for settings fragments over T and a SettingBaseViewModel<T>. It builds a Hilt
 * fragment component on demand and calls the PvLinkModeFragment injection method the first time
 * either onAttach overload runs. The host context is wrapped once and reused by getContext, and
 * the layout inflater and default view-model factory are swapped for Hilt-aware ones.
 */
package devicesettings.hilt;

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
import io.mirilin.ecogenie.ui.devicesettings.ecnsetting.pvlinkagemode.PvLinkModeFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseSettingsFragment<T, VM extends SettingBaseViewModel<T>>
    extends BaseSettingsFragment<T, VM> implements GeneratedComponentManager<Object> {
  /**
   * Lazily built from the base context and never cleared, so later getContext calls return this
   * same wrapper.
   */
  public ContextWrapper contextWrapper;

  /**
   * Volatile plus componentManagerLock gives one manager per fragment even if several threads ask
   * at once.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so a second attach, through either overload, does not inject again.
   */
  public boolean injected = false;

  /**
   * A no-op once the wrapper exists, so calling it again never replaces it.
   */
  public final void initializeContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public final Object generatedComponent() {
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
    // Null only while unattached with no wrapper yet, that is, before the first attach.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initializeContextWrapper();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeContextWrapper();
    if (!injected) {
      injected = true;
      // The component must implement the PvLinkModeFragment injector interface, since it is cast
      // to it here.
      PvLinkModeFragmentInjector injector = ((PvLinkModeFragmentInjector) generatedComponent());
      PvLinkModeFragment self = (PvLinkModeFragment)
          HiltBaseSettingsFragment.this;
      injector.injectPvLinkModeFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater original = super.onGetLayoutInflater(bundle);
    LayoutInflater wrapped = LayoutInflater.from(FragmentComponentManager.createContextWrapper(
        original, this));
    return wrapped;
  }

  @MainThread
  @CallSuper
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Passes on a first attach, when no wrapper exists, or when the wrapper's activity is the one
    // now attaching; otherwise it throws.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeContextWrapper();
    if (!injected) {
      injected = true;
      PvLinkModeFragmentInjector injector = ((PvLinkModeFragmentInjector) generatedComponent());
      PvLinkModeFragment self = (PvLinkModeFragment)
          HiltBaseSettingsFragment.this;
      injector.injectPvLinkModeFragment();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
