/*
 * Shows the soft keyboard for an EditText, or hides it from the window a given view belongs to.
 */
package cc.fenvatec.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示/隐藏
 */
public class KeyboardUtil {

    public static void showKeyboard(Context context, EditText editText) {
        // Focus is requested first because the input method shows its keyboard for the focused
        // view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token ties the hide to this view's window; flag 0 hides the keyboard however
        // it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
