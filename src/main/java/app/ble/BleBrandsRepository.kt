package app.ble

import app.value.ValueProvider
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleBrandList
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleModelList
import kotlinx.coroutines.flow.Flow

/** The generic BLE brands (value) and the models of a brand id (value at). */
interface BleBrandsRepository : ValueProvider {
    override fun getValue(): Flow<Resource<List<BleBrandList.BleBrand>>>

    override fun getValueAt(index: Int): Flow<Resource<List<BleModelList.BleModel>>>
}
