/*
 * Observer for SignInFragment with two modes. Mode 0 receives the password's validity, stores it
 * in the view model and recomputes overall validity. Any other mode receives an Event holding a
 * Resource. While it is loading or intermediate, the username and password inputs are disabled; on
 * success or error they are re-enabled. On success, a stored auto sign-in account may also fill
 * the username and start a biometric prompt.
 */
package ui.signin;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.data.user.AccountData;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.signin.signin.SignInFragment;
import io.mirilin.ecogenie.ui.signin.signin.SignInViewModel;
import io.mirilin.ecogenie.ui.main.account.biometrics.BiometricPrompts;
import auth.AutoSignInInfo;
import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

public final class SignInStateObserver implements Observer {

   public final int mode;
   public final SignInFragment fragment;
   public SignInStateObserver(SignInFragment fragment, int mode) {
      super();
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object constraint) {

      switch(this.mode){
         case 0:
         {
            SignInFragment signInFragment = this.fragment;
            Boolean valid = (Boolean) constraint;
            Intrinsics.checkNotNullParameter(signInFragment, "this$0");
            SignInViewModel viewModel = signInFragment.getViewModel();
            Intrinsics.checkNotNullExpressionValue(valid, "it");
            // Stored first, so updateValidity works from the new password state.
            viewModel.setPasswordValid(valid.booleanValue());
            viewModel.updateValidity();

            break;
         }
         default:
         {
            SignInFragment signInFragment = this.fragment;
            Event event = (Event) constraint;
            Intrinsics.checkNotNullParameter(signInFragment, "this$0");
            Resource state = (Resource) event.getContent();
            Status status = state.getStatus();
            // Statuses other than the four handled here leave the inputs unchanged.
            switch (status) {
               case LOADING:
               case INTERMEDIATE:
                  ((TextInput)signInFragment.requireView().findViewById(R.id.username)).setEnabled(false);
                  ((TextInput)signInFragment.requireView().findViewById(R.id.password)).setEnabled(false);
                  break;
               case SUCCESS:
                  ((TextInput)signInFragment.requireView().findViewById(R.id.username)).setEnabled(true);
                  ((TextInput)signInFragment.requireView().findViewById(R.id.password)).setEnabled(true);
                  // Auto sign-in needs non-null data with enabled set and a navigation argument
                  // asking for biometrics; the null check comes first, so getEnabled is never
                  // called on null.
                  AutoSignInInfo autoSignIn = (AutoSignInInfo)state.getData();
                  if (autoSignIn != null && autoSignIn.getEnabled() && ((SignInFragmentArgs)signInFragment.navArgs.getValue()).getBiometrics()) {
                     AccountData account = autoSignIn.getAccount();
                     // Without an account, nothing is filled and no prompt is shown, but the
                     // inputs stay enabled.
                     if (account != null) {
                        ((TextInput)signInFragment.requireView().findViewById(R.id.username)).getEditText().setText(account.getEmail());
                        // The callback receives the same account whose email was just placed in
                        // the username field.
                        BiometricPrompts.launchBiometricAuth(signInFragment, new SignInBiometricCallback(signInFragment, account));
                     }
                     break;
                  }
                  break;
               case ERROR:
                  ((TextInput)signInFragment.requireView().findViewById(R.id.username)).setEnabled(true);
                  ((TextInput)signInFragment.requireView().findViewById(R.id.password)).setEnabled(true);
                  break;
               default:
                  break;
            }
         }

      }

   }
}
