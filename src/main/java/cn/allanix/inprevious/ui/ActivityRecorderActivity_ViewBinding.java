/*
 * Wires an ActivityRecorderActivity to its views. The constructor finds each required view by id
 * under the source view and stores it in the activity's field. It gives only the back button a
 * click listener, which forwards to the activity's onClick. unbind nulls every field and that one
 * listener, and may run only once.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.SuperSwipeRefresh;

public class ActivityRecorderActivity_ViewBinding<T extends ActivityRecorderActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public ActivityRecorderActivity_ViewBinding(T target) {
    // The decor view is the search root, so setContentView must come before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRecorderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing, with the field named in the message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    // Held so that unbind can detach the listener from this exact view.
    backView = view;
    // Debounced, so a second click before the first is handled does not reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and commit views are bound only as fields here; neither gets a listener.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    // The field lvActionRecord is filled from the view with id lv_activity_recorder.
    target.lvActionRecord = Utils.findRequiredViewAsType(source, R.id.lv_activity_recorder, "field 'lvActionRecord'", ListView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.activityRecorder = Utils.findRequiredViewAsType(source, R.id.activity_recorder, "field 'activityRecorder'", LinearLayout.class);
    // Each findRequiredViewAsType call also checks the class and throws if the view is of another
    // type.
    target.lvActionRecordSuperSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.lv_activity_recorder_SuperSwipeRefresh, "field 'lvActionRecordSuperSwipeRefresh'", SuperSwipeRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.titleTv = null;
    target.commitTv = null;
    target.lvActionRecord = null;
    target.relativeLayout = null;
    target.activityRecorder = null;
    target.lvActionRecordSuperSwipeRefresh = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
