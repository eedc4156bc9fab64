/*
 * Extends RootBeer with two public checks. One asks whether any package in a list is installed, by
 * asking the package manager for each name. The other asks whether a named binary exists, using
 * RootBeer's own binary search.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.scottyab.rootbeer.RootBeer;

import java.util.List;

/**
 * The RootBeer checks the device report asks for.
 */
public final class RootChecker extends RootBeer {
    public boolean loggingEnabled = true;
    private final Context context;

    public RootChecker(Context context) {
        super(context);
        this.context = context;
    }

    public boolean isAnyPackageInstalled(List<String> packages) {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : packages) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                // getPackageInfo throws for a missing package, so the first installed name ends
                // the search; an empty list gives false.
                return true;
            } catch (PackageManager.NameNotFoundException notInstalled) {
                // next one
            }
        }
        return false;
    }

    public boolean hasBinary(String filename) {
        return checkForBinary(filename);
    }
}
