/*
 * Adapts a collector of booleans to accept brands, forwarding true for each non-null brand and
 * false for null, in arrival order.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.brandlist

import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleBrandList
import kotlinx.coroutines.flow.FlowCollector

class BrandListViewModelMappedCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<BleBrandList.BleBrand?> {
    override suspend fun emit(value: BleBrandList.BleBrand?) {
        collector.emit(value != null)
    }
}
