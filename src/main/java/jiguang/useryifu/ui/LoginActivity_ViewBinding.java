/*
 * Connects LoginActivity's layout to its fields and click handling. The constructor looks up each
 * view by id, casts it into the matching target field, and for eight views installs a debouncing
 * listener that forwards the click to target.onClick, which branches on the view id. A missing
 * view or one of the wrong type throws at binding time, with the quoted field description in the
 * message. unbind reverses all this: it nulls every bound field, removes every listener and drops
 * the target, and a second call throws.
 */
package jiguang.useryifu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jiguang.useryifu.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * Each of these eight views is kept only so unbind can remove its click listener later.
   */
  private View forgetView;

  private View getverView;

  private View changepassView;

  private View loginView;

  private View gotoregisterView;

  private View gotologView;

  private View loginbywxView;

  private View yinsiView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity must already have called
    // setContentView or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Only looked up and cast; these three text fields get no listener.
    target.mphone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mphone'", EditText.class);
    target.mpassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mpassword'", EditText.class);
    target.mverification = Utils.findRequiredViewAsType(source, R.id.verification, "field 'mverification'", EditText.class);
    // This view is both stored in a target field and given a listener, so the description names
    // the field and the onClick method.
    view = Utils.findRequiredView(source, R.id.forget, "field 'mforget' and method 'onClick'");
    target.mforget = Utils.castView(view, R.id.forget, "field 'mforget'", TextView.class);
    forgetView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.getver, "field 'getVer' and method 'onClick'");
    target.getVer = Utils.castView(view, R.id.getver, "field 'getVer'", TextView.class);
    getverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox and the two layouts below are stored on the target without listeners.
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree_register, "field 'agree'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.changepass, "field 'changepass' and method 'onClick'");
    target.changepass = Utils.castView(view, R.id.changepass, "field 'changepass'", TextView.class);
    changepassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.conpass = Utils.findRequiredViewAsType(source, R.id.con_pass, "field 'conpass'", ConstraintLayout.class);
    target.conyanzheng = Utils.findRequiredViewAsType(source, R.id.con_yanzheng, "field 'conyanzheng'", ConstraintLayout.class);
    // Login and the views after it have no target field; they are looked up only to attach the
    // click forwarder.
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gotoregister, "method 'onClick'");
    gotoregisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gotolog, "method 'onClick'");
    gotologView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginbywx, "method 'onClick'");
    loginbywxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsi, "method 'onClick'");
    yinsiView = view;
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
    LoginActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so an exception later in unbind still leaves this binding
    // marked as cleared.
    this.target = null;

    // Nulling the fields lets the activity release its views after unbinding.
    target.mphone = null;
    target.mpassword = null;
    target.mverification = null;
    target.mforget = null;
    target.getVer = null;
    target.agree = null;
    target.changepass = null;
    target.conpass = null;
    target.conyanzheng = null;

    // Removing each listener drops the reference every forwarder holds to the target activity.
    forgetView.setOnClickListener(null);
    forgetView = null;
    getverView.setOnClickListener(null);
    getverView = null;
    changepassView.setOnClickListener(null);
    changepassView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    gotoregisterView.setOnClickListener(null);
    gotoregisterView = null;
    gotologView.setOnClickListener(null);
    gotologView = null;
    loginbywxView.setOnClickListener(null);
    loginbywxView = null;
    yinsiView.setOnClickListener(null);
    yinsiView = null;
  }
}
