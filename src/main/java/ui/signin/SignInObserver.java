/*
 * One LiveData observer class serves two SignInFragment bindings, chosen by mode. Mode 0 takes an
 * Event whose content is a Boolean and uses it to enable or disable the sign-in button. Any other
 * mode takes a String and writes it into the username field.
 */
package ui.signin;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.button.FilledButton;
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.signin.signin.SignInFragment;
import io.mirilin.ecogenie.architecture.util.Event;

public final class SignInObserver implements Observer {

   /**
    * Fixed at construction, so each instance handles only one kind of update.
    */
   public final int mode;
   public final SignInFragment fragment;
   public SignInObserver(SignInFragment fragment, int mode) {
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
            // The cast and the Boolean unboxing throw if this mode receives another value type or
            // null content.
            Event event = (Event) constraint;
            Intrinsics.checkNotNullParameter(signInFragment, "this$0");
            ((FilledButton) signInFragment.requireView().findViewById(R.id.signIn)).setEnabled(((Boolean) event.getContent()).booleanValue());
            break;
         }
         default:
         {
            SignInFragment signInFragment = this.fragment;
            // Every mode other than 0 lands here, so a mismatched mode makes the String cast
            // throw.
            String text = (String) constraint;
            Intrinsics.checkNotNullParameter(signInFragment, "this$0");
            ((TextInput) signInFragment.requireView().findViewById(R.id.username)).getEditText().setText(text);
         }

      }

   }
}
