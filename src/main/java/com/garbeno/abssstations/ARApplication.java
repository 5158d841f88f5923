/*
 * Application class that installs secondary dex support when the base context attaches, stores
 * itself for static access in onCreate, gives the service locator the application context, and
 * clears the analytics singleton on terminate.
 */
package com.garbeno.abssstations;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class ARApplication extends MultiDexApplication {
    private static ARApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // install secondary dex files on attach base context
        MultiDex.install(this);
    }

    /**
     * Returns null if called before onCreate has set the field.
     */
    public static ARApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // initializing the service locator
        ServiceLocator.INSTANCE.setContext(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        AnalyticsManager.clearInstance();
    }
}
