package app.json;

import common.Checks;

import model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/// Builds a model object from a JSON object.
public interface JsonParser {
    /**
     * Implementations may let JSONException from org.json getters propagate to the caller.
     */
    JsonModel parse(Checks context, JSONObject json) throws JSONException;
}
