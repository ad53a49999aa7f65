/*
 * Wraps two remote lookups, BLE brands and the models of one brand, as cold flows of Resource that
 * run only when collected. Each flow emits LOADING with an empty list, then one SUCCESS or ERROR
 * built from the response. The network call runs on the IO dispatcher through flowOn.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.data

import app.ble.BleRepository
import app.ble.BleBrandsRepository
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleBrandList
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleModelList
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import io.mirilin.ecogenie.architecture.util.Resource

class BleBrandsRepositoryImpl(
    private val remoteDataSource: BleRepository,
) : BleBrandsRepository {
    override fun getValue(): Flow<Resource<List<BleBrandList.BleBrand>>> = flow<Resource<List<BleBrandList.BleBrand>>> {
        val response = remoteDataSource.getBrands()
        if (response.isSuccessful) {
            val brandList: BleBrandList? = response.body
            // A missing body still gives SUCCESS, with an empty list rather than an error.
            emit(Resource(Status.SUCCESS, brandList?.brands ?: listOf()))
        } else {
            // ERROR carries no data, only the response code and the exception taken from
            // ensureNDError.
            emit(Resource(Status.ERROR, null, response.code, response.ensureNDError().exception))
        }
    }.onStart {
        // onStart emits before the body's network call starts, so LOADING always comes first.
        emit(Resource(Status.LOADING, listOf()))
    }.flowOn(Dispatchers.IO)

    override fun getValueAt(id: Int): Flow<Resource<List<BleModelList.BleModel>>> = flow<Resource<List<BleModelList.BleModel>>> {
        val response = remoteDataSource.getModels(id)
        if (response.isSuccessful) {
            val data: BleModelList? = response.body
            // Only models known to the app are offered
            emit(
                Resource(
                    Status.SUCCESS,
                    data?.models?.filter {
                        // If three models arrive and fromRawOrNull returns null for one, two are
                        // emitted.
                        NDDeviceModel.fromRawOrNull(it.model) != null
                    } ?: listOf()
                )
            )
        } else {
            emit(Resource(Status.ERROR, null, response.code, response.ensureNDError().exception))
        }
    }.onStart {
        emit(Resource(Status.LOADING, listOf()))
    }.flowOn(Dispatchers.IO)
}
