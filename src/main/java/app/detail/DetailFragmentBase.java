/*
 * Connects a detail fragment to Hilt. A FragmentComponentManager is built lazily and holds the
 * fragment's component. Both onAttach overloads first set up a component-aware ContextWrapper,
 * then call DetailInjector.inject at most once per instance. getContext and onGetLayoutInflater
 * hand out wrapped contexts, and the view-model factory is routed through
 * DefaultViewModelFactories, so anything that relies on injected members must run after onAttach.
 */
package app.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment;
import io.mirilin.ecogenie.ui.main.device.detail.hvsm.today.HVSMTodayDetailFragment;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base class for HVSMTodayDetailFragment
 */
abstract public class DetailFragmentBase
        extends BaseDetailFragment
        implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the double-checked locking in generatedComponent publishes a fully built manager
     * to other threads; componentLock guards the one-time creation.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public ContextWrapper contextWrapper;

    public boolean injected = false;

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

    /**
     * Uses super.getContext() because the overridden getContext calls back into this method and
     * would recurse.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only while there is neither a base context nor a wrapper; once built, the
        // wrapper keeps being returned even if the base context later becomes null.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // The flag is shared by both onAttach overloads, so a repeat attach or a call through the
        // other overload skips injection.
        if (!injected) {
            injected = true;
            DetailInjector injector = (DetailInjector) generatedComponent();
            HVSMTodayDetailFragment fragment = (HVSMTodayDetailFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's context so views inflated for this fragment get the fragment-scoped
        // wrapper rather than the bare host context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fragments are only associated with one activity.
        ContextWrapper wrapper = contextWrapper;
        // Fails when an existing wrapper resolves to a different activity, as when one fragment
        // instance is attached to a recreated activity; a first attach has no wrapper and always
        // passes.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            DetailInjector injector = (DetailInjector) generatedComponent();
            HVSMTodayDetailFragment fragment = (HVSMTodayDetailFragment) this;
            injector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
