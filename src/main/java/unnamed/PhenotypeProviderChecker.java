package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import java.util.Optional;

/** A utility for checking if the given data URI is a special Phenotype one. */
public final class PhenotypeProviderChecker {

  public static final Object lock = new Object();

  public static volatile Optional<Boolean> cachedFlag =
      Optional.empty();

  /**
   * Checks whether the Phenotype authority, {@code com.google.android.gms.phenotype}, belongs to a
   * trusted provider, i.e. one from a system-installed {@code com.google.android.gms} package. The
   * result is cached after the first check.
   */
  public static boolean isPhenotypeProvider(Context context, Uri uri) {
    String authority = uri.getAuthority();
    if (!"com.google.android.gms.phenotype".equals(authority)) {
      String.valueOf(authority).length();
      return false;
    }
    if (cachedFlag.isPresent()) {
      return cachedFlag.get();
    }
    synchronized (lock) {
      if (cachedFlag.isPresent()) {
        return cachedFlag.get();
      }
      boolean isProviderFound = false;
      if ("com.google.android.gms".equals(context.getPackageName())) {
        isProviderFound = true;
      } else {
        ProviderInfo providerInfo =
            context
                .getPackageManager()
                .resolveContentProvider("com.google.android.gms.phenotype", 0);
        if (providerInfo != null && "com.google.android.gms".equals(providerInfo.packageName)) {
          isProviderFound = true;
        }
      }
      boolean isProviderPresent = false;
      if (isProviderFound) {
        PackageManager packageManager = context.getPackageManager();
        boolean isSystemApp;
        try {
          isSystemApp =
              (packageManager
                          .getApplicationInfo("com.google.android.gms", 0 /* no flags */)
                          .flags
                      & 129)
                  != 0;
        } catch (PackageManager.NameNotFoundException e) {
          isSystemApp = false;
        }
        if (isSystemApp) {
          isProviderPresent = true;
        }
      }
      cachedFlag = Optional.of(isProviderPresent);
      return cachedFlag.get();
    }
  }
}
