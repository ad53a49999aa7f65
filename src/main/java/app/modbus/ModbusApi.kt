/*
 * Retrofit interface with two suspend GET calls: the list of Modbus brands, and the models of one
 * brand whose id fills the path.
 */
package app.modbus

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusBrandList
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelList

interface ModbusApi {

    @GET("v1/app/modbus-brands")
    suspend fun getModbusBrands() : Response<ModbusBrandList>

    /**
     * Retrofit substitutes brandId into the {brandId} path segment.
     */
    @GET("v1/app/modbus-brands/{brandId}")
    suspend fun getModbusModels(@Path("brandId") brandId: String): Response<ModbusModelList>
}
