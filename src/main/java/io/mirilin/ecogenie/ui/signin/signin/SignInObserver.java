/*
 * Observer for the sign-in screen with two roles, chosen by `kind`. Kind 0 passes the email
 * validity to the view model. Any other kind follows a sign-in `Resource`: it shows the loading
 * dialog while the request is pending, and after dismissing the dialog it either moves on or
 * handles the account error.
 */
package io.mirilin.ecogenie.ui.signin.signin;

import android.content.pm.ActivityInfo;

import androidx.lifecycle.Observer;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;

import io.mirilin.ecogenie.architecture.util.Resource;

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
                Intrinsics.checkNotNullParameter(signInFragment, "this$0");
                SignInViewModel viewModel = signInFragment.getViewModel();
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // The flag must be stored before `updateValidity` recomputes the overall state,
                // otherwise the recomputation would use the old value.
                viewModel.setEmailValid(it);
                viewModel.updateValidity();
                return;
            default:
                SignInFragment signInFragment2 = this.fragment;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(signInFragment2, "this$0");
                Status status = resource == null ? null : resource.getStatus();
                // A null status maps to -1 and any other unlisted status maps to 4. Neither
                // matches a branch, so nothing happens.
                int statusIndex = status == null ? -1 : status == Status.LOADING ? 1 : status == Status.SUCCESS ? 2 : status == Status.ERROR ? 3 : 4;
                if (statusIndex == 1) {
                    signInFragment2.showFullscreenLoadingDialog(0, false, null, true, null, null, null, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
                    return;
                } else if (statusIndex == 2) {
                    signInFragment2.dismissDialog(() -> {
                        // Success with null data only dismisses the dialog and stays on this
                        // screen.
                        if (resource.getData() != null) signInFragment2.goNext();
                        return Unit.INSTANCE;
                    });
                    return;
                } else if (statusIndex != 3) {
                    return;
                } else {
                    signInFragment2.dismissDialog(() -> {
                        // The whole resource, not just its status, is passed to the account error
                        // handler.
                        signInFragment2.handleAccountError(resource);
                        return Unit.INSTANCE;
                    });
                    return;
                }
        }
    }
}
