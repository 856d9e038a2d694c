/*
 * Holds one update notice: message text in two forms, a version string, an update URL and an
 * integer version, each behind a getter and setter.
 */
package com.soltania.dev.faenote.data;

public class UpdateBean {
    /**
     * These fields are package-private and have no initialisers, so the strings are null and
     * version_i is 0 until set.
     */
    String updateInfo, updateInfo_en, androidVERSION, updateURL;
    int version_i;

    public String getUpdateInfo() {
        return updateInfo;
    }
    public void setUpdateInfo(String updateInfo) { this.updateInfo = updateInfo; }
    public String getUpdateInfo_en() {
        return updateInfo_en;
    }
    public void setUpdateInfo_en(String updateInfo_en) { this.updateInfo_en = updateInfo_en; }
    public int getVersion_i() { return version_i; }
    public void setVersion_i(int version_i) { this.version_i = version_i; }
    public String getUpdateURL() { return updateURL; }
    public void setUpdateURL(String updateURL) { this.updateURL = updateURL; }
    public String getAndroidVERSION() { return androidVERSION; }
    public void setAndroidVERSION(String androidVERSION) { this.androidVERSION = androidVERSION; }
}
