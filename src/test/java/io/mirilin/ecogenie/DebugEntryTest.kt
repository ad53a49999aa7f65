/*
 * Robolectric tests that open the engineering screens and check what they do to the stored
 * DebugPreference. Each test launches a screen through Phone with an intent aimed at the
 * application. It then reads the stored expiry, or checks the shown texts, the intents sent out
 * and whether an activity is left open.
 */
package io.mirilin.ecogenie

import android.app.Application
import android.content.Intent
import apptest.Phone
import com.google.firebase.FirebaseApp
import io.mirilin.ecogenie.dbg.ColorSheetActivity
import io.mirilin.ecogenie.dbg.DebugPreference
import io.mirilin.ecogenie.dbg.EcogenieEngActivity
import io.mirilin.ecogenie.storage.preference.Preference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The engineering entries (explicit intent only): the remote-debug switch and the colour sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebugEntryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 24L * 60 * 60 * 1000

    /** What FirebaseInitProvider does on a phone (Robolectric starts no manifest providers). */
    @Before
    fun firebase() {
        FirebaseApp.initializeApp(app)
    }

    /**
     * The stored expiry, compared with clock readings in epoch milliseconds; it is 0 after the
     * screen disables debugging.
     */
    private fun expiry() = Preference.read(app, DebugPreference::class.java).dbgExpiredAt

    @Test
    fun withoutModeRemoteDebugTurnsOnForADayAndTheScreenCloses() {
        val before = System.currentTimeMillis()
        val phone = Phone().start(Intent(app, EcogenieEngActivity::class.java))
        // The two clock readings bracket the launch. If the screen stored "now + day" at any
        // moment between them, the expiry falls in [before + day, after + day].
        assertTrue(expiry() in before + day..System.currentTimeMillis() + day)
        assertTrue(phone.outside.isEmpty())
        // With no Mode extra the screen finishes at once and sends nothing outside, so reading its
        // activity throws.
        assertTrue(runCatching { phone.activity }.isFailure)
    }

    @Test
    fun withModeTheScreenShowsTheStateAndDisableTurnsItOff() {
        Preference.write(app, DebugPreference(System.currentTimeMillis() + day))
        // With Mode set to 1 the screen stays open and lists the debug state instead of closing.
        val phone = Phone().start(Intent(app, EcogenieEngActivity::class.java).putExtra("Mode", 1))
        assertTrue(phone.texts().any { it.startsWith("Remote debuggable: false") })
        // The 1.5 s settle gives the tap's write time to land before the expiry is read back as 0.
        phone.tap("disableDebug").settle(1500)
        assertEquals(0L, expiry())
    }

    @Test
    fun theColourSheetClosesAtOnceInThisReleaseBuild() {
        val phone = Phone().start(Intent(app, ColorSheetActivity::class.java))
        // Reading the activity throws because none is left open after the launch.
        assertTrue(runCatching { phone.activity }.isFailure)
    }
}
