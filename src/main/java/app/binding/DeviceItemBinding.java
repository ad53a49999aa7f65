/*
 * Groups the views of a device item layout into final fields so callers reach each one directly,
 * with getRoot handing back the ConstraintLayout that contains them all.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput;
import io.mirilin.ecogenie.ui.component.SelectableItemView;

public final class DeviceItemBinding implements ViewBinding {
    /**
     * Root container of the layout; getRoot returns this exact reference rather than looking
     * anything up.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SelectableItemView firstItem;

    @NonNull
    public final AppCompatTextView firstItemSub;

    @NonNull
    public final TextInput firstItemTextInput;

    @NonNull
    public final AppCompatTextView firstTitle;

    @NonNull
    public final SelectableItemView secondItem;

    @NonNull
    public final AppCompatTextView secondTitle;

    /**
     * Copies the views into the fields of the same name with no lookup or checks, so a binding
     * built here is only as complete as the views the caller passes in.
     */
    public DeviceItemBinding(@NonNull ConstraintLayout rootView, @NonNull SelectableItemView firstItem,
                             @NonNull AppCompatTextView firstItemSub, @NonNull TextInput firstItemTextInput,
                             @NonNull AppCompatTextView firstTitle, @NonNull SelectableItemView secondItem,
                             @NonNull AppCompatTextView secondTitle, @NonNull TextInput secondTitle2) {
        this.rootView = rootView;
        this.firstItem = firstItem;
        this.firstItemSub = firstItemSub;
        this.firstItemTextInput = firstItemTextInput;
        this.firstTitle = firstTitle;
        this.secondItem = secondItem;
        this.secondTitle = secondTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    
}
