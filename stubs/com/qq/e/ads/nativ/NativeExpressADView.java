/*
 * Stand-in for the GDT ad SDK (com.qq.e), not served here: the view of a loaded
 * express ad (the stand-in never loads one).
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NativeExpressADView extends FrameLayout {

    protected NativeExpressADView(Context context) {
        super(context);
    }

    public abstract void render();

    public abstract void destroy();
}
