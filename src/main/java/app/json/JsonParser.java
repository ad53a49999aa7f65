package app.json;

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;

import com.google.firebase.crashlytics.internal.settings.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/// Builds a model object from a JSON object.
public interface JsonParser {
    /**
     * Implementations may let JSONException from org.json getters propagate to the caller.
     */
    Settings parse(CurrentTimeProvider currentTimeProvider, JSONObject json) throws JSONException;
}
