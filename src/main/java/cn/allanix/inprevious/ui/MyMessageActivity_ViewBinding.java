/*
 * Binds thirteen views of the message screen to a MyMessageActivity: buttons and texts, three tab
 * layouts, two lists, the root layout and an unread indicator. The constructor only assigns fields
 * and attaches no listeners, so unbind() simply nulls each field and the target. A second unbind()
 * throws.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class MyMessageActivity_ViewBinding<T extends MyMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Uses the window's decor view as the search root, so the message layout must be set first.
   */
  @UiThread
  public MyMessageActivity_ViewBinding(T target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, naming the field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // xitongIv, yuehuiIv and haoyouIv are cast to LinearLayout despite their suffix, so the layout
    // must declare LinearLayouts for these ids.
    target.xitongIv = Utils.findRequiredViewAsType(source, R.id.xitong_iv, "field 'xitongIv'", LinearLayout.class);
    target.yuehuiIv = Utils.findRequiredViewAsType(source, R.id.yuehui_iv, "field 'yuehuiIv'", LinearLayout.class);
    target.haoyouIv = Utils.findRequiredViewAsType(source, R.id.haoyou_iv, "field 'haoyouIv'", LinearLayout.class);
    target.xitongLv = Utils.findRequiredViewAsType(source, R.id.xitong_lv, "field 'xitongLv'", ListView.class);
    target.yuehuiLv = Utils.findRequiredViewAsType(source, R.id.yuehui_lv, "field 'yuehuiLv'", ListView.class);
    target.haoyouLl = Utils.findRequiredViewAsType(source, R.id.haoyou_ll, "field 'haoyouLl'", LinearLayout.class);
    // The root layout of the screen is bound as a field too.
    target.activityMyMessage = Utils.findRequiredViewAsType(source, R.id.activity_my_message, "field 'activityMyMessage'", LinearLayout.class);
    target.unreadIv = Utils.findRequiredViewAsType(source, R.id.unread_iv, "field 'unreadIv'", ImageView.class);
    target.allChooseTv = Utils.findRequiredViewAsType(source, R.id.all_choose_tv, "field 'allChooseTv'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because the target is nulled at the end, calling unbind() again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.commitTv = null;
    target.titleTv = null;
    target.xitongIv = null;
    target.yuehuiIv = null;
    target.haoyouIv = null;
    target.xitongLv = null;
    target.yuehuiLv = null;
    target.haoyouLl = null;
    target.activityMyMessage = null;
    target.unreadIv = null;
    target.allChooseTv = null;
    target.relativeLayout = null;

    // After this the binding keeps no reference to the activity.
    this.target = null;
  }
}
