package io.mirilin.ecogenie.ui.devicesetup.atto;

import androidx.lifecycle.Observer;

import app.device.model.SimpleDevice;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.dialog.DialogAction;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage;
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.storage.db.data.collection.CachedGateway;

import java.util.Iterator;
import java.util.List;

import io.mirilin.ecogenie.architecture.util.Event;

/**
 * Serves two roles, picked by kind. Kind 0 handles the action event of the device-associated
 * bottom sheet. Any other kind searches the cached gateways for one already paired with a PID.
 */
public final class AssociationObserver implements Observer<Object> {
    public final int kind;
    public final AssociationFragment fragment;
    public final Object payload;

    /**
     * Kind 1 means the payload is the PID to search for.
     */
    public AssociationObserver(String str, AssociationFragment associationFragment) {
        this.kind = 1;
        this.payload = str;
        this.fragment = associationFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Every kind other than 0 takes the gateway path, so there the payload must be a String
        // and obj a List.
        switch (this.kind) {
            case 0: {
                AssociationFragment associationFragment = this.fragment;
                SimpleDevice result = (SimpleDevice) this.payload;
                Event event = (Event) obj;
                Intrinsics.checkNotNullParameter(associationFragment, "this$0");
                Intrinsics.checkNotNullParameter(result, "$result");
                // Null content, or an action that does not map to 1, closes nothing and reports
                // nothing.
                DialogActionType actionType = (DialogActionType) event.getContentIfNotHandled();
                if ((actionType == null ? -1
                        : AssociationFragment$showDeviceAssociatedBottomSheet$1.WhenMappings.$SwitchMap$io$mirilin$ecogenie$architecture$ui$dialog$DialogActionType[actionType.ordinal()])
                        == 1) {
                    // The sheet is dismissed before the association is reported.
                    associationFragment.dismissBottomSheet(null);
                    associationFragment.onDeviceAssociated(result.id, result.name);
                }
                return;
            }
            default: {
                String pid = (String) this.payload;
                AssociationFragment associationFragment = this.fragment;
                Iterable list = (List) obj;
                Intrinsics.checkNotNullParameter(pid, "$pid");
                Intrinsics.checkNotNullParameter(associationFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(list, "list");
                // First cached gateway already paired with this PID, if any
                Object found = null;
                // Only the first matching gateway is used. An empty list, or one with no match,
                // leaves found null and shows no dialog.
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (Intrinsics.areEqual(((CachedGateway) next).getGateway().getPid(), pid)) {
                        found = next;
                        break;
                    }
                }
                CachedGateway gateway = (CachedGateway) found;
                if (gateway != null) {
                    String uuid = gateway.getGateway().getUuid();
                    NDDialog.Type dialogType = NDDialog.Type.VERTICAL_ACTION;
                    String title = associationFragment.getString(R.string.str_error_dialog_gw_already_paired_title);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.str_e\u2026_gw_already_paired_title)");
                    String message = associationFragment.getString(R.string.str_error_dialog_gw_already_paired_by_myself_msg);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.str_e\u2026ady_paired_by_myself_msg)");
                    DialogMessage.Text dialogMessage = new DialogMessage.Text(message);
                    String okText = associationFragment.getString(R.string.alert_action_ok);
                    DialogAction.Button okButton = androidx.appcompat.graphics.drawable.a_2.e(okText,
                            "getString(R.string.alert_action_ok)", okText, null, null, 12);
                    // The OK button and the dismiss listener both get the matched gateway's uuid,
                    // so either way of closing the dialog acts on the same gateway.
                    okButton.onClick = new AssociationFragment$showConflictError$1$1(associationFragment, uuid);
                    AssociationFragment$showConflictError$2 dismissListener = new AssociationFragment$showConflictError$2(associationFragment, uuid);
                    associationFragment.showDialog(new DialogConfig(409, dialogType, null, title, dialogMessage, okButton, null, null,
                            false, false, null, false, null, dismissListener, 0, 49036), null);
                }
                return;
            }
        }
    }

    /**
     * Kind 0 means the payload is the device whose id and name are reported when the sheet action
     * maps to 1.
     */
    public AssociationObserver(AssociationFragment associationFragment, SimpleDevice simpleDevice) {
        this.kind = 0;
        this.fragment = associationFragment;
        this.payload = simpleDevice;
    }
}
