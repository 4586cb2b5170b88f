/*
 * Connects a MyFg instance to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view under source by resource id and stores it in the matching field
 * of target. For the nine clickable views it also keeps its own reference and installs a listener
 * that forwards the click to target.onClick with the clicked view. unbind must run once after
 * that: it nulls the target's fields, detaches those nine listeners and forgets target, so the
 * views stop pointing back at it.
 */
package cc.fenvatec.fragement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenvatec.R;

public class MyFg_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private MyFg target;

  /**
   * Kept apart from target.tvLogin because unbind nulls the target fields before it removes
   * listeners; the other eight View fields below serve the same purpose for their own views.
   */
  private View tvLoginView;

  private View tvGiveLoginView;

  private View llShareView;

  private View llHistoryView;

  private View llScView;

  private View llVersionView;

  private View llGsView;

  private View llFlView;

  private View llQqView;

  /**
   * Must run on the main thread, as it touches views. A view that is absent from source, or whose
   * class does not match the requested type, makes the lookup throw with a message built from the
   * quoted field description, so the layout and these ids must stay in step.
   */
  @UiThread
  public MyFg_ViewBinding(final MyFg target, View source) {
    this.target = target;

    View view;
    target.mIv = Utils.findRequiredViewAsType(source, R.id.mIv, "field 'mIv'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Looked up as a plain View first so the same object can be cast for the field, remembered for
    // unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // The debouncing listener drops further clicks that arrive before it re-enables itself on a
    // later main-thread pass, so a double tap reaches onClick once; p0 is the clicked view, which
    // lets the single onClick tell the nine sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_give_login, "field 'tvGiveLogin' and method 'onClick'");
    // The id tv_give_login is cast to ImageView, not TextView, so the layout must declare an
    // ImageView there.
    target.tvGiveLogin = Utils.castView(view, R.id.tv_give_login, "field 'tvGiveLogin'", ImageView.class);
    tvGiveLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMyfollow = Utils.findRequiredViewAsType(source, R.id.ll_Myfollow, "field 'llMyfollow'", LinearLayout.class);
    target.recyclerViewHs = Utils.findRequiredViewAsType(source, R.id.recyclerview_hs, "field 'recyclerViewHs'", RecyclerView.class);
    target.tvMyMsg = Utils.findRequiredViewAsType(source, R.id.tv_my_msg, "field 'tvMyMsg'", TextView.class);
    target.tvMyHistory = Utils.findRequiredViewAsType(source, R.id.tv_my_history, "field 'tvMyHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onClick'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // redView needs no particular subclass, so it is kept as a plain View.
    target.redView = Utils.findRequiredView(source, R.id.red_view, "field 'redView'");
    view = Utils.findRequiredView(source, R.id.ll_history, "field 'llHistory' and method 'onClick'");
    target.llHistory = Utils.castView(view, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    llHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sc, "field 'llSc' and method 'onClick'");
    target.llSc = Utils.castView(view, R.id.ll_sc, "field 'llSc'", LinearLayout.class);
    llScView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "field 'llVersion' and method 'onClick'");
    target.llVersion = Utils.castView(view, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
    llVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gs, "field 'llGs' and method 'onClick'");
    target.llGs = Utils.castView(view, R.id.ll_gs, "field 'llGs'", LinearLayout.class);
    llGsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fl, "field 'llFl' and method 'onClick'");
    target.llFl = Utils.castView(view, R.id.ll_fl, "field 'llFl'", LinearLayout.class);
    llFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onClick'");
    target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  /**
   * A second call throws, because target has already been set to null by the first one.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv = null;
    target.recyclerView = null;
    target.tvLogin = null;
    target.tvGiveLogin = null;
    target.llMyfollow = null;
    target.recyclerViewHs = null;
    target.tvMyMsg = null;
    target.tvMyHistory = null;
    target.llShare = null;
    target.redView = null;
    target.llHistory = null;
    target.llSc = null;
    target.llVersion = null;
    target.llGs = null;
    target.llFl = null;
    target.llQq = null;
    target.tvVersion = null;

    // Removing each listener drops the anonymous listener objects, which hold target, from the
    // views, so a view that outlives the fragment does not keep it reachable.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvGiveLoginView.setOnClickListener(null);
    tvGiveLoginView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llHistoryView.setOnClickListener(null);
    llHistoryView = null;
    llScView.setOnClickListener(null);
    llScView = null;
    llVersionView.setOnClickListener(null);
    llVersionView = null;
    llGsView.setOnClickListener(null);
    llGsView = null;
    llFlView.setOnClickListener(null);
    llFlView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
  }
}
