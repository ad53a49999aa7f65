package signin

import android.text.style.ClickableSpan
import android.view.View
import io.mirilin.ecogenie.ui.signin.forgetpassword.VerificationCodeFragment

/**
 * "Resend" in the forgot-password code screen: asks for a new code for the same email.
 */
class ResendSpan(private val fragment: VerificationCodeFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val email = fragment.viewModel.email ?: return
        fragment.viewModel.forgotPassword(email)
            .observe(fragment.viewLifecycleOwner, fragment.resendObserver)
    }
}
