/*
 * Parses a JSON object whose "videos" array holds video objects into NDVideos, using three
 * @FromJson methods that Moshi chains when this object is registered. fromNDVideosJson takes the
 * NDVideo adapter, which fromNDVideoJson serves, and that method takes the LinkedWith adapter,
 * which fromLinkedWithJson serves. Each method walks its object by name index and skips unknown
 * names. It consumes its whole object and returns null when a required field is absent. Null
 * videos are left out of the list.
 */
package io.mirilin.product.ecogenie.moshi.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.video.NDVideo
import io.mirilin.product.ecogenie.services.device.model.v1.video.NDVideos
import com.squareup.moshi.FromJson

class NDVideosAdapter {

	private val videosOptions = JsonReader.Options.of("videos")
	/**
	 * Indices 0 to 5 match the when branches in fromNDVideoJson, so the names must keep this
	 * order.
	 */
	private val videoOptions = JsonReader.Options.of(
		"id",
		"videoUrl",
		"hashId",
		"thumbnailUrl",
		"uploadAt",
		"linkedWith"
	)
	private val linkedWithOptions = JsonReader.Options.of(
		"uuid",
		"model",
		"name"
	)

	@FromJson
	fun fromLinkedWithJson(
		reader: JsonReader,
		modelAdapter: JsonAdapter<NDDeviceModel>
	): NDVideo.LinkedWith? {
		reader.beginObject()
		var uuid: String? = null
		var model: NDDeviceModel? = null
		var name: String? = null
		while (reader.hasNext()) {
			when (reader.selectName(linkedWithOptions)) {
				0 -> uuid = reader.nextString()
				// If the model adapter yields null, model stays null and the whole LinkedWith
				// becomes null below.
				1 -> model = modelAdapter.fromJson(reader)
				2 -> name = reader.nextString()
				else -> { reader.skipName(); reader.skipValue() }
			}
		}
		reader.endObject()
		// The object is already fully consumed, so returning null leaves the reader at the next
		// sibling value.
		if (uuid == null || model == null || name == null) return null

		return NDVideo.LinkedWith(
			uuid = uuid,
			model = model,
			name = name
		)
	}

	@FromJson
	fun fromNDVideoJson(
		reader: JsonReader,
		linkedWithAdapter: JsonAdapter<NDVideo.LinkedWith>
	): NDVideo? {
		reader.beginObject()
		var id: String? = null
		var videoUrl: String? = null
		var hashId: String? = null
		var thumbnailUrl: String? = null
		var uploadAt: Long? = null
		var linkedWith: NDVideo.LinkedWith? = null
		while (reader.hasNext()) {
			when (reader.selectName(videoOptions)) {
				0 -> id = reader.nextString()
				1 -> videoUrl = reader.nextString()
				2 -> hashId = reader.nextString()
				3 -> thumbnailUrl = reader.nextString()
				// uploadAt must be a whole number that fits in a Long, otherwise nextLong throws.
				4 -> uploadAt = reader.nextLong()
				5 -> linkedWith = linkedWithAdapter.fromJson(reader)
				else -> { reader.skipName(); reader.skipValue() }
			}
		}
		reader.endObject()

		// hashId is the only optional field, so an object without it still yields an NDVideo with
		// hashId null. A missing linkedWith rejects the video, and so does a linkedWith that came
		// back null because it lacked uuid, model or name.
		if (
			id == null ||
			videoUrl == null ||
			thumbnailUrl == null ||
			uploadAt == null ||
			linkedWith == null
		) return null

		return NDVideo(
			id = id,
			videoUrl = videoUrl,
			hashId = hashId,
			thumbnailUrl = thumbnailUrl,
			uploadAt = uploadAt,
			linkWith = linkedWith
		)
	}

	@FromJson
	fun fromNDVideosJson(
		reader: JsonReader,
		videoAdapter: JsonAdapter<NDVideo>
	): NDVideos {
		val videos = mutableListOf<NDVideo>()
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(videosOptions)) {
				0 -> {
					reader.beginArray()
					while (reader.hasNext()) {
						// The element is already consumed, so continue moves to the next array
						// element; an object without a "videos" key gives an empty list.
						val video = videoAdapter.fromJson(reader) ?: continue
						videos += video
					}
					reader.endArray()
				}
				else -> { reader.skipName(); reader.skipValue() }
			}
		}
		reader.endObject()
		return NDVideos(
			videos = videos
		)
	}
}
