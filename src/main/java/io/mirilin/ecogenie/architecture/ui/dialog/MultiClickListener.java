/*
 * Serves as one click listener for many screens. The constructor stores two captured objects and a
 * case number, and onClick casts those objects to the types that case expects and runs its
 * handler. The cases cover a text-input dialog button, bottom-sheet number pickers, adapter row
 * clicks, device card tab switches with analytics logging, and links opened from service screens.
 * Any caseId outside 0 to 12 falls to the default handler. Non-null objects of other types than a
 * case expects throw ClassCastException when they are cast.
 */
package io.mirilin.ecogenie.architecture.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import devicesetup.SetupChecklistAdapter;

import kotlin.Unit;

import app.pelvotra.ScanEcnAdapter;
import app.pelvotra.ScannedEcnItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.gateway.chooser.GatewayListAdapter;

import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.firebase.FirebaseHelper;
import io.mirilin.ecogenie.storage.cache.data.FuelCellCardCacheData;
import io.mirilin.ecogenie.storage.cache.data.PWDBoardCardCacheData;
import io.mirilin.ecogenie.storage.cache.data.ServiceDetailEntity;
import io.mirilin.ecogenie.storage.cache.data.SolarPowerCardCacheData;
import io.mirilin.ecogenie.storage.cache.data.T2MSMCardCacheData;
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo;
import io.mirilin.ecogenie.storage.db.data.GalbeRoInfo;
import io.mirilin.ecogenie.ui.devicesettings.ecnsetting.pvlinkagemode.PvLinkModeFragment;
import io.mirilin.ecogenie.ui.devicesettings.ecnsetting.pvlinkagemode.picker.PVModePickerBottomSheet;
import io.mirilin.ecogenie.ui.devicesettings.ecnsetting.pvlinkagemode.picker.PVModePickerViewModel;
import io.mirilin.ecogenie.ui.devicesettings.notification.smartmeter.picker.WattPicker;
import io.mirilin.ecogenie.ui.devicesettings.notification.smartmeter.picker.WattPickerViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.picker.ChannelPickerView;
import io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.picker.ChannelPickerViewModel;
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.FuelCellViewHolder;
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.PWDBoardViewHolder;
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.SolarPowerViewHolder;
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.T2MSMViewHolder;
import io.mirilin.ecogenie.ui.main.service.detail.ServiceDetailFragment;
import io.mirilin.ecogenie.url.LinkPageURL;
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2;

import kotlin.NoWhenBranchMatchedException;

import links.ExternalLinks;

import app.device.model.PageWindow;

import kotlin.jvm.internal.Intrinsics;

