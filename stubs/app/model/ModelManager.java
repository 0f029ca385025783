// Stand-in for the Facebook SDK's on-device model manager (not served): the model server is not here, so a fetch fails
// (null); models added are kept, then enabled.
package app.model;

import org.json.JSONObject;

public final class ModelManager {
    public static final ModelManager INSTANCE = new ModelManager();
    public JSONObject models = new JSONObject();
    public boolean enabled;
    public JSONObject fetchModels() { return null; }
    public void addModels(JSONObject models) { this.models = models; }
    public void enableModels() { enabled = true; }
}
