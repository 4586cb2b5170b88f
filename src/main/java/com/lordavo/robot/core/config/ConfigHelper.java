/*
 * Static shortcuts to the Config singleton. init() stores context.getApplicationContext() under
 * APPLICATION_CONTEXT.name(). getConfigItem() goes through Config.get(), so it throws before
 * markReady() or for unset keys, while getConfigValues() skips that check.
 */
package com.lordavo.robot.core.config;

import android.content.Context;

import java.util.HashMap;

/**
 * 功能：配置实现
 */

public class ConfigHelper {

    public static HashMap<Object, Object> getConfigValues() {

        return Config.getInstance().getValues();
    }

    public static <T> T getConfigItem(Object key) {

        return getConfig().get(key);
    }


    public static Config getConfig() {

        return Config.getInstance();
    }

    public static Config init(Context context) {

        Config.getInstance().getValues().put(ConfigKey.APPLICATION_CONTEXT.name(), context.getApplicationContext());
        return Config.getInstance();
    }
}
