/*
 * Keeps each checklist item's state in step with its checkbox and tells the adapter's listener
 * whether every item is now checked. With no listener set, only the item is updated.
 */
package devicesetup;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.device.model.PageWindow;

public final class AllCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SetupChecklistAdapter.ChecklistViewHolder callback;
    public final SetupChecklistAdapter owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SetupChecklistAdapter.ChecklistViewHolder holder = this.callback;
        SetupChecklistAdapter adapter = this.owner;

        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");

        // The holder's current position picks the item, so the holder must still be bound when the
        // box changes.
        int adapterPosition = holder.getAdapterPosition();
        adapter.getItems().get(adapterPosition).setLoaded(isChecked);
        SetupChecklistAdapter.CheckedListener checkedListener = adapter.getListener();
        if (checkedListener != null) {
            List<PageWindow> items = adapter.getItems();

            // true once an item that is not checked is found
            boolean hasUnchecked = false;
            // An empty list leaves hasUnchecked false, so the listener is told true. For the
            // states checked, unchecked, checked, the scan stops at the second item and reports
            // false.
            if (!(items instanceof Collection) || !items.isEmpty()) {
                Iterator<PageWindow> it = items.iterator();

                while (true) {
                    if (it.hasNext()) {
                        if (!it.next().getLoaded()) {
                            hasUnchecked = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }

            checkedListener.onCheckedChanged(!hasUnchecked);
        }
    }

    public AllCheckedListener(SetupChecklistAdapter.ChecklistViewHolder checklistViewHolder, SetupChecklistAdapter setupChecklistAdapter) {
        this.callback = checklistViewHolder;
        this.owner = setupChecklistAdapter;
    }
}
