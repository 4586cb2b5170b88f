package com.bridelix.ddsdk.util;

/**
 * Runs once the permissions are settled, beside AGUtil.init. Nothing in the SDK reads anything
 * it could prepare, so there is nothing to do here.
 */
public class ZkkUtil {

    public static void init() {
    }
}
