/*
 * Fills the shared configuration once, when the app process starts, before any network code reads
 * it.
 */
package com.lordavo.robot.core;

import android.app.Application;

import com.lordavo.robot.core.config.Config;
import com.lordavo.robot.core.config.ConfigHelper;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Config config = ConfigHelper.init(this);
        config.setApiHost("http://");
        // Must come after the setters, because reads through get() throw until this runs.
        config.markReady();
    }
}
