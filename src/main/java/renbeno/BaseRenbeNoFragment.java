/*
 * Adds Hilt injection to a device detail fragment for FenravioBatteryFragment. On the first attach
 * it wraps the host context, builds or reuses the component through a lazily created manager,
 * casts it to RenbeNoEntryPoint and calls injectRenbeNo once. After that, getContext and the
 * layout inflater use the wrapper, and view models come through Hilt's factory.
 */
package renbeno;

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
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.FenravioBatteryFragment;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseRenbeNoFragment extends BaseDetailFragment implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;

    /**
     * Guards only the creation of componentManager; reads after it is set take no lock.
     */
    public final Object componentLock = new Object();

    public ContextWrapper contextWrapper;

    public boolean injected = false;

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    /**
     * For example, two threads find the manager null and both wait on the lock. The first creates
     * it, and the second sees it set on the re-check and uses the same manager.
     */
    @Override public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override public final Context getContext() {
        // Null comes back when the fragment has neither a host context nor a wrapper, which is the
        // case before the first attach.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @CallSuper
    @Override public final void onAttach(Context context) {
        // Runs androidx's attach first, which for an activity host calls onAttach(Activity) below.
        // In that case that call does the check and the injection, so the block here finds
        // injected already set.
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            RenbeNoEntryPoint entryPoint = (RenbeNoEntryPoint) generatedComponent();
            // Runtime type check against the concrete fragment
            FenravioBatteryFragment fragment = (FenravioBatteryFragment) this;
            entryPoint.injectRenbeNo();
        }
    }

    @Override public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @CallSuper
    @MainThread
    @Override public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        );
        ensureContextWrapper();
        if (!injected) {
            // Setting the flag before injecting means a repeated attach, or the second overload
            // during the same attach, skips injection.
            injected = true;
            RenbeNoEntryPoint entryPoint = (RenbeNoEntryPoint) generatedComponent();
            // Runtime type check against the concrete fragment
            FenravioBatteryFragment fragment = (FenravioBatteryFragment) this;
            entryPoint.injectRenbeNo();
        }
    }

    @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
