package io.mirilin.ecogenie.ui.signin.signin;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;

import io.mirilin.ecogenie.architecture.util.Resource;

/**
 * Kind 0 feeds email validity into the view model. Any other kind reacts to the sign-in Resource.
 */
public final class SignInObserver implements Observer {
    public final int kind;
    public final SignInFragment fragment;

    public SignInObserver(SignInFragment signInFragment, int kind) {
        this.kind = kind;
        this.fragment = signInFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                SignInFragment signInFragment = this.fragment;
                Boolean it = (Boolean) obj;
                int initialValue = SignInFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(signInFragment, "this$0");
                SignInViewModel viewModel = signInFragment.getViewModel();
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // The new value is stored before updateValidity runs, so the recomputed state sees
                // it.
                viewModel.emailValid = it;
                viewModel.updateValidity();
                return;
            default:
                SignInFragment signInFragment2 = this.fragment;
                Resource resource = (Resource) obj;
                int initialValue2 = SignInFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(signInFragment2, "this$0");
                // A null resource maps to -1 and changes nothing.
                Status status = resource == null ? null : resource.status;
                int statusIndex = status != null ? SignInFragment.WhenMappings.$SwitchMap$io$mirilin$ecogenie$architecture$util$Status[status.ordinal()] : -1;
                // Index 1 shows the loading dialog. Indexes 2 and 3 each dismiss it with their own
                // callback, and both callbacks carry the resource.
                if (statusIndex == 1) {
                    NDBaseFragment.showFullscreenLoadingDialog$default(signInFragment2, 0, false, null, false, null, null, null, 0, null, 510, null);
                    return;
                } else if (statusIndex == 2) {
                    signInFragment2.dismissDialog(new SignInFragment$singInObserver$1$1(resource, signInFragment2));
                    return;
                } else if (statusIndex != 3) {
                    return;
                } else {
                    signInFragment2.dismissDialog(new SignInFragment$singInObserver$1$2(resource, signInFragment2));
                    return;
                }
        }
    }
}
