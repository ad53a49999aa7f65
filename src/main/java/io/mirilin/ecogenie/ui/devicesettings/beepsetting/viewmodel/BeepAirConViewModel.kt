/*
 * Runs a three-step air conditioner setup for a beep accessory. It loads brands and each brand's
 * supported models and remotes through beepDBService, and holds the picks in three selection
 * adapters. On save it sends the config to the server and then copies it into the local database.
 * getBrands caches the stored BeepAttrs, and saveAirConAttributes later reuses their MAC address
 * and temperature scale. Set accessoryUuid before calling getBrands or setSetting, and call
 * getBrands first so the cached values carry over instead of defaulting to "" and CELSIUS.
 */
package io.mirilin.ecogenie.ui.devicesettings.beepsetting.viewmodel

import ui.aircon.AirconSelectionAdapter
import android.app.Application
import androidx.annotation.IdRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.storage.db.EcogenieDatabase
import io.mirilin.ecogenie.storage.db.dao.DeviceDao
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.url.LinkPageURL
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.device.DeviceService
import io.mirilin.product.ecogenie.services.device.beep.BeepDBService
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BeepAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.AirConBrandList
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.AirConSupportList
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.Capability
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import kotlinx.coroutines.Dispatchers
import app.device.model.PageWindow

class BeepAirConViewModel(application: Application): AndroidViewModel(application) {
	/**
	 * Set by the caller. getBrands uses it to load the stored attributes, and setSetting uses it
	 * to look up the accessory, which it does with "" when this is null.
	 */
	var accessoryUuid: String? = null

	/**
	 * Filled only by getBrands. It stays null if the accessory is not in the database.
	 */
	private var beepAttrs: BeepAttrs? = null

	/**
	 * Step number for each setup fragment. getStepProgress reports these against the map size of
	 * 3.
	 */
	val fragmentSteps = mapOf(
		R.id.acSetupCheckFragment to 1,
		R.id.airConBrandFragment to 2,
		R.id.airConListFragment to 3
	)

	val brandSetting = AirconSelectionAdapter(false)
	val modelSetting = AirconSelectionAdapter(true)
	val remoteSetting = AirconSelectionAdapter(true)
	private var brandLoadingData = MutableLiveData(false)
	val brandLoading: LiveData<Boolean> = brandLoadingData
	private var modelLoadingData = MutableLiveData(false)
	val modelLoading: LiveData<Boolean> = modelLoadingData
	private val messageData = MutableLiveData<Event<String>>()
	val message: LiveData<Event<String>> = messageData

	val checkItems = arrayListOf(
		PageWindow(R.string.set_ac_control_check1, LinkPageURL.BEEP_IR_POSITION.ordinal),
		PageWindow(R.string.set_ac_control_check2, LinkPageURL.BEEP_LIGHT_FLASHING.ordinal)
	)

	/**
	 * Groups the model and remote adapters, whose click handlers below keep at most one of them
	 * selected.
	 */
	val settings = arrayOf(modelSetting, remoteSetting)

	init {
		// Picking another brand clears the model and remote choices
		brandSetting.onItemClick = {
			brandLoadingData.postValue(true)
			if (it != brandId) {
				modelId = ""
				remoteId = ""
				brandId = it
			}
		}

		// A model pick passes null to the remote adapter and blanks remoteId, and the remote
		// handler below does the reverse, so only one of modelId and remoteId is set.
		modelSetting.onItemClick = {
			remoteSetting.selectByKey(null)
			modelLoadingData.postValue(true)
			modelId = it
			remoteId = ""
		}

		// The tapped item's text goes out as a one-shot Event so the message is handled once.
		modelSetting.onQuestionClick = {
			messageData.postValue(Event(it))
		}

		remoteSetting.onItemClick = {
			modelSetting.selectByKey(null)
			modelLoadingData.postValue(true)
			modelId = ""
			remoteId = it
		}

		remoteSetting.onQuestionClick = {
			messageData.postValue(Event(it))
		}
	}

	private val beepDBService: BeepDBService = NDEcogenie.getInstance().handler.beepDBService
	private val deviceService: DeviceService = NDEcogenie.getInstance().handler.deviceService
	/**
	 * Fails when the view model is built if the database has not been initialised yet.
	 */
	private val deviceDao: DeviceDao = run {
		if (EcogenieDatabase.instance == null) {
			throw IllegalStateException("Need init the database first.")
		}
		EcogenieDatabase.instance!!.deviceDao()
	}

	var brandId: String = ""
	var modelId: String = ""
	var remoteId: String = ""

	/**
	 * Each call returns a new LiveData that works on the IO dispatcher. It emits LOADING,
	 * refreshes beepAttrs from the stored accessory, and then emits SUCCESS with the body or ERROR
	 * with the HTTP code and the message from ensureNDError.
	 */
	fun getBrands(): LiveData<Event<Resource<AirConBrandList>>> =
		liveData(context = Dispatchers.IO) {
			emit(Event(Resource(Status.LOADING, null)))
			accessoryUuid?.let {
				deviceDao.getAccessory(it)?.let { accessoryInfo ->
					beepAttrs = accessoryInfo.getAttributes<BeepAttrs>()
				}
			}
			val response = beepDBService.getBrands()
			if (response.isSuccessful) {
				emit(Event(Resource(Status.SUCCESS, response.body)))
			} else {
				emit(
					Event(
						Resource(
							Status.ERROR,
							null,
							response.code,
							Exception(response.ensureNDError().message)
						)
					)
				)
			}
		}

	val brandPageEvent = MutableLiveData<Event<Int>>()
	val modelPageEvent = MutableLiveData<Event<Int>>()
	val remotePageEvent = MutableLiveData<Event<Int>>()

