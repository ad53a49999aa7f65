/*
 * Group config with a required name and a precedence value, but no group id.
 */
package io.mirilin.ecogenie.network.model.phase2.group

class NewDeviceGroupConfig(name: String, val precedence: Int) : DeviceGroupConfig(name)
