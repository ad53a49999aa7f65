/*
 * Selectable location rows: the base holds a name and a mutable selected flag, and the subtypes
 * add an address plus either a location key or latitude/longitude strings.
 */
package app.devicelocation

import app.list.ListItem

abstract class LocationItem(val name: String?) : ListItem {

	var selected = false
	class NamedLocationItem(name: String,
	                        val address: String,
	                        val locationKey: String) : LocationItem(name)
	class CoordinatesLocationItem(name: String?,
	                              val latitude: String,
	                              val longitude: String,
	                              val address: String) : LocationItem(name)
}
