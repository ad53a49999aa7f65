/*
 * Generic base for settings fragments, typed by a value type T and a SettingBaseViewModel for it,
 * that attaches Hilt injection to the fragment lifecycle. Either onAttach overload first makes
 * sure the cached context wrapper exists, then injects at most once through the FragmentInjector
 * from the component manager, which is built on first use. getContext and onGetLayoutInflater
 * expose wrapped contexts, and view models are created through Hilt's fragment factory.
 */
package app.devicelocation;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.ContextWrapper;

import io.mirilin.ecogenie.ui.devicesettings.base.BaseSettingsFragment;
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SettingBaseFragment<T, VM extends SettingBaseViewModel<T>> extends BaseSettingsFragment<T, VM> implements GeneratedComponentManager<Object> {
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Set before injection runs, so the other onAttach overload or a later attach does not inject
     * again.
     */
    public boolean injected = false;

    public ContextWrapper contextWrapper;

    /**
     * Creates the wrapper from the host context on the first call only; it is never reset here.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // The manager is created on first use with double-checked locking, and volatile
        // publication lets other threads skip the lock once it exists.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, both values are null and null is returned; after attach, the cached
        // wrapper is returned even once the host context is gone.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Reattaching to a different activity from the one behind the cached wrapper throws
        // IllegalStateException; a first attach, with no wrapper yet, always passes.
        Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            injector.injectFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            injector.injectFragment();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
