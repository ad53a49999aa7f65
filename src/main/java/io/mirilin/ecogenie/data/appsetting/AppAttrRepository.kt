/*
 * Supplies app attributes as a flow of events. It first emits a locally held copy, taken from
 * preferences or, when that lists no devices, from a bundled JSON asset. It then asks the service
 * for fresh attributes and emits them as a second event on success. Every successful load goes
 * through cacheAttributes, which keeps the in-memory field and the stored preference in step.
 */
package io.mirilin.ecogenie.data.appsetting

import android.content.Context
import android.util.Log
import androidx.annotation.WorkerThread
import io.mirilin.ecogenie.storage.preference.Preference
import io.mirilin.ecogenie.ui.extension.datamodel.AppAttributesPreferenceModel
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.appsetting.AppSettingService
import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppAttributes
import io.mirilin.ecogenie.architecture.util.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import java.io.IOException
import kotlin.coroutines.CoroutineContext

class AppAttrRepository(
    private val context: Context,
    private val appSettingService: AppSettingService
) : CoroutineScope {

    override val coroutineContext: CoroutineContext = MainScope().coroutineContext

    private var attributes: AppAttributes? = null

    fun refreshAppAttributes(): Flow<Event<Resource<AppAttributes>>> = flow {
        // Preferences are read only while the in-memory copy is unset; later calls reuse that
        // copy.
        if (attributes == null) {
            val attrModel = Preference.read(
                context,
                AppAttributesPreferenceModel::class.java
            )
            attributes = AppAttributes(availableDevices = attrModel.availableDevices)
        }
        // An empty device list falls back to the bundled asset; a null attributes or null list
        // skips this step.
        if (attributes?.availableDevices?.isEmpty() == true) {
            val attrJson = try {
                context.assets.open("attrs/feneecohome_attrs.json")
            } catch (e: IOException) {
                context.assets.open("attrs/attrs.json")
            }
            // A read or parse failure, or a null parse result, leaves attributes null, so the
            // first emit carries null data and nothing is cached.
            attributes = try {
                val jsonString = attrJson.bufferedReader().use {
                    it.readText()
                }
                EcogenieMoshiProvider.moshi.adapter(AppAttributes::class.java).fromJson(jsonString)
            } catch (e: Exception) {
                null
            }?.also {
                cacheAttributes(it)
            }
        }
        emit(Event(Resource(Status.SUCCESS, attributes)))
        val response = appSettingService.getAvailableAttributes()

        val attrsResponseBody = response.body
        // On failure only a log line is written, so collectors see just the earlier local emit.
        if (response.isSuccessful && attrsResponseBody != null) {
            cacheAttributes(attrsResponseBody)
            emit(Event(Resource(Status.SUCCESS, attrsResponseBody)))
        } else {
            Log.e("AppAttrRepository", "refreshAppAttributes err: ${response.message}")
        }
    }

    @WorkerThread
    private fun cacheAttributes(attributes: AppAttributes) {
        this.attributes = attributes
        Preference.write(context, AppAttributesPreferenceModel(attributes.availableDevices))
    }

}
