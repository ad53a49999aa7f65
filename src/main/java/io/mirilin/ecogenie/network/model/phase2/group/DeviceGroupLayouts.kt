/*
 * Generic wrapper that carries a list of layouts of any element type.
 */
package io.mirilin.ecogenie.network.model.phase2.group

class DeviceGroupLayouts<T>(val layouts: List<T>)
