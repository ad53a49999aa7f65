/*
 * Wires a bottom sheet fragment into Hilt. It creates the fragment's component on first use, wraps
 * the host context and the layout inflater so dependencies resolve from that component, and
 * injects the fragment on its first attach. Either onAttach overload can inject, guarded by one
 * shared flag, and both create the context wrapper first. The injection path casts this to
 * ScanECNFragment, so an instance of any other type fails with ClassCastException on attach.
 */
package app.pelvotra;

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

import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment;
import io.mirilin.ecogenie.ui.devicesetup.ecn.ScanECNFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseInjectedBottomSheetFragment extends BottomSheetDialogFragment
        implements GeneratedComponentManager<Object> {

    /**
     * Built at most once, by double-checked locking on componentLock. Being volatile makes the
     * finished manager visible to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the injector runs, so a later attach skips injection even if the first attempt
     * threw.
     */
    public boolean injected = false;

    public ContextWrapper contextWrapper;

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
        // Before attach, with no host context and no wrapper yet, this returns null. Otherwise it
        // returns the wrapper, creating it if needed.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        assertContextWrapper();
        return contextWrapper;
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        assertContextWrapper();
        // Inject only on the first attach.
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            ScanECNFragment fragment = (ScanECNFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with this inflater see the Hilt wrapper context instead of the plain host
        // context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(result, this));
    }

    /** Lazily wraps the fragment's context so Hilt can resolve view dependencies. */
    public final void assertContextWrapper() {
        if (contextWrapper == null) {
            Context parentContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(parentContext, this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Fails if an earlier attach built the wrapper around a different activity.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be"
                    + " retained.");
        assertContextWrapper();
        // Inject only on the first attach.
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            ScanECNFragment fragment = (ScanECNFragment) this;
            injector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one so view models can receive injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
