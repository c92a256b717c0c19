/*
 * Connects the test and friends views in ChatViewFragment's layout to the fragment's onClick, and
 * lets unbind detach them again. The constructor does the binding; unbind clears the target and
 * both listeners, and a second unbind throws.
 */
package jiguang.useryifu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jiguang.useryifu.R;

public class ChatViewFragment_ViewBinding implements Unbinder {
  private ChatViewFragment target;

  /**
   * Kept only so that unbind can remove the listener from the test view.
   */
  private View view2131231970;

  private View view2131231182;

  @UiThread
  public ChatViewFragment_ViewBinding(final ChatViewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source, and quotes the description in its
    // message.
    view = Utils.findRequiredView(source, R.id.test, "method 'onClick'");
    view2131231970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friends, "method 'onClick'");
    view2131231182 = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231970.setOnClickListener(null);
    view2131231970 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
  }
}
