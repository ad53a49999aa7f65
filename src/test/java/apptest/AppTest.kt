package apptest

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import io.mirilin.ecogenie.EcogenieApplication
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.db.EcogenieDatabase
import io.mirilin.product.ecogenie.NDEcogenie
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowValueAnimator
import stubserver.Account
import stubserver.CloudServer
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.UUID
import kotlin.concurrent.thread

/**
 * The one setup the app's tests (and the start) share: the stand-in cloud, a signed-in account,
 * and a [Phone] that runs the app's activities as a phone would.
 */
object App {
    init {
        stubserver.AndroidKeyStoreProvider.install()
        // A phone creates the manifest's content providers at start; Robolectric leaves it to the
        // test. Picasso takes its context from its provider.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
    }

    /** The stand-in cloud on BuildConfig's endpoint (started once a JVM). */
    val server: CloudServer get() = CloudServer.start()

    /**
     * An account on the stand-in cloud, stored in the app as signed in (the row sign-in leaves
     * behind, with a valid token), so the start goes to the main screen.
     */
    fun signIn(email: String = "user@example.com", password: String = "secret"): Account {
        val state = server.state
        val account = state.accountByEmail(email) ?: state.createAccount(email, password)
        val row = ContentValues().apply {
            put("id", account.userId)
            put("email", email)
            put("name", account.name)
            put("oauth_token", state.accessToken(account))
            put("refresh_token", state.refreshToken(account))
            put("uuid", UUID.randomUUID().toString())
            put("gateway_hint", 1)
            put("accessory_hint", 1)
        }
        val db = database()
        db.openHelper.writableDatabase.insert("account", SQLiteDatabase.CONFLICT_REPLACE, row)
        db.invalidationTracker.refreshVersionsAsync()
        Phone().settle(100)
        return account
    }

    /** The app's EcogenieDatabase (opened by the application at its start). */
    private fun database(): RoomDatabase = EcogenieDatabase.getInstance()

    /** Starts [activity] (with [data] as a link, if given) and lets the app run until it settles. */
    fun launch(activity: Class<out Activity>, data: Uri? = null): Phone =
        Phone().start(Intent(RuntimeEnvironment.getApplication(), activity).setData(data))
}

/**
 * A phone runs each start of the app in a new process; Robolectric runs all tests in one class
 * loader, where the app's singletons outlive a test. Before each test's application is created
 * (a Robolectric plugin, listed in src/test/resources/META-INF/services), this closes the screens
 * the test before left open and gives the app back the one SDK and two databases its singletons
 * were first bound to (a test may have swapped them), emptied.
 */
class NewProcess : TestEnvironmentLifecyclePlugin {
    companion object {
        private var sdk: NDEcogenie? = null
        private var db: EcogenieDatabase? = null
        private var cache: CachedDatabase? = null

        /** Binds the camera's clip and thumbnail loaders, which take the SDK's video service once a process, to [sdk]'s. */
        fun bindLoaders(sdk: NDEcogenie) {
            val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
            listOf(io.mirilin.ecogenie.network.camera.CamVideoLoader::class.java, io.mirilin.ecogenie.network.camera.CamImageLoader::class.java)
                .map { it.getDeclaredField("videoService") }
                .forEach { unsafe.putObject(unsafe.staticFieldBase(it), unsafe.staticFieldOffset(it), sdk.handler.videoService) }
        }
    }

    override fun onSetupApplicationState() {
        Phone.shown.toList().forEach { it.closeAll() }
        val field = NDEcogenie::class.java.getDeclaredField("mInstance").apply { isAccessible = true }
        // Only what the app made is kept: the test before ran the app itself.
        @Suppress("DEPRECATION")
        if (RuntimeEnvironment.application is EcogenieApplication) {
            sdk = sdk ?: field.get(null) as NDEcogenie?
            db = db ?: EcogenieDatabase.instance
            cache = cache ?: CachedDatabase.instance
        }
        field.set(null, sdk)
        sdk?.let { NDEcogenie::class.java.getDeclaredField("referenceCount").apply { isAccessible = true }.setInt(it, 0); bindLoaders(it) }
        EcogenieDatabase.instance = db
        CachedDatabase.instance = cache
        // Room refuses this on the main thread.
        thread { listOfNotNull(db, cache).forEach { it.clearAllTables() } }.join()
        // Animators the closed screens left (ripples) would keep the next test's animations from ever running.
        ShadowValueAnimator.reset()
    }
}

