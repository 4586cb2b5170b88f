/*
 * Connects a SearchAc instance to its inflated layout. The constructor looks up each view by id
 * and stores it in the activity's fields. It also attaches debounced click listeners to four
 * views, and each listener forwards to the activity's single OnClick handler. unbind undoes that
 * work: it clears the activity's view fields and detaches the four listeners, and it may run only
 * once per binding.
 */
package cc.fenvatec.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenvatec.R;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchAc_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs and null afterwards; unbind uses that null to detect a second call.
   */
  private SearchAc target;

  /**
   * The clickable views are kept here as well as on the activity, so unbind can detach every
   * listener, including the one on the confirm button, which the activity has no field for.
   */
  private View tvExitView;

  private View imDelView;

  private View imDelEdView;

  private View imOkView;

  @UiThread
  public SearchAc_ViewBinding(final SearchAc target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type;
    // the quoted description names the field in that error.
    target.edSelect = Utils.findRequiredViewAsType(source, R.id.ed_select, "field 'edSelect'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'OnClick'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    tvExitView = view;
    // The debouncing listener suppresses repeated clicks in quick succession. The clicked view is
    // passed through so OnClick can tell which control fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.info_smartrefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.ll_history_tag = Utils.findRequiredViewAsType(source, R.id.ll_history_tag, "field 'll_history_tag'", LinearLayout.class);
    target.tagfl = Utils.findRequiredViewAsType(source, R.id.tagfl, "field 'tagfl'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.im_del, "field 'imDel' and method 'OnClick'");
    target.imDel = Utils.castView(view, R.id.im_del, "field 'imDel'", ImageView.class);
    imDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tbLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewpager'", ViewPager.class);
    target.search_tagfl = Utils.findRequiredViewAsType(source, R.id.search_tagfl, "field 'search_tagfl'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.im_del_ed, "field 'im_del_ed' and method 'OnClick'");
    target.im_del_ed = Utils.castView(view, R.id.im_del_ed, "field 'im_del_ed'", ImageView.class);
    imDelEdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The confirm button is bound only for its click, and the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.im_ok, "method 'OnClick'");
    imOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAc target = this.target;
    // The target is cleared before anything else, so a repeated unbind fails at this check instead
    // of touching already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSelect = null;
    target.tvExit = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llHistory = null;
    target.ll_history_tag = null;
    target.tagfl = null;
    target.imDel = null;
    target.tbLayout = null;
    target.viewpager = null;
    target.search_tagfl = null;
    target.im_del_ed = null;

    // Listeners are removed so the views stop referencing the anonymous listeners, each of which
    // captures target.
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    imDelView.setOnClickListener(null);
    imDelView = null;
    imDelEdView.setOnClickListener(null);
    imDelEdView = null;
    imOkView.setOnClickListener(null);
    imOkView = null;
  }
}
