/*
 * Click handler whose stored type chooses which navigation the fragment's NavController performs.
 * Each navigation goes through navigateDirectionIfAvailable rather than navigating directly.
 */
package signin.hilt;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.FragmentKt;

import app.ui.common.CommonExtensionsKt;

import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.signin.entry.SigninEntryFragment;

public final class SigninEntryClickListener implements View.OnClickListener {
  // 0 navigates with SigninEntryNavDirections; any other value goes to sign-up.
  public final int clickType;
  public final SigninEntryFragment fragment;

  public SigninEntryClickListener(SigninEntryFragment fragment, int buttonId) {
    this.clickType = buttonId;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    // The NavController is looked up at click time, so the fragment must still be inside a
    // navigation host when clicked.
    switch (clickType) {
      case 0:
        SigninEntryFragment fragment = this.fragment;
        CommonExtensionsKt.navigateDirectionIfAvailable(FragmentKt.findNavController(fragment), new SigninEntryNavDirections(true));
        break;
      default:
        SigninEntryFragment fragment2 = this.fragment;
        // Action-only directions carry no arguments, unlike the case-0 directions, which are built
        // with true.
        CommonExtensionsKt.navigateDirectionIfAvailable(FragmentKt.findNavController(fragment2), new ActionOnlyNavDirections(R.id.action_signinEntryFragment_to_signUpFragment));
        break;
    }
  }
}
