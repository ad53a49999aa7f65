/*
 * Fragment base class that gives a settings fragment Hilt injection. On either onAttach overload
 * it builds a context wrapper around the host context and injects once through the lazily built
 * FragmentComponentManager. getContext and the layout inflater then expose that wrapper instead of
 * the raw host context. The default ViewModel factory is wrapped by Hilt's fragment factory.
 */
package app.inject;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import io.mirilin.ecogenie.ui.devicesettings.base.BaseSettingsFragment;
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel;
import io.mirilin.ecogenie.ui.devicesettings.brouteId.BrouteIdFragment;


public abstract class InjectableFragment<T, VM extends SettingBaseViewModel<T>> extends BaseSettingsFragment<T, VM> implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    /**
     * Built once from the host context on first need; getContext keeps returning this same wrapper
     * afterwards.
     */
    public ContextWrapper contextWrapper;
    /**
     * Guards the one-time creation of componentManager in generatedComponent.
     */
    public final Object lock = new Object();
    /**
     * Shared by both onAttach overloads, so whichever runs first injects and the other does
     * nothing.
     */
    public boolean injected = false;

    /**
     * Creates the wrapper only when none exists yet, so repeated attach calls keep the first
     * wrapper.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked read is cheap after creation, and the locked
        // re-check ensures only one manager is built.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only while there is neither a host context nor a wrapper. Once a wrapper
        // exists, it is returned even if the fragment's own context is null.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        } else {
            ensureContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // super runs first so the fragment has a host context before ensureContextWrapper reads
        // super.getContext().
        super.onAttach(context);
        ensureContextWrapper();
        // The flag is set before inject, so a second attach, including the other overload, skips
        // injection.
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            BrouteIdFragment fragment = (BrouteIdFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Rebuilds the inflater on a context tied to this fragment, so inflated views receive a
        // fragment-aware context rather than the bare activity one.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper left from an earlier attach must belong to the same activity now attaching.
        // For example, a fragment reattached to a new activity fails this check with
        // IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            BrouteIdFragment fragment = (BrouteIdFragment) this;
            injector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
