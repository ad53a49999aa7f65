/*
 * Builds the fragment's Hilt component lazily and keeps one context wrapper, which getContext
 * returns and which the inflater is also wrapped around. Both onAttach overloads share the
 * injected flag, so injection runs at most once whichever overload the framework calls. The
 * Activity overload also checks that an existing wrapper belongs to the same activity, which
 * rejects reuse of a retained instance across activities. Subclasses must be
 * CamLinkDeviceFragment, because both attach paths cast this to that class.
 */
package app.hilt.linkdevice;

import dagger.hilt.internal.Preconditions;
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

import io.mirilin.ecogenie.ui.devicesettings.base.BaseSettingsFragment;
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel;
import io.mirilin.ecogenie.ui.devicesettings.linkdevice.CamLinkDeviceFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base for the camera link-device settings fragment: wraps the fragment context
 * and runs the injector once on the first attach.
 */
public abstract class HiltSettingsFragmentBase<T, VM extends SettingBaseViewModel<T>> extends BaseSettingsFragment<T, VM> implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public ContextWrapper fragmentContextWrapper;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and componentLock ensure only one manager is
        // created per fragment.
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
        // Returns null only when both the framework context and the wrapper are absent, so
        // initContextWrapper below never builds a wrapper from a null base here; once built, the
        // wrapper is returned even after the framework context becomes null.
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
        // Setting the flag before injecting keeps the second attach overload, or a repeated
        // attach, from injecting again.
        if (!injected) {
            injected = true;
            // The component is used as the injector interface, and the cast of this throws for any
            // subclass other than CamLinkDeviceFragment.
            CamLinkDeviceFragmentInjector injector = (CamLinkDeviceFragmentInjector) generatedComponent();
            CamLinkDeviceFragment fragment = (CamLinkDeviceFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Rewraps the inflater so views inflated by this fragment see a Hilt-aware context tied to
        // it.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper viewComponentManager =
                fragmentContextWrapper;
        // An existing wrapper must resolve to the activity now attaching; a different activity
        // means the fragment instance outlived its host, and checkState fails.
        dagger.hilt.internal.Preconditions.checkState(
                viewComponentManager == null
                        || FragmentComponentManager.findActivity(viewComponentManager) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            CamLinkDeviceFragmentInjector injector = (CamLinkDeviceFragmentInjector) generatedComponent();
            CamLinkDeviceFragment fragment = (CamLinkDeviceFragment) this;
            injector.inject();
        }
    }

    public final void initContextWrapper() {
        // Created once from the context available at that moment and then reused on every later
        // call.
        if (fragmentContextWrapper == null) {
            fragmentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Delegates to Hilt's fragment factory wrapped around the default one, so injected view
        // models are created through this fragment's component.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
