/*
 * Plain data holder for one mini-program's server description: each field is read and written only
 * through its getter and setter, with no validation or defaults beyond Java's own.
 */
package com.zenbefen.hoosdk.model;

/**
 * A mini-program as the Hoo server describes it; on a version check, newVersion tells whether
 * newVersionInfo holds a newer wgt.
 */
public class HooAppConfigInfo {

    private String applicationKey;
    private String name;
    private String icon;
    private String version;
    private String url;
    /**
     * A primitive, so it reads false until set; it is set apart from newVersionInfo, so either one
     * can be present without the other.
     */
    private boolean newVersion;
    /**
     * Same type as the outer object, so a version-check answer nests a full config; the setter
     * stores the given reference as it is.
     */
    private HooAppConfigInfo newVersionInfo;

    public String getApplicationKey() {
        return applicationKey;
    }

    public void setApplicationKey(String applicationKey) {
        this.applicationKey = applicationKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNewVersion() {
        return newVersion;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    public HooAppConfigInfo getNewVersionInfo() {
        return newVersionInfo;
    }

    public void setNewVersionInfo(HooAppConfigInfo newVersionInfo) {
        this.newVersionInfo = newVersionInfo;
    }
}
