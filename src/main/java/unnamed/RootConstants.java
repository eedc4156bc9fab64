/*
 * Holds the fixed lists the root checks search: package names of root managers and of apps that
 * need root, the directories searched for a su binary, and system paths expected to be mounted
 * read-only. Every su directory ends in a slash, so a binary name can be appended directly. The
 * arrays are public and mutable, so a change to an entry affects every caller.
 */
package unnamed;

/**
 * What the root checks look for.
 */
public final class RootConstants {
    /**
     * The constructor is private; the class is used only through its static arrays.
     */
    private RootConstants() {
    }

    /** Apps that manage root access. */
    public static final String[] rootManagementPackages = {
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.topjohnwu.magisk"
    };

    /** Apps that only work on a rooted device. */
    public static final String[] rootRequiringPackages = {
            "com.koushikdutta.rommanager",
            "com.koushikdutta.rommanager.license",
            "com.dimonvideo.luckypatcher",
            "com.chelpus.lackypatch",
            "com.ramdroid.appquarantine",
            "com.ramdroid.appquarantinepro"
    };

    /** Directories a su binary is installed in. */
    public static final String[] suPaths = {
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/sbin/",
            "/su/bin/",
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/system/xbin/",
            "/cache/",
            "/data/",
            "/dev/"
    };

    /** Mount points that are read-only on a device that was not tampered with. */
    public static final String[] readOnlyPaths = {
            "/system",
            "/system/bin",
            "/system/sbin",
            "/system/xbin",
            "/vendor/bin",
            "/sbin",
            "/etc"
    };
}
