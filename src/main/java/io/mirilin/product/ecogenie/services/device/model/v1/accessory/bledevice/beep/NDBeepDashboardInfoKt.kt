/*
 * Builds a control config that uses the given power status and takes mode, temperature and air
 * flow from info, falling back to AC, "25" and Level2 when info or that field is null.
 */
@file:JvmName("NDBeepDashboardInfoKt")

package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

fun NDBeepDashboardInfo.toControlConfig(status: NDBeepControls.OperationStatus): NDEvbeNiaConfig =
    NDEvbeNiaConfig(
        operationStatus = status,
        operationMode = this.info?.operationMode ?: NDBeepControls.OperationMode.AC,
        temperatureSetting = this.info?.temperatureSetting ?: NDBeepControls.DEFAULT_TEMPERATURE,
        airFlow = this.info?.airFlow ?: NDBeepControls.AirFlowRate.Level2
    )
