/*
 * Attaches IDCardActivity's view fields and its back-button handling to a view hierarchy, and
 * detaches them on unbind. The constructor resolves each required id into the typed activity
 * field, then gives the back view a debounced listener that forwards to the activity's onClick.
 * unbind clears those fields and that listener, and may run only once per instance.
 */
package jiguang.useryifu.ui.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jiguang.useryifu.R;

public class IDCardActivity_ViewBinding implements Unbinder {
  private IDCardActivity target;

  /**
   * The only clickable view, kept so unbind can remove its listener.
   */
  private View backView;

  @UiThread
  public IDCardActivity_ViewBinding(IDCardActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDCardActivity_ViewBinding(final IDCardActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with an exception naming the quoted field,
    // so the layout must contain every id for both the company and personal panels, even though
    // only one panel is visible at a time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.personal = Utils.findRequiredViewAsType(source, R.id.personal, "field 'personal'", LinearLayout.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", LinearLayout.class);
    target.comsup = Utils.findRequiredViewAsType(source, R.id.com_sup, "field 'comsup'", LinearLayout.class);
    target.personal_name = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'personal_name'", TextView.class);
    target.personal_phone = Utils.findRequiredViewAsType(source, R.id.personal_phone, "field 'personal_phone'", TextView.class);
    target.personal_idcardnum = Utils.findRequiredViewAsType(source, R.id.personal_idcardnum, "field 'personal_idcardnum'", TextView.class);
    target.personal_idcardzheng = Utils.findRequiredViewAsType(source, R.id.personal_idcardzheng, "field 'personal_idcardzheng'", ImageView.class);
    target.personal_idcardfan = Utils.findRequiredViewAsType(source, R.id.personal_idcardfan, "field 'personal_idcardfan'", ImageView.class);
    target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", TextView.class);
    target.company_faren = Utils.findRequiredViewAsType(source, R.id.company_faren, "field 'company_faren'", TextView.class);
    target.company_phone = Utils.findRequiredViewAsType(source, R.id.company_phone, "field 'company_phone'", TextView.class);
    target.company_idcardnum = Utils.findRequiredViewAsType(source, R.id.company_idcardnum, "field 'company_idcardnum'", TextView.class);
    target.company_yingye = Utils.findRequiredViewAsType(source, R.id.company_yingye, "field 'company_yingye'", ImageView.class);
    target.company_cardzheng = Utils.findRequiredViewAsType(source, R.id.company_cardzheng, "field 'company_cardzheng'", ImageView.class);
    target.company_cardfan = Utils.findRequiredViewAsType(source, R.id.company_cardfan, "field 'company_cardfan'", ImageView.class);
    target.company_yingzhang = Utils.findRequiredViewAsType(source, R.id.company_yingzhang, "field 'company_yingzhang'", ImageView.class);
    // The back view gets no field on the activity; the listener is its only use, and clicks pass
    // through the debouncer before reaching onClick.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    IDCardActivity target = this.target;
    // target is nulled before anything else, so a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views.
    target.title = null;
    target.personal = null;
    target.company = null;
    target.comsup = null;
    target.personal_name = null;
    target.personal_phone = null;
    target.personal_idcardnum = null;
    target.personal_idcardzheng = null;
    target.personal_idcardfan = null;
    target.company_name = null;
    target.company_faren = null;
    target.company_phone = null;
    target.company_idcardnum = null;
    target.company_yingye = null;
    target.company_cardzheng = null;
    target.company_cardfan = null;
    target.company_yingzhang = null;

    // Dropping the listener removes the view's reference to the activity, which the anonymous
    // class captured as target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
