/*
 * getContext and the layout inflater both hand out Hilt context wrappers, and the default
 * ViewModel factory comes from Hilt. Each onAttach overload builds the wrapper after the
 * superclass attaches, then injects once through the component from generatedComponent, which
 * creates its FragmentComponentManager lazily. The Activity overload also rejects a later attach
 * to a different activity.
 */
package devicesetup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupGuideFragment;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base of the setup guide fragment: wraps its context and injects it on first attach.
 */
public abstract class SetupGuideFragmentBase extends NDBaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Built once from the base context and kept, so getContext keeps returning it even after the
     * base context is gone.
     */
    public ContextWrapper contextWrapper;
    /**
     * volatile lets the double-checked locking in generatedComponent publish a fully built manager
     * to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before inject runs, so neither onAttach overload, nor a second attach, injects twice.
     */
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
        final FragmentComponentManager result = this.componentManager;
        return result.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null only before the first attach. Once the wrapper exists it is returned even if
        // super.getContext() is null.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    /**
     * Public here, yet it still builds the wrapper only once and always from super.getContext().
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        // super.onAttach runs first so that super.getContext() is non-null when the wrapper is
        // made.
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            app.inject.FragmentInjector callback = (app.inject.FragmentInjector) generatedComponent();
            // fails unless this is the setup guide fragment
            DeviceSetupGuideFragment fragment = (DeviceSetupGuideFragment) this;
            callback.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a Hilt wrapper around the inflater's own
        // context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Throws IllegalStateException when an existing wrapper belongs to a different activity,
        // such as a retained fragment attached to a new one.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            app.inject.FragmentInjector callback = (app.inject.FragmentInjector) generatedComponent();
            // fails unless this is the setup guide fragment
            DeviceSetupGuideFragment fragment = (DeviceSetupGuideFragment) this;
            callback.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the superclass default so injected ViewModels can be created for
        // this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
