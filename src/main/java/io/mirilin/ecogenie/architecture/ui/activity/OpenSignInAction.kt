/*
 * Opens the sign-in screen with the walkthrough flag set to false, then calls finishAffinity so
 * the calling activity and those below it with the same affinity are closed.
 */
package io.mirilin.ecogenie.architecture.ui.activity

import android.content.Intent
import android.os.Bundle
import ui.base.BaseActivity
import io.mirilin.ecogenie.ui.signin.SignInActivity

class OpenSignInAction(val activity: BaseActivity): () -> Unit{
    override fun invoke() {
        activity.apply {
            with(Intent(activity, SignInActivity::class.java)) intent@{
                with(Bundle()) {
                    this.putBoolean("showWalkThrough", false)
                    putExtras(this)
                    activity.startActivity(this@intent)
                }
                activity.finishAffinity()
            }
        }
    }
}
