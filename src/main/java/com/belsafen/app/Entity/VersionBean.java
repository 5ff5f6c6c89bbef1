/*
 * Holds a version-check result: the latest version, the lowest allowed version, a mandatory flag,
 * an update node, the update log and a download URL.
 */
package com.belsafen.app.Entity;

public class VersionBean {

    /**
     * Kept as a string, like lowVersion. This class does no version comparison, so the ordering
     * rule lives wherever the two are compared.
     */
    private String lastVersion;
    /**
     * An int flag rather than a boolean; this class defines no meaning for its values.
     */
    private int mandatory;// 是否强制更新
    private int renewable; // 更新节点
    private String lowVersion; // 如果版本小于当前最低版本 则强制更新
    private String updateLog;
    private String url;

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public int getMandatory() {
        return mandatory;
    }

    public void setMandatory(int mandatory) {
        this.mandatory = mandatory;
    }

    public int getRenewable() {
        return renewable;
    }

    public void setRenewable(int renewable) {
        this.renewable = renewable;
    }

    public String getLowVersion() {
        return lowVersion;
    }

    public void setLowVersion(String lowVersion) {
        this.lowVersion = lowVersion;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
