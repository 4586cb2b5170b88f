/*
 * Base Activity for SDK screens; initOnClick attaches one shared listener to every view passed,
 * and does nothing when none are passed.
 */
package com.bridelix.ddsdk.base;

import android.app.Activity;
import android.view.View;

/**
 * SDK 界面的基类
 */
public abstract class BaseActivity extends Activity {

    protected void initOnClick(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }
}
