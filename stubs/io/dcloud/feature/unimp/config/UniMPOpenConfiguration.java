// Stand-in for DCloud uni-MP's UniMPOpenConfiguration: the first page and the data an open hands on.
package io.dcloud.feature.unimp.config;

public class UniMPOpenConfiguration {

    public String redirectPath;
    public String extraData;
    public String arguments;
}
