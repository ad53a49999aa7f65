/*
 * Shows the channels in a list, adds an "add" row while there is room below the repository's
 * maximum, and lets the user swipe a channel left to remove it. Data arrives through onDataLoaded,
 * which rebuilds the adapter items and the count header. A left swipe looks up the channel at the
 * same index in the view model's current result, opens a confirmation dialog, and on confirm
 * observes the repository's clearChannel call with a GalbeRoStatusObserver. Cancelling or
 * dismissing rebinds the list so the swiped row slides back.
 */
package io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.renvetro.GalbeRoActionViewHolder
import ui.channels.ChannelAdapter
import hilt.devicesetup.DividerDecoration
import extensions.setupRecyclerView
import io.mirilin.ecogenie.architecture.ui.button.AlertActionButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.feneecohome.databinding.FragmentGalbeRoListBinding
import io.mirilin.ecogenie.storage.db.data.GalbeRoInfo
import io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.model.GalbeRoViewHolderData
import app.devicelocation.SettingBaseFragment
import app.galbero.GalbeRoClickListener

class GalbeRoListFragment : SettingBaseFragment<List<GalbeRoInfo>, GalbeRoListViewModel>() {
  private lateinit var channelsTextView: TextView
  private lateinit var channelsRecyclerView: RecyclerView

