/*
 * Retry action that shows the fragment's network error dialog for the code carried by the resource
 * it was built with.
 */
package io.mirilin.ecogenie.ui.devicesettings.network

import io.mirilin.ecogenie.architecture.util.Resource

internal class UpdateStableConnectionRetryAction(
    private val fragment: AttoNetworkSettingFragment,
    private val hResource: Resource<Unit>
) :
    () -> Unit {
    override operator fun invoke() {
        fragment.showSetNetworkError(hResource.code)
    }
}
