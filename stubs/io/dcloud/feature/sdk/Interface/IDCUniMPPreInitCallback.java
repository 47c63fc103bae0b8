// Stand-in for DCloud uni-MP's IDCUniMPPreInitCallback: told when the runtime is initialized.
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPPreInitCallback {

    void onInitFinished(boolean success);
}