  override val layoutResId: Int? = R.layout.fragment_pwd_channel_list
  override val viewModel: GalbeRoListViewModel by viewModels()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)
    // The views are cached in lateinit fields here, so this must run before onViewCreated and
    // onDataLoaded touch them.
    val binding = FragmentGalbeRoListBinding.inflate(inflater)
    channelsTextView = binding.channelsTextView
    channelsRecyclerView = binding.channelsRecyclerView
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    channelsRecyclerView.apply {
      // The qualified label picks the fragment's adapter field; a plain "adapter" inside apply
      // would mean the RecyclerView's own property.
      adapter = this@GalbeRoListFragment.adapter
      setupRecyclerView()
      addItemDecoration(DividerDecoration(context, R.drawable.item_divider))
      ItemTouchHelper(touchCallback).attachToRecyclerView(this)
    }
  }

  /**
   * Created together with the fragment, before any view exists, so onDataLoaded can fill it
   * whenever data arrives.
   */
  private var adapter: ChannelAdapter? =
    ChannelAdapter(0).apply { listener = GalbeRoClickListener(this@GalbeRoListFragment) }

  /**
   * No drag directions and only LEFT for swipes, so rows can be swiped left but never reordered.
   */
  private val touchCallback =
    object : ItemTouchHelper.SimpleCallback(
      0,
      ItemTouchHelper.LEFT
    ) {
      // Lazy because requireContext only works once the fragment is attached; the first access
      // happens during a swipe draw.
      private val icon by lazy {
        ContextCompat.getDrawable(
          requireContext(),
          android.R.drawable.ic_menu_delete
        )!!.apply {
          DrawableCompat.setTint(this, Color.WHITE)
        }
      }
      private val background by lazy {
        ColorDrawable(resources.getColor(R.color.fixed_warning_500, null))
      }

      override fun getSwipeDirs(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
      ): Int {
        // Returning 0 turns off swiping for the action row, so the add entry can never be removed.
        return if (viewHolder is GalbeRoActionViewHolder) 0
        else super.getSwipeDirs(recyclerView, viewHolder)
      }

      override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
      ) = false

      override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Channel rows come first and in data order, so the adapter position matches the index in
        // the loaded list; getOrNull gives null for any other position, and then no dialog opens.
        val position = viewHolder.bindingAdapterPosition
        val channel = viewModel.result.value?.data?.getOrNull(position)

        if (channel != null) {
          showActionDialog(
            0,
            type = NDDialog.Type.HORIZONTAL_ACTION,
            dialogTitle = getString(R.string.pdb_remove_channel).format(channel.channelNumber),
            messageString = getString(R.string.delete_account_dialog_desc),
            mainAction =
              DialogConfig.ActionConfig(
                getString(R.string.device_settings_remove),
                AlertActionButton.ActionStyle.DESTRUCTIVE,
              ).apply {
                // The observer is tied to viewLifecycleOwner, so the status result stops being
                // delivered once the view is destroyed.
                onClick = { _, _, _ ->
                  viewModel.repository.clearChannel(
                      viewModel.uuid, channel.channelId
                    )
                    .observe(viewLifecycleOwner, GalbeRoStatusObserver(this@GalbeRoListFragment))
                }
              },
            dismissAction =
              DialogConfig.ActionConfig(
                getString(R.string.alert_action_cancel),
                AlertActionButton.ActionStyle.OUTLINED,
              ).apply {
                // The swiped row stays drawn off-screen until it is rebound, so both cancel and
                // the dialog callback refresh the whole list.
                onClick = { _, _, _ ->
                  adapter?.notifyDataSetChanged()
                }
              },
            callback = { _, _, _ ->
              adapter?.notifyDataSetChanged()
            },
          )
        }
      }

      override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
      ) {
        super.onChildDraw(
          c,
          recyclerView,
          viewHolder,
          dX,
          dY,
          actionState,
          isCurrentlyActive,
        )

        val itemView = viewHolder.itemView
        // Centres the icon vertically; for a 120 px row and a 48 px icon the margin is 36, so the
        // icon spans top+36 to top+84.
        val iconMargin = (itemView.height - icon.intrinsicHeight) / 2
        val iconTop = itemView.top + (itemView.height - icon.intrinsicHeight) / 2
        val iconBottom = iconTop + icon.intrinsicHeight

        when {
          dX > 0 -> {
            val iconLeft = itemView.left + iconMargin
            val iconRight = itemView.left + iconMargin + icon.intrinsicWidth
            icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)

            // The background reaches 20 px past the swipe offset, so it also fills the gap the
            // moving row leaves behind.
            background.setBounds(
              itemView.left,
              itemView.top,
              itemView.left + dX.toInt() + 20,
              itemView.bottom,
            )
          }
          dX < 0 -> {
            // For a left swipe dX is negative; with right 1080 and dX -300 the background starts
            // at 760.
            val iconLeft = itemView.right - iconMargin - icon.intrinsicWidth
            val iconRight = itemView.right - iconMargin
            icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)

            background.setBounds(
              itemView.right + dX.toInt() - 20,
              itemView.top,
              itemView.right,
              itemView.bottom,
            )
          }
          else -> background.setBounds(0, 0, 0, 0)
        }

        // The background is drawn first so the icon appears on top of it.
        background.draw(c)
        icon.draw(c)
      }
    }

  override fun onDataLoaded(channels: List<GalbeRoInfo>) {
    adapter?.let { channelAdapter ->
      val newList =
        channels
          ?.map {
            // A missing channel name is shown as "--".
            GalbeRoViewHolderData.ChannelItemData(
              it.channelId,
              it.channelCategory,
              it.channelNumber,
              it.channelName ?: "--",
            )
          }
          ?.toMutableList<GalbeRoViewHolderData>() ?: mutableListOf()

      // The add row is appended only below the maximum; with a maximum of 8 and 8 channels the
      // list has no add row.
      if (newList.size < viewModel.repository.getMaxChannelCount()) {
        newList.add(GalbeRoViewHolderData.AddNewItemData)
      }

      channelAdapter.setItems(newList)
    }

    adapter?.notifyDataSetChanged()
    val channelCount = channels?.size ?: 0
    // The header shows the real channel count, not counting the add row, for example "(3/8)".
    channelsTextView.text =
      "${getString(R.string.pdb_channel_list)} " +
        "($channelCount/${viewModel.repository.getMaxChannelCount()})"
  }

  override val requiresHostUuid: Boolean = false
  override val menuResId: Int?
    get() = null

  companion object {
    const val DEFAULT_POSITION = 0
  }
}
