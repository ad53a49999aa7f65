/*
 * Wraps the my-service layout's ConstraintLayout root and exposes its services list, progress
 * indicator and empty-state Group, each looked up once when the binding is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import io.mirilin.ecogenie.feneecohome.R;

/**
 * Binds the views of fragment_my_service.xml.
 */
public final class FragmentMyServiceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView servicesRecyclerView;

    @NonNull
    public final CircularProgressIndicator indicator;

    @NonNull
    public final Group emptyView;

    private FragmentMyServiceBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.servicesRecyclerView = rootView.findViewById(R.id.servicesRecyclerView);
        this.indicator = rootView.findViewById(R.id.indicator);
        this.emptyView = rootView.findViewById(R.id.emptyView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout params, and
        // the caller has to attach the view itself.
        return bind(inflater.inflate(R.layout.fragment_my_service, null, false));
    }

    @NonNull
    public static FragmentMyServiceBinding bind(@NonNull View view) {
        // Any root that is not a ConstraintLayout fails this cast with ClassCastException.
        return new FragmentMyServiceBinding((ConstraintLayout) view);
    }
}
