package ui.base

import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities: sets [layoutId] as the content.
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
    }
}
