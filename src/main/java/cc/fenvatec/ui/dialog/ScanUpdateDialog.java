/*
 * Update prompt with HTML message text and a confirm action supplied by the caller. Its close view
 * is hidden while AppHelper.isCheckEnabled() is true. Because back presses and outside taps are
 * disabled, the dialog then closes only through the confirm action or from code.
 */
package cc.fenvatec.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cc.fenvatec.R;
import cc.fenvatec.util.AppHelper;

public class ScanUpdateDialog extends Dialog {

    private TextView confirmView;
    private TextView messageView;

    public ScanUpdateDialog(Context context) {
        super(context, R.style.loadDialog);
    }

    /**
     * messageView is set in onCreate, so call this only after the dialog is created; from API 24
     * the flags overload is used in legacy mode.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_scan);
        messageView = findViewById(R.id.tv_update_msg);
        closeView = findViewById(R.id.tv_update_iss);
        if (AppHelper.isCheckEnabled()) {
            closeView.setVisibility(View.GONE);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
        confirmView = findViewById(R.id.tv_update);
        closeView.setOnClickListener(v -> dismiss());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnUpGredeCLick(View.OnClickListener onUpGredeCLick) {
        confirmView.setOnClickListener(onUpGredeCLick);
    }

    private TextView closeView;
}