/**
 * The app's screens as on a phone: started activities are opened and finished ones closed, the
 * main looper runs with the clock, and background work gets real time to finish. Views are found
 * by id name or visible text, in the shown dialog first.
 */
class Phone {
    companion object {
        /** The phones of the running test, closed by [NewProcess] before the next one. */
        internal val shown = mutableListOf<Phone>()

        init {
            // Robolectric's system ignores Activity.navigateUpTo (the up of NavUtils and AppCompat). As a phone's, it now
            // finishes the screens from the caller down to its parent in the task, or the caller alone if the parent isn't there.
            val controller = Class.forName("android.app.IActivityClientController")
            val client = Class.forName("android.app.ActivityClient")
            val system = client.getDeclaredMethod("getActivityClientController").apply { isAccessible = true }.invoke(null)
            client.getMethod("setActivityClientController", controller).invoke(null, Proxy.newProxyInstance(controller.classLoader, arrayOf(controller)) { _, m, args ->
                if (m.name != "navigateUpTo") return@newProxyInstance m.invoke(system, *args.orEmpty())
                val stack = shown.map { p -> p.stack.map { it.get() } }.first { s -> s.any { it.activityToken === args[0] } }
                val from = stack.indexOfFirst { it.activityToken === args[0] }
                val parent = stack.subList(0, from).indexOfLast { it.componentName == (args[1] as Intent).component }
                stack.subList(if (parent >= 0) parent + 1 else from, from + 1).forEach { it.finish() }
                parent >= 0
            })
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    // A phone gives the application context the manifest's application theme; Robolectric doesn't.
    init { app.setTheme(app.applicationInfo.theme) }
    private val stack = mutableListOf<ActivityController<out Activity>>()

    init { shown += this }

    /** Closes every screen, as the end of the app's process does. */
    internal fun closeAll() {
        stack.reversed().forEach { close(it) }
        shown -= this
    }

    /** Intents the app sent outside itself (browser, store, mail). */
    val outside = mutableListOf<Intent>()

    val activity: Activity get() = stack.last().get()

    fun start(intent: Intent): Phone {
        open(intent)
        return settle()
    }

    /** Runs the app for [ms] of its clock, following the activities it starts and finishes. */
    fun settle(ms: Long = 500): Phone {
        var left = ms
        do {
            val step = minOf(left, 100L)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(5)
            follow()
            left -= step
        } while (left > 0)
        shadowOf(Looper.getMainLooper()).idle()
        follow()
        return this
    }

    /** Runs the app until [done] holds; fails once [timeoutMs] have passed on its clock and on the machine's. */
    fun waitFor(timeoutMs: Long = 10_000, done: (Phone) -> Boolean): Phone {
        var waited = 0L
        val start = System.nanoTime()
        while (!done(this)) {
            // Background work runs on the machine's clock, which a busy machine slows: both clocks must pass the timeout.
            check(waited < timeoutMs || System.nanoTime() - start < timeoutMs * 1_000_000) { "still waiting after $timeoutMs ms on: ${describe()}" }
            settle(100)
            waited += 100
        }
        return this
    }

    /** Taps [target] (or the clickable view around it) once it is enabled, as a finger can. */
    fun tap(target: String): Phone {
        fun clickable(): View? {
            var v: View? = view(target) ?: error("no view '$target' on: ${describe()}")
            while (v != null && !v.isClickable) v = v.parent as? View
            return checkNotNull(v) { "'$target' is not clickable" }
        }
        waitFor { clickable()!!.isEnabled }
        clickable()!!.performClick()
        return settle()
    }

    fun type(target: String, text: String): Phone {
        val v = view(target) ?: error("no field '$target' on: ${describe()}")
        val field = v as? EditText ?: all(v).filterIsInstance<EditText>().first()
        field.requestFocus()
        field.setText(text)
        return settle()
    }

    /** Drags a finger up over [target], as a user scrolls a list down. */
    fun swipeUp(target: String): Phone {
        val v = view(target) ?: error("no view '$target' on: ${describe()}")
        val down = SystemClock.uptimeMillis()
        var y = v.height * 0.8f
        fun send(action: Int) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, v.width / 2f, y, 0)
            .let { v.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN)
        repeat(10) { y -= v.height * 0.06f; send(MotionEvent.ACTION_MOVE) }
        send(MotionEvent.ACTION_UP)
        return settle()
    }

    /** A finger's tap at the middle of [target], sent through the window: the view drawn on top there takes it. */
    fun touch(target: String): Phone {
        val v = view(target) ?: error("no view '$target' on: ${describe()}")
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + v.width / 2f, at[1] + v.height / 2f, 0)
                .let { activity.dispatchTouchEvent(it); it.recycle() }
        }
        return settle()
    }

    fun back(): Phone {
        val dialog = dialogs().lastOrNull()
        if (dialog != null) dialog.onBackPressed() else (activity as? androidx.activity.ComponentActivity)
            ?.onBackPressedDispatcher?.onBackPressed() ?: activity.onBackPressed()
        return settle()
    }

    /** The view with id name [target], else the shown view whose text (or, for an icon, description) is [target]. */
    fun view(target: String): View? {
        val id = app.resources.getIdentifier(target, "id", app.packageName)
        roots().forEach { root ->
            if (id != 0) root.findViewById<View>(id)?.takeIf { it.isShown }?.let { return it }
            all(root).firstOrNull { it.isShown && (it is TextView && it.text?.toString()?.trim() == target || it.contentDescription?.toString() == target) }?.let { return it }
        }
        return null
    }

    /** The texts shown now, dialog texts first. */
    fun texts(): List<String> = roots().flatMap { root ->
        all(root).filter { it is TextView && it.isShown }.mapNotNull { (it as TextView).text?.toString()?.trim() }
            .filter { it.isNotEmpty() }
    }

    /** The fragments shown now, innermost last. */
    fun fragments(): List<String> {
        val out = mutableListOf<String>()
        fun walk(fm: FragmentManager) {
            fm.fragments.filter { it.isVisible }.forEach { f: Fragment ->
                if (f.javaClass.name != "androidx.navigation.fragment.NavHostFragment") out += f.javaClass.simpleName
                walk(f.childFragmentManager)
            }
        }
        (activity as? FragmentActivity)?.let { walk(it.supportFragmentManager) }
        return out
    }

    fun describe(): String =
        "${activity.javaClass.simpleName} ${fragments()} ${texts()}" + if (outside.isEmpty()) "" else " outside=${outside.map { it.data }}"

    /** Draws the screen and its shown dialogs into a PNG (needs Robolectric's NATIVE graphics). */
    fun screenshot(file: File): File {
        val decor = activity.window.decorView
        val w = decor.width.coerceAtLeast(1)
        val h = decor.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        decor.draw(canvas)
        dialogs().forEach { d ->
            val v = d.window?.decorView ?: return@forEach
            canvas.drawColor(0x66000000)
            canvas.save()
            canvas.translate((w - v.width) / 2f, (h - v.height) / 2f)
            v.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    private fun roots(): List<View> = dialogs().reversed().mapNotNull { it.window?.decorView } +
        listOfNotNull(stack.lastOrNull()?.get()?.window?.decorView)

    private fun all(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Opens what the app started and closes what it finished, until nothing changes. */
    private fun follow() {
        var changed = true
        while (changed) {
            changed = false
            // Robolectric's phone has no Google Play services: the user taps the app's notice away.
            dialogs().filter { d -> d.window?.decorView?.let { all(it) }.orEmpty()
                .any { it is TextView && it.text.contains("Google Play services") } }.forEach { it.dismiss(); changed = true }
            val finished = stack.filter { it.get().isFinishing }
            if (finished.isNotEmpty()) {
                val top = stack.last()
                finished.forEach { close(it) }
                if (stack.isNotEmpty() && stack.last() !== top) stack.last().restart().start().resume()
                changed = true
            }
            val next = shadowOf(app).nextStartedActivity ?: continue
            open(next)
            changed = true
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent) {
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)
            ?.activityInfo?.let { android.content.ComponentName(it.packageName, it.name) }
        if (component == null || component.packageName != app.packageName) {
            outside += intent
            return
        }
        val cls = Class.forName(component.className) as Class<out Activity>
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.toList().forEach { close(it) }
        val existing = stack.indexOfLast { it.get().javaClass == cls }
        if (existing >= 0 && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            stack.drop(existing + 1).reversed().forEach { close(it) }
            if (intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) {
                stack.last().newIntent(intent).resume()
                return
            }
            close(stack.last())
        }
        stack.lastOrNull()?.pause()?.stop()
        stack += Robolectric.buildActivity(cls, intent).setup()
    }

    private fun close(controller: ActivityController<out Activity>) {
        stack.remove(controller)
        runCatching { controller.pause() }
        runCatching { controller.stop() }
        runCatching { controller.destroy() }
    }
}
