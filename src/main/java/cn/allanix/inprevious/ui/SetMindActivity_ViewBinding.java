/*
 * Binds SetMindActivity's question screen: the question text, three answer buttons, the commit and
 * pass texts, and the title bar. Five of these views send their taps to target.onClick(View), and
 * the rest are only looked up. Build it once after the layout is set and call unbind() once when
 * the screen goes away.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

public class SetMindActivity_ViewBinding<T extends SetMindActivity> implements Unbinder {
  /**
   * Kept until unbind() so it can null the activity's view fields; it is set to null last and
   * marks the bindings as cleared.
   */
  protected T target;

  /**
   * The five View fields each keep one clickable view so unbind() can remove its listener
   * independently of the activity's fields.
   */
  private View answerATvView;

  private View answerBTvView;

  private View answerCTvView;

  private View commitAnswerTvView;

  private View passAnswerTvView;

  @UiThread
  public SetMindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // back is bound as an ImageButton but gets no listener from this binding, so a tap on it does
    // nothing unless the activity sets one itself.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.activitySetMind = Utils.findRequiredViewAsType(source, R.id.activity_set_mind, "field 'activitySetMind'", LinearLayout.class);
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.question_tv, "field 'questionTv'", TextView.class);
    // Each clickable view is looked up once as a plain View, cast for the field, and given a
    // listener. A missing id or another widget class throws at this point.
    view = Utils.findRequiredView(source, R.id.answerA_tv, "field 'answerATv' and method 'onClick'");
    target.answerATv = Utils.castView(view, R.id.answerA_tv, "field 'answerATv'", Button.class);
    answerATvView = view;
    // All five listeners call the same onClick, so the activity tells the answers apart by the
    // tapped view's id, for example answerA_tv versus answerC_tv.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answerB_tv, "field 'answerBTv' and method 'onClick'");
    target.answerBTv = Utils.castView(view, R.id.answerB_tv, "field 'answerBTv'", Button.class);
    answerBTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answerC_tv, "field 'answerCTv' and method 'onClick'");
    target.answerCTv = Utils.castView(view, R.id.answerC_tv, "field 'answerCTv'", Button.class);
    answerCTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commitAnswer_tv, "field 'commitAnswerTv' and method 'onClick'");
    target.commitAnswerTv = Utils.castView(view, R.id.commitAnswer_tv, "field 'commitAnswerTv'", TextView.class);
    commitAnswerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passAnswer_tv, "field 'passAnswerTv' and method 'onClick'");
    target.passAnswerTv = Utils.castView(view, R.id.passAnswer_tv, "field 'passAnswerTv'", TextView.class);
    passAnswerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.titleTv = null;
    target.relativeLayout = null;
    target.activitySetMind = null;
    target.questionTv = null;
    target.answerATv = null;
    target.answerBTv = null;
    target.answerCTv = null;
    target.commitAnswerTv = null;
    target.passAnswerTv = null;
    target.commitTv = null;

    // The listeners are removed through the kept views because the target's fields were already
    // cleared above.
    answerATvView.setOnClickListener(null);
    answerATvView = null;
    answerBTvView.setOnClickListener(null);
    answerBTvView = null;
    answerCTvView.setOnClickListener(null);
    answerCTvView = null;
    commitAnswerTvView.setOnClickListener(null);
    commitAnswerTvView = null;
    passAnswerTvView.setOnClickListener(null);
    passAnswerTvView = null;

    this.target = null;
  }
}
