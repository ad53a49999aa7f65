/*
 * Reads a JSON object whose keys are ids and whose values are arrays of items into one
 * PwdWhiteList, calling addItem once per key. For example, {"a":[x,y],"b":[]} gives addItem("a",
 * [x, y]) and then addItem("b", []).
 */
package io.mirilin.product.ecogenie.moshi.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.PwdWhiteList
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.PwdWhiteListItem
import com.squareup.moshi.FromJson

class PwdWhiteListAdapter {

	@FromJson
	fun fromJson(
		reader: JsonReader,
		whiteListItemAdapter: JsonAdapter<PwdWhiteListItem>
	): PwdWhiteList {
		val whiteList = PwdWhiteList()

		reader.beginObject()
		while (reader.hasNext()) {
			val id = reader.nextName()
			val items = mutableListOf<PwdWhiteListItem>()
			// Every value must be an array, otherwise beginArray throws.
			reader.beginArray()
			while (reader.hasNext()) {
				// Items the item adapter returns as null are left out of the id's list.
				val item = whiteListItemAdapter.fromJson(reader) ?: continue
				items += item
			}
			reader.endArray()

			whiteList.addItem(id, items)
		}
		reader.endObject()

		return whiteList
	}
}
