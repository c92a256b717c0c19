/*
 * Connects NewMsgActivity to its layout. The constructor looks up the four switches and two
 * buttons under a root view, assigns the switches to the activity's fields and routes both button
 * clicks to onClick. The button views are kept in fields so that unbind can remove their click
 * listeners and drop every reference, after which the binding cannot be unbound again.
 */
package jiguang.useryifu.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jiguang.useryifu.R;

public class NewMsgActivity_ViewBinding implements Unbinder {
  private NewMsgActivity target;

  private View view2131230833;

  private View view2131231947;

  @UiThread
  public NewMsgActivity_ViewBinding(NewMsgActivity target) {
    // With no explicit root, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMsgActivity_ViewBinding(final NewMsgActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.tongzhi = Utils.findRequiredViewAsType(source, R.id.tongzhi, "field 'tongzhi'", SwitchCompat.class);
    target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", SwitchCompat.class);
    target.zhendong = Utils.findRequiredViewAsType(source, R.id.zhendong, "field 'zhendong'", SwitchCompat.class);
    target.miandaorao = Utils.findRequiredViewAsType(source, R.id.miandarao, "field 'miandaorao'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131230833 = view;
    // DebouncingOnClickListener filters rapid repeated taps, so they are not each passed to
    // onClick.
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
    NewMsgActivity target = this.target;
    // A second unbind fails loudly instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tongzhi = null;
    target.voice = null;
    target.zhendong = null;
    target.miandaorao = null;

    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131231947.setOnClickListener(null);
    view2131231947 = null;
  }
}
