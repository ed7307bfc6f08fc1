/*
 * Binds the timeline screen: a back image, a title text and the list view, with only the back
 * image made clickable. Build it once after the layout is set; unbind() clears the fields and the
 * listener, and calling it twice throws.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class TimeLine_ViewBinding<T extends TimeLine> implements Unbinder {
  protected T target;

  private View layoutBtnBackView;

  @UiThread
  public TimeLine_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_btn_back, "field 'layoutBtnBack' and method 'onClick'");
    target.layoutBtnBack = Utils.castView(view, R.id.layout_btn_back, "field 'layoutBtnBack'", ImageView.class);
    layoutBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This onClick takes no arguments, so the activity cannot tell which view was tapped; only
        // the back image is wired to it.
        target.onClick();
      }
    });
    target.layoutTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_tv_title, "field 'layoutTvTitle'", TextView.class);
    target.timeLineListView = Utils.findRequiredViewAsType(source, R.id.time_line_list_view, "field 'timeLineListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutBtnBack = null;
    target.layoutTvTitle = null;
    target.timeLineListView = null;

    // The listener is removed through the kept view because the target's layoutBtnBack was already
    // nulled above.
    layoutBtnBackView.setOnClickListener(null);
    layoutBtnBackView = null;

    this.target = null;
  }
}
