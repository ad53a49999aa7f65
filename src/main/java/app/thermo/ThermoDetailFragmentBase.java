/*
 * Gives ThermoDetailFragment, a BaseDetailFragment, its Hilt wiring: a component manager made on
 * first request, a context wrapper holding the fragment's component, and injection once per
 * instance. getContext, both onAttach overloads and initContextWrapper share contextWrapper, which
 * is filled from the first host context seen. Since androidx can invoke both onAttach overloads
 * during one attach, the injected flag keeps the inject call to one.
 */
package app.thermo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment;
import io.mirilin.ecogenie.ui.main.device.detail.thermo.fragment.ThermoDetailFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ThermoDetailFragmentBase extends BaseDetailFragment implements GeneratedComponentManager<Object> {
    /**
     * Lazily built around the host context and reused afterwards; it is what getContext returns.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the first, unlocked null check sees a manager that another thread has completely
     * constructed.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the inject call so a repeated or nested onAttach does not inject a second time.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking keeps the lock off the path once the manager exists, and only one
        // manager is ever stored.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        // Once set, the wrapper is not rebuilt, even if a later host context differs.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final Context getContext() {
        // Null only before the first attach; an existing wrapper is returned even after detach.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        // Inflated views get a context that can reach this fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        // This super call may itself run onAttach(Activity) and inject there, leaving this
        // overload to skip via the flag.
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ThermoDetailInjector injector = (ThermoDetailInjector) generatedComponent();
            ThermoDetailFragment fragment = (ThermoDetailFragment) this;
            injector.inject();
        }
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Passes only on a first attach or a reattach to the same activity; any other activity
        // fails the state check.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ThermoDetailInjector injector = (ThermoDetailInjector) generatedComponent();
            ThermoDetailFragment fragment = (ThermoDetailFragment) this;
            injector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models bound through Hilt come from Hilt's factory, everything else from the
        // default one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
