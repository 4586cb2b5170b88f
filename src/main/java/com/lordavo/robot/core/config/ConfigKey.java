/*
 * Keys for the shared config map, used either directly or through name().
 */
package com.lordavo.robot.core.config;

/**
 * 描述：应用配置键
 */

public enum ConfigKey {
    API_HOST,
    API_HOST2,
    APPLICATION_CONTEXT,
    INTERCEPT,
    CONFIG_READY
}
