/*
 * Error prompt whose confirm action is supplied by the caller; back presses and outside taps do
 * not close it.
 */
package cc.fenvatec.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.fenvatec.R;

public class ErrorDialog extends Dialog {

    private TextView confirmView;

    public ErrorDialog(Context context) {
        super(context, R.style.loadDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error);
        TextView messageView = findViewById(R.id.tv_update_msg);
        confirmView = findViewById(R.id.tv_update);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * confirmView is looked up in onCreate, so call this only after the dialog has been created or
     * shown; before that it is null.
     */
    public void setOnUpGredeCLick(View.OnClickListener onUpGredeCLick) {
        confirmView.setOnClickListener(onUpGredeCLick);
    }
}
