// Stand-in for DCloud uni-MP's IUniMPReleaseCallBack: code 1 = the wgt is released to its run path
// (data: the path), -1 = it is not (data: why).
package io.dcloud.feature.unimp.config;

public interface IUniMPReleaseCallBack {

    void onCallBack(int code, Object data);
}
