package com.drarotix.app;

import android.content.Context;
import android.text.TextUtils;

import unnamed.AppModules;
import unnamed.BaseApplication;
import unnamed.CoroutineUtils;
import unnamed.DataModules;
import unnamed.DexSupport;
import unnamed.DiModule;
import unnamed.Intrinsics;
import unnamed.SharedUtils;

public final class App extends BaseApplication {

    /**
     * Runs super first so the base context is attached before DexSupport.install receives this
     * application.
     */
    @Override
    public void attachBaseContext(Context base) {
        if (base == null) {
            Intrinsics.f("base");
            throw null;
        }
        super.attachBaseContext(base);
        DexSupport.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both module lists go to startKoin in a single call, before the preferences below are
        // opened.
        SharedUtils.startKoin(this, this, SharedUtils.listOf(new DiModule[]{
                AppModules.modules(),
                DataModules.modules()
        }), null, false, null, 28);

        // Mode 0 is Context.MODE_PRIVATE. For package a.b the file name is a.b_preferences.
        String packageName = getPackageName();
        // default shared preferences file of this package
        CoroutineUtils.preferences =
                getSharedPreferences(
                        (TextUtils.isEmpty(packageName)
                                ? getPackageName()
                                : packageName) + "_preferences", 0);
    }
}
