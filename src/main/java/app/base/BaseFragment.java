/*
 * Base fragment that hooks into Hilt through a FragmentComponentManager created lazily on first
 * use. On the first attach it casts the component to PostSearchResultInjector to inject members.
 * It also wraps the fragment's context, its layout inflater and its default ViewModel factory. The
 * injected flag and the cached contextWrapper are shared by both onAttach overloads and
 * getContext.
 */
package app.base;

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

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.ui.main.home.search.PostSearchResultFragment;


public abstract class BaseFragment extends NDBaseFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public boolean injected;
    public final Object lock = new Object();
    /**
     * Volatile, so the double-checked creation in generatedComponent hands other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public BaseFragment() {
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked check skips the lock once a manager exists. The check inside the lock stops
        // two threads from each creating one.
        if(this.componentManager == null) {
            synchronized(lock) {
                if(this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);

                }
            }

        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only before the first attach, when there is neither a host context nor a
        // cached wrapper. Once a wrapper is cached, it is returned even if the host context is
        // gone.
        if(super.getContext() == null && this.contextWrapper == null) {
            return null;
        }

        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        // Members are injected only on the first attach
        if(!this.injected) {
            this.injected = true;
            Object acm = this.generatedComponent();
            PostSearchResultFragment fragment = (PostSearchResultFragment) this;
            ((PostSearchResultInjector) acm).injectPostSearchResult();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Wraps the inflater passed in, not the cached contextWrapper, so each call builds a new
        // wrapper.
        return    LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureContextWrapper() {
        if(this.contextWrapper == null) {
            // Built at most once, from super.getContext(), so the raw host context is wrapped and
            // never an earlier wrapper.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @CallSuper
    @Override
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails only when a cached wrapper resolves to a different activity than the one
        // attaching. A first attach, with no wrapper yet, always passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        // Members are injected only on the first attach
        if(!this.injected) {
            this.injected = true;
            Object acm = this.generatedComponent();
            PostSearchResultFragment fragment = (PostSearchResultFragment) this;
            ((PostSearchResultInjector) acm).injectPostSearchResult();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
