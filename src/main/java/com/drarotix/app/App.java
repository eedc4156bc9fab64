package com.drarotix.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import org.koin.core.module.Module;

import unnamed.AppModules;
import unnamed.DataModules;
import unnamed.Intrinsics;
import unnamed.Prefs;
import unnamed.SharedUtils;

public final class App extends Application {

    /**
     * Runs super first so the base context is attached before MultiDex.install receives this
     * application.
     */
    @Override
    public void attachBaseContext(Context base) {
        if (base == null) {
            Intrinsics.throwParameterIsNullException("base");
            throw null;
        }
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both module lists go to startKoin in a single call, before the preferences below are
        // opened.
        SharedUtils.startKoin(this, this, SharedUtils.listOf(new Module[]{
                AppModules.modules(),
                DataModules.modules()
        }));

        // For package a.b the file name is a.b_preferences.
        String packageName = getPackageName();
        // default shared preferences file of this package
        Prefs.preferences =
                getSharedPreferences(
                        (TextUtils.isEmpty(packageName)
                                ? getPackageName()
                                : packageName) + "_preferences", Context.MODE_PRIVATE);
    }
}
