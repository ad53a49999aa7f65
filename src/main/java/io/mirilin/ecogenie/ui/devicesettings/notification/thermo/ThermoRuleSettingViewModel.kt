/*
 * Loads and saves one device's temperature and humidity notification thresholds. loadResult
 * fetches the rule from the notification service, reads the accessory's temperature scale from the
 * local database, and spreads the rule over eight public fields, filling defaults for anything
 * missing. The screen edits those fields, and observeSettings packs them back into a rule and
 * sends it. Both requests run on the IO dispatcher and emit LOADING, then SUCCESS or ERROR. The
 * database instance must exist before this class is constructed.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.thermo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.storage.db.EcogenieDatabase
import io.mirilin.ecogenie.storage.db.dao.DeviceDao
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.ThermoAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationRule
import io.mirilin.product.ecogenie.services.notification.model.v1.Rule
import io.mirilin.product.ecogenie.services.notification.model.v1.temperatureGTRule
import io.mirilin.product.ecogenie.services.notification.model.v1.temperatureLTRule
import io.mirilin.product.ecogenie.services.notification.model.v1.humidityGTRule
import io.mirilin.product.ecogenie.services.notification.model.v1.humidityLTRule
import kotlinx.coroutines.Dispatchers
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class ThermoRuleSettingViewModel : SettingBaseViewModel<NotificationRule>() {

    private val notificationService = NDEcogenie.getInstance().handler.notificationService

    val deviceDao: DeviceDao

    /**
     * Construction throws if EcogenieDatabase.instance has not been set.
     */
    init {
        if (EcogenieDatabase.instance == null) {
            throw IllegalStateException("Need init the database first.")
        } else {
            deviceDao = EcogenieDatabase.instance!!.deviceDao()
        }
    }

    /**
     * Stays null until a load gets past a successful service call; getTemperatureScale falls back
     * to Celsius.
     */
    private var temperatureScale: TemperatureScale? = null

    /**
     * Defaults that apply before loading. convertNotificationRule writes them again whenever a
     * bound is missing from the fetched rule.
     */
    var temperatureGT = 35F
    var temperatureLT = 15F
    var humidityGT = 80F
    var humidityLT = 50F

    /**
     * Each threshold has its own mute flag, and a missing rule leaves it true.
     */
    var temperatureGTMute = true
    var temperatureLTMute = true
    var humidityGTMute = true
    var humidityLTMute = true

    private var notificationRule: NotificationRule? = null

    override fun loadResult(uuid: String): LiveData<Resource<NotificationRule>> {
        return liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emit(Resource(Status.LOADING, null))

            val resp = notificationService.getNotificationRule(uuid)
            // On failure, ERROR carries the response code and message. The fields and the scale
            // stay as they were, and the database is not read.
            if (!resp.isSuccessful) {
                return@liveData emit(Resource(Status.ERROR, null, resp.code, Exception(resp.message)))
            }
            val acc = deviceDao.getAccessory(uuid)
            val thermoAttr = acc?.getAttributes<ThermoAttrs>()
            // A missing accessory or missing ThermoAttrs gives Celsius.
            temperatureScale = thermoAttr?.temperatureScale ?: TemperatureScale.CELSIUS
            // resp.body may be null, in which case every field takes its default.
            convertNotificationRule(resp.body)

            // Emits the rule rebuilt from the fields, not resp.body, so each list always holds a
            // GT entry and then an LT entry. A body with only temperature GT 30, not muted, yields
            // temperature [GT 30 unmuted, LT 15 muted] and humidity [GT 80 muted, LT 50 muted].
            emit(Resource(Status.SUCCESS, notificationRule))
        }
    }

    private fun convertNotificationRule(rule: NotificationRule?) {
        val temperatureRules = arrayListOf<Rule.ThermoRule>()
        val humidityRules = arrayListOf<Rule.ThermoRule>()

        // Each lookup yields a nullable rule, and a null rule falls back to the defaults below.
        val tempGTRule = rule?.temperatureGTRule()
        val tempLTRule = rule?.temperatureLTRule()
        val humidityGTRule = rule?.humidityGTRule()
        val humidityLTRule = rule?.humidityLTRule()

        temperatureGT = tempGTRule?.GT ?: 35F
        temperatureGTMute = tempGTRule?.mute ?: true

        temperatureLT = tempLTRule?.LT ?: 15F
        temperatureLTMute = tempLTRule?.mute ?: true

        humidityGT = humidityGTRule?.GT ?: 80F
        humidityGTMute = humidityGTRule?.mute ?: true

        humidityLT = humidityLTRule?.LT ?: 50F
        humidityLTMute = humidityLTRule?.mute ?: true

        // Each entry names only one bound, either GT or LT.
        temperatureRules.add(Rule.ThermoRule(GT = temperatureGT, mute = temperatureGTMute))
        temperatureRules.add(Rule.ThermoRule(LT = temperatureLT, mute = temperatureLTMute))

        humidityRules.add(Rule.ThermoRule(GT = humidityGT, mute = humidityGTMute))
        humidityRules.add(Rule.ThermoRule(LT = humidityLT, mute = humidityLTMute))

        notificationRule = NotificationRule(
            temperature = temperatureRules,
            humidity = humidityRules
        )
    }

    fun getTemperatureScale(): TemperatureScale {
        return temperatureScale ?: TemperatureScale.CELSIUS
    }

    override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
        // The fields are read when this is called, before the liveData block runs, so edits made
        // after the call are not sent.
        val temperatureRules = arrayListOf<Rule.ThermoRule>()
        val humidityRules = arrayListOf<Rule.ThermoRule>()

        // The other bound is passed as null explicitly, so each entry carries exactly one
        // threshold.
        temperatureRules.add(Rule.ThermoRule(LT = null, GT = temperatureGT, mute = temperatureGTMute))
        temperatureRules.add(Rule.ThermoRule(LT = temperatureLT, GT = null, mute = temperatureLTMute))

        humidityRules.add(Rule.ThermoRule(LT = null, GT = humidityGT, mute = humidityGTMute))
        humidityRules.add(Rule.ThermoRule(LT = humidityLT, GT = null, mute = humidityLTMute))

        val updateRule = NotificationRule(temperature = temperatureRules, humidity = humidityRules)
        return liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emit(Event(Resource(Status.LOADING, null)))
            val resp = notificationService.setNotificationRule(uuid, updateRule)
            // On failure, ERROR carries the response code and message.
            if (resp.isSuccessful) {
                emit(Event(Resource(Status.SUCCESS, Unit)))
            } else {
                val e = Exception(resp.message)
                emit(Event(Resource(Status.ERROR, null, resp.code, e)))
            }
        }
    }
}
