/*
 * A tap on this text span requests a new confirmation code, and each result reaches the fragment's
 * resend observer.
 */
package io.mirilin.ecogenie.ui.signin.signup

import android.text.style.ClickableSpan
import android.view.View

class ResendCodeSpan(private val fragment: SignUpVerifyFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        fragment.viewModel.resendConfirmCode()
            .observe(fragment.viewLifecycleOwner, fragment.resendObserver)
    }
}
