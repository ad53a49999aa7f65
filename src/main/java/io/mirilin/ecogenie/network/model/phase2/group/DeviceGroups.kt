/*
 * Wraps a list of DeviceGroup entries, each carrying an id and a precedence.
 */
package io.mirilin.ecogenie.network.model.phase2.group

class DeviceGroups(val groups: List<DeviceGroup>)
