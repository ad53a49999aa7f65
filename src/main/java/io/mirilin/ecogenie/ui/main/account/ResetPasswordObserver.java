package io.mirilin.ecogenie.ui.main.account;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;

import io.mirilin.ecogenie.architecture.util.Resource;

/**
 * 重置密码
 */
public final class ResetPasswordObserver implements Observer {
    /**
     * mode 0 handles the password change result. Any other value mirrors the in-progress flag into
     * the view model.
     */
    public final int mode;
    public final ResetPasswordFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        switch (this.mode) {
            case 0: {
                ResetPasswordFragment resetPasswordFragment = this.fragment;
                // Here the value is a bare Resource, not an Event. It must be non-null because its
                // status is read without a check.
                Resource resource = (Resource) t;
                Intrinsics.checkNotNullParameter(resetPasswordFragment, "this$0");
                Status status = resource.status;
                // Statuses other than LOADING, SUCCESS and ERROR leave any open dialog unchanged.
                switch (status) {
                    case LOADING:
                        NDBaseFragment.showFullscreenLoadingDialog$default(resetPasswordFragment, 0, false, 30000L, false, null, null, null, 0, null, 506, null);
                        break;
                    case SUCCESS:
                        resetPasswordFragment.dismissDialog(new ResetPasswordFragment$changePasswordClick$1$1$1$1(resetPasswordFragment));
                        break;
                    case ERROR:
                        // The ERROR callback receives the resource so it can report what failed.
                        resetPasswordFragment.dismissDialog(new ResetPasswordFragment$changePasswordClick$1$1$1$2(resource, resetPasswordFragment));
                        break;
                    default:
                        break;
                }
                return;
            }
            default: {
                ResetPasswordFragment resetPasswordFragment2 = this.fragment;
                Boolean it = (Boolean) t;
                int i3 = ResetPasswordFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(resetPasswordFragment2, "this$0");
                ResetPasswordViewModel viewModel = resetPasswordFragment2.getViewModel();
                Intrinsics.checkNotNullExpressionValue(it, "it");
                boolean booleanValue = it.booleanValue();
                // changeInProgress and loading are both set from the same value, so they always
                // agree after this call.
                viewModel.changeInProgress = booleanValue;
                viewModel.loading.setValue(Boolean.valueOf(booleanValue & booleanValue));
                return;
            }
        }
    }

    public ResetPasswordObserver(ResetPasswordFragment resetPasswordFragment, int i) {
        this.mode = i;
        this.fragment = resetPasswordFragment;
    }
}
