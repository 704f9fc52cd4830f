/*
 * Hands the application context to AppBootstrap.init as soon as the process-wide Application is
 * created.
 */
package com.evsatec.soundtest.ui.android.app;

import android.app.Application;

import startup.AppBootstrap;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppBootstrap.init(this);
    }
}
