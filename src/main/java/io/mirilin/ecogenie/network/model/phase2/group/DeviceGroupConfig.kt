/*
 * Base config holding an optional group name, extended by the group request and response models.
 */
package io.mirilin.ecogenie.network.model.phase2.group

open class DeviceGroupConfig(val name: String? = null)
