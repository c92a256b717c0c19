/*
 * Binds GeneralActivity's views. The two-argument constructor finds each view by id under the
 * given root, stores the qiangbao ConstraintLayout in qbcl, and sends clicks on qiangbao, back,
 * qingkong and yonghuxieyi to the single onClick through debouncing listeners. It keeps its own
 * references to those four views so unbind can remove their listeners. unbind clears the field and
 * listeners once and throws if called again.
 */
package jiguang.useryifu.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jiguang.useryifu.R;

public class GeneralActivity_ViewBinding implements Unbinder {
  private GeneralActivity target;

  private View qiangbaoView;

  private View backView;

  private View qingkongView;

  private View yonghuxieyiView;

  @UiThread
  public GeneralActivity_ViewBinding(GeneralActivity target) {
    // Binding from the decor view requires setContentView to have run first, as GeneralActivity
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralActivity_ViewBinding(final GeneralActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.qiangbao, "field 'qbcl' and method 'onClick'");
    // castView checks that the found view is a ConstraintLayout and fails, naming the field,
    // otherwise.
    target.qbcl = Utils.castView(view, R.id.qiangbao, "field 'qbcl'", ConstraintLayout.class);
    qiangbaoView = view;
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
    view = Utils.findRequiredView(source, R.id.qingkong, "method 'onClick'");
    qingkongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yonghuxieyi, "method 'onClick'");
    yonghuxieyiView = view;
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
    GeneralActivity target = this.target;
    // target is nulled right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qbcl = null;

    qiangbaoView.setOnClickListener(null);
    qiangbaoView = null;
    backView.setOnClickListener(null);
    backView = null;
    qingkongView.setOnClickListener(null);
    qingkongView = null;
    yonghuxieyiView.setOnClickListener(null);
    yonghuxieyiView = null;
  }
}
