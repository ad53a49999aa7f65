/*
 * Holds a repository, and variant is taken but not kept as a property.
 */
package app.location

import io.mirilin.ecogenie.data.devices.HemsDeviceRepository

class HemsRepositoryHolder(val repository: HemsDeviceRepository, variant: Int)
