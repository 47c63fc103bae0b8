// Stand-in for DCloud uni-MP's UniMPReleaseConfiguration: which wgt file to release.
package io.dcloud.feature.unimp.config;

public class UniMPReleaseConfiguration {

    public String wgtPath;
}
