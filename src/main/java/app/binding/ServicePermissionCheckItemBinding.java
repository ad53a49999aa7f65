/*
 * Wraps one permission check row, a LinearLayout holding a CheckBox. The row is either inflated
 * here or taken from an existing view, such as a row inside the service-permission layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import io.mirilin.ecogenie.feneecohome.R;

/**
 * Binds the views of item_service_permission_check.xml.
 */
public final class ServicePermissionCheckItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CheckBox check;

    private ServicePermissionCheckItemBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // This lookup is unchecked: a row without R.id.check leaves this field null.
        this.check = rootView.findViewById(R.id.check);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ServicePermissionCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.item_service_permission_check, null, false));
    }

    @NonNull
    public static ServicePermissionCheckItemBinding bind(@NonNull View view) {
        // Needs a non-null LinearLayout. A null view passes the cast but makes the constructor
        // throw NullPointerException.
        return new ServicePermissionCheckItemBinding((LinearLayout) view);
    }
}
