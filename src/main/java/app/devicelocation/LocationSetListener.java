package app.devicelocation;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import common.Checks;

import io.mirilin.ecogenie.architecture.usecase.UseCaseExecutor;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.ui.devicesettings.location.usecase.SetLocationUseCase;
import io.mirilin.ecogenie.ui.devicesettings.location.view.LocationType;
import io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationFragment;
import io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationViewModel;

import java.util.Objects;

import kotlin.coroutines.CoroutineContext;

import resource.Event;
import resource.Resource;

public final class LocationSetListener implements View.OnClickListener {

    public final SetLocationFragment fragment;

    public final int type;

    @Override
    public final void onClick(View view) {
        // Type 0 saves the location for the uuid argument, and any other type selects OTHER.
        switch (this.type) {
            case 0:
                SetLocationFragment fragment = this.fragment;
                int flags = SetLocationFragment.DEFAULT_FLAGS;
                Checks.requireNotNull(fragment, "this$0");
                String uuid = fragment.getArgs().uuid;
                SetLocationViewModel model = fragment.getViewModel();
                Objects.requireNonNull(model);
                // The uuid comes from the fragment arguments and must not be null; this check sits
                // outside the try, so it throws rather than posting an error.
                Checks.requireNotNull(uuid, "uuid");
                try {
                    // A missing location becomes the error result in the catch below, not a crash.
                    if (model.location == null) {
                        throw new IllegalArgumentException("Required value was null.".toString());
                    }
                    UseCaseExecutor executor = model.useCaseExecutor;
                    CoroutineContext coroutineContext = ViewModelKt.getViewModelScope(model).getCoroutineContext();
                    SetLocationUseCase useCase = model.setLocationUseCase;
                    if (useCase == null) {
                        Checks.throwUninitialized("setLocationUseCase");
                        throw null;
                    }
                    // The outcome arrives later through setLocationResult, the same LiveData the
                    // error path posts to.
                    executor.execute(coroutineContext, useCase, model.buildParams(uuid), model.setLocationResult);
                } catch (IllegalArgumentException e) {
                    // Any IllegalArgumentException inside the try ends here and posts an ERROR
                    // result with code 900; postValue works from any thread.
                    model.setLocationResult.postValue(new Event<>(new Resource<>(Status.ERROR, null, 900, null)));
                }
                break;
            default:
                SetLocationFragment fragment2 = this.fragment;
                int flags2 = SetLocationFragment.DEFAULT_FLAGS;
                Checks.requireNotNull(fragment2, "this$0");
                SetLocationViewModel model2 = fragment2.getViewModel();
                // The type is set before updateSelection runs, as with the JP button.
                model2.selectedLocationType.setValue(LocationType.OTHER);
                model2.updateSelection(null);
                break;
        }
    }

    public LocationSetListener(SetLocationFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }
}
