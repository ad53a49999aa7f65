package io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards whether each emitted value is non-null.
 */
internal class MappedBrandFlowCollector<T>(private val collector: FlowCollector<Boolean>): FlowCollector<T>{
    override suspend fun emit(value: T) {
        // Null maps to false and any other value to true; nothing is skipped.
        collector.emit(value=value != null)
    }
}
