/*
 * Binds the my-dates screen's search and back buttons, date list, empty-state text and refresh
 * layout to a MyDate activity. Both buttons send taps to its onClick(View). The constructor keeps
 * the two button views so unbind() can detach their listeners after clearing the target's fields,
 * and a second unbind() throws.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.SuperSwipeRefresh;
import cn.allanix.inprevious.widget.NoScrollListView;

public class MyDate_ViewBinding<T extends MyDate> implements Unbinder {
  protected T target;

  /**
   * iamgeBtnSearch is spelt this way in both the field and the view id, so renaming either one
   * breaks the lookup.
   */
  private View iamgeBtnSearchView;

  private View backView;

  /**
   * Lookups start at the activity's decor view, so the content view must already be set.
   */
  @UiThread
  public MyDate_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDate_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a non-ImageButton view throws, and the message names the field and onClick.
    view = Utils.findRequiredView(source, R.id.iamgeBtn_search, "field 'iamgeBtnSearch' and method 'onClick'");
    target.iamgeBtnSearch = Utils.castView(view, R.id.iamgeBtn_search, "field 'iamgeBtnSearch'", ImageButton.class);
    iamgeBtnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share onClick(View), so the activity tells them apart by id; quick repeat
        // taps are dropped.
        target.onClick(p0);
      }
    });
    // The list, the empty-state text and the refresh layout are bound without handlers; the list
    // and refresh types come from the app's own widget and util packages.
    target.lvMyDate = Utils.findRequiredViewAsType(source, R.id.lv_myDate, "field 'lvMyDate'", NoScrollListView.class);
    target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    target.lvMyDataSuperSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.lv_myData_superSwipeRefresh, "field 'lvMyDataSuperSwipeRefresh'", SuperSwipeRefresh.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iamgeBtnSearch = null;
    target.lvMyDate = null;
    target.tvNull = null;
    target.lvMyDataSuperSwipeRefresh = null;
    target.back = null;

    // Detaching both listeners drops their references to the activity before the target is
    // released.
    iamgeBtnSearchView.setOnClickListener(null);
    iamgeBtnSearchView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
