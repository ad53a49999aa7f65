/*
 * Lazily creates a Hilt fragment component and uses it to inject the stable connection fragment
 * once, on its first attach. Both onAttach overloads share the injected flag and one cached
 * context wrapper, so whichever runs first does the injection. Context lookups, layout inflation
 * and the default ViewModel factory are routed through Hilt helpers. Double-checked locking on a
 * volatile field ensures that concurrent first calls to generatedComponent share one manager.
 */
package app.devicesetup.atto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.ui.devicesetup.atto.StableConnectionFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

// Base class that wires the stable connection fragment into its dependency component.
public abstract class HiltStableConnectionBase extends NDBaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Set before the entry point call, so injection happens at most once per instance even if both
   * onAttach overloads run.
   */
  public boolean injected = false;

  /**
   * Volatile, so the unlocked null check in generatedComponent sees a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Built on the first call made while a host context exists, then reused.
   */
  public ContextWrapper contextWrapper;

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
    // Before attach both are null and null is returned; once a wrapper exists it is returned even
    // if the superclass context is gone.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      // The component must implement StableConnectionEntryPoint, or this cast throws
      // ClassCastException.
      StableConnectionEntryPoint entryPoint = (StableConnectionEntryPoint) generatedComponent();
      StableConnectionFragment fragment = (StableConnectionFragment) this;
      entryPoint.injectStableConnectionFragment();
    }
  }

  /**
   * Returns a LayoutInflater whose context is a {@link ContextWrapper}
   * around the inflater provided by the superclass.
   */
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Each call builds a fresh wrapper around the inflater, separate from contextWrapper.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Wraps the superclass context only once; later calls keep the first wrapper.
   */
  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @CallSuper
  @MainThread
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // If a wrapper already exists, its activity must be the one now attaching; otherwise this
    // check fails before injection.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      StableConnectionEntryPoint entryPoint = (StableConnectionEntryPoint) generatedComponent();
      StableConnectionFragment fragment = (StableConnectionFragment) this;
      entryPoint.injectStableConnectionFragment();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory( ) {
    // Hilt's factory receives the superclass factory to delegate to.
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }
}
