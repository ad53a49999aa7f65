/*
 * Turns a flow of nullable selections into a flow of booleans, true while a value is present, by
 * wrapping each downstream collector.
 */
package io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view

import app.ui.model.GenericViewHolderData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedBrandFlow(private val flow: Flow<GenericViewHolderData?>): Flow<Boolean>{
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call subscribes to the source anew; with a StateFlow source, its current
        // value is mapped and emitted first.
        this.flow.collect(collector=MappedBrandFlowCollector(collector=collector))
    }
}
