// Stand-in for DCloud uni-MP's DCUniMPJSCallback: answers an event back to the mini-program.
package io.dcloud.feature.unimp;

public interface DCUniMPJSCallback {

    void invoke(Object data);
}
