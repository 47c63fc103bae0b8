// Stand-in for WeChat's open SDK (com.tencent.mm.opensdk): a request sent to the wallet.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
