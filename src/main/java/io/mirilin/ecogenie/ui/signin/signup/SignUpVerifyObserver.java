/*
 * Observer for the sign-up verification screen with two roles, chosen by `kind`. Kind 0 follows a
 * one-shot `Event` holding the verification `Resource`. Loading shows the dialog; success logs a
 * sign-up analytics event and starts signing in with the stored email and password; error
 * dismisses the dialog with a result-code action. Any other kind receives a Boolean that enables
 * or disables the next button.
 */
package io.mirilin.ecogenie.ui.signin.signup;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.google.firebase.analytics.FirebaseAnalytics;



import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.button.FilledButton;
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.data.repository.UserRepository;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.firebase.FirebaseHelper;

import java.util.Objects;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

public final class SignUpVerifyObserver implements Observer {
    public final int kind;
    public final SignUpVerifyFragment fragment;

    public SignUpVerifyObserver(SignUpVerifyFragment signUpVerifyFragment, int kind) {
        this.kind = kind;
        this.fragment = signUpVerifyFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                SignUpVerifyFragment signUpVerifyFragment = this.fragment;
                Event event = (Event) obj;
                Intrinsics.checkNotNullParameter(signUpVerifyFragment, "this$0");
                // A redelivered event yields null here, which maps to status -1, so a result that
                // was already consumed is not acted on again.
                Resource resource = (Resource) event.getContentIfNotHandled();
                Status status = resource == null ? null : resource.getStatus();
                int statusIndex = status == null ? -1 : status == Status.LOADING ? 1 : status == Status.SUCCESS ? 2 : status == Status.ERROR ? 3 : 4;
                if (statusIndex == 1) {
                    // This loading dialog passes `45000L` as its third argument, where the sign-in
                    // and device screens pass null.
                    signUpVerifyFragment.showFullscreenLoadingDialog(0, false, 45000L, true, null, null, null, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
                    return;
                } else if (statusIndex == 2) {
                    FirebaseAnalytics analytics = FirebaseHelper.Companion.getAnalytics();
                    Bundle params = new Bundle();
                    params.putString("method", "email");
                    params.putString("pkg_name", "com.example.homeenergy");
                    // Logged only on success, with method `email` and a fixed package-name
                    // parameter.
                    analytics.logEvent("sign_up", params);
                    SignUpViewModel viewModel = signUpVerifyFragment.getViewModel();
                    String email = signUpVerifyFragment.getViewModel().getEmail();
                    // The email and the password must already be stored in the view model. If
                    // either is null, an exception is thrown before sign-in starts.
                    Intrinsics.checkNotNull(email);
                    String password = signUpVerifyFragment.getViewModel().getPassword();
                    Intrinsics.checkNotNull(password);
                    // The result is observed with the view's lifecycle owner, so delivery to
                    // signInObserver stops once the view is destroyed.
                    Objects.requireNonNull(viewModel);
                    // signs in with the new account once sign-up has succeeded
                    viewModel.signIn()
                            .observe(signUpVerifyFragment.getViewLifecycleOwner(), signUpVerifyFragment.getSignInObserver());
                    return;
                } else if (statusIndex != 3) {
                    return;
                } else {
                    // `ResultCodeAction` is built from the resource and the fragment and runs once
                    // the dialog is dismissed.
                    signUpVerifyFragment.dismissDialog(new ResultCodeAction(resource, signUpVerifyFragment));
                    return;
                }
            default:
                SignUpVerifyFragment signUpVerifyFragment2 = this.fragment;
                Boolean it = (Boolean) obj;
                Intrinsics.checkNotNullParameter(signUpVerifyFragment2, "this$0");
                FilledButton filledButton = (FilledButton) signUpVerifyFragment2.requireView().findViewById(R.id.nextButton);
                // A null Boolean fails this check, and the button keeps its current state.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                filledButton.setEnabled(it.booleanValue());
                return;
        }
    }
}
