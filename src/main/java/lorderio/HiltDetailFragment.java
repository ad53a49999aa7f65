/*
 * Supplies dependency-injection setup for detail fragments. The fragment's Context and
 * LayoutInflater are both wrapped by FragmentComponentManager. The component manager is created on
 * first request under double-checked locking. Whichever onAttach overload runs first performs
 * injection, and the injected flag stops it from running again. The default ViewModel factory is
 * wrapped by Hilt's fragment factory. Both attach paths cast this fragment to LordeRioFragment, so
 * any other subclass fails on attach.
 */
package lorderio;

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
import io.mirilin.ecogenie.ui.main.device.detail.motion.fragment.LordeRioFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base for LordeRioFragment. It builds the component lazily and injects on the first
 * attach only.
 */
public abstract class HiltDetailFragment extends BaseDetailFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a thread which sees a non-null manager outside the lock also sees it fully
     * constructed.
     */
    public volatile FragmentComponentManager component;
    public final Object componentLock = new Object();
    /**
     * Despite its name, this holds the wrapped Context; it stays null until the first attach or
     * the first getContext call made while attached.
     */
    public ContextWrapper componentManager;
    public boolean injected = false;

    public final void initContextWrapper() {
        // The wrapper is built only once, so later calls keep the first wrapper even if the base
        // context changes.
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // The first check avoids taking the lock once the manager exists. The second check, inside
        // the lock, stops two threads from each creating a manager.
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null before the first attach. Once a wrapper exists it is returned even when the
        // base context is gone, for example after detach.
        if (super.getContext() == null && this.componentManager == null) {
            return null;
        }
        initContextWrapper();
        return this.componentManager;
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Both onAttach overloads can run for one attach, and the fragment can be attached again,
        // so the flag makes inject run only once per instance.
        if (!this.injected) {
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            // The cast throws if a subclass is not a LordeRioFragment.
            LordeRioFragment fragment = (LordeRioFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Each call creates a new wrapper around the base inflater, so views inflated by this
        // fragment see the component-aware context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentManager;
        // Fails when an existing wrapper belongs to a different activity than the one now
        // attaching, which happens when the fragment instance is re-attached elsewhere.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            LordeRioFragment fragment = (LordeRioFragment) this;
            injector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory stays the fallback, wrapped so that Hilt can supply view models
        // it knows how to build.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
