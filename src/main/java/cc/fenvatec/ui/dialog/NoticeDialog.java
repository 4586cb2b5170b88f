/*
 * Announcement dialog that renders HTML message text and offers a checkbox whose state is kept in
 * PrefsStore under isNoticeChecked. onCreate inflates the layout, restores the checkbox image from
 * the stored flag and wires the checkbox row to toggleChecked. toggleChecked flips the flag, swaps
 * the image and writes the flag back. The caller sets the message and the confirm action after
 * creation, and back presses and outside taps do not close the dialog.
 */
package cc.fenvatec.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenvatec.R;
import cc.fenvatec.util.PrefsStore;

public class NoticeDialog extends Dialog {

    private TextView confirmView;

    public NoticeDialog(Context context) {
        super(context, R.style.loadDialog);
        Log.i(tag, "NoticeDialog");
    }

    String tag = "NoticeDialog";

    boolean checked;

    /**
     * Each toggle is saved at once, so the stored flag matches the image even if the dialog closes
     * without confirming.
     */
    private void toggleChecked() {
        if (checked) {
            checkbox.setImageResource(R.drawable.ic_live_checkbox_normal);
            checked = false;
        } else {
            checkbox.setImageResource(R.drawable.ic_live_checkbox_selected);
            checked = true;
        }
        PrefsStore.putBoolean("isNoticeChecked", checked);
        Log.e(tag, "----" + PrefsStore.getBoolean("isNoticeChecked"));
    }

    private TextView messageView;

    /**
     * From API 24 (N) the flags overload is used in legacy mode, and older versions take the
     * single-argument call. messageView is found in onCreate, so call this only once the dialog is
     * created.
     */
    public void setMessage(String message) {
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(message);
        }
        messageView.setText(spanned);
    }

    private LinearLayout checkboxLayout;
    private ImageView checkbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        messageView = findViewById(R.id.tv_update_msg);
        confirmView = findViewById(R.id.tv_update);
        checkboxLayout = findViewById(R.id.ll_select_checkbox);
        checkbox = findViewById(R.id.im_checkbox);
        // Restore the saved flag so the image shown and the value that toggleChecked flips start
        // out in step.
        checked = PrefsStore.getBoolean("isNoticeChecked");
        Log.e(tag, "TAG 1----" + checked);
        if (checked) {
            checkbox.setImageResource(R.drawable.ic_live_checkbox_selected);
        } else {
            checkbox.setImageResource(R.drawable.ic_live_checkbox_normal);
        }
        checkboxLayout.setOnClickListener(v -> toggleChecked());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Log.i(tag, "onCreate");
    }

    public void setOnUpGredeCLick(View.OnClickListener onUpGredeCLick) {
        confirmView.setOnClickListener(onUpGredeCLick);
        Log.i(tag, "setOnUpGredeCLick");
    }
}
