/*
 * Each collect runs one upstream collection and passes every brand through
 * BrandListViewModelMappedCollector to the boolean collector.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.brandlist

import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleBrandList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each upstream brand to whether it is non-null. */
class BrandListViewModelMappedFlow(private val upstream: Flow<BleBrandList.BleBrand?>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Returns only when upstream completes; a StateFlow such as brandsFlow never does, so this
        // collection ends only by cancellation.
        upstream.collect(BrandListViewModelMappedCollector(collector))
    }
}
