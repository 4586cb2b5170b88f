/*
 * Looks up four views in the fragment's layout by id and stores them in its fields, and unbind
 * clears those fields again. Each lookup is required, so a layout that lacks one of the ids or
 * holds a view of another type fails during binding instead of leaving a null field.
 */
package cc.fenvatec.fragement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.fenvatec.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the CompetitionFg layout's views to the fragment's fields.
 */
public class CompetitionFg_ViewBinding implements Unbinder {
  private CompetitionFg target;

  @UiThread
  public CompetitionFg_ViewBinding(CompetitionFg target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.mIv, "field 'mIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionFg target = this.target;
    // A second unbind throws, since the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields leaves the binding with no link to the
    // fragment.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvLogin = null;
    target.mIv = null;
  }
}
