/*
 * Inflates the delete-account layout, or wraps an existing one, and hands back typed references to
 * its password input and delete button. Both inflate overloads route through bind, which looks up
 * each child by id and throws, naming the missing id, if either view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mirilin.ecogenie.architecture.ui.button.FilledButton;
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput;
import io.mirilin.ecogenie.feneecohome.R;

/**
 * Binds the views of fragment_delete_account: the password input and the delete button.
 */
public final class FragmentDeleteAccountBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FilledButton button;

    @NonNull
    public final TextInput textInput;

    public FragmentDeleteAccountBinding(@NonNull LinearLayout rootView, @NonNull FilledButton button,
                                        @NonNull TextInput textInput) {
        this.rootView = rootView;
        this.button = button;
        this.textInput = textInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false so the parent still supplies layout params, and
        // it is attached by hand below. Passing true here would make inflate return the parent
        // instead of the layout root.
        View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
        // A true attachToParent needs a non-null parent, or addView fails with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so the error below names the first
        // missing view. For example, with the button present and textInput absent, the message
        // names textInput.
        int id = R.id.button;
        FilledButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = R.id.textInput;
            TextInput textInput = ViewBindings.findChildViewById(rootView, id);
            if (textInput != null) {
                // The root must be a LinearLayout, or this cast throws ClassCastException.
                return new FragmentDeleteAccountBinding((LinearLayout) rootView, button, textInput);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
