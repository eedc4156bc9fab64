/*
 * Carries minimum and maximum app version strings and an apkUrl string as one value, which is
 * compared, hashed and printed field by field.
 */
package com.drarotix.app.data.api;

import unnamed.Intrinsics;
import unnamed.Strings;

/**
 * Информация о версии текущего приложения
 */
public final class Version {

    public String minApkVersion;

    public String maxApkVersion;

    public String apkUrl;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Version) {
                Version version = (Version) o;
                return Intrinsics.areEqual(this.minApkVersion, version.minApkVersion) && Intrinsics.areEqual(this.maxApkVersion, version.maxApkVersion) && Intrinsics.areEqual(this.apkUrl, version.apkUrl);
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String minApkVersion = this.minApkVersion;
        int minRes = (minApkVersion != null ? minApkVersion.hashCode() : 0) * 31;
        String maxApkVersion = this.maxApkVersion;
        // The three strings fold in order as (h(min)*31 + h(max))*31 + h(apkUrl), and a null
        // string adds 0, so an instance with every field null hashes to 0.
        int maxRes = (minRes + (maxApkVersion != null ? maxApkVersion.hashCode() : 0)) * 31;
        String apkUrl = this.apkUrl;
        return maxRes + (apkUrl != null ? apkUrl.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Output lists minApkVersion, maxApkVersion and apkUrl in that order inside Version(...).
        return Strings.appendStringEnd(Strings.startBuilder("Version(minApkVersion=")
                .append(this.minApkVersion).append(", maxApkVersion=").append(this.maxApkVersion).append(", apkUrl="), this.apkUrl, ")");
    }
}
