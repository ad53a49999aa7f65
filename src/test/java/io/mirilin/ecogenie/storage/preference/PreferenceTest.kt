/*
 * Checks Preference.read and write, which keep each model in a SharedPreferences file named after
 * its class, with one key per field. Reads fall back to a field's default when nothing is stored,
 * and list fields are stored as one comma-joined string of display names. The second test writes
 * that string by hand to show how unknown names are handled on read.
 */
package io.mirilin.ecogenie.storage.preference

import io.mirilin.ecogenie.storage.preference.data.BiometricsAuthUserData
import io.mirilin.ecogenie.storage.preference.data.SettingConfig
import io.mirilin.ecogenie.ui.extension.datamodel.AppAttributesPreferenceModel
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Preference keeps one SharedPreferences file per model, one key per field. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PreferenceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun fieldsRoundTripAndUnsetOnesKeepTheirDefaults() {
        // Nothing has been written yet in this sandbox, so the model's default applies.
        assertTrue(Preference.read(app, SettingConfig::class.java).showWalkThrough)
        Preference.write(app, SettingConfig(showWalkThrough = false))
        val settings = Preference.read(app, SettingConfig::class.java)
        assertFalse(settings.showWalkThrough)
        // showDeviceCoachView was left at its default in the written model and still reads true.
        assertTrue(settings.showDeviceCoachView)
        Preference.write(app, BiometricsAuthUserData(true, "sealed"))
        // The second value round-trips as the same string.
        assertEquals("sealed", Preference.read(app, BiometricsAuthUserData::class.java).value)
    }

    @Test
    fun listFieldsGoThroughTheListConverters() {
        Preference.write(app, AppAttributesPreferenceModel(listOf(NDAvailableDevice.CUBE, NDAvailableDevice.SMART_METER)))
        // The list is stored as the devices' display names joined by commas, not as their enum
        // names: CUBE and SMART_METER become "Cube,Smart Meter".
        assertEquals("Cube,Smart Meter", app.getSharedPreferences("AppAttributesPreferenceModel", 0).getString("availableDevices", null))
        // Written directly and committed synchronously, so the read below sees it; the unknown
        // name is skipped, leaving only CAM.
        app.getSharedPreferences("AppAttributesPreferenceModel", 0).edit().putString("availableDevices", "Cam,NotADevice").commit()
        assertEquals(listOf(NDAvailableDevice.CAM), Preference.read(app, AppAttributesPreferenceModel::class.java).availableDevices)
    }
}
