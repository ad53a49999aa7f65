package devicesetup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import components.ComponentGeneratedInterface;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.e_2;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupEntryFragment;

import util.ExternalLinks;

import viewmodel.HiltViewModelFactories;

/**
 * Hilt base of the setup entry fragment: wraps its context and injects it on first attach.
 */
public abstract class SetupEntryFragmentBase extends NDBaseFragment implements ComponentGeneratedInterface {
    /**
     * Created once and then kept, so getContext always returns the same wrapper.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Volatile so that the double-checked creation below publishes a fully built instance.
     */
    public volatile e_2 componentManager;
    public final Object componentLock = new Object();
    /**
     * Both onAttach overloads can run, and this flag makes injection happen only once.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Checked once without the lock and again inside it, so only one instance is created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new e_2(this);
                }
            }
        }
        final e_2 result = this.componentManager;
        return result.a();
    }

    @Override
    public final Context getContext() {
        // Returns null only before the first attach. Once a wrapper exists it is returned, even
        // after detach.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // The flag is set before the callback runs, so a nested attach does not inject again.
        if (!injected) {
            injected = true;
            SetupEntryCallback callback = (SetupEntryCallback) generatedComponent();
            // fails unless this is the setup entry fragment
            DeviceSetupEntryFragment fragment = (DeviceSetupEntryFragment) this;
            callback.onSetupEntryRequested();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a wrapped context tied to this fragment.
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // Passes on first attach. A later attach with a different activity fails the check.
        ExternalLinks.checkState(
                wrapper == null || e_2.c(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            SetupEntryCallback callback = (SetupEntryCallback) generatedComponent();
            // fails unless this is the setup entry fragment
            DeviceSetupEntryFragment fragment = (DeviceSetupEntryFragment) this;
            callback.onSetupEntryRequested();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is layered over the default factory.
        return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
