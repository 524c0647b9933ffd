// Stand-in for the maker's app-update library: the package to download.
package com.dalvolor.updateapp.update.pojo;

public class UpdateInfo {
    private String apkUrl;

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }
}
