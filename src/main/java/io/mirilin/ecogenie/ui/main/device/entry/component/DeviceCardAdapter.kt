/*
 * Turns each DeviceInfo into a fixed-size card whose layout and holder class depend on the
 * device's model. getItemViewType reports the model's enum ordinal. createItemView maps that
 * ordinal back to an NDDeviceModel, builds the matching DeviceCardView and holder, then sizes the
 * card from cardSize. Partial updates arrive as ChangePayload lists in bindPayloads and are
 * forwarded to the holder along with the current item. Whatever Runnable the owner stores in
 * updateRunnable is handed out as the commit callback.
 */
package io.mirilin.ecogenie.ui.main.device.entry.component

import android.util.SizeF
import android.view.LayoutInflater
import android.view.ViewGroup
import io.mirilin.ecogenie.architecture.ui.recyclerview.adapter.NDConcurrentRecyclerViewAdapter
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.DeviceInfo
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.AirConViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.BatteryViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.BeepViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.CamViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.DeviceViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.SelreRoViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.EcocuteViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.FloorHeaterViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.FuelCellViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.HVSMViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.HybridWaterHeaterViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.InstantWaterHeaterViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.MotionViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.ModeViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.PWDBoardViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.PlaceholderViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.PlaceholderViewHolder2
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.SmartMeterViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.SolarPowerViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.T2MSMViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.ThermoViewHolder
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import kotlin.math.ceil

/**
 * cardSize is given as float pixels and each side is rounded up, so every card built by this
 * adapter gets the same width and height.
 */
