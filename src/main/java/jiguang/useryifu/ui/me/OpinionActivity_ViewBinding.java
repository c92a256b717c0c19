/*
 * Binds OpinionActivity's EditText to its content field and sends back and submit clicks to
 * onClick. Both button views are kept so unbind can detach their listeners; unbind clears the
 * target and every held view, and throws if called twice.
 */
package jiguang.useryifu.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jiguang.useryifu.R;

public class OpinionActivity_ViewBinding implements Unbinder {
  private OpinionActivity target;

  private View view2131230833;

  private View view2131231947;

  @UiThread
  public OpinionActivity_ViewBinding(OpinionActivity target) {
    // The whole window is searched, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpinionActivity_ViewBinding(final OpinionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.et is absent or is not an EditText.
    target.content = Utils.findRequiredViewAsType(source, R.id.et, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131230833 = view;
    // Rapid repeated taps are filtered before they reach onClick, so a quick double tap on submit
    // is not passed on twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    view2131231947 = view;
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
    OpinionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131231947.setOnClickListener(null);
    view2131231947 = null;
  }
}
