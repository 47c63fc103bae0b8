// Stand-in for DCloud uni-MP's IUniMP: an opened mini-program.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {

    boolean showUniMP();

    boolean hideUniMP();

    boolean closeUniMP();

    boolean isRunning();

    boolean sendUniMPEvent(String event, Object data);
}
