/*
 * Handles the search key on the address field of the location screen. When the keyboard's search
 * action arrives with non-empty text, it disables the field, starts a geocode search through the
 * view model's use-case executor, and then hides the soft keyboard. The geocode result does not
 * come back through this listener; it arrives later through the view model's geocode LiveData. Any
 * other editor action is left to the TextView's default handling.
 */
package app.devicelocation;

import android.app.Activity;
import android.content.Context;
import android.location.Geocoder;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

import app.location.GeocodeRequest;
import app.location.GeocodeSearchCoroutine;
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput;
import io.mirilin.ecogenie.architecture.usecase.UseCaseExecutor;
import io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationFragment;
import io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationViewModel;

import java.util.Objects;

import kotlin.coroutines.CoroutineContext;

public final class SetLocationEditorActionListener implements TextView.OnEditorActionListener {
    public final TextInput input;
    public final SetLocationFragment fragment;

    public SetLocationEditorActionListener(TextInput input, SetLocationFragment fragment) {
        this.input = input;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        TextInput textInput = this.input;
        SetLocationFragment locationFragment = this.fragment;
        Intrinsics.checkNotNullParameter(textInput, "$this_apply");
        Intrinsics.checkNotNullParameter(locationFragment, "this$0");
        // Only IME_ACTION_SEARCH is consumed; returning false for every other action lets the
        // TextView handle it in its default way.
        if (EditorInfo.IME_ACTION_SEARCH != actionId) {
            return false;
        }
        CharSequence text = textInput.getEditText().getText();
        // With null or empty text nothing is started and the keyboard stays open, but the search
        // action is still reported as handled.
        if (!(text == null || text.length() == 0)) {
            String address = textInput.getText();
            TextInputLayout addressTextInput = locationFragment.getAddressTextInput();
            // The field is disabled before the request starts so a second search cannot be sent
            // meanwhile; this listener enables it again only if the request cannot be started.
            addressTextInput.setEnabled(false);
            SetLocationViewModel viewModel = locationFragment.getViewModel();
            Geocoder geocoder = locationFragment.getGeocoder();
            // A missing view model throws NullPointerException here, and the catch below does not
            // handle it because it only catches IllegalArgumentException.
            Objects.requireNonNull(viewModel);
            try {
                UseCaseExecutor useCaseExecutor = viewModel.getUseCaseExecutor();
                CoroutineContext coroutineContext = ViewModelKt.getViewModelScope(viewModel).getCoroutineContext();
                GeocodeSearchCoroutine geocodeSearchCoroutine = viewModel.getGeocodeSearchCoroutine();
                // The geocode result is posted to geocodeResultLiveData, and the request runs in the
                // view model's scope context.
                useCaseExecutor.execute(coroutineContext, geocodeSearchCoroutine, new GeocodeRequest(address, geocoder), (MutableLiveData) viewModel.getGeocodeResultLiveData());
            } catch (IllegalArgumentException e) {
                // Re-enabling the field after the failure lets the user edit the address and
                // search again.
                e.printStackTrace();
                addressTextInput.setEnabled(true);
            }
            Activity activity = locationFragment.requireActivity();
            Intrinsics.checkNotNullParameter(activity, "activity");
            View currentFocus = activity.getCurrentFocus();
            // If no view has focus, the token comes from a freshly created View that is not
            // attached to any window.
            IBinder windowToken = currentFocus != null ? currentFocus.getWindowToken() : new View(activity).getWindowToken();
            Object systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodManager inputMethodManager = null;
            // The instanceof test also covers a null service, so the keyboard is hidden only when
            // a real InputMethodManager is returned.
            if (systemService instanceof InputMethodManager) {
                inputMethodManager = (InputMethodManager) systemService;
            }
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
        // Reaching here always means the search action was consumed, whether or not a request was
        // sent.
        return true;
    }
}
