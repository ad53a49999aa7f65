/*
 * Renders the playback rows through a diff-based adapter. The nested DiffCallback decides which
 * rows are the same and which need rebinding. Each row's type field becomes its view type, and
 * createItemView uses that type to choose the holder and layout.
 */
package ui.cam.playback

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.DiffPayloadCallback
import app.list.ItemPayload
import app.list.ItemViewHolder
import io.mirilin.ecogenie.architecture.ui.recyclerview.adapter.NDConcurrentRecyclerViewAdapter
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.detail.cam.component.VideoItemHolder

class CamPlaybackAdapter : NDConcurrentRecyclerViewAdapter<ItemViewHolder<CamItem>, CamItem, ItemPayload>(
	diffCallback
) {
	companion object {
		/**
		 * One instance is shared by every adapter, which works because the callback holds no
		 * fields.
		 */
		private val diffCallback = DiffCallback()
	}

	private class DiffCallback : DiffPayloadCallback<CamItem, ItemPayload>() {
		override fun areItemsTheSame(oldItem: CamItem, newItem: CamItem): Boolean {
			// Same subclass plus camera name identify an item, and videos are further told apart
			// by their video id.
			return oldItem.javaClass == newItem.javaClass && oldItem.cameraName == newItem.cameraName &&
					(oldItem !is CamItem.VideoItem ||
							oldItem.videoInfo.videoId == (newItem as CamItem.VideoItem).videoInfo.videoId)
		}

		/**
		 * DiffUtil calls this only for pairs that areItemsTheSame matched, so both items share a
		 * subclass and the VideoItem cast holds. For videos, a changed thumbnail or video URL
		 * counts as changed content and rebinds the row.
		 */
		override fun areContentsTheSame(oldItem: CamItem, newItem: CamItem): Boolean {
			return when (oldItem) {
				is CamItem.LinkedWithItem, is CamItem.NoEventItem -> oldItem.cameraName == newItem.cameraName
				is CamItem.VideoItem -> {
					val newVideoItem = newItem as CamItem.VideoItem
					oldItem.videoInfo.videoId == newVideoItem.videoInfo.videoId &&
							oldItem.videoInfo.thumbnailUrl == newVideoItem.videoInfo.thumbnailUrl &&
							oldItem.videoInfo.videoUrl == newVideoItem.videoInfo.videoUrl
				}
			}
		}
	}

	override fun getItemViewType(position: Int): Int {
		// The item's fixed type picks the holder in createItemView: 0 for linked-with, 1 for
		// video, 2 for no-event.
		return getItems()[position].type
	}

	override fun bindPayloads(holder: ItemViewHolder<CamItem>, position: Int, payloads: MutableList<ItemPayload>) {

	}

	override fun createItemView(inflater: LayoutInflater, parent: ViewGroup, itemType: Int): ItemViewHolder<CamItem> {
		// 1 is video, 2 is no-event, and any other value falls to linked-with. Each holder gets
		// the items of its own view type only.
		@Suppress("UNCHECKED_CAST")
		return when (itemType) {
			1 -> VideoItemHolder(
			inflater.inflate(R.layout.item_cam_video, parent, false)
			)
			2 -> NoEventItemHolder(
				inflater.inflate(R.layout.item_cam_no_event, parent, false)
			)
			else -> LinkedWithItemHolder(
				inflater.inflate(R.layout.item_cam_playback_linkedwith, parent, false)
			)
		} as ItemViewHolder<CamItem>
	}
}
