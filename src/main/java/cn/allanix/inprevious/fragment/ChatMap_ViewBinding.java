/*
 * Binds ChatMap's map view field from the inflated layout and clears it again on unbind, following
 * the ButterKnife binding pattern.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

import com.amap.api.maps2d.MapView;

public class ChatMap_ViewBinding<T extends ChatMap> implements Unbinder {
  protected T target;

  @UiThread
  public ChatMap_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or is not a MapView,
    // naming the field in the message.
    target.chatFmMapView = Utils.findRequiredViewAsType(source, R.id.chat_fm_map_view, "field 'chatFmMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chatFmMapView = null;

    this.target = null;
  }
}
