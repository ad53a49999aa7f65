/*
 * Group config whose name must not be null, adding no fields to the base.
 */
package io.mirilin.ecogenie.network.model.phase2.group

class DeviceGroupUploadConfig(name: String) : DeviceGroupConfig(name)
