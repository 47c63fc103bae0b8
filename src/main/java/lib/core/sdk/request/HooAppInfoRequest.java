package lib.core.sdk.request;

import app.hoo.api.HttpApi;

import com.zenbefen.hoonet.framework.NetworkCallback;
import com.zenbefen.hoosdk.model.HooAppInfoResult;

import java.util.HashMap;

/**
 * Asks the Hoo server for the host's mini-program configs (encrypted in the answer's result).
 */
public class HooAppInfoRequest {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final HooAppInfoRequest INSTANCE = new HooAppInfoRequest();

    public static HooAppInfoRequest getInstance() {
        return INSTANCE;
    }

    public void fetchAppInfo(NetworkCallback<HooAppInfoResult> callback) {
        HttpApi.getInstance().get("/hoo/host/configs", new HashMap<>(), HooAppInfoResult.class, callback);
    }
}
