package start

import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import apptest.App
import apptest.Phone
import io.mirilin.ecogenie.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import stubserver.ble.BleAccessoryStandIn
import java.io.File

/**
 * The app's start (README "Start"): the stand-in cloud, then SplashActivity launched as a phone
 * would, the main looper running, and the steps of the file given by -Dsteps (one a line):
 *   signin [email] [password]  an account on the stand-in, signed in on the phone (before launch)
 *   launch [link]              start SplashActivity, with a deep link if given (done on the first
 *                              other step when not written)
 *   tap <id name | text>       click a view
 *   touch <id name | text>     a finger on that view's middle, through the window (the view on top takes it)
 *   tapall <id name>           click every shown view of that id (e.g. each box of a checklist)
 *   tapin <id name> <text>     click the view of that id nearest around the text (e.g. a card's menu)
 *   pick <id name> <text>      turn that number picker to the value shown as text (e.g. pick optionPicker 36)
 *   type <id name> <text>      type into a field
 *   swipe <id name>            drag a finger up over that view (a list scrolls down)
 *   allow <permission ...>     the phone's permissions granted, as Allow on its dialog (e.g. CAMERA)
 *   near <type> <name> <mac>   a BLE accessory advertising near the phone (BleAccessoryStandIn; type 11
 *                              Pixi motion, 12 Pixi thermo, 19 Beep); the phone's Bluetooth is on
 *   back                       press back
 *   wait <ms>                  let the app run
 *   waitfor <text>             run until the text shows (10 s at most)
 *   print                      the activity, its fragments and the texts shown
 *   shot <name>                a PNG screenshot in target/start/<name>.png
 * Without a steps file: launch, wait 5000, print, shot start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class Start {
    private var phone: Phone? = null

    @Test
    fun run() {
        App.server
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        org.robolectric.Shadows.shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        org.robolectric.Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Windows shown as on a phone, so animations (the BLE scan's) play frame by frame with the clock.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        ShadowChoreographer.setPaused(true)
        val file = System.getProperty("start.steps").orEmpty()
        val steps = if (file.isBlank()) listOf("launch", "wait 5000", "print", "shot start") else File(file).readLines()
        steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            println("> $line")
            val words = line.split(Regex("\\s+"), limit = 3)
            val arg = words.getOrNull(1)
            when (words[0]) {
                "signin" -> App.signIn(arg ?: "user@example.com", words.getOrNull(2) ?: "secret")
                "launch" -> phone = App.launch(SplashActivity::class.java, arg?.let(Uri::parse))
                else -> step(phone ?: App.launch(SplashActivity::class.java).also { phone = it }, words, line)
            }
        }
    }

    private fun step(phone: Phone, words: List<String>, line: String) {
        val rest = line.substringAfter(' ', "").trim()
        when (words[0]) {
            "tap" -> phone.tap(rest)
            "touch" -> phone.touch(rest)
            "tapall", "tapin" -> {
                val id = phone.activity.resources.getIdentifier(words[1], "id", phone.activity.packageName)
                fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
                val shown = all(phone.activity.window.decorView).filter { it.isShown }
                if (words[0] == "tapall") shown.filter { it.id == id }.forEach { it.performClick() }
                else generateSequence(shown.first { it is TextView && it.text.toString() == words[2] }) { it.parent as? View }
                    .firstNotNullOf { around -> all(around).firstOrNull { it.id == id && it.isShown } }.performClick()
                phone.settle()
            }
            "pick" -> (phone.view(words[1]) as NumberPicker).let { p ->
                p.value = p.minValue + p.displayedValues.indexOfFirst { it.startsWith(words[2]) }
                phone.settle()
            }
            "near" -> rest.split(Regex("\\s+")).let { (type, name, mac) -> BleAccessoryStandIn(type.toInt(), name, mac).advertise() }
            "type" -> phone.type(words[1], words.getOrElse(2) { "" })
            "swipe" -> phone.swipeUp(rest)
            "back" -> phone.back()
            "allow" -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(*rest.split(Regex("\\s+")).map { "android.permission.$it" }.toTypedArray())
            "wait" -> phone.settle(rest.toLong())
            "waitfor" -> phone.waitFor { rest in it.texts() }
            "print" -> println(
                "  activity: ${phone.activity.javaClass.name}\n  fragments: ${phone.fragments()}\n" +
                    "  texts: ${phone.texts()}" + if (phone.outside.isEmpty()) "" else "\n  outside: ${phone.outside.map { it.data ?: it.action }}"
            )
            "shot" -> println("  saved ${phone.screenshot(File("target/start/$rest.png")).path}")
            else -> error("unknown step: $line")
        }
    }
}
