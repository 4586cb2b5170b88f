/*
 * Connects a HistoryAc to its layout: it finds the toolbar, the list and the clear button, and
 * routes clicks on the clear button to the activity's onClick. The button view is kept so that
 * unbind can detach its listener and drop it along with the other references.
 */
package cc.fenvatec.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenvatec.R;

public class HistoryAc_ViewBinding implements Unbinder {
  private HistoryAc target;

  private View tvClearView;

  @UiThread
  public HistoryAc_ViewBinding(final HistoryAc target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearView = view;
    // The debouncing listener drops a click that follows another too closely, so one fast double
    // tap does not open two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.tvClear = null;

    // Removing the listener ends the button's hold on the activity through the anonymous listener.
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
