/*
 * Generic Hilt base for settings fragments typed by a value T and a SettingBaseViewModel over T.
 * generatedComponent lazily builds one FragmentComponentManager, and getContext and
 * onGetLayoutInflater hand out contexts wrapped by it. The first onAttach casts the component to
 * hilt.settings.FragmentInjector and injects. Injection also requires the instance to be a
 * BeepSettingsFragment, so other subclasses throw on attach. The injected flag is shared by both
 * onAttach overloads.
 */
package hilt.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import io.mirilin.ecogenie.ui.devicesettings.base.BaseSettingsFragment;
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel;
import io.mirilin.ecogenie.ui.devicesettings.general.beep.BeepSettingsFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltSettingsFragment<T, VM extends SettingBaseViewModel<T>> extends BaseSettingsFragment<T, VM> implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so a manager created under componentLock is visible, fully built, to callers that
     * skip the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public ContextWrapper contextWrapper;

    @Override
    public final Object generatedComponent() {
        // Checked again inside the lock, so two threads racing here still build only one manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // super.getContext is the raw host context; calling this class's getContext here would
            // recurse.
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }

    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        if (!this.injected) {
            // Set before the injector runs, so the other attach overload, or a later attach, skips
            // injection.
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) this.generatedComponent();
            // Fails fast if this is not the expected concrete fragment
            BeepSettingsFragment fragment = (BeepSettingsFragment) this;
            injector.injectFragment();
        }

    }

    @Override
    public final Context getContext() {
        // Returns null only before any host is attached and before a wrapper exists; once the
        // wrapper is built, it is returned even if the host context is gone.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Wrapping the inflater's context lets views inflated by this fragment reach its
        // component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // An existing wrapper must resolve to this same activity; a fragment reattached to another
        // activity throws here.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) this.generatedComponent();
            // Fails fast if this is not the expected concrete fragment
            BeepSettingsFragment fragment = (BeepSettingsFragment) this;
            injector.injectFragment();
        }

    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getFragmentFactory(this, defaultFactory);
    }
}
