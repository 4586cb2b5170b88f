/*
 * Binds WelcomeAc's four view fields by id when constructed, and each lookup throws if its view is
 * missing or has another type. unbind nulls those fields after first clearing its own target.
 * There are no listeners to detach.
 */
package cc.fenvatec.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.fenvatec.R;

public class WelcomeAc_ViewBinding implements Unbinder {
  private WelcomeAc target;

  @UiThread
  public WelcomeAc_ViewBinding(WelcomeAc target, View source) {
    this.target = target;

    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.im_app = Utils.findRequiredViewAsType(source, R.id.im_app, "field 'im_app'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeAc target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLayout = null;
    target.tvMsg = null;
    target.container = null;
    target.im_app = null;
  }
}
