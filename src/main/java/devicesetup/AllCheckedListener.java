package devicesetup;

import android.widget.CompoundButton;

import checks.NullChecks;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.device.model.PageWindow;

/**
 * Stores the toggled item's checked state, then tells the adapter's listener whether every item is
 * now checked.
 */
public final class AllCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SetupChecklistAdapter.ChecklistViewHolder callback;
    public final SetupChecklistAdapter owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SetupChecklistAdapter.ChecklistViewHolder holder = this.callback;
        SetupChecklistAdapter adapter = this.owner;

        NullChecks.checkParameterNotNull(holder, "$holder");
        NullChecks.checkParameterNotNull(adapter, "this$0");

        // The holder must be bound. A position of -1 makes the list lookup throw.
        int adapterPosition = holder.getAdapterPosition();
        adapter.items.get(adapterPosition).loaded = isChecked;
        SetupChecklistAdapter.CheckedListener checkedListener = adapter.listener;
        // With no listener the state is still stored, just not reported.
        if (checkedListener != null) {
            List<PageWindow> items = adapter.items;

            // true once an item that is not checked is found
            boolean hasUnchecked = false;
            // An empty list has no unchecked item, so it reports true.
            if (!(items instanceof Collection) || !items.isEmpty()) {
                Iterator<PageWindow> it = items.iterator();

                while (true) {
                    if (it.hasNext()) {
                        if (!it.next().loaded) {
                            hasUnchecked = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }

            // Example: three items with one unchecked report false.
            checkedListener.onAllChecked(!hasUnchecked);
        }
    }

    public AllCheckedListener(SetupChecklistAdapter.ChecklistViewHolder checklistViewHolder, SetupChecklistAdapter setupChecklistAdapter) {
        this.callback = checklistViewHolder;
        this.owner = setupChecklistAdapter;
    }
}
