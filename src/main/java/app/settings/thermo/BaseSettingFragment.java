/*
 * Generic base for device settings fragments that hooks into Hilt the same way as the search
 * fragment base. A lazily built FragmentComponentManager supplies the component, which the first
 * onAttach casts to ThermoSettingsInjector to inject members. The context, layout inflater and
 * default ViewModel factory are wrapped through Hilt helpers. The injected flag and the cached
 * contextWrapper are shared by both onAttach overloads and getContext.
 */
package app.settings.thermo;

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
import io.mirilin.ecogenie.ui.devicesettings.general.thermo.ThermoSettingsFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseSettingFragment<T, VM extends SettingBaseViewModel<T>> extends BaseSettingsFragment<T, VM> implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public boolean injected;
    public final Object lock = new Object();
    /**
     * Volatile so that the double-checked creation below hands other threads a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    public BaseSettingFragment() {
        injected = false;
    }

    public final void ensureContextWrapper() {
        if(contextWrapper == null) {
            // Created at most once; it wraps the raw super.getContext(), not an existing wrapper.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // The first check avoids locking once a manager exists; the second check, inside the lock,
        // stops two threads from each building one.
        if(componentManager == null) {
            synchronized(lock) {
                if(componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null only before any attach. After that, the cached wrapper is returned even if the host
        // context has been cleared.
        if(super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @CallSuper
    @Override
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws if a cached wrapper belongs to a different activity than the one attaching now.
        // With no wrapper yet, the check always passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is ensured before injection, so it exists by the time members are injected.
        ensureContextWrapper();
        // Members are injected only on the first attach
        if(!injected) {
            injected = true;
            ThermoSettingsInjector injector = (ThermoSettingsInjector) generatedComponent();
            ThermoSettingsFragment fragment = (ThermoSettingsFragment) this;
            injector.inject();
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Members are injected only on the first attach
        if(!injected) {
            injected = true;
            ThermoSettingsInjector injector = (ThermoSettingsInjector) generatedComponent();
            ThermoSettingsFragment fragment = (ThermoSettingsFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Wraps the inflater given by the superclass, so each call produces a new wrapper rather
        // than reusing contextWrapper.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory serves as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
