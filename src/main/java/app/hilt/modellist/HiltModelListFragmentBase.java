/*
 * Gives the model list fragment Hilt support on top of its base fragment. The component manager is
 * created lazily under a lock, and a single context wrapper built from the framework context is
 * reused by getContext and wrapped around the layout inflater. Both onAttach overloads run the
 * model list injector, guarded by one shared flag so it runs only once. The Activity overload
 * first checks that any existing wrapper belongs to the attaching activity. Subclasses must be
 * ModelListFragment, because both attach paths cast this to that class.
 */
package app.hilt.modellist;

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

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.modellist.ModelListFragment;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltModelListFragmentBase extends NDBaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unsynchronized first null check in generatedComponent sees a manager
     * published by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper fragmentContextWrapper;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking keeps manager creation to one instance even when called from
        // several threads.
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
        // Null is returned only when neither a framework context nor an earlier wrapper exists;
        // otherwise the wrapper, built on demand, is returned.
        if (super.getContext() == null && fragmentContextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return fragmentContextWrapper;
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // The flag is set before injection, so the other onAttach overload or a second attach does
        // not inject twice.
        if (!injected) {
            injected = true;
            // The component is used as the model list injector, and the cast of this throws unless
            // the fragment is a ModelListFragment.
            ModelListFragmentInjector injector = (ModelListFragmentInjector) generatedComponent();
            ModelListFragment fragment = (ModelListFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a Hilt-aware context wrapper built around this fragment's inflater.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        // Built only once; later calls keep the first wrapper even if the framework context
        // changes.
        if (fragmentContextWrapper == null) {
            fragmentContextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper viewComponentManager = this.fragmentContextWrapper;
        // Fails when an existing wrapper resolves to a different activity than the one attaching,
        // which happens when a fragment instance is reused across hosts.
        Preconditions.checkState(viewComponentManager == null || FragmentComponentManager.findActivity(viewComponentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Shares the flag with the Context overload, so whichever runs first performs the only
        // injection.
        if (!this.injected) {
            this.injected = true;
            ModelListFragmentInjector injector = (ModelListFragmentInjector) generatedComponent();
            ModelListFragment fragment = (ModelListFragment) this;
            injector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models requested by this fragment are built
        // through its Hilt component.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
