/*
 * Stand-in for the GDT ad SDK (com.qq.e), not served here: the size asked for an
 * express ad, in dp or one of the two constants. The stand-in serves no ads, so it keeps none.
 */
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
