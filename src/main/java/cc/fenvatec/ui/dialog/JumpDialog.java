/*
 * Number-entry dialog: onCreate inflates the layout and makes the close view dismiss it. The
 * caller attaches the confirm action and reads or presets the entered number. Back presses and
 * outside taps do not close it.
 */
package cc.fenvatec.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.fenvatec.R;

public class JumpDialog extends Dialog {

    private TextView confirmView;
    private TextView closeView;
    EditText input;

    public JumpDialog(Context context) {
        super(context, R.style.loadDialog);
        Log.i(tag, "JumpOverDialog");
    }

    /**
     * Empty input reads as 0; other text is parsed, so "15" gives 15 and non-numeric text throws
     * NumberFormatException. input is set in onCreate, so this method and setInputValue need the
     * dialog created first.
     */
    public int getInputValue() {
        if (input.getText().toString().length() == 0) {
            return 0;
        }
        return Integer.parseInt(input.getText().toString());
    }

    public void setInputValue(int value) {
        input.setText("" + value);
        Log.i(tag, "setOnUpGredeCLick");
    }

    /**
     * Field initializers run before the constructor body, so the constructor's log already sees
     * this tag.
     */
    String tag = "JumpOverDialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_jump_over);
        TextView messageView = findViewById(R.id.tv_update_msg);
        confirmView = findViewById(R.id.tv_update);
        closeView = findViewById(R.id.tv_update_iss);
        input = findViewById(R.id.ed_post);
        closeView.setOnClickListener(v -> dismiss());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Log.i(tag, "onCreate");
    }

    public void setOnUpGredeCLick(View.OnClickListener onUpGredeCLick) {
        confirmView.setOnClickListener(onUpGredeCLick);
        Log.i(tag, "setOnUpGredeCLick");
    }
}
