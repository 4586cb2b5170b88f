/*
 * Binds VideoPlayAc's player field to the VideoView with id player and throws if that view is
 * missing or has another type. unbind clears the field, and a second unbind throws
 * IllegalStateException.
 */
package cc.fenvatec.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.fenvatec.R;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoPlayAc_ViewBinding implements Unbinder {
  private VideoPlayAc target;

  @UiThread
  public VideoPlayAc_ViewBinding(VideoPlayAc target, View source) {
    this.target = target;

    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
  }
}
