/*
 * Gives the camera detail fragment its Hilt wiring: a component built lazily on first request, a
 * context and layout inflater wrapped around that component, one-time member injection on attach,
 * and a view-model factory that consults Hilt first. Both onAttach overloads build the context
 * wrapper before injecting. The shared injected flag makes injection happen once even if both
 * overloads run. The wrapper is created from the host context the first time it is needed and then
 * reused, so getContext keeps returning the same wrapper.
 */
package app.ui.camdetail;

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
import io.mirilin.ecogenie.ui.main.device.detail.cam.fragment.CamDetailFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CamDetailFragmentBase extends BaseDetailFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager published by
     * another thread under componentLock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads and set before injecting, so a second attach call skips
     * injection.
     */
    public boolean injected = false;

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // super.getContext is read here because this class's own getContext would call back
            // into this method.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attachment, with no host context and no wrapper yet, null is returned instead of
        // a wrapper around null.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            CamDetailInjector injector = (CamDetailInjector) generatedComponent();
            // Cast checks that this base is only used by CamDetailFragment.
            CamDetailFragment fragment = (CamDetailFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper from an earlier attach must resolve to this same activity; attaching to a
        // different one fails with IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            CamDetailInjector injector = (CamDetailInjector) generatedComponent();
            CamDetailFragment fragment = (CamDetailFragment) this;
            injector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is returned, with the superclass factory passed in as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
