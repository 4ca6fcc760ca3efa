/*
 * Describes an available app version: version string, description, lowest compatible version and
 * package path, read from "Version", "Desc", "LowVersion" and "PackagePath". Versions stay plain
 * strings here, so any ordering between them is left to the caller.
 */
package com.dalrofen.heyo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 新版本信息定义 
 */
public class VersionRsp {
    @SerializedName("Version")
    @Expose
    private String mVersion;

    @SerializedName("Desc")
    @Expose
    private String mDescription;

    /**
     * Read from "LowVersion" but exposed as the compat version.
     */
    @SerializedName("LowVersion")
    @Expose
    private String mCompatVersion;

    // 安装包路径
    @SerializedName("PackagePath")
    @Expose
    private String mPackagePath;

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setCompatVersion(String compatVersion) {
        mCompatVersion = compatVersion;
    }

    public String getCompatVersion() {
        return mCompatVersion;
    }

    public String getPackagePath() {
        return mPackagePath;
    }

    public void setPackagePath(String packagePath) {
        mPackagePath = packagePath;
    }
}
