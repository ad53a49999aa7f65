/*
 * Gives a fragment subclass a Hilt component, a wrapped context, and Hilt hooks for layout
 * inflation and view models. generatedComponent builds its component manager lazily under a lock.
 * The context wrapper is built from the host context once and then reused. Each attach callback
 * casts the component to FenravioT2msInjector and injects once, guarded by a shared flag.
 */
package app.devicedetail;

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
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.t2ms.FenravioT2msFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class FenravioT2msBaseFragment extends BaseDetailFragment implements GeneratedComponentManager<Object> {
    /**
     * Stays null until the first attach or a getContext call with a host, and is never reset here.
     */
    public ContextWrapper contextWrapper;

    /**
     * Volatile so that the unlocked check in generatedComponent sees a manager published by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    // Set once injection has run, so it happens only on the first attach.
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock so that two racing threads cannot each create a
                // manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only while unattached and never wrapped; once wrapped, the wrapper is
        // returned even after the host context is gone.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        // Initialize the contextWrapper if necessary
        ensureContextWrapper();
        return contextWrapper;
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Both attach overloads share this flag, so whichever runs first injects and later
        // attaches skip injection.
        if (!injected) {
            // Set before the casts, so a failing cast is not retried on a later attach.
            injected = true;
            FenravioT2msInjector injector = (FenravioT2msInjector) generatedComponent();
            // Fails fast if this is not a FenravioT2msFragment.
            FenravioT2msFragment fragment = (FenravioT2msFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is made around the base inflater on every call.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // An existing wrapper must belong to the activity being attached.
        ContextWrapper currentWrapper = this.contextWrapper;
        // Example: after a first attach to activity A, reattaching to A passes, while attaching to
        // activity B fails with the message below.
        Preconditions.checkState(
                currentWrapper == null || FragmentComponentManager.findActivity(currentWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            FenravioT2msInjector injector = (FenravioT2msInjector) generatedComponent();
            // Fails fast if this is not a FenravioT2msFragment.
            FenravioT2msFragment fragment = (FenravioT2msFragment) this;
            injector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the delegate that Hilt's fragment factory builds
        // on.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
