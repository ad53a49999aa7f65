/*
 * Caches per-device extra attribute data from AppSettingService and reads or replaces the
 * "controlStatusEnabled" attribute within it; it also refreshes contact info. Every read or write
 * of the cache happens under one Mutex. ensureExtraData fills the cache lazily, so callers take
 * the lock, ensure the data, then read or update it. A successful update rebuilds the cache
 * locally instead of fetching it again. getInstance hands out one shared instance.
 */
package io.mirilin.ecogenie.data.appsetting

import android.util.Log
import coroutines.Coroutines
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.url.LinkPageURL
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.appsetting.AppSettingService
import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppContactInfo
import io.mirilin.product.ecogenie.services.appsetting.model.v1.ExtraAttribute
import io.mirilin.product.ecogenie.services.appsetting.model.v1.ExtraDataPayload
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDContactType
import io.mirilin.product.ecogenie.services.appsetting.model.v1.SingleDeviceExtraAttribute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import io.mirilin.ecogenie.architecture.util.Resource
import kotlin.coroutines.CoroutineContext

class AppSettingRepository(private val service: AppSettingService) : CoroutineScope {
    private val scope = Coroutines.createScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Serializes the check-then-fetch in ensureExtraData together with cache reads and rebuilds,
     * so concurrent callers neither fetch twice nor read a half-replaced cache.
     */
    private val mutex = Mutex()
    val contactInfo = AppContactInfo(
        type = NDContactType.EMAIL,
        link = LinkPageURL.CONTACT_EMAIL.URL
    )

    // Cached extra data; null means it has to be fetched again.
    @Volatile
    private var extraDataResponse: NDEcogenieResponse<ExtraDataPayload>? = null

    /**
     * Looks up the attribute with "true" as the default value and returns it as SUCCESS. A
     * response without a body clears the cache, so the next call fetches again, and returns ERROR
     * carrying the response's message and code.
     */
    suspend fun getEcnControlErrorEnabled(deviceUuid: String): Resource<ExtraAttribute> {
        var resource: Resource<ExtraAttribute>? = null
        mutex.withLock {
            ensureExtraData()
            extraDataResponse?.let { response ->
                val body = response.body
                if (body != null) {
                    val errorEnabled = ExtraDataPayload.getAttribute(body, deviceUuid, "controlStatusEnabled", true.toString())
                    resource = Resource(Status.SUCCESS, data = errorEnabled)
                } else {
                    extraDataResponse = null
                    resource = Resource(Status.ERROR, null, error = Exception(response.message), code = response.code)
                }
            }

            // resource is still null only when the cache is null even after ensureExtraData ran.
            if (resource == null) {
                extraDataResponse = null
                resource = Resource(Status.ERROR, null, error = Exception("UNKNOWN ERROR"), code = 900)
            }
        }
        // The cast holds because every path above assigns resource.
        return resource as Resource<ExtraAttribute>
    }

    suspend fun isEcnControlStatusEnabled(deviceUuid: String): Boolean {
        mutex.withLock {
            ensureExtraData()
            // Defaults to enabled when no extra data is available.
            return extraDataResponse?.body?.let {
                // Only the literal "true", ignoring case, parses to true, so a stored value such
                // as "yes" reads as disabled.
                ExtraDataPayload.getAttribute(it, deviceUuid, "controlStatusEnabled", true.toString()).value.toBoolean()
            } ?: true
        }
    }

    /**
     * Takes no lock itself; each caller in this class already holds mutex when it calls this.
     */
    suspend fun ensureExtraData() {
        if (extraDataResponse == null) {
            extraDataResponse = service.getExtraData()
        }
    }

    suspend fun setEcnControlErrorEnabled(deviceUuid: String, enabled: Boolean): Resource<Unit> {
        mutex.withLock {
            ensureExtraData()
            val response = extraDataResponse
                ?: return Resource(Status.ERROR, null, error = Exception("UNKNOWN ERROR"), code = 900)
            val payload = response.body
                ?: return Resource(Status.ERROR, null, error = Exception(response.message), code = response.code)

            // Keep the device's other attributes and replace the control status one.
            val newAttributes = ArrayList<ExtraAttribute>()
            // If the device has no entry yet, the list ends up holding only the new attribute.
            payload.data?.find { it.deviceUuid == deviceUuid }?.attributes?.forEach { attribute ->
                if (attribute.attribute != "controlStatusEnabled") {
                    newAttributes.add(attribute)
                }
            }
            // For example, [mode=eco, controlStatusEnabled=false] with enabled=true is sent as
            // [mode=eco, controlStatusEnabled=true].
            newAttributes.add(ExtraAttribute("controlStatusEnabled", if (enabled) "true" else "false"))
            val data = SingleDeviceExtraAttribute(deviceUuid, newAttributes)

            val result = service.updateExtraData(data)
            // On success the cached list is rebuilt with the updated device first, followed by
            // every other device. No refetch happens.
            return if (result.isSuccessful) {
                val newData = ArrayList<SingleDeviceExtraAttribute>()
                newData.add(data)
                payload.data?.filter { it.deviceUuid != deviceUuid }?.let { newData.addAll(it) }
                extraDataResponse = NDEcogenieResponse(ExtraDataPayload(newData))
                Resource(Status.SUCCESS, Unit)
            } else {
                // On failure the cache is left exactly as it was before the call.
                Resource(Status.ERROR, null, error = Exception(result.message), code = result.code)
            }
        }
    }

    /**
     * Runs without the mutex and never touches the extra-data cache. With no cached info, SUCCESS
     * requires a body. With cached info, a failed call still returns SUCCESS with the cached value
     * and only logs a warning.
     */
    suspend fun refreshContactInfo(cachedContactInfo: AppContactInfo?): Resource<AppContactInfo> {
        val result = service.getContactURL()

        if (cachedContactInfo == null) {
            return if (result.isSuccessful && result.body != null) {
                Resource(status = Status.SUCCESS, data = result.body)
            } else {
                Resource(status = Status.ERROR, null, error = Exception(result.message), code = result.code)
            }
        } else {
            if (result.isSuccessful) {
                return Resource(status = Status.SUCCESS, data = result.body ?: cachedContactInfo)
            } else {
                Log.w("AppContactInfoUseCase", "refreshContactInfo fallback: ${result.message}")
                return Resource(status = Status.SUCCESS, data = cachedContactInfo)
            }
        }
    }

    /**
     * Forces the next read or update to fetch the extra data again.
     */
    suspend fun clear() {
        mutex.withLock {
            extraDataResponse = null
        }
    }

    companion object {
        @Volatile
        private var instance: AppSettingRepository? = null

        fun getInstance(service: AppSettingService): AppSettingRepository {
            // Double-checked locking creates at most one instance, and the service passed to any
            // later call is ignored.
            return instance ?: synchronized(this) {
                instance ?: AppSettingRepository(service).also { instance = it }
            }
        }
    }
}
