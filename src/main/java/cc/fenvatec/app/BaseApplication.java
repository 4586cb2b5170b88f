/*
 * Keeps the running Application in a static field once it is created, so any code can show a short
 * or long toast without holding a Context.
 */
package cc.fenvatec.app;

import android.app.Application;
import android.widget.Toast;

/**
 * 功能：Application 基类，全局 toast
 */

public class BaseApplication extends Application {

    /**
     * Null until onCreate runs, and both toast methods pass it straight to Toast.
     */
    private static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static void showToast(String msg) {
        Toast.makeText(application, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String msg) {
        Toast.makeText(application, msg, Toast.LENGTH_LONG).show();
    }
}
