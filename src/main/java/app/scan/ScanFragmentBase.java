/*
 * Wires a scan fragment built on NDBaseFragment into Hilt. A FragmentComponentManager is created
 * on first use of generatedComponent. On attach, a ContextWrapper is built from the host context,
 * and ScanFragmentInjector.inject runs once. getContext and the layout inflater expose that
 * wrapper, and view models come from a factory wrapped by DefaultViewModelFactories. Calls must
 * follow the attach lifecycle: injected members are set only there.
 */
package app.scan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.ui.devicesetup.bledevice.general.scandevice.presentation.GDPScanBleFragment;

import dagger.hilt.internal.Preconditions;


/**
 * Hilt base class for io.mirilin.ecogenie.ui.devicesetup.bledevice.general.scandevice.presentation.GDPScanBleFragment
 */
abstract public class ScanFragmentBase
        extends NDBaseFragment
        implements GeneratedComponentManager<Object> {

    /**
     * Read outside the lock first; volatile makes that unlocked read see a completely constructed
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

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

    public ContextWrapper contextWrapper;

    @Override
    public final Context getContext() {
        // A null result means the fragment has never been attached; after the first attach the
        // cached wrapper is returned even once the base context is gone.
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
        // Setting the flag before injecting keeps the other onAttach overload, or a later attach,
        // from injecting a second time.
        if (!injected) {
            injected = true;
            ScanFragmentInjector injector = (ScanFragmentInjector) generatedComponent();
            GDPScanBleFragment fragment = (GDPScanBleFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps afresh, so views inflated here are tied to this fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Builds the wrapper at most once from super.getContext(); calling the overridden getContext
     * here would loop back into this method.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fragments are only associated with one activity.
        ContextWrapper wrapper = contextWrapper;
        // Compares the activity behind the stored wrapper with the new one; a mismatch fails the
        // check before any state is touched.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ScanFragmentInjector injector = (ScanFragmentInjector) generatedComponent();
            GDPScanBleFragment fragment = (GDPScanBleFragment) this;
            injector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