	/**
	 * Returns false and posts nothing when the key is empty or the adapter finds no match
	 * (selectedIndex below 0). If the key matches index 4, it posts Event(4) to pageEvent and
	 * returns true.
	 */
	fun selectItem(
		key: String,
		adapter: AirconSelectionAdapter,
		pageEvent: MutableLiveData<Event<Int>>
	): Boolean {
		if (key.isNotEmpty()) {
			adapter.selectByKey(key)
			if (adapter.selectedIndex >= 0) {
				pageEvent.postValue(Event(adapter.selectedIndex))
				return true
			}
		}
		return false
	}

	/**
	 * For airConBrandFragment this returns (2, 3). An id not in the map falls back to step 1,
	 * giving (1, 3).
	 */
	fun getStepProgress(@IdRes id: Int): Pair<Int, Int> {
		return Pair(fragmentSteps[id] ?: 1, fragmentSteps.size)
	}

	/**
	 * Uses the same LOADING, SUCCESS and ERROR sequence as getBrands, but with no dispatcher
	 * passed to liveData.
	 */
	fun getSupportList(brandId: String): LiveData<Event<Resource<AirConSupportList>>> =
		liveData {
			emit(Event(Resource(Status.LOADING, null)))
			val response = beepDBService.getSupportList(brandId)
			if (response.isSuccessful) {
				emit(Event(Resource(Status.SUCCESS, response.body)))
			} else {
				emit(
					Event(
						Resource(
							Status.ERROR,
							null,
							response.code,
							Exception(response.ensureNDError().message)
						)
					)
				)
			}
		}

	private suspend fun saveAirConAttributes(
		uuid: String, hostUuid: String, name: String,
		config: NDBeepUpdateConfig, capability: Capability?
	) {
		// The MAC address and temperature scale come from the cached attributes, and everything
		// else comes from the config just sent. The result is serialised with Moshi and stored
		// along with the accessory's current name.
		val beepAttrs = BeepAttrs(
			beepAttrs?.macAddress ?: "",
			beepAttrs?.temperatureScale ?: TemperatureScale.CELSIUS,
			config.attributes?.airconBrand,
			config.attributes?.airconModel,
			config.attributes?.airconRemote,
			config.attributes?.airconInfo,
			capability
		)
		val newAttr = EcogenieMoshiProvider.moshi.adapter(BeepAttrs::class.java)
			.toJson(beepAttrs)
		deviceDao.updateAccessoryAttributeAndName(hostUuid, uuid, name, newAttr)
	}

	/**
	 * Does nothing unless latestInfo is present and parses as NDBeepDashboardInfo.
	 */
	private suspend fun resetDashboardInfo(accessoryInfo: AccessoryInfo) {
		accessoryInfo.latestInfo?.let { _ ->
			accessoryInfo.getLatestDashboardInfo<NDBeepDashboardInfo>()?.let { dashboardInfo ->
				val newDashboardInfo = NDBeepDashboardInfo.Info(
					NDBeepControls.OperationStatus.OFF, NDBeepControls.OperationMode.AC,
					"25", NDBeepControls.AirFlowRate.Level2,
					dashboardInfo.info?.battery, dashboardInfo.info?.temperature,
					dashboardInfo.info?.humidity, dashboardInfo.info?.isSetting,
					dashboardInfo.info?.generatedAt
				)
				val newLatestInfo = NDBeepDashboardInfo(
					dashboardInfo.uuid, dashboardInfo.name,
					dashboardInfo.onlineStatus, newDashboardInfo
				)
				deviceDao.updateAccessoryLatestInfo(
					EcogenieMoshiProvider.moshi.adapter(NDBeepDashboardInfo::class.java)
						.toJson(newLatestInfo),
					accessoryInfo.uuid, accessoryInfo.hostUuid
				)
			}
		}
	}

	/**
	 * The local attributes and dashboard are changed only after the server accepts the update, and
	 * SUCCESS is emitted only after both writes finish.
	 */
	fun setSetting(): LiveData<Event<Resource<Unit>>> = liveData {
		try {
			emit(Event(Resource(Status.LOADING, null)))
			deviceDao.getAccessory(accessoryUuid ?: "")?.let { accessoryInfo ->
				val updateConfig = NDBeepUpdateConfig(
					hostUuid = accessoryInfo.hostUuid,
					attributes = NDBeepUpdateConfig.UpdateAttributes(
						airconBrand = brandSetting.selectedItem?.id,
						airconModel = modelSetting.selectedItem?.id,
						airconRemote = remoteSetting.selectedItem?.id,
						airconInfo = brandSetting.selectedItem?.name + " (" + (modelSetting.selectedItem?.name
							?: remoteSetting.selectedItem?.name ?: "") + ")"
					)
				)
				val response =
					deviceService.updateAccessoryConfig(accessoryUuid!!, updateConfig)
				if (response.isSuccessful) {
					// Takes the model's capability if a model was picked, otherwise the remote's.
					val capability = modelSetting.selectedItem?.capability
						?: remoteSetting.selectedItem?.capability
					saveAirConAttributes(
						accessoryInfo.uuid,
						accessoryInfo.hostUuid,
						accessoryInfo.name,
						updateConfig,
						capability
					)
					resetDashboardInfo(accessoryInfo)
					emit(Event(Resource(Status.SUCCESS, response.body)))
				} else {
					val error = response.ensureNDError()
					emit(Event(Resource(Status.ERROR, null, response.code, Exception(error.message))))
				}
			} ?: run {
				throw IllegalArgumentException(
					"Required value was null."
				)
			}
		} catch (e: Exception) {
			e.printStackTrace()
			// Every exception becomes ERROR with code 900 and no exception attached, so the caller
			// sees no cause.
			emit(Event(Resource(Status.ERROR, null, 900, null)))
		}
	}
}
