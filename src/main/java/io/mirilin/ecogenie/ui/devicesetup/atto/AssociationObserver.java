/*
 * Serves as one of two observers for the association screen, the branch being fixed by which
 * constructor built it. Built with a device, it reads a sheet action from an event and, on the
 * main action, closes the sheet and passes the device's uuid and name to the fragment. Built with
 * a PID string, it receives a list of cached gateways and, when one already carries that PID, asks
 * the fragment to show a conflict error with that gateway's uuid.
 */
package io.mirilin.ecogenie.ui.devicesetup.atto;

import androidx.lifecycle.Observer;

import app.device.model.SimpleDevice;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType;
import io.mirilin.ecogenie.storage.db.data.collection.CachedGateway;

import java.util.Iterator;
import java.util.List;

import io.mirilin.ecogenie.architecture.util.Event;

public final class AssociationObserver implements Observer<Object> {
    /**
     * Chooses the branch in onChanged: 0 for the device-sheet case and 1 for the PID-check case,
     * with payload holding the SimpleDevice or the PID to match.
     */
    public final int kind;
    public final AssociationFragment fragment;
    public final Object payload;

    public AssociationObserver(String str, AssociationFragment associationFragment) {
        this.kind = 1;
        this.payload = str;
        this.fragment = associationFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any kind other than 0 takes the default branch, which is where the PID constructor's
        // value 1 goes.
        switch (this.kind) {
            case 0: {
                AssociationFragment associationFragment = this.fragment;
                SimpleDevice result = (SimpleDevice) this.payload;
                Event event = (Event) obj;
                Intrinsics.checkNotNullParameter(associationFragment, "this$0");
                Intrinsics.checkNotNullParameter(result, "$result");
                // A null content or any action other than MAIN leaves the sheet open and does
                // nothing.
                DialogActionType actionType = (DialogActionType) event.getContentIfNotHandled();
                // The main action of the sheet goes on with the paired device.
                if (actionType == DialogActionType.MAIN) {
                    associationFragment.dismissBottomSheetDialog(null);
                    associationFragment.onDeviceAssociated(result.getUuid(), result.getName());
                }
                return;
            }
            default: {
                String pid = (String) this.payload;
                AssociationFragment associationFragment = this.fragment;
                Iterable list = (List) obj;
                Intrinsics.checkNotNullParameter(pid, "$pid");
                Intrinsics.checkNotNullParameter(associationFragment, "this$0");
                // A null list fails this check and throws before the scan starts.
                Intrinsics.checkNotNullExpressionValue(list, "list");
                // First cached gateway already paired with this PID, if any
                Object found = null;
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (Intrinsics.areEqual(((CachedGateway) next).getGateway().getPid(), pid)) {
                        found = next;
                        break;
                    }
                }
                CachedGateway gateway = (CachedGateway) found;
                // With no match the screen stays as it is; with several matches only the first in
                // list order is reported.
                if (gateway != null) {
                    String uuid = gateway.getGateway().getUuid();
                    associationFragment.showConflictError(uuid);
                }
                return;
            }
        }
    }

    public AssociationObserver(AssociationFragment associationFragment, SimpleDevice simpleDevice) {
        this.kind = 0;
        this.fragment = associationFragment;
        this.payload = simpleDevice;
    }
}
