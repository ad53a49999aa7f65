package app.devicelocation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import component.ComponentGeneratedInterface;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import io.mirilin.ecogenie.ui.devicesettings.base.BaseSettingsFragment;
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel;
import io.mirilin.ecogenie.ui.devicesettings.location.view.DeviceLocationFragment;

import support.ExternalLinks;

import viewmodel.HiltViewModelFactories;

public abstract class SettingBaseFragment<T, VM extends SettingBaseViewModel<T>> extends BaseSettingsFragment<T, VM> implements ComponentGeneratedInterface {
    public volatile dagger.hilt.android.internal.managers.e_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public ViewComponentManager$FragmentContextWrapper contextWrapper;

    /**
     * Built once from the first base context and never rebuilt, so later attaches reuse it.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(context, this);
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.e_2(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final Context getContext() {
        // Returns null only before the first wrap; once a wrapper exists it is returned even while
        // detached.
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
        ViewComponentManager$FragmentContextWrapper contextWrapper = this.contextWrapper;
        // The wrapper is never rebuilt, so a second attach must match the current wrapper to this
        // activity or the check fails.
        ExternalLinks.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.e_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Both onAttach overloads share this flag, so whichever runs first injects, and only once.
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            // Throws ClassCastException unless this fragment is a DeviceLocationFragment.
            DeviceLocationFragment fragment = (DeviceLocationFragment) this;
            injector.injectFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps a new inflater, so views inflated here see this fragment's wrapper and
        // not only the activity context.
        return LayoutInflater.from(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // The context overload skips the retained-fragment check and relies on the shared injected
        // flag.
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            DeviceLocationFragment fragment = (DeviceLocationFragment) this;
            injector.injectFragment();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
