/*
 * Base for dialogs that wrap an Android Dialog built from a subclass layout and stretched to the
 * display width. The constructor builds the dialog at once by calling getLayoutId, so subclasses
 * find their views only after super returns; show and dismiss pass through to the dialog when it
 * exists.
 */
package cc.fenvatec.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import cc.fenvatec.R;

public abstract class BaseDialog {
    public Context context;
    public Dialog dialog;
    public boolean cancelOnTouchOutside = false;

    /**
     * @param context The context to use
     */
    public BaseDialog(Context context) {
        this.context = context;
        // createDialog runs before any subclass field initializer, so getLayoutId must not read
        // subclass fields; cancelOnTouchOutside is read only here, so changing it afterwards has
        // no effect.
        createDialog();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void createDialog() {

        dialog = new Dialog(context, R.style.Dialog);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.getWindow().setContentView(getLayoutId());
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width comes from the default display in pixels, so the window spans the full screen
        // width; the height is left as it was.
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
    }

    protected abstract int getLayoutId();

    /**
     * 显示Dialog
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
