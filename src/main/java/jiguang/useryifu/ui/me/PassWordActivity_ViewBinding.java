/*
 * Finds PassWordActivity's four input fields and its get-code, back and submit views under a root
 * view, stores them in the activity and sends all three clicks to onClick. The three clickable
 * views are also held here so unbind can remove their listeners. unbind then nulls every field it
 * set and refuses a second call.
 */
package jiguang.useryifu.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jiguang.useryifu.R;

public class PassWordActivity_ViewBinding implements Unbinder {
  private PassWordActivity target;

  private View view2131231190;

  private View view2131230833;

  private View view2131231947;

  @UiThread
  public PassWordActivity_ViewBinding(PassWordActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassWordActivity_ViewBinding(final PassWordActivity target, View source) {
    this.target = target;

    View view;
    // getver is both a bound field and a click target, so it is found once and cast to TextView
    // for getVer, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.getver, "field 'getVer' and method 'onClick'");
    target.getVer = Utils.castView(view, R.id.getver, "field 'getVer'", TextView.class);
    view2131231190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each of these lookups throws if its id is missing or the view is not a TextView.
    target.mphone = Utils.findRequiredViewAsType(source, R.id.phone_re, "field 'mphone'", TextView.class);
    target.mver = Utils.findRequiredViewAsType(source, R.id.ver, "field 'mver'", TextView.class);
    target.mpassword = Utils.findRequiredViewAsType(source, R.id.pass, "field 'mpassword'", TextView.class);
    target.mpassagain = Utils.findRequiredViewAsType(source, R.id.pass_again, "field 'mpassagain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131230833 = view;
    // Clicks go through DebouncingOnClickListener, which filters rapid repeats before onClick
    // reads the inputs.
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
    PassWordActivity target = this.target;
    // Guards against a second unbind; PassWordActivity.onDestroy calls unbind once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Because getVer is nulled here, the activity must cancel its timer first, since the timer's
    // callbacks write to it.
    target.getVer = null;
    target.mphone = null;
    target.mver = null;
    target.mpassword = null;
    target.mpassagain = null;

    view2131231190.setOnClickListener(null);
    view2131231190 = null;
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131231947.setOnClickListener(null);
    view2131231947 = null;
  }
}
