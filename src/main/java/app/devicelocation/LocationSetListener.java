/*
 * Click handler for two buttons of SetLocationFragment, with the type choosing the action. Type 0
 * saves the selected location for the device whose uuid is in the fragment's arguments, running
 * SetLocationUseCase through the view model's UseCaseExecutor in the view model's coroutine scope.
 * Any other type switches to the OTHER location type and clears the selection.
 */
package app.devicelocation;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.usecase.UseCaseExecutor;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.ui.devicesettings.location.usecase.SetLocationUseCase;
import io.mirilin.ecogenie.ui.devicesettings.location.view.LocationType;
import io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationFragment;
import io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationViewModel;

import java.util.Objects;

import kotlin.coroutines.CoroutineContext;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

public final class LocationSetListener implements View.OnClickListener {

    public final SetLocationFragment fragment;

    public final int type;

    @Override
    public final void onClick(View view) {
        // Only 0 triggers a save; every other value takes the OTHER branch.
        switch (this.type) {
            case 0:
                SetLocationFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                String uuid = fragment.getArgs().getUuid();
                SetLocationViewModel model = fragment.getViewModel();
                Objects.requireNonNull(model);
                Intrinsics.checkNotNullParameter(uuid, "uuid");
                try {
                    // With nothing selected, no save is attempted: the IllegalArgumentException
                    // thrown here is caught below and reported as an error.
                    if (model.getSelectedItem() == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    UseCaseExecutor executor = model.getUseCaseExecutor();
                    CoroutineContext coroutineContext = ViewModelKt.getViewModelScope(model).getCoroutineContext();
                    SetLocationUseCase useCase = model.getSetLocationUseCase();
                    // The outcome arrives later through saveResultLiveData, the same LiveData the
                    // error path posts to.
                    executor.execute(coroutineContext, useCase, model.buildLocationDetails(uuid), (MutableLiveData) model.getSaveResultLiveData());
                } catch (IllegalArgumentException e) {
                    // The catch also covers an IllegalArgumentException from buildLocationDetails
                    // or the executor call. The error is wrapped in an Event holding an ERROR
                    // Resource with no data, and postValue delivers it to observers on the main
                    // thread.
                    model.getSaveResultLiveData().postValue(new Event<>(new Resource<>(Status.ERROR, null, 900, null)));
                }
                break;
            default:
                SetLocationFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                SetLocationViewModel model2 = fragment2.getViewModel();
                // The type is set before the selection is cleared, as with the JP button.
                model2.getLocationType().setValue(LocationType.OTHER);
                model2.selectItem(null);
                break;
        }
    }

    public LocationSetListener(SetLocationFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