public final class MultiClickListener implements View.OnClickListener {
    // Selects which of the click handlers below this listener runs.
    public final int caseId;
    /**
     * These fields are typed only by caseId: each case casts first and second to its own pair of
     * types, and several cases reject null with checkNotNullParameter.
     */
    public final Object first;
    public final Object second;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // In case 0, unit records whether a TextInput was found to validate; null means none was
        // found.
        Unit unit;
        switch (this.caseId) {
            case 0:
                Function1 callback = (Function1) this.first;
                DialogConfig2 config = (DialogConfig2) this.second;
                Intrinsics.checkNotNullParameter(config, "$config");
                // The TextInput is looked up among the clicked button's siblings through its
                // parent; a parent that is not a ViewGroup skips validation.
                ViewParent parent = view.getParent();
                ViewGroup viewGroup = null;
                if (parent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent;
                }
                if (viewGroup == null) {
                    unit = null;
                } else {
                    TextInput textInput = (TextInput) viewGroup.findViewById(R.id.arch_component_dialog_text_input);
                    if (textInput == null) {
                        unit = null;
                    } else {
                        // There are three outcomes. A null validation state means validation has
                        // not run yet, so it is launched and the callback waits for a later click.
                        // True invokes the callback with the config. False invokes nothing.
                        Boolean valid = (Boolean) textInput.getValidationState().getValue();
                        if (valid == null) {
                            textInput.launchValidation();
                        } else if (valid.booleanValue()) {
                            if (callback != null) {
                                callback.invoke(config);
                            }
                        }
                        unit = Unit.INSTANCE;
                    }
                }
                // With no TextInput there is nothing to validate, so the callback runs at once;
                // for example, a dialog without R.id.arch_component_dialog_text_input calls back
                // on every click.
                if (unit == null && callback != null) {
                    callback.invoke(config);
                    return;
                }
                return;
            // Passes the view stored as second, not the clicked view, to showModePicker.
            case 1:
                ((PvLinkModeFragment) this.first).showModePicker((View) this.second);
                return;
            case 2:
                PVModePickerViewModel modeViewModel = (PVModePickerViewModel) this.first;
                PVModePickerBottomSheet modeSheet = (PVModePickerBottomSheet) this.second;
                Intrinsics.checkNotNullParameter(modeViewModel, "$viewModel");
                Intrinsics.checkNotNullParameter(modeSheet, "this$0");
                NumberPicker numberPicker = modeSheet.optionPicker;
                if (numberPicker != null) {
                    // Index check: with three modes, picker values 0 to 2 report a mode while 3 or
                    // more report nothing, and the sheet is dismissed either way.
                    int selection = numberPicker.getValue();
                    if (selection < modeViewModel.getModes().size()) {
                        Function1 onModeSelected = modeViewModel.getOnSelected();
                        if (onModeSelected != null) {
                            onModeSelected.invoke(modeViewModel.getModes().get(selection));
                        }
                    }
                    modeSheet.dismiss(null);
                    return;
                }
                // An unset optionPicker ends in Kotlin's uninitialized property exception; that
                // call always throws, so the throw null after it is not reached.
                Intrinsics.throwUninitializedPropertyAccessException("optionPicker");
                throw null;
            case 3:
                WattPickerViewModel wattViewModel = (WattPickerViewModel) this.first;
                WattPicker wattPicker = (WattPicker) this.second;
                Intrinsics.checkNotNullParameter(wattViewModel, "$viewModel");
                Intrinsics.checkNotNullParameter(wattPicker, "this$0");
                NumberPicker wattNumberPicker = wattPicker.optionPicker;
                if (wattNumberPicker != null) {
                    // The picker value is used directly as an index into getValues() and is stored
                    // as the selected value before the callback runs; a value of 4 stores 4 and
                    // reports values.get(4).
                    int wattSelection = wattNumberPicker.getValue();
                    wattViewModel.setSelectedValue(wattSelection);
                    Function1 onWattSelected = wattViewModel.getOnSelected();
                    if (onWattSelected != null) {
                        onWattSelected.invoke(wattViewModel.getValues().get(wattSelection));
                    }
                    wattPicker.dismiss(null);
                    return;
                }
                // Same unset-optionPicker failure as in case 2.
                Intrinsics.throwUninitializedPropertyAccessException("optionPicker");
                throw null;
            case 4:
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.first;
                GatewayListAdapter gatewayAdapter = (GatewayListAdapter) this.second;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                Intrinsics.checkNotNullParameter(gatewayAdapter, "this$0");
                // The position is read from the holder at click time, not captured at bind time,
                // so it indexes getGateways() as the list stands now.
                int bindingAdapterPosition = ((GatewayListAdapter.SingleViewHolder) holder).getBindingAdapterPosition();
                gatewayAdapter.getListener().onGatewayClicked(gatewayAdapter.getGateways().get(bindingAdapterPosition));
                return;
            case 5:
                ScannedEcnItem item = (ScannedEcnItem) this.first;
                ScanEcnAdapter scanAdapter = (ScanEcnAdapter) this.second;
                Intrinsics.checkNotNullParameter(scanAdapter, "this$0");
                // The reported state is the toggle of the current one: CHECKED reports false,
                // while UNCHECKED and INDETERMINATE both report true. The item itself is not
                // changed here; it is only passed with the new state to the adapter's listener.
                boolean isChecked = true;
                switch (item.getCheckState()) {
                    case CHECKED:
                        isChecked = false;
                        break;
                    case UNCHECKED:
                    case INDETERMINATE:
                        break;
                    default:
                        // Any other constant fails with Kotlin's NoWhenBranchMatchedException
                        // rather than reporting a guessed state.
                        throw new NoWhenBranchMatchedException();
                }
                Function2 onItemChecked = scanAdapter.getOnItemCheckedListener();
                if (onItemChecked != null) {
                    onItemChecked.invoke(item, Boolean.valueOf(isChecked));
                    return;
                }
                return;
            case 6:
                SetupChecklistAdapter checklistAdapter = (SetupChecklistAdapter) this.first;
                PageWindow pageItem = (PageWindow) this.second;
                Intrinsics.checkNotNullParameter(checklistAdapter, "this$0");
                Intrinsics.checkNotNullParameter(pageItem, "$item");
                // The page item's offset is used as an ordinal into LinkPageURL.values(); an
                // offset of 2 opens the URL of the third constant.
                ExternalLinks.openUrl(checklistAdapter.getContext(), LinkPageURL.values()[pageItem.getOffset()].getURL());
                return;
            case 7:
                ChannelPickerViewModel channelViewModel = (ChannelPickerViewModel) this.first;
                ChannelPickerView channelPicker = (ChannelPickerView) this.second;
                Intrinsics.checkNotNullParameter(channelViewModel, "$viewModel");
                Intrinsics.checkNotNullParameter(channelPicker, "this$0");
                NumberPicker channelNumberPicker = channelPicker.optionPicker;
                if (channelNumberPicker != null) {
                    int channelSelection = channelNumberPicker.getValue();
                    // The channel is read first, so an out-of-range picker value throws before
                    // setSelectedIndex changes the view model; the same index then feeds the
                    // selected-channel callback.
                    GalbeRoInfo channel = channelViewModel.getChannels().get(channelSelection);
                    channelViewModel.setSelectedIndex(channelSelection);
                    Function1 onChannelSelected = channelViewModel.getOnChannelSelected();
                    if (onChannelSelected != null) {
                        onChannelSelected.invoke(channelViewModel.getChannels().get(channelSelection));
                    }
                    channelPicker.dismiss(null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("optionPicker");
                throw null;
            // Cases 8 to 11 share one pattern. Each switches the card to a fixed tab, then logs a
            // select-content event only when the accessory and its uuid are both non-null, so a
            // card without an accessory still switches tabs.
            case 8:
                FuelCellViewHolder fuelCellHolder = (FuelCellViewHolder) this.first;
                AccessoryInfo fuelCellAccessory = (AccessoryInfo) this.second;
                Intrinsics.checkNotNullParameter(fuelCellHolder, "this$0");
                fuelCellHolder.switchContentView(FuelCellCardCacheData.SelectedTab.NOW);
                if (fuelCellAccessory != null && fuelCellAccessory.getUuid() != null) {
                    FirebaseHelper.Companion.getInstance().logSelectContent(fuelCellAccessory.getUuid(), "fuel_now");
                }
                return;
            // Same pattern, with the SOLD tab and the pwd_sold label.
            case 9:
                PWDBoardViewHolder pwdBoardHolder = (PWDBoardViewHolder) this.first;
                AccessoryInfo pwdBoardAccessory = (AccessoryInfo) this.second;
                Intrinsics.checkNotNullParameter(pwdBoardHolder, "this$0");
                pwdBoardHolder.switchContentView(PWDBoardCardCacheData.SelectedTab.SOLD);
                if (pwdBoardAccessory != null && pwdBoardAccessory.getUuid() != null) {
                    FirebaseHelper.Companion.getInstance().logSelectContent(pwdBoardAccessory.getUuid(), "pwd_sold");
                }
                return;
            case 10:
                SolarPowerViewHolder solarPowerHolder = (SolarPowerViewHolder) this.first;
                AccessoryInfo solarPowerAccessory = (AccessoryInfo) this.second;
                Intrinsics.checkNotNullParameter(solarPowerHolder, "this$0");
                solarPowerHolder.switchContentView(SolarPowerCardCacheData.SelectedTab.CURRENT);
                if (solarPowerAccessory != null && solarPowerAccessory.getUuid() != null) {
                    FirebaseHelper.Companion.getInstance().logSelectContent(solarPowerAccessory.getUuid(), "pv_now");
                }
                return;
            // Same pattern, with T2MSM's SOLD tab and the pwd_sold label.
            case 11:
                T2MSMViewHolder t2msmHolder = (T2MSMViewHolder) this.first;
                AccessoryInfo t2msmAccessory = (AccessoryInfo) this.second;
                Intrinsics.checkNotNullParameter(t2msmHolder, "this$0");
                t2msmHolder.switchContentView(T2MSMCardCacheData.SelectedTab.SOLD);
                if (t2msmAccessory != null && t2msmAccessory.getUuid() != null) {
                    FirebaseHelper.Companion.getInstance().logSelectContent(t2msmAccessory.getUuid(), "pwd_sold");
                }
                return;
            case 12:
                ServiceDetailEntity service = (ServiceDetailEntity) this.first;
                ServiceDetailFragment serviceFragment = (ServiceDetailFragment) this.second;
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(serviceFragment, "this$0");
                // The link opens only when the service has a privacy URL and the fragment has a
                // context; Fragment.getContext returns null when the fragment is not attached, and
                // the click is then ignored.
                String privacy = service.getPrivacy();
                if (privacy != null) {
                    Context context = serviceFragment.getContext();
                    if (context != null) {
                        ExternalLinks.openUrl(context, privacy);
                    }
                }
                return;
            // Every caseId not listed above, including negatives and values over 12, reaches this
            // handler, which passes the clicked view and the service to the fragment's view model.
            default:
                ServiceDetailFragment detailFragment = (ServiceDetailFragment) this.first;
                NDServiceV2 serviceV2 = (NDServiceV2) this.second;
                Intrinsics.checkNotNullParameter(detailFragment, "this$0");
                Intrinsics.checkNotNullParameter(serviceV2, "$service");
                detailFragment.getViewModel().handleServiceClick(view, serviceV2);
                return;
        }
    }

    /**
     * Arguments come in the order first, second, caseId, while the fields list caseId first;
     * callers must supply the object pair that the chosen case casts to.
     */
    public MultiClickListener(Object first, Object second, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
    }
}
