package app.hilt.modellist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import components.ComponentGeneratedInterface;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.modellist.ModelListFragment;

import util.ExternalLinks;

import viewmodels.HiltViewModelFactories;

/**
 * Hilt base for the model list fragment. It wraps the fragment context and runs the injector once,
 * on the first attach.
 */
public abstract class HiltModelListFragmentBase extends NDBaseFragment implements ComponentGeneratedInterface {
    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ViewComponentManager$FragmentContextWrapper fragmentContextWrapper;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the manager is created at most once across threads.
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
        // Null only while detached before any wrapper exists. Afterwards the cached wrapper is
        // returned.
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
        // The flag limits injection to one run across repeated attaches.
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless the generated component implements
            // ModelListFragmentInjector.
            ModelListFragmentInjector injector = (ModelListFragmentInjector) generatedComponent();
            ModelListFragment fragment = (ModelListFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapper that also carries this fragment.
        return LayoutInflater.from(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        // Built once. Later calls keep the first wrapper.
        if (fragmentContextWrapper == null) {
            fragmentContextWrapper =
                    new ViewComponentManager$FragmentContextWrapper(super.getContext(), this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager$FragmentContextWrapper viewComponentManager = this.fragmentContextWrapper;
        // Rejects a re-attach to a different activity. The first attach passes because no wrapper
        // exists yet.
        ExternalLinks.checkState(viewComponentManager == null || FragmentComponentManager.findActivity(viewComponentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ModelListFragmentInjector injector = (ModelListFragmentInjector) generatedComponent();
            ModelListFragment fragment = (ModelListFragment) this;
            injector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
