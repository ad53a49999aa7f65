/*
 * Fragment base that ties a BrouteConfigFragment to its Hilt component. generatedComponent lazily
 * builds one FragmentComponentManager, and the fragment's context and layout inflater are wrapped
 * by that manager. The first onAttach injects the fragment. Both onAttach overloads share the
 * injected flag, so injection runs once, whichever overload is called first. The Activity overload
 * also rejects reattaching to a different activity, and getDefaultViewModelProviderFactory wraps
 * the inherited factory with Hilt's.
 */
package hilt.broute;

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

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.ui.devicesetup.smartmetersetup.BrouteConfigFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBrouteConfigFragment extends NDBaseFragment implements GeneratedComponentManager<Object> {
   /**
    * Stays null until ensureContextWrapper wraps the host context; after that, getContext returns
    * this wrapper instead of the raw host context.
    */
   public ContextWrapper contextWrapper;
   /**
    * Volatile, so threads that skip the lock see a manager that was fully built inside it.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * Set before the injector runs, so a second onAttach does not inject again.
    */
   public boolean injected = false;

   @Override
   public final Object generatedComponent() {
      // Double-checked locking: the outer check avoids taking the lock on every call, and the
      // inner check stops two racing threads from each building a manager.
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
      // With no host context and no wrapper yet, this reports no context instead of wrapping null.
      if (super.getContext() == null && this.contextWrapper == null) {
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
      if (!this.injected) {
         this.injected = true;
         BrouteFragmentInjector injector = (BrouteFragmentInjector) this.generatedComponent();
         // Fails fast if this is not the expected concrete fragment
         BrouteConfigFragment fragment = (BrouteConfigFragment) this;
         injector.injectFragment();
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   public final void ensureContextWrapper() {
      // Uses super.getContext because this class's getContext override calls back into this method
      // and would recurse.
      if (this.contextWrapper == null) {
         Context context = super.getContext();
         this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
      }

   }

   @Override
   @MainThread
   @CallSuper
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // A wrapper left from an earlier attach must belong to this same activity; reattaching to
      // another activity fails the check.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      if (!this.injected) {
         this.injected = true;
         BrouteFragmentInjector injector = (BrouteFragmentInjector) this.generatedComponent();
         // Fails fast if this is not the expected concrete fragment
         BrouteConfigFragment fragment = (BrouteConfigFragment) this;
         injector.injectFragment();
      }

   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
