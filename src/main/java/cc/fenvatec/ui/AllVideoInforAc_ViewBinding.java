/*
 * Connects an AllVideoInforAc to its inflated layout: the constructor finds the toolbar, refresh
 * layout and list inside source and stores them in the activity's fields, and unbind clears those
 * fields again. Unbind can run only once per binding.
 */
package cc.fenvatec.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.fenvatec.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AllVideoInforAc_ViewBinding implements Unbinder {
  private AllVideoInforAc target;

  @UiThread
  public AllVideoInforAc_ViewBinding(AllVideoInforAc target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class, so a
    // layout without any of these three ids fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllVideoInforAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
