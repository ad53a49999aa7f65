package start

import android.net.Uri
import apptest.App
import apptest.Phone
import io.mirilin.ecogenie.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README "Start"): the stand-in cloud, then SplashActivity launched as a phone
 * would, the main looper running, and the steps of the file given by -Dsteps (one a line):
 *   signin [email] [password]  an account on the stand-in, signed in on the phone (before launch)
 *   launch [link]              start SplashActivity, with a deep link if given (done on the first
 *                              other step when not written)
 *   tap <id name | text>       click a view
 *   type <id name> <text>      type into a field
 *   allow <permission ...>     the phone's permissions granted, as Allow on its dialog (e.g. CAMERA)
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
            "type" -> phone.type(words[1], words.getOrElse(2) { "" })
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
