/*
 * Adds Hilt injection to a settings fragment by wrapping its context, creating a fragment
 * component lazily, and injecting once on first attach. Either onAttach overload builds the
 * context wrapper, then asks generatedComponent for the component and calls inject. The injected
 * flag stops a second injection. getContext and onGetLayoutInflater return wrapped contexts so
 * lookups made through them go through Hilt, and the default ViewModel factory is wrapped the same
 * way.
 */
package app.settings.fragment;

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
import io.mirilin.ecogenie.ui.devicesettings.general.hvsm.HVSMSettingsFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltSettingsFragment<T,VM extends SettingBaseViewModel<T>> extends BaseSettingsFragment<T,VM> implements GeneratedComponentManager<Object> {

    public ContextWrapper contextWrapper;
    /**
     * Volatile together with componentLock gives double-checked creation: threads that see a
     * non-null value skip the lock, and only one FragmentComponentManager is ever built.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public HiltSettingsFragment() {
    }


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
        // Null is returned only before any attach; after detach the base context is null but the
        // wrapper is kept, so the old wrapper is still returned.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        } else {
            initContextWrapper();
            return contextWrapper;
        }
    }
    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // The flag is shared with the other onAttach overload, so whichever overload runs first
        // injects and the other skips; the cast below requires the instance to be an
        // HVSMSettingsFragment.
        if(!injected) {
            this.injected = true;
            app.inject.FragmentInjector component = (app.inject.FragmentInjector) generatedComponent();
            HVSMSettingsFragment fragment = (HVSMSettingsFragment) this;
            component.inject();
        }
    }
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState){
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @MainThread
    @CallSuper
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Checks that an existing wrapper belongs to this same activity, so reattaching a retained
        // fragment to a new activity fails here instead of reusing the old component.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if(!injected) {
            this.injected = true;
            app.inject.FragmentInjector component = (app.inject.FragmentInjector) generatedComponent();
            HVSMSettingsFragment fragment = (HVSMSettingsFragment) this;
            component.inject();
        }
    }
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
