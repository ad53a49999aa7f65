/*
 * Shows the splash screen in immersive full-screen mode and then waits for an update verdict. The
 * logo is an animation for one build flavor and a static image for every other flavor. The
 * fragment never starts the update check itself. It only observes updateStatus on the view model
 * it shares with the host activity. When the verdict is IMMEDIATE, a dialog sends the user to the
 * app's store listing and then finishes the host activity.
 */
package io.mirilin.ecogenie.ui.splash

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import com.airbnb.lottie.LottieAnimationView
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.feneecohome.BuildConfig
import io.mirilin.ecogenie.feneecohome.R

class SplashEntryFragment : NDBaseFragment() {
    /**
     * activityViewModels gives this fragment the same instance the host activity holds, so a
     * status posted by a check started from the activity reaches the observer below.
     */
    private val viewModel: SplashViewModel by activityViewModels()
    override val layoutResId: Int?
        get() = R.layout.fragment_splash

    override val menuResId: Int?
        get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val splashLogo = view.findViewById<LottieAnimationView>(R.id.splashLogo)
        // Hide the system bars while the splash is shown.
        view.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LOW_PROFILE)

        // An exact string match: any other flavor, including a differently cased one, falls to the
        // static drawable branch.
        if (BuildConfig.FLAVOR == "ecogenie") {
            splashLogo.setAnimation(getString(R.string.lottie_splash_logo))
            splashLogo.playAnimation()
        } else {
            // CENTER_INSIDE keeps the static logo from being cropped or scaled up past its own
            // size inside the view's bounds.
            splashLogo.scaleType = ImageView.ScaleType.CENTER_INSIDE
            splashLogo.setImageResource(R.drawable.ic_ecogenie_logo_large)
        }

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        // Only IMMEDIATE opens the dialog, and FLEXIBLE and UP_TO_DATE do nothing here.
        viewModel.updateStatus.observe(
            viewLifecycleOwner
        ) { updateStatusEvent ->
            updateStatusEvent.peekContent().let { updateStatus ->
                if (updateStatus == AppUpdateStatus.IMMEDIATE) {
                    showActionDialog(0,
                        dialogTitle = getString(R.string.app_update_available_alert),
                        messageString = getString(R.string.app_force_update_msg),
                        mainAction = DialogConfig.ActionConfig(
                            title = getString(
                                R.string.fw_update_confirm
                            )
                        ).apply {
                            // The click handler ignores its three arguments. The dialog's only
                            // action leads off the app, because finish() runs after either launch
                            // attempt.
                            onClick = { _, _, _ ->
                                // Open the app store page
                                val packageName =
                                    activity?.packageName?.removeSuffix(".dev")
                                        ?.removeSuffix(".stg")
                                try {
                                    // The market: scheme is tried first. When no installed app
                                    // handles it, startActivity throws ActivityNotFoundException
                                    // and the web listing below is opened instead.
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(
                                                "market://details?id=$packageName"
                                            )
                                        )
                                    )
                                } catch (e: ActivityNotFoundException) {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(
                                                "https://play.google.com/store/apps/details?id=$packageName"
                                            )
                                        )
                                    )
                                }
                                activity?.finish()
                            }

                        })

                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
