package ui.base

import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import io.mirilin.ecogenie.architecture.ui.activity.SwitchObserver
import io.mirilin.ecogenie.data.repository.UserRepository

/**
 * Base of the app's activities: sets [layoutId] as the content, and tells of an expired session
 * (SwitchObserver kind 0) when the token can no longer be renewed.
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract val layoutId: Int

    /** Whether the session-expired dialog may be shown over this screen. */
    open val isActive: Boolean
        get() = true

    /** False for screens that set their own toolbar as the action bar, so the window has none. */
    open val isToolbarEnabled: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!isToolbarEnabled) supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        UserRepository.authResult.observe(this, SwitchObserver(this, 0))
    }
}
