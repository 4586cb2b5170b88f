/*
 * Looks up three views by id in the fragment's layout, stores them in its fields and clears them
 * again on unbind. The field mRv is bound to the id rv, so renaming either side means changing
 * this line too.
 */
package cc.fenvatec.fragement;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.fenvatec.R;

/**
 * Binds the HomeOneFragment layout's views to the fragment's fields.
 */
public class HomeOneFragment_ViewBinding implements Unbinder {
  private HomeOneFragment target;

  @UiThread
  public HomeOneFragment_ViewBinding(HomeOneFragment target, View source) {
    this.target = target;

    target.iv_banner_head_bg = Utils.findRequiredViewAsType(source, R.id.iv_banner_head_bg, "field 'iv_banner_head_bg'", ImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOneFragment target = this.target;
    // Calling unbind twice throws because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_banner_head_bg = null;
    target.mRv = null;
    target.frame = null;
  }
}
