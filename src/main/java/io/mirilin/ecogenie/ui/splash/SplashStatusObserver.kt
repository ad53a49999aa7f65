/*
 * Reacts to account lookups emitted by the splash view model's userMediator and picks where the
 * splash goes next. The first SUCCESS detaches this observer and navigates with a delay. The delay
 * makes the splash last at least three seconds from the activity's lastResumeTime. ERROR goes to
 * sign-in at once, and any other status is ignored.
 */
package io.mirilin.ecogenie.ui.splash

import androidx.lifecycle.Observer
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.storage.db.data.AccountInfo
import io.mirilin.ecogenie.architecture.util.Resource

class SplashStatusObserver(private val activity: SplashActivity) : Observer<Resource<AccountInfo>> {
    override fun onChanged(resource: Resource<AccountInfo>) {
        resource.let { (status, data, _) ->
            when (status) {
                Status.SUCCESS -> {
                    // Removing itself first means later emissions of the mediator cannot trigger a
                    // second navigation.
                    activity.viewModel.userMediator.removeObserver(this)
                    // Keep the splash visible for at least three seconds.
                    val dt = 3000 - (System.currentTimeMillis() - activity.lastResumeTime)
                    if (dt <= 0) {
                        activity.navigateNext(data, 0L)
                    } else {
                        activity.navigateNext(data, dt)
                    }
                }
                Status.ERROR -> {
                    activity.gotoSignIn(0L)
                }
                else -> {}
            }
        }
    }
}
