/*
 * Reacts to reset-password state for ResetPasswordFragment, and the mode picks the branch. Mode 0
 * maps the status of a Resource to three outcomes. LOADING shows a fullscreen loading dialog,
 * SUCCESS navigates back and ERROR runs an error callback, and the last two run through
 * dismissDialog. Any other mode copies a Boolean into the view model's in-progress flag and into
 * its loading LiveData.
 */
package io.mirilin.ecogenie.ui.main.account;

import android.content.pm.ActivityInfo;

import androidx.lifecycle.Observer;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;

import io.mirilin.ecogenie.architecture.util.Resource;

/**
 * 重置密码
 */
public final class ResetPasswordObserver implements Observer {
    public final int mode;
    public final ResetPasswordFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        switch (this.mode) {
            case 0: {
                ResetPasswordFragment resetPasswordFragment = this.fragment;
                // The emitted Resource must be non-null, because its status is read without a
                // check.
                Resource resource = (Resource) t;
                Intrinsics.checkNotNullParameter(resetPasswordFragment, "this$0");
                Status status = resource.getStatus();
                switch (status) {
                    case LOADING:
                        resetPasswordFragment.showFullscreenLoadingDialog(0, false, 30000L, true, null, null, null, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
                        break;
                    case SUCCESS:
                        // The navigation back is passed to dismissDialog as a callback rather than
                        // being called directly, together with the dialog close.
                        resetPasswordFragment.dismissDialog(() -> {
                            new NavigateBackCallback(resetPasswordFragment).invoke();
                            return Unit.INSTANCE;
                        });
                        break;
                    case ERROR:
                        resetPasswordFragment.dismissDialog(() -> {
                            // The failed Resource is passed into the error callback along with the
                            // fragment.
                            new ChangePasswordErrorCallback(resource, resetPasswordFragment).invoke();
                            return Unit.INSTANCE;
                        });
                        break;
                    // Any other status leaves the screen as it is.
                    default:
                        break;
                }
                return;
            }
            default: {
                ResetPasswordFragment resetPasswordFragment2 = this.fragment;
                Boolean it = (Boolean) t;
                Intrinsics.checkNotNullParameter(resetPasswordFragment2, "this$0");
                ResetPasswordViewModel viewModel = resetPasswordFragment2.getViewModel();
                // A null Boolean throws here before the view model changes.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                boolean booleanValue = it.booleanValue();
                viewModel.setChangeInProgress(booleanValue);
                // `x & x` equals x, so loading always mirrors the flag: true gives true and false
                // gives false.
                viewModel.getLoading().setValue(Boolean.valueOf(booleanValue & booleanValue));
                return;
            }
        }
    }

    public ResetPasswordObserver(ResetPasswordFragment resetPasswordFragment, int mode) {
        this.mode = mode;
        this.fragment = resetPasswordFragment;
    }
}
