// Stand-in for WeChat's open SDK (com.tencent.mm.opensdk): receives the wallet's answers.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
