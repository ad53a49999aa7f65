/*
 * Gives PwdPurposeFragment its Hilt wiring: a lazily built component manager, a context wrapper
 * that carries the fragment's component, and one-time injection on attach. getContext, onAttach
 * and initContextWrapper share the contextWrapper field, which is built from the host context the
 * first time one of them needs it. The injected flag limits injection to a single run per
 * instance, even when both onAttach overloads run for one attach.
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
import io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist.PwdPurposeFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PwdPurposeFragmentBase extends NDBaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Built once from the host context and then reused; getContext hands out this wrapper instead
     * of the raw host context.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
     * has fully built.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before inject is called, so whichever onAttach overload runs second for the same attach
     * skips injection.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: only the first caller builds the manager under the lock, and
        // later calls skip the lock entirely.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(),
                    this);
        }
    }

    @Override
    public final Context getContext() {
        // Null only before any attach; once the wrapper exists it is returned even if the host
        // context has since gone.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating through the wrapper lets views created for this fragment reach its component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // androidx's Fragment.onAttach(Context) calls onAttach(Activity) when hosted by an
        // activity, so both overloads can run for one attach and the flag below stops a second
        // injection.
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            PwdPurposeInjector injector = (PwdPurposeInjector) generatedComponent();
            PwdPurposeFragment fragment = (PwdPurposeFragment) this;
            injector.inject();
        }
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Fails when a wrapper from an earlier attach belongs to a different activity, that is,
        // when this instance is attached again to a new host.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            PwdPurposeInjector injector = (PwdPurposeInjector) generatedComponent();
            PwdPurposeFragment fragment = (PwdPurposeFragment) this;
            injector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models bound through Hilt resolve, while other view
        // models still come from the default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
