/*
 * Binds PaoXiuQiu's three image buttons to its fields and sends every click on them to one
 * onClick(View). That method receives the clicked view, which lets it tell the buttons apart.
 * unbind clears the fields, removes all three listeners and may run only once.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class PaoXiuQiu_ViewBinding<T extends PaoXiuQiu> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the bound views so unbind can remove the listeners set on them.
   */
  private View ImageBtnPaoView;

  private View ImageBtnJianView;

  private View ImageBtnWodeView;

  @UiThread
  public PaoXiuQiu_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not an ImageButton, so the layout
    // must hold all three.
    view = Utils.findRequiredView(source, R.id.ImageBtn_pao, "field 'ImageBtnPao' and method 'onClick'");
    target.ImageBtnPao = Utils.castView(view, R.id.ImageBtn_pao, "field 'ImageBtnPao'", ImageButton.class);
    ImageBtnPaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ImageBtn_jian, "field 'ImageBtnJian' and method 'onClick'");
    target.ImageBtnJian = Utils.castView(view, R.id.ImageBtn_jian, "field 'ImageBtnJian'", ImageButton.class);
    ImageBtnJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ImageBtn_wode, "field 'ImageBtnWode' and method 'onClick'");
    target.ImageBtnWode = Utils.castView(view, R.id.ImageBtn_wode, "field 'ImageBtnWode'", ImageButton.class);
    ImageBtnWodeView = view;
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
    T target = this.target;
    // Throws when called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ImageBtnPao = null;
    target.ImageBtnJian = null;
    target.ImageBtnWode = null;

    // Each listener is removed before its reference is dropped, so no button keeps a callback into
    // the target.
    ImageBtnPaoView.setOnClickListener(null);
    ImageBtnPaoView = null;
    ImageBtnJianView.setOnClickListener(null);
    ImageBtnJianView = null;
    ImageBtnWodeView.setOnClickListener(null);
    ImageBtnWodeView = null;

    this.target = null;
  }
}