class DeviceCardAdapter(val cardSize: SizeF) :
    NDConcurrentRecyclerViewAdapter<DeviceViewHolder<DeviceInfo>, DeviceInfo, ChangePayload>(AccessoryInfoComparator()) {

    /**
     * Null until the owner sets it; getCommitCallback hands out whatever is stored at the moment
     * it is called.
     */
    var updateRunnable: Runnable? = null

    override fun createItemView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): DeviceViewHolder<DeviceInfo> {
        // viewType is an ordinal produced by getItemViewType, so indexing values() recovers the
        // same model; a view type from anywhere else would be out of range or pick the wrong
        // model.
        val deviceModel = NDDeviceModel.values()[viewType]

        // when takes the first matching branch, so a model named explicitly keeps its own layout
        // even if it also reports isModbusDevice; only unnamed models reach the else branch.
        val deviceView = when (deviceModel) {
            // All these meter models share one layout and one holder class, but each still has its
            // own view type because the type is the ordinal, so holders are not recycled across
            // them.
            NDDeviceModel.PWD_BOARD,
            NDDeviceModel.PWD_BOARD_VBPW_277,
            NDDeviceModel.PWD_BOARD_MKN_73318,
            NDDeviceModel.OMRON_KM_N1_FLK,
            NDDeviceModel.T2MS_SmaMe_Type_SM,
            NDDeviceModel.TAIPOWER_METER,
            NDDeviceModel.MITSUBISHI_EMU4_EcoMonitorLight,
            NDDeviceModel.MSYSTEM_M5XWT,
            NDDeviceModel.MITSUBISHI_ME_SERIES,
            NDDeviceModel.YOKOGAWA_UPM,
            NDDeviceModel.MITSUBISHI_M8FM_SERIES,
            NDDeviceModel.HUAWEI_SMARTLOGGER_POWERMETER,
            -> {
                DeviceCardView(parent.context, R.layout.device_card_pwd_board, deviceModel).run {
                    PWDBoardViewHolder(this)
                }
            }
            NDDeviceModel.MOTION -> {
                DeviceCardView(parent.context, R.layout.device_card_motion, deviceModel).run {
                    MotionViewHolder(this)
                }
            }
            NDDeviceModel.THERMO -> {
                DeviceCardView(parent.context, R.layout.device_card_thermo, deviceModel).run {
                    ThermoViewHolder(this)
                }
            }
            NDDeviceModel.STG_BATTERY -> {
                DeviceCardView(parent.context, R.layout.device_card_battery, deviceModel).run {
                    BatteryViewHolder(this)
                }
            }
            NDDeviceModel.BEEP -> {
                DeviceCardView(parent.context, R.layout.device_card_beep, deviceModel).run {
                    BeepViewHolder(this)
                }
            }
            NDDeviceModel.CAM -> {
                DeviceCardView(parent.context, R.layout.device_card_cam, deviceModel).run {
                    CamViewHolder(this)
                }
            }
            NDDeviceModel.ECOCUTE -> {
                DeviceCardView(parent.context, R.layout.device_card_ecocute, deviceModel).run {
                    EcocuteViewHolder(this)
                }
            }
            NDDeviceModel.EV_CHARGER,
            NDDeviceModel.EV_MONO_CHARGER,
            -> {
                DeviceCardView(parent.context, R.layout.device_card_selrero, deviceModel).run {
                    SelreRoViewHolder(this)
                }
            }
            NDDeviceModel.T2MS_M,
            NDDeviceModel.OSAKI_EM,
            -> {
                DeviceCardView(parent.context, R.layout.device_card_t2ms_m, deviceModel).run {
                    T2MSMViewHolder(this)
                }
            }
            NDDeviceModel.AIR_CONDITIONER -> {
                DeviceCardView(parent.context, R.layout.device_card_aircon, deviceModel).run {
                    AirConViewHolder(this)
                }
            }
            NDDeviceModel.SOLAR_PW -> {
                DeviceCardView(parent.context, R.layout.device_card_solar_power, deviceModel).run {
                    SolarPowerViewHolder(this)
                }
            }
            NDDeviceModel.SMART_METER -> {
                DeviceCardView(parent.context, R.layout.device_card_smart_meter, deviceModel).run {
                    SmartMeterViewHolder(this)
                }
            }
            // The general_bt layout passes 0 as ModeViewHolder's second argument, while both
            // Modbus layouts below pass 1.
            NDDeviceModel.OMRON_2JCIE_BL01 -> {
                DeviceCardView(parent.context, R.layout.device_card_general_bt, deviceModel).run {
                    ModeViewHolder(this, 0)
                }
            }
            NDDeviceModel.FENRAVIO_H7,
            NDDeviceModel.FENRAVIO_SC5001,
            -> {
                DeviceCardView(parent.context, R.layout.device_card_modbus_h7, deviceModel).run {
                    ModeViewHolder(this, 1)
                }
            }
            NDDeviceModel.HVSM -> {
                DeviceCardView(parent.context, R.layout.device_card_hvsm, deviceModel).run {
                    HVSMViewHolder(this)
                }
            }
            NDDeviceModel.FUEL_CELL -> {
                DeviceCardView(parent.context, R.layout.device_card_fuel_cell, deviceModel).run {
                    FuelCellViewHolder(this)
                }
            }
            NDDeviceModel.HYBRID_WATER_HEATER -> {
                DeviceCardView(parent.context, R.layout.device_card_hybrid_water_heater, deviceModel).run {
                    HybridWaterHeaterViewHolder(this)
                }
            }
            // Reuses the hybrid water heater layout but binds it with its own holder class.
            NDDeviceModel.INSTANTANEOUS_WATER_HEATER -> {
                DeviceCardView(parent.context, R.layout.device_card_hybrid_water_heater, deviceModel).run {
                    InstantWaterHeaterViewHolder(this)
                }
            }
            NDDeviceModel.FLOOR_HEATER -> {
                DeviceCardView(parent.context, R.layout.device_card_floor_heater, deviceModel).run {
                    FloorHeaterViewHolder(this)
                }
            }
            NDDeviceModel.GasMeter -> {
                DeviceCardView(parent.context, R.layout.device_card_gas_meter, deviceModel).run {
                    PlaceholderViewHolder(this)
                }
            }
            NDDeviceModel.WaterFlowMeter -> {
                DeviceCardView(parent.context, R.layout.device_card_water_flow_meter, deviceModel).run {
                    PlaceholderViewHolder2(this)
                }
            }
            else -> {
                // Any model not named above must report isModbusDevice to get the generic Modbus
                // card; otherwise creation throws, so a new model without a branch fails when its
                // first card is created.
                if (deviceModel.isModbusDevice) {
                    DeviceCardView(parent.context, R.layout.device_card_modbus, deviceModel).run {
                        ModeViewHolder(this, 1)
                    }
                } else {
                    throw IllegalArgumentException()
                }
            }
        }

        // Both sides are rounded up with ceil, e.g. a 160.2 x 95.0 cardSize gives 161 x 95 px;
        // this writes into the item view's existing layout params, so DeviceCardView must already
        // have set them.
        deviceView.itemView.run {
            layoutParams.let { lp ->
                lp.width = ceil(cardSize.width).toInt()
                lp.height = ceil(cardSize.height).toInt()
            }
        }

        // Each branch builds a holder for its own item type; generics are erased at runtime, so
        // this cast is unchecked and only lets them be returned as the single holder type the base
        // adapter is declared with.
        @Suppress("UNCHECKED_CAST")
        return deviceView as DeviceViewHolder<DeviceInfo>
    }

    /**
     * The item is taken from getItems() at bind time, so each payload is applied against the data
     * now at that position.
     */
    override fun bindPayloads(holder: DeviceViewHolder<DeviceInfo>, position: Int, payloads: MutableList<ChangePayload>) {
        // Every pending payload is applied, in order.
        payloads.forEach { holder.applyChangePayload(getItems()[position], it) }
    }

    /**
     * Each device model maps to its own view type by ordinal, e.g. two THERMO devices share a type
     * while a THERMO card and a MOTION card never do.
     */
    override fun getItemViewType(position: Int): Int = getItems()[position].deviceModel.ordinal

    /**
     * Returns null when updateRunnable has not been set.
     */
    override fun getCommitCallback(): Runnable? {
        return updateRunnable
    }
}
