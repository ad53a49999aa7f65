/*
 * Action that, only when built with connected true and the last loaded gateway has no network
 * name, starts the one-shot online-status check in observeData. Otherwise it does nothing.
 */
package io.mirilin.ecogenie.ui.devicesettings.network

internal class UpdateStableConnectionAction(
    private val fragment: AttoNetworkSettingFragment,
    private val connected: Boolean
) :
    () -> Unit {
    override fun invoke() {
        fragment.apply {
            val gatewayInfo = viewModel.result.value?.data
            val network = gatewayInfo?.network

            when {
                connected && network.isNullOrEmpty() -> {
                    observeData()
                }
            }
        }
    }
}
