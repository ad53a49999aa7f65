/*
 * Wraps the service-permission LinearLayout and exposes its service item, two check-item
 * sub-bindings, the agreement box, and the allow and cancel buttons. Plain views are looked up
 * unchecked. Each check item is found by id and then wrapped in its own
 * ServicePermissionCheckItemBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import io.mirilin.ecogenie.ui.main.service.component.view.ServiceItemView;

import io.mirilin.ecogenie.feneecohome.R;

/**
 * Binds the views of fragment_service_permission.xml.
 */
public final class ServicePermissionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ServiceItemView serviceItem;

    @NonNull
    public final ServicePermissionCheckItemBinding controlPermissionCheckItem;

    @NonNull
    public final ServicePermissionCheckItemBinding dataPermissionCheckItem;

    @NonNull
    public final CheckBox agreementCheckBox;

    @NonNull
    public final Button allowButton;

    @NonNull
    public final Button cancelButton;

    private ServicePermissionBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.serviceItem = rootView.findViewById(R.id.serviceItem);
        // Both rows reuse the item layout under different ids, and each gets its own binding so
        // their check boxes stay separate. If an id is missing, null goes to bind: the
        // LinearLayout cast passes, and the nested constructor then throws NullPointerException.
        this.controlPermissionCheckItem = ServicePermissionCheckItemBinding.bind(rootView.findViewById(R.id.controlPermissionCheckItem));
        this.dataPermissionCheckItem = ServicePermissionCheckItemBinding.bind(rootView.findViewById(R.id.dataPermissionCheckItem));
        this.agreementCheckBox = rootView.findViewById(R.id.agreementCheckBox);
        this.allowButton = rootView.findViewById(R.id.allowButton);
        this.cancelButton = rootView.findViewById(R.id.cancelButton);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ServicePermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated without a parent, and bind requires the root to be a
        // LinearLayout.
        return bind(inflater.inflate(R.layout.fragment_service_permission, null, false));
    }

    @NonNull
    public static ServicePermissionBinding bind(@NonNull View view) {
        return new ServicePermissionBinding((LinearLayout) view);
    }
}
