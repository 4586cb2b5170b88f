/*
 * Binds a HomeFg's views from a source view and wires its click handlers, then releases them all
 * again in unbind. The constructor looks up each required view by id, casts it and stores it on
 * the target. Three clickable views also get a debouncing listener that forwards to the target's
 * handlers, and each is kept in a field. unbind nulls the target's view fields, detaches those
 * listeners and may run once only per binding.
 */
package cc.fenvatec.fragement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenvatec.R;
import cc.fenvatec.ui.weight.AdvertView;

import com.google.android.material.tabs.TabLayout;

public class HomeFg_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private HomeFg target;

  /**
   * Kept only so unbind can remove the click listener. llHsView and llSelectView serve the same
   * purpose.
   */
  private View llMenuView;

  private View llHsView;

  private View llSelectView;

  @UiThread
  public HomeFg_ViewBinding(HomeFg target, View source) {
    this.target = target;

    target.ivBannerHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_banner_head_bg, "field 'ivBannerHeadBg'", ImageView.class);
    View view;
    // The description string goes into the error that findRequiredView raises when ll_menu is
    // absent from source, so a layout missing this id fails here at bind time.
    view = Utils.findRequiredView(source, R.id.ll_menu, "field 'llMenu' and method 'onClick'");
    target.llMenu = Utils.castView(view, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    llMenuView = view;
    // A ButterKnife DebouncingOnClickListener drops a second click that arrives before the first
    // has been handled. A rapid double tap therefore reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tbLayout'", TabLayout.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", ImageView.class);
    target.ad_select = Utils.findRequiredViewAsType(source, R.id.ad_select, "field 'ad_select'", AdvertView.class);
    view = Utils.findRequiredView(source, R.id.ll_hs, "field 'll_hs' and method 'onClick'");
    target.ll_hs = Utils.castView(view, R.id.ll_hs, "field 'll_hs'", LinearLayout.class);
    llHsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewpager'", ViewPager.class);
    // ll_select gets no field on the target. It is bound only for clicks, and those go to OnClick
    // with a capital O, not to the onClick used by ll_menu and ll_hs.
    view = Utils.findRequiredView(source, R.id.ll_select, "method 'OnClick'");
    llSelectView = view;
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
    HomeFg target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBannerHeadBg = null;
    target.llMenu = null;
    target.toolbar = null;
    target.tbLayout = null;
    target.tvMenu = null;
    target.ad_select = null;
    target.ll_hs = null;
    target.viewpager = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the old target.
    llMenuView.setOnClickListener(null);
    llMenuView = null;
    llHsView.setOnClickListener(null);
    llHsView = null;
    llSelectView.setOnClickListener(null);
    llSelectView = null;
  }
}
