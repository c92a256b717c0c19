/*
 * Wires IDActivity's view fields and click handling to a view hierarchy, and removes that wiring
 * again. The constructor looks up each required view by id, casts it to the field's widget type
 * and stores it on the activity. Each clickable view gets a debounced listener that forwards to
 * the activity's single onClick(View). Clickable views are also kept in private fields here,
 * because unbind needs them to detach listeners. Create one instance per bound hierarchy and call
 * unbind at most once, on the UI thread.
 */
package jiguang.useryifu.ui.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jiguang.useryifu.R;

public class IDActivity_ViewBinding implements Unbinder {
  private IDActivity target;

  /**
   * Views that receive click listeners, held only so unbind can detach them; idnumber, submit,
   * back, startcl, startprovince, geshufanwei and yanzheng_con have no matching field on the
   * activity.
   */
  private View getVerView;
  private View cardfView;
  private View cardbView;
  private View idnumberView;
  private View submitView;
  private View backView;
  private View startclView;
  private View startprovinceView;
  private View geshufanweiView;
  private View yanzhengConView;

  @UiThread
  public IDActivity_ViewBinding(IDActivity target) {
    // Binds against the window's decor view, so every id below must already be in the activity's
    // content; call only after setContentView, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDActivity_ViewBinding(final IDActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws an exception naming the quoted field when the id is
    // absent or the view has another type, so a layout change fails here rather than as a later
    // null.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.personal = Utils.findRequiredViewAsType(source, R.id.personal, "field 'personal'", LinearLayout.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", LinearLayout.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.gender_text = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'gender_text'", TextView.class);
    target.phone_text = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phone_text'", TextView.class);
    // Field and id names differ here and below: idimgtext comes from R.id.text, name from
    // R.id.numgeshu, sex from R.id.tv_start, yanzhengma from R.id.yanzheng and idCardNumber from
    // R.id.idnum; renaming a layout id means editing these lookups.
    target.idimgtext = Utils.findRequiredViewAsType(source, R.id.text, "field 'idimgtext'", TextView.class);
    target.idcardnumber_text = Utils.findRequiredViewAsType(source, R.id.idcardnumber_text, "field 'idcardnumber_text'", TextView.class);
    target.province_start = Utils.findRequiredViewAsType(source, R.id.province_start, "field 'province_start'", TextView.class);
    // Lookup is split from the cast so the same untyped view can be kept in getVerView for unbind,
    // given a listener, and assigned to the typed field.
    view = Utils.findRequiredView(source, R.id.get_ver, "field 'getVer' and method 'onClick'");
    target.getVer = Utils.castView(view, R.id.get_ver, "field 'getVer'", TextView.class);
    getVerView = view;
    // Every listener forwards to the same target.onClick, so the activity has to tell sources
    // apart by view id; the debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.numgeshu, "field 'name'", EditText.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'sex'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.yanzhengma = Utils.findRequiredViewAsType(source, R.id.yanzheng, "field 'yanzhengma'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cardf, "field 'cardf_img' and method 'onClick'");
    target.cardf_img = Utils.castView(view, R.id.cardf, "field 'cardf_img'", ImageView.class);
    cardfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardb, "field 'cardb_img' and method 'onClick'");
    target.cardb_img = Utils.castView(view, R.id.cardb, "field 'cardb_img'", ImageView.class);
    cardbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.idCardNumber = Utils.findRequiredViewAsType(source, R.id.idnum, "field 'idCardNumber'", EditText.class);
    // From here on the views are click targets only: no activity field is set, and the private
    // field is the only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.idnumber, "method 'onClick'");
    idnumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.startcl, "method 'onClick'");
    startclView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.startprovince, "method 'onClick'");
    startprovinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.geshufanwei, "method 'onClick'");
    geshufanweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yanzheng_con, "method 'onClick'");
    yanzhengConView = view;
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
    IDActivity target = this.target;
    // target is read and then nulled before any other step, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views.
    target.title = null;
    target.personal = null;
    target.company = null;
    target.text_name = null;
    target.gender_text = null;
    target.phone_text = null;
    target.idimgtext = null;
    target.idcardnumber_text = null;
    target.province_start = null;
    target.getVer = null;
    target.name = null;
    target.sex = null;
    target.phone = null;
    target.yanzhengma = null;
    target.cardf_img = null;
    target.cardb_img = null;
    target.idCardNumber = null;

    // Removing each listener drops the view's reference to the activity held by the anonymous
    // listener that captured target; nulling the field leaves this object holding no views.
    getVerView.setOnClickListener(null);
    getVerView = null;
    cardfView.setOnClickListener(null);
    cardfView = null;
    cardbView.setOnClickListener(null);
    cardbView = null;
    idnumberView.setOnClickListener(null);
    idnumberView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
    startclView.setOnClickListener(null);
    startclView = null;
    startprovinceView.setOnClickListener(null);
    startprovinceView = null;
    geshufanweiView.setOnClickListener(null);
    geshufanweiView = null;
    yanzhengConView.setOnClickListener(null);
    yanzhengConView = null;
  }
}
