/*
 * Base for a bottom-sheet dialog fragment that lazily builds a Hilt fragment component and, on
 * first attach, calls that component's injection method. Attaching wraps the host context once.
 * After that, getContext, the layout inflater and the default view-model factory hand out
 * Hilt-aware versions of what the superclass provides.
 */
package app.obrevel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment;
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.FenravioDetailFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltFenravioDetailBottomSheetFragment extends BottomSheetDialogFragment
    implements GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;

  /**
   * Created at most once under componentManagerLock; volatile so a thread reading it without the
   * lock sees a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Shared by both onAttach overloads so injection runs once per instance, whichever fires first.
   */
  public boolean injected = false;

  private void initializeContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public final Object generatedComponent() {
    // The unlocked check skips the lock once the manager exists; the locked one stops two threads
    // from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Returns null only before the first attach; after that the wrapper is returned even if the
    // base context is gone.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initializeContextWrapper();
    return contextWrapper;
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    // Runs first so super.getContext is set before the wrapper is built from it.
    super.onAttach(context);
    initializeContextWrapper();
    if (!injected) {
      injected = true;
      FenravioDetailFragmentInjector injector = ((FenravioDetailFragmentInjector) generatedComponent());
      FenravioDetailFragment self = (FenravioDetailFragment) HiltFenravioDetailBottomSheetFragment.this;
      injector.injectFenravioDetailFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater original = super.onGetLayoutInflater(bundle);
    // Wrapping the inflater's context lets views inflated by this fragment reach the Hilt
    // component.
    LayoutInflater wrapped = LayoutInflater.from(FragmentComponentManager.createContextWrapper(
        original, this));
    return wrapped;
  }

  @MainThread
  @CallSuper
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A wrapper from an earlier attach must belong to this same activity; a different one makes
    // checkState throw.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeContextWrapper();
    if (!injected) {
      injected = true;
      FenravioDetailFragmentInjector injector = ((FenravioDetailFragmentInjector) generatedComponent());
      FenravioDetailFragment self = (FenravioDetailFragment) HiltFenravioDetailBottomSheetFragment.this;
      injector.injectFenravioDetailFragment();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
