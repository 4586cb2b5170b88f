/*
 * Binds RegistAc's view fields from a root view and routes taps on the register button to
 * RegistAc.OnClick, then undoes both in unbind. The constructor looks up each view by id and fails
 * if one is missing or has the wrong type; unbind clears the fields and the click listener, and
 * throws if it is called a second time.
 */
package cc.fenvatec.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenvatec.R;

public class RegistAc_ViewBinding implements Unbinder {
  private RegistAc target;

  private View btnRegistView;

  @UiThread
  public RegistAc_ViewBinding(final RegistAc target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password_2, "field 'etPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'OnClick'");
    target.btnRegist = Utils.castView(view, R.id.btn_regist, "field 'btnRegist'", TextView.class);
    btnRegistView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before they reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etAccount = null;
    target.etPassword = null;
    target.etPassword2 = null;
    target.btnRegist = null;

    // The listener is cleared through the kept view reference, because the field on target has
    // already been set to null.
    btnRegistView.setOnClickListener(null);
    btnRegistView = null;
  }
}
