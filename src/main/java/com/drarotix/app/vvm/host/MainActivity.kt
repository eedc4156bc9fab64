/*
 * Hosts the bottom-navigation screen and applies a stored or system language before any layout is
 * inflated. onCreate then works on the main thread in a fixed order: it seeds Prefs and key
 * storage and starts a version check. It next turns memory, storage, root indicators and CPU facts
 * into Firebase user properties and hands the rest to a DeviceInfoReporter thread. checkVersion
 * fetches limits on an IO coroutine and switches to the main dispatcher for any UI, using
 * alertDialog so that at most one update prompt appears. The selected tab survives recreation
 * through the instance state bundle.
 */
package com.drarotix.app.vvm.host

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.drarotix.app.R
import com.drarotix.app.data.keys.KeyStore
import com.drarotix.app.vvm.version.VersionAlertActivity
import com.facebook.device.yearclass.DeviceInfo
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.scottyab.rootbeer.RootBeerNative
import com.scottyab.rootbeer.util.QLog
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.NoSuchElementException
import java.util.Scanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.BottomNavHelper
import unnamed.CpuInfo
import unnamed.DeviceInfoReporter
import unnamed.DialogCancelListener
import unnamed.ActivityViewModel
import unnamed.KeystoreValueStore
import unnamed.LocaleHelper
import unnamed.OpenLinkClickListener
import unnamed.RootChecker
import unnamed.RootConstants
import unnamed.Prefs
import net.swiftzer.semver.SemVer as VersionNumber

class MainActivity : AppCompatActivity() {

    /**
     * Non-null once the optional-update dialog exists. checkVersion returns early while it is set,
     * and nothing here clears it.
     */
    @JvmField
    var alertDialog: AlertDialog? = null
    /**
     * Koin-injected view model whose checkVersion supplies the minimum, maximum and APK url read
     * by checkVersion below.
     */
    private val versionLazy: ActivityViewModel by inject()

    /**
     * Looked up on every access, so it works only after setContentView in onCreate.
     */
    val bottomNavView: BottomNavigationView
        get() = findViewById(R.id.bottomNavView)

    fun findCachedView(id: Int): View? = findViewById(id)

