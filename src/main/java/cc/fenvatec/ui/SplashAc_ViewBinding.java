/*
 * Connects a SplashAc to its layout: it finds an image and two text views by id and stores them in
 * the activity's fields, and unbind clears them once.
 */
package cc.fenvatec.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.fenvatec.R;

public class SplashAc_ViewBinding implements Unbinder {
  private SplashAc target;

  @UiThread
  public SplashAc_ViewBinding(SplashAc target, View source) {
    this.target = target;

    target.im_app = Utils.findRequiredViewAsType(source, R.id.im_app, "field 'im_app'", ImageView.class);
    // The field tv_app_name is filled from the view whose id is im_app_name, and that view must be
    // a TextView or the lookup throws.
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.im_app_name, "field 'tv_app_name'", TextView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_app = null;
    target.tv_app_name = null;
    target.tvLoading = null;
  }
}
