package app.settings

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment

/**
 * Opens the system's notification settings of this app; the fragment hears back through
 * onActivityResult with [requestCode] once the user returns.
 */
fun openNotificationSettings(fragment: Fragment, requestCode: Int) {
    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().packageName)
    @Suppress("DEPRECATION")
    fragment.startActivityForResult(intent, requestCode)
}