    override fun attachBaseContext(base: Context) {
        // A stored language_key wins. Otherwise the system language is used if it appears in
        // R.array.language_code, else English. Example: nothing stored and a system language
        // absent from the array gives en.
        val langcodeInternal = base.resources.getStringArray(R.array.language_code)
        val langCode = if (Prefs.getString("language_key", "") == "") {
            if (Locale.getDefault().language.let { langcodeInternal.contains(it) })
                Locale.getDefault().language
            else "en"
        } else Prefs.getString("language_key", "")

        LocaleHelper.setLocale(base, langCode)
        // The chosen code also becomes the process default Locale, which affects later
        // Locale.getDefault() calls, including those in onCreate.
        val locale = Locale(langCode)
        Locale.setDefault(locale)
        var context1 = base
        // From API 24 a new configuration context replaces base. Older devices update base's
        // resources in place and keep base itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val configuration = base.resources.configuration
            configuration.setLocale(locale)
            context1 = base.createConfigurationContext(configuration)
        } else {
            val resources = base.resources
            val displayMetrics = resources.displayMetrics
            val configuration = resources.configuration
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, displayMetrics)
        }
        super.attachBaseContext(context1);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Repeats the language choice from attachBaseContext, now read from the activity's own
        // resources, so both copies must keep the same rules.
        val langcodeInternal = resources.getStringArray(R.array.language_code)

        val langCode = if (Prefs.getString("language_key", "") == "") {
            if (Locale.getDefault().language.let { langcodeInternal.contains(it) })
                Locale.getDefault().language
            else "en"
        } else Prefs.getString("language_key", "")

        LocaleHelper.setLocale(this, langCode)

        setContentView(R.layout.activity_main)

        // Rewrites both prod_ws and url_key whenever the stored prod_ws differs from the fixed
        // address, so url_key is reset on any mismatch.
        if (Prefs.getString("prod_ws", "") != "ws://203.0.113.10:3000"){
            Prefs.putString("prod_ws", "ws://203.0.113.10:3000")
            Prefs.putString("url_key", "ws://203.0.113.10:3000")
        }

        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // only the wallet build handles dynamic links
        if ("masternode" == "wallet") {
            handleDynamicLink()
        }

        BottomNavHelper.setup(bottomNavView)

        // A null tint list leaves the menu icons in their drawables' own colours instead of a
        // uniform tint.
        bottomNavView.itemIconTintList = null

        // The cast throws if the layout has no NavHostFragment with this id. The bottom bar then
        // drives that controller's destinations.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val navController = navHostFragment.navController

        NavigationUI.setupWithNavController(bottomNavView, navController)

        // Store the public key and its reference key once
        if (KeyStore.getPublicKey(applicationContext).isNotEmpty()) {
            if (KeyStore.loadStoredKey(applicationContext).isEmpty()) {
                val publicKey = KeyStore.getPublicKey(applicationContext)
                KeystoreValueStore.save(applicationContext, "public_key", publicKey)
                KeystoreValueStore.save(applicationContext, "public_ref_key", KeyStore.getPublicRefKey(publicKey))
            }
        }
        // Referral public key
        if (KeyStore.getReferralPublicKey() == null) {
            // Stores the four-letter text null, not an absent value, when no referral key is
            // available.
            Prefs.putString("referral_public_key", "null")
        }


        if ("masternode" != "wallet") {
            // Called on every creation. checkVersion itself prevents a second dialog.
            checkVersion()
        }


        // Device statistics, reported as Firebase user properties
        val appContext = applicationContext

        val mFirebaseAnalytics1 = FirebaseAnalytics.getInstance(appContext)



        val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Memory is reported in whole MiB: bytes are divided by 0x100000 (1,048,576) and
        // truncated, so 3,221,225,472 bytes becomes 3072.
        mFirebaseAnalytics1.setUserProperty(
                "RAM_available",
            ((memoryInfo.availMem / 0x100000L).toString())
        )
        mFirebaseAnalytics1.setUserProperty(
                "RAM_total",
            ((memoryInfo.totalMem / 0x100000L).toString())
        )


        // Internal storage under the data directory goes through sizeText twice, once with free
        // blocks and once with all blocks.
        mFirebaseAnalytics1.setUserProperty(
                "IntrnlStorage_available",
            sizeText(Environment.getDataDirectory().path, 1024, true)
        )
        mFirebaseAnalytics1.setUserProperty(
                "IntrnlStorage_total",
            sizeText(Environment.getDataDirectory().path, 1024, false)
        )


        // External figures are read only when the storage state is mounted. Otherwise the property
        // is the text unknown.
        mFirebaseAnalytics1.setUserProperty(
                "ExtrnlStorage_available",
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) sizeText(
                    Environment.getExternalStorageDirectory().path,
                    1024,
                    true
                ) else "unknown"
        )
        mFirebaseAnalytics1.setUserProperty(
                "ExtrnlStorage_total",
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) sizeText(
                    Environment.getExternalStorageDirectory().path,
                    1024,
                    false
                ) else "unknown"
        )

        // ROOT test

        val rootBeer = RootChecker(appContext)

        // Get installed only, no shell
        mFirebaseAnalytics1.setUserProperty(
            "Root_hasManagementApps",
            rootBeer.isAnyPackageInstalled(ArrayList<String>().apply { addAll(listOf(*RootConstants.rootManagementPackages)) }).toString()
        )

        // installed apps that require root
        mFirebaseAnalytics1.setUserProperty(
            "Root_hasAppsRequiredRoot",
            rootBeer.isAnyPackageInstalled(ArrayList<String>().apply { addAll(listOf(*RootConstants.rootRequiringPackages)) }).toString()
        )

        // check the su binary
        var root: Boolean = rootBeer.hasBinary("su")
        // When the helper finds no su binary, a which su shell call follows. Any output line
        // counts as found, any throwable counts as not found, and the process is destroyed in
        // every case.
        if (!root) {
            // look the su binary up on the shell PATH
            var process: Process? = null
            root = try {
                process = Runtime.getRuntime().exec(arrayOf("which", "su"))
                BufferedReader(InputStreamReader(process.inputStream)).readLine() != null
            } catch (e: Throwable) {
                false
            } finally {
                process?.destroy()
            }
            // Last fallback, used only when the native library loaded: each RootConstants.suPaths
            // entry with su appended is passed to the native check. A link error leaves res at -1,
            // so root stays false.
            if (!root) {
                //check to see if the native library is available and test from there
                root = RootBeerNative().wasNativeLibraryLoaded()
                if (root) {

                    //construct the local paths to test
                    val libpaths: Array<String?> = arrayOfNulls(RootConstants.suPaths.size)
                    for (i in libpaths.indices) {
                        // Paths are built by plain concatenation, so each suPaths entry needs its
                        // trailing separator for the result to name a file.
                        libpaths[i] = RootConstants.suPaths[i] + "su"
                    }

                    //do the check
                    var res = -1
                    val rootBeerNative = RootBeerNative()

                    try {
                        // indicate if we want debug messages logged
                        rootBeerNative.setLogDebugMessages(rootBeer.loggingEnabled);

                        // check the native library
                        res = rootBeerNative.checkForRoot(libpaths)
                    } catch (e: UnsatisfiedLinkError) {
                        // native library not available
                    }
                    // Only a positive result from the native check marks root.
                    root = res > 0
                } else {
                    QLog.e("We could not load the native library to test for root")
                }
            }
        }
        mFirebaseAnalytics1.setUserProperty("Root_hasSu", root.toString())

        // System Properties Test No Root Access
        val KEYS = HashMap<String, String>()

        // Property and value pairs treated as dangerous. Below they are matched in getprop output
        // with the value wrapped in brackets.
        KEYS["ro.debuggable"] = "1"
        KEYS["ro.secure"] = "0"

        var propProcess: Process? = null
        val lines = try {
            propProcess = Runtime.getRuntime().exec("getprop")
            // The \\A delimiter makes Scanner return the whole stream as one token. Empty output
            // throws NoSuchElementException and, like a failed exec, leaves lines null.
            propProcess.inputStream?.let { Scanner(it).useDelimiter("\\A").next().split("\n").dropLastWhile { part -> part.isEmpty() }.toTypedArray() }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
            null
        } finally {
            propProcess?.destroy()
        }
        var dangerousSystemProperties = false
        if (lines != null) {
            // A line counts when it contains both a key and its bracketed value, e.g. [ro.secure]:
            // [0]. Because this is substring matching, a longer property name containing the key
            // also counts.
            for (line in lines) {
                val splitLine = line
                for (key in KEYS.keys) {
                    if (splitLine.contains(key)) {
                        val badValue = "[" + KEYS[key] + "]"
                        if (splitLine.contains(badValue)) {
                            val description = "$key = $badValue detected!"
                            QLog.v(description)
                            dangerousSystemProperties = true
                        }
                    }
                }
            }
        }
        mFirebaseAnalytics1.setUserProperty("Root_dangerousSystmProps", dangerousSystemProperties.toString())

        // Check for RW permissions on mount points No Root Access

        var mountPermissions = false
        var mountProcess: Process? = null
        val input = try {
            mountProcess = Runtime.getRuntime().exec("mount")
            // Same whole-stream read as for getprop. Failure or empty output leaves input null and
            // the flag false.
            mountProcess.inputStream?.let { Scanner(it).useDelimiter("\\A").next().split("\n").dropLastWhile { part -> part.isEmpty() }.toTypedArray() }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
            null
        } finally {
            mountProcess?.destroy()
        }

        if (input != null) {
            for (line in input) {
                // Split lines into parts
                val args = line.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()

                // Lines are split on single spaces. Lines with fewer than four fields are logged
                // and skipped, and fields 1 and 3 are read as mount point and comma-separated
                // options, e.g. /dev/block/x /system ext4 rw,seclabel.
                if (args.size < 4) {
                    QLog.e("Error formatting mount line: $line")
                    continue
                }
                val mountPoint = args[1]
                val mountOptions = args[3]
                // A case-insensitive match with any RootConstants.readOnlyPaths entry, plus an rw
                // option, sets the flag. The break only leaves the option loop, so scanning
                // continues.
                for (pathToCheck in RootConstants.readOnlyPaths) {

                    // Check that path is the mount point
                    if (mountPoint.equals(pathToCheck, ignoreCase = true)) {
                        for (option in mountOptions.split(",").toTypedArray()) {

                            // Check if write-enabled
                            if (option.equals("rw", ignoreCase = true)) {
                                val description = "$pathToCheck path is mounted with rw permissions! $line"
                                QLog.v(description)
                                mountPermissions = true
                                break
                            }
                        }
                    }
                }
            }
        }
        mFirebaseAnalytics1.setUserProperty("Root_WPermissionsChanged", mountPermissions.toString())


        val buildTags = Build.TAGS
        // Build.TAGS may be null. Only the test-keys substring sets the flag.
        val testKeys = buildTags != null && buildTags.contains("test-keys")

        mFirebaseAnalytics1.setUserProperty("Root_kernelTestSignKeys", testKeys.toString())



        // Uses the same helper binary lookup as for su, applied to the name given in the call.
        var magiskDetected = rootBeer.hasBinary("magisk");
        mFirebaseAnalytics1.setUserProperty("Root_magiskBinary", magiskDetected.toString())



        // CPU tests
        mFirebaseAnalytics1.setUserProperty(
                "CPU_architecture",
            System.getProperty("os.arch")
        )

        mFirebaseAnalytics1.setUserProperty("CPU_numberOfCores", DeviceInfo.getNumberOfCPUCores().toString())

        // CPU max frequency as a reported by each core
        var byMaxFreq = -1
        try {
            var maxFreq: Int
            byMaxFreq = -1
            // Each readable core file is read into 128 bytes and its leading digits are parsed.
            // Example: contents 1804800 followed by a newline give 1804800. Unreadable or
            // unparsable cores are skipped.
            for (i in 0 until DeviceInfo.getNumberOfCPUCores()) {
                val filename = ("/sys/devices/system/cpu/cpu"
                        + i
                        + "/cpufreq/cpuinfo_max_freq")
                val cpuInfoMaxFreqFile = File(filename)
                if (cpuInfoMaxFreqFile.exists() && cpuInfoMaxFreqFile.canRead()) {
                    val buffer = ByteArray(128)
                    val stream = FileInputStream(cpuInfoMaxFreqFile)
                    try {
                        stream.read(buffer)
                        var endIndex = 0
                        // Trim the first number out of the byte buffer.
                        while (Character.isDigit(buffer[endIndex].toInt()) && endIndex < buffer.size) {
                            endIndex++
                        }
                        val str = String(buffer, 0, endIndex)
                        maxFreq = Integer.parseInt(str)
                        if (maxFreq > byMaxFreq) byMaxFreq = maxFreq
                    } catch (e: NumberFormatException) {
                    } finally {
                        stream.close()
                    }
                }
            }

            // If cpuinfo_max_freq was unavailable on all cores, fall back to "cpu MHz" in /proc/cpuinfo
            if (byMaxFreq == -1) {
                val cpuInfoFile = FileInputStream("/proc/cpuinfo")
                try {
                    maxFreq = -1

                    val data = ByteArray(1024)

                    val length = cpuInfoFile.read(data)

                    val marker = "cpu MHz"

                    var freqMHz = -1
                    var i = 0
                    while (i < length) {
                        // A line start is index 0 or the byte after a newline. The inner loop
                        // compares bytes with the marker, and the outer loop stops at the first
                        // full match.
                        if (data[i].toInt() == '\n'.toInt() || i == 0) {
                            if (data[i].toInt() == '\n'.toInt()) i++

                            var fit = true
                            var j = i
                            while (j < length) {
                                if (data[j] != marker[j - i].toByte()) {
                                    fit = false
                                    break
                                }
                                if (j - i == marker.length - 1) {
                                    freqMHz = CpuInfo.extractValue(data, j)
                                    if (freqMHz > maxFreq) maxFreq = freqMHz
                                    break
                                }
                                j++
                            }
                            if (fit) break
                        }
                        i++
                    }
                } catch (e: IOException) {
                    maxFreq = -1
                } catch (e: NumberFormatException) {
                    maxFreq = -1
                } finally {
                    cpuInfoFile.close()
                }

                // The MHz figure is multiplied by 1000 to match the kHz unit of the first pass,
                // e.g. 1500 becomes 1500000.
                if (maxFreq > byMaxFreq) byMaxFreq = maxFreq * 1000
            }
        } catch (e: IOException) {
            byMaxFreq = -1
        }

        mFirebaseAnalytics1.setUserProperty("CPU_maxFreqKHz", byMaxFreq.toString())


        // Parse /proc/cpuinfo

        val buffreader = BufferedReader(FileReader("/proc/cpuinfo"))

        val raw: MutableMap<String, String> = HashMap()
        var line: String?

        while (buffreader.readLine().also { line = it } != null) {
            val split = line!!.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (split.size > 1) {
                var key = split[0].trim { it <= ' ' }.replace(" ", "_")
                if (key == "model_name") key = "cpu_model"

                var `val` = split[1].trim { it <= ' ' }

                if (key == "cpu_model") `val` = `val`.replace("\\s+".toRegex(), " ")
                raw[key] = `val`
            }
        }
        buffreader.close()

        // Collects every key containing model. The value reported is the first in raw's iteration
        // order.
        val cpuModelString: MutableMap<String, String> = LinkedHashMap()
        for (key in raw.keys) {
            if (key.lowercase(Locale.getDefault()).contains("model")) {
                cpuModelString[key] = raw[key].toString()
            }
        }
        if (!cpuModelString.isNullOrEmpty()) {
            mFirebaseAnalytics1.setUserProperty("CPU_modelName", cpuModelString.values.first())
        }

        // Same selection for keys containing bogomips. Per-core repeats were already collapsed
        // into one map entry.
        val cpuBogoMips: MutableMap<String, String> = LinkedHashMap()
        for (key in raw.keys) {
            if (key.lowercase(Locale.getDefault()).contains("bogomips")) {
                cpuBogoMips[key] = raw[key].toString()
            }
        }
        if (!cpuBogoMips.isNullOrEmpty()) {
            mFirebaseAnalytics1.setUserProperty("CPU_bogoMIPS", cpuBogoMips.values.first())
        }


        // The remaining reporting runs on a separate thread, sharing the application context and
        // the same analytics instance.
        Thread(
                DeviceInfoReporter(
                        appContext,
                        mFirebaseAnalytics1
                )
        ).start()
    }


    /**
     * Formats the free or total bytes of the filesystem holding the path, dividing by kbyte at
     * most twice. With kbyte 1024, 5,368,709,120 bytes gives 5120 MB, and 500 bytes stays 500 with
     * no unit. The 1024 thresholds are fixed whatever kbyte is.
     */
    private fun sizeText(future:String, kbyte:Long, avail: Boolean):String {
        val statFs = StatFs(future)
        var blockSizeLong = statFs.blockSizeLong
        var blockH = ""
        var lSize = if (avail) statFs.availableBlocksLong * blockSizeLong else statFs.blockCountLong * blockSizeLong
        if(lSize >= 1024){
            lSize/=kbyte
            blockH = " KB"
            if(lSize >= 1024){
                lSize/=kbyte
                blockH = " MB"
            }
        }

        return "${lSize}${blockH}"
    }

    /**
     * Reapplies the tab stored under state_tab_id. A bundle without that key yields 0.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            val selectedTabId = savedInstanceState.getInt("state_tab_id")
            bottomNavView.selectedItemId = selectedTabId
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the selected tab id before the superclass writes its own state.
        outState.putInt("state_tab_id", bottomNavView.selectedItemId)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        if ("masternode" == "wallet") {
            handleDynamicLink()
        }
    }

    /**
     * Fetches version limits on an IO coroutine, and any null field ends it quietly. A minimum
     * above 0.13.0 opens VersionAlertActivity with the APK url and finishes this activity.
     * Otherwise a maximum above it shows one update dialog on the main thread.
     */
    fun checkVersion() {
        if (alertDialog != null) return

        CoroutineScope(Dispatchers.IO).launch {
            val versionFetch = versionLazy.checkVersion()

            val version = versionFetch?.minApkVersion
            val maxVersion = versionFetch?.maxApkVersion
            val apkUrl = versionFetch?.apkUrl

            if (version != null && maxVersion != null && apkUrl != null) {
                val versionNumber = VersionNumber.parse(version)
                val maxVersionNumber = VersionNumber.parse(maxVersion)
                val appVersionNumber = VersionNumber.parse("0.13.0")
                // compareTo returning 1 means strictly newer. Example: minimum 0.14.0 forces the
                // alert screen, while minimum 0.12.0 with maximum 0.14.0 offers the dialog.
                if (versionNumber.compareTo(appVersionNumber) == 1) {
                    launch(Dispatchers.Main) {
                        val intent = Intent(this@MainActivity, VersionAlertActivity::class.java)
                        intent.putExtra("url", apkUrl)
                        startActivity(intent)
                        finish()
                    }
                } else if (
                        maxVersionNumber.compareTo(appVersionNumber) == 1) {
                    launch(Dispatchers.Main) {
                        // Checked again on the main thread because the entry check ran before the
                        // fetch, so two overlapping calls could both reach here.
                        if (alertDialog == null) {
                            alertDialog = AlertDialog.Builder(this@MainActivity)
                                    .setTitle(getString(R.string.update))
                                    .setMessage(getString(R.string.there_are_new_ver))
                                    .setPositiveButton(
                                            getString(R.string.update),
                                            OpenLinkClickListener(
                                                    this@MainActivity,
                                                apkUrl
                                            )
                                    )
                                    .setNegativeButton(getString(R.string.cancel), DialogCancelListener(this@MainActivity))
                                    .create()
                            alertDialog?.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves any dynamic link in the launching intent. Both listeners are tied to this activity,
     * and the success handler stores the attribution parameters in Prefs.
     */
    fun handleDynamicLink() {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this, DeeplinkAttributesHandler)
            .addOnFailureListener(this, DeeplinkErrorHandler)
    }
}
