package com.allenex.app.baxt.bean;

/** The server's version info. isForce "1" means a forced update. */
public class UpdateInfo {
    private String versionCode;
    private String appUrl;
    private String isForce;
    private String changeLog;

    public String getVersionCode() { return versionCode; }
    public String getAppUrl() { return appUrl; }
    public String getIsForce() { return isForce; }
    public String getChangeLog() { return changeLog; }
}
