/*
 * What to download: the package's address.
 */
package com.ixradex.model.systems;

public class SoftUpgradeViewModel {
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
