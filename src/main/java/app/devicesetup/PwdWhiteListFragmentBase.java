/*
 * Gives PwdWhiteListFragment its Hilt wiring: a component manager built on first use, a context
 * wrapper carrying the fragment's component, and a single injection on attach. The two onAttach
 * overloads, getContext and initContextWrapper all read or fill the same contextWrapper field.
 * Because androidx can run both onAttach overloads for one attach, the injected flag is what keeps
 * injection to one run.
 */
package app.devicesetup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist.PwdWhiteListFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PwdWhiteListFragmentBase extends NDBaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Created lazily by initContextWrapper from the host context and kept for the life of the
     * instance.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile so a manager published inside the lock is fully visible to the unlocked first
     * check.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped to true before inject runs, so the overload that runs second for the same attach
     * does nothing more.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Only the first caller builds the manager inside the lock; later calls return without
        // locking.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment has never been attached; after that the stored
        // wrapper is returned.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        // Views inflated through this wrapped inflater can reach the fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        // The super call can already run onAttach(Activity), which injects first; the check below
        // then skips.
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            PwdWhiteListInjector injector = (PwdWhiteListInjector) generatedComponent();
            PwdWhiteListFragment fragment = (PwdWhiteListFragment) this;
            injector.inject();
        }
    }

    public final void initContextWrapper() {
        // A wrapper that already exists is kept, so the first host context seen is the one
        // wrapped.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(),
                    this);
        }
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Rejects a reattach to another activity: an existing wrapper must trace back to the same
        // activity passed in now.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            PwdWhiteListInjector injector = (PwdWhiteListInjector) generatedComponent();
            PwdWhiteListFragment fragment = (PwdWhiteListFragment) this;
            injector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is tried for view models bound through Hilt; the default factory handles
        // the rest.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
