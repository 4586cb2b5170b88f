/*
 * Holds app-wide settings in one static map behind a lazily created singleton. Setters can write
 * at any time. get() refuses reads until markReady() has stored true under the ready flag, and it
 * throws for any key that has no value.
 */
package com.lordavo.robot.core.config;

import java.util.HashMap;

public class Config {

    private static final HashMap<Object, Object> values = new HashMap<>();

    private void checkReady() {
        final boolean isReady = (boolean) values.get(ConfigKey.CONFIG_READY.name());
        if (!isReady) {
            throw new RuntimeException("Configuration is not ready,call configure()");
        }
    }

    public static Config getInstance() {
        return ConfigHolder.INSTANCE;
    }

    public final void markReady() {
        values.put(ConfigKey.CONFIG_READY.name(), true);
    }

    final HashMap<Object, Object> getValues() {
        return values;
    }

    final <T> T get(Object key) {
        checkReady();
        Object value = values.get(key);
        if (value == null) {
            throw new NullPointerException(key.toString() + "is null");
        }
        return (T) value;
    }

    public final Config setApiHost(String host) {
        // Stored under the enum constant itself, not its name(), so a lookup must pass
        // ConfigKey.API_HOST rather than the string.
        values.put(ConfigKey.API_HOST, host);
        return this;
    }

    private Config() {
        values.put(ConfigKey.CONFIG_READY.name(), false);
    }

    private static class ConfigHolder {
        private static final Config INSTANCE = new Config();
    }
}
