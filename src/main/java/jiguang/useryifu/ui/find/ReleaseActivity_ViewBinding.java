/*
 * Connects a ReleaseActivity's webView field to the fl_webView layout in its window and clears
 * that field again on unbind.
 */
package jiguang.useryifu.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jiguang.useryifu.R;

public class ReleaseActivity_ViewBinding implements Unbinder {
  private ReleaseActivity target;

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    // For an activity, the binding searches from the window's decor view, so it covers the whole
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if fl_webView is missing or is not a FrameLayout,
    // instead of leaving the field null.
    target.webView = Utils.findRequiredViewAsType(source, R.id.fl_webView, "field 'webView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so any later call to unbind hits the check above and
    // throws.
    this.target = null;

    target.webView = null;
  }
}
