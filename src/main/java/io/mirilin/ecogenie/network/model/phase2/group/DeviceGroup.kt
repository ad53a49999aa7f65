/*
 * Device group as the server returns it: a name from the base config, plus a group id and a
 * precedence.
 */
package io.mirilin.ecogenie.network.model.phase2.group

class DeviceGroup(name: String, val groupId: Int, val precedence: Int) : DeviceGroupConfig(name)
