/*
 * One observer class serving several screens: kind picks the handler, and first and second carry
 * the objects that handler needs. Kind 0 reports an error Resource, 1 hands a link result to the
 * camera link screen, and 2 fills the gateway chooser list. Kind 3 does nothing, 4 and 5 push
 * validated Modbus inputs into the view model, and any other kind forwards a gateway list
 * Resource. The types of first, second and the observed value must match the casts in the chosen
 * case, or a ClassCastException is thrown.
 */
package app.observer;

import android.content.Context;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.data.NetworkBoundResource;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.storage.db.data.collection.CachedGateway;
import io.mirilin.ecogenie.ui.devicesettings.linkdevice.CamLinkDeviceFragment;
import io.mirilin.ecogenie.ui.devicesettings.linkdevice.CamLinkDeviceSettingViewModel;
import io.mirilin.ecogenie.ui.devicesetup.choosegateway.ChooseGatewayBottomView;
import io.mirilin.ecogenie.ui.devicesetup.general.ScanDeviceFragment;
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.ModbusParamsFragment;
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.ModbusParamsViewModel;
import io.mirilin.ecogenie.ui.main.device.entry.DeviceEntryFragment;
import io.mirilin.ecogenie.ui.main.device.entry.component.GatewayAdapter;
import io.mirilin.product.ecogenie.NDEcogenieResponse;
import io.mirilin.product.ecogenie.services.NDError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

import app.binding.DeviceItemBinding;
import app.binding.UsbNetworkSettingsBinding;
import app.gateway.chooser.GatewayListAdapter;
import hilt.devicesetup.DividerDecoration;

public final class SwitchObserver implements Observer {
    /**
     * Selects the case in onChanged; any value outside 0 to 5 falls through to the default branch.
     */
    public final int kind;
    public final Object first, second;

    public SwitchObserver(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                NetworkBoundResource networkBoundResource = (NetworkBoundResource) this.first;
                NDEcogenieResponse ndEcogenieResponse = (NDEcogenieResponse) this.second;
                Intrinsics.checkNotNullParameter(networkBoundResource, "this$0");
                NDError ndError = ndEcogenieResponse.getNdError();
                // A response without an NDError reports code 0.
                int code = ndError != null ? ndError.getCode() : 0;
                Exception exception = ndEcogenieResponse.getException();
                Status status = Status.ERROR;
                // The observed value is kept as the Resource's data alongside the ERROR status,
                // the code and the response's exception.
                networkBoundResource.setValue(new Resource(status, value, code, exception));
                return;
            case 1:
                // The observed value must be an Event for this case.
                CamLinkDeviceFragment.LinkDeviceListener.handleLinkResult((CamLinkDeviceFragment) this.first,
                        (CamLinkDeviceSettingViewModel.LinkCandidate) this.second, (Event) value);
                return;
            case 2:
                ChooseGatewayBottomView chooseGatewayBottomView = (ChooseGatewayBottomView) this.first;
                RecyclerView recyclerView = (RecyclerView) this.second;
                List gatewayList = (List) value;
                Intrinsics.checkNotNullParameter(chooseGatewayBottomView, "this$0");
                // Example: a list of 1 gateway clears and hides the subtitle, while 2 or more show
                // the select-pair prompt.
                boolean hasMultiple = gatewayList.size() > 1;
                TextView textView = chooseGatewayBottomView.getSubtitleView();
                if (textView != null) {
                    textView.setText(hasMultiple ? textView.getContext().getString(R.string.str_set_acc_select_pair_cube) : "");
                    // 0 and 8 are View.VISIBLE and View.GONE.
                    textView.setVisibility(hasMultiple ? 0 : 8);
                }
                if (recyclerView != null) {
                    // Maps each CachedGateway to its gateway. The list is presized to the source
                    // list's size, and 10 is used only when the source is not a Collection.
                    List collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(gatewayList, 10));
                    Iterator iterator = gatewayList.iterator();
                    while (iterator.hasNext()) {
                        collection.add(((CachedGateway) iterator.next()).getGateway());
                    }
                    // A new adapter is built on every emission, so the list always shows the
                    // latest gateways.
                    recyclerView.setAdapter(new GatewayListAdapter(collection, chooseGatewayBottomView));
                    Context context = recyclerView.getContext();
                    // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
                    Context context2 = recyclerView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "context");
                    // The observer can fire many times, and without this check each change would
                    // stack another divider on the list.
                    if (!hasDivider(recyclerView)) {
                        recyclerView.addItemDecoration(new DividerDecoration(context2, Integer.valueOf(R.drawable.item_divider)));
                    }
                    // Declares that item changes do not alter the RecyclerView's own size.
                    recyclerView.setHasFixedSize(true);
                    return;
                }
                return;
            case 3:
                // ScanDeviceFragment registers the gateway it found and moves on to its Wi-Fi
                // itself (navigateToWifiSetup), so there is nothing left to do here.
                return;
            case 4:
                DeviceItemBinding deviceItemBinding = (DeviceItemBinding) this.first;
                ModbusParamsFragment modbusParamsFragment = (ModbusParamsFragment) this.second;
                Intrinsics.checkNotNullParameter(deviceItemBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(modbusParamsFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue((Boolean) value, "valid");
                // Example: valid true stores the first input's text as the slave ID, while false
                // stores an empty string. A null value fails the Intrinsics check with
                // NullPointerException.
                String slaveId = ((Boolean) value).booleanValue() ? (deviceItemBinding.firstItemTextInput).getText() : "";
                ModbusParamsViewModel modbusViewModel = modbusParamsFragment.getModbusViewModel();
                // Throws NullPointerException if the fragment has no view model.
                Objects.requireNonNull(modbusViewModel);
                modbusViewModel.getSlaveId().setValue(slaveId);
                return;
            case 5:
                UsbNetworkSettingsBinding usbNetworkSettingsBinding = (UsbNetworkSettingsBinding) this.first;
                ModbusParamsFragment usbParamsFragment = (ModbusParamsFragment) this.second;
                Intrinsics.checkNotNullParameter(usbNetworkSettingsBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(usbParamsFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue((Boolean) value, "valid");
                // Same rule as the slave ID: the third input's text is stored only when valid, and
                // an empty string is stored otherwise.
                String tcpPort = ((Boolean) value).booleanValue() ? (usbNetworkSettingsBinding.thirdInput).getText() : "";
                ModbusParamsViewModel usbViewModel = usbParamsFragment.getModbusViewModel();
                Objects.requireNonNull(usbViewModel);
                usbViewModel.getTcpPort().setValue(tcpPort);
                return;
            default:
                // Any kind other than 0 to 5 lands here, and the value must be a Resource.
                DeviceEntryFragment.onGatewayListStatus((DeviceEntryFragment) this.first, (GatewayAdapter) this.second, (Resource) value);
                return;
        }
    }

    /**
     * Scans every decoration and returns true at the first DividerDecoration; a list with zero
     * decorations returns false.
     */
    private static boolean hasDivider(RecyclerView recyclerView) {
        for (int index = 0; index < recyclerView.getItemDecorationCount(); index++) {
            if (recyclerView.getItemDecorationAt(index) instanceof DividerDecoration) {
                return true;
            }
        }
        return false;
    }
}
