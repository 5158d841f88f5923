package com.garbeno.abssstations;

import android.content.Context;

/**
 * Singleton whose instance methods are all no-ops
 */
public class AnalyticsManager {

    private static AnalyticsManager instance;
    /**
     * Replaces any existing instance with a new one.
     *
     * @return instance of AnalyticsManager
     */
    public static AnalyticsManager getInstance(Context context) {
        if (instance != null)
            clearInstance();

        instance = new AnalyticsManager();
        return instance;
    }

    /**
     * This method will clear or release the current instance.
     */
    public static void clearInstance() {
        instance = null;
    }

    public void start() {

    }

    public void stop() {

    }

    public void pause() {

    }

    public void resume() {

    }

    public void flush() {

    }

    public void setLevel(int logLevel) {

    }

    public void logEvent(String event) {

    }

    public void release() {

    }
}
