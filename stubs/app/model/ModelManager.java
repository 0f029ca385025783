// Stand-in for the Facebook SDK's on-device model manager (not served): the model server is not here, so a fetch fails
// (null) and there are no models to add or enable.
package app.model;

import org.json.JSONObject;

public final class ModelManager {
    public static final ModelManager INSTANCE = new ModelManager();
    public JSONObject fetchModels() { return null; }
    public void addModels(JSONObject models) { }
    public void enableModels() { }
}
