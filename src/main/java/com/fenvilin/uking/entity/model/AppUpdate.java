package com.fenvilin.uking.entity.model;

/**
 * Version-check payload ("obj" of AppUpdateMsg). Not the updater in common.utils, which takes
 * these values. versionCodeMin is the lowest version allowed to keep running, versionCode the
 * latest one.
 */
public class AppUpdate {

    private String updateDesc;
    private String downloadUrl;
    private int versionCodeMin;
    private int versionCode;

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getVersionCodeMin() {
        return versionCodeMin;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
