package fenrinix

import gh.t_2
import ih.f_2
import ih.s_2
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleBrandList
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleModelList

interface BleService {
    @f_2("v1/app/bleBrands")
    suspend fun getBleBrands(): t_2<BleBrandList>

    /**
     * The brandId argument fills the {brandId} placeholder in the path.
     */
    @f_2("v1/app/bleBrands/{brandId}/model")
    suspend fun getBleModels(@s_2("brandId") brandId: Int): t_2<BleModelList>
}
