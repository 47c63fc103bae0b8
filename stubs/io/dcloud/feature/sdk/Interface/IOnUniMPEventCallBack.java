// Stand-in for DCloud uni-MP's IOnUniMPEventCallBack: the host's listener for mini-program events.
package io.dcloud.feature.sdk.Interface;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

public interface IOnUniMPEventCallBack {

    void onUniMPEventReceive(String appId, String event, Object data, DCUniMPJSCallback callback);
}
