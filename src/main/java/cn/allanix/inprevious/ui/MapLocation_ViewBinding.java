/*
 * Binds a MapLocation screen's views. The constructor looks up each required view under the given
 * source root by id, casts it and assigns it to the matching field on the target. Clicks on the
 * back button and the confirm button are routed to the target's onClick. unbind reverses this: it
 * nulls every assigned field, detaches both click listeners and drops the target, so it can
 * succeed only once per instance.
 */
package cn.allanix.inprevious.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;

import com.amap.api.maps2d.MapView;

public class MapLocation_ViewBinding<T extends MapLocation> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is how unbind detects
   * that it already ran.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener attached to this view.
   */
  private View layoutBtnBackView;

  private View mlBtnOkView;

  @UiThread
  public MapLocation_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so every
    // view listed here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.layout_btn_back, "field 'layoutBtnBack' and method 'onClick'");
    target.layoutBtnBack = Utils.castView(view, R.id.layout_btn_back, "field 'layoutBtnBack'", ImageView.class);
    layoutBtnBackView = view;
    // DebouncingOnClickListener forwards to doClick, so rapid repeated taps are collapsed before
    // they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_tv_title, "field 'layoutTvTitle'", TextView.class);
    target.mlMapView = Utils.findRequiredViewAsType(source, R.id.ml_map_view, "field 'mlMapView'", MapView.class);
    target.mlIvMarker = Utils.findRequiredViewAsType(source, R.id.ml_iv_marker, "field 'mlIvMarker'", ImageView.class);
    target.mlTvGeo = Utils.findRequiredViewAsType(source, R.id.ml_tv_geo, "field 'mlTvGeo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ml_btn_ok, "field 'mlBtnOk' and method 'onClick'");
    target.mlBtnOk = Utils.castView(view, R.id.ml_btn_ok, "field 'mlBtnOk'", TextView.class);
    mlBtnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mlLocationLayout = Utils.findRequiredViewAsType(source, R.id.ml_location_layout, "field 'mlLocationLayout'", LinearLayout.class);
    target.mlLayoutSearch = Utils.findRequiredViewAsType(source, R.id.ml_layout_search, "field 'mlLayoutSearch'", FrameLayout.class);
    target.tvGz = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'tvGz'", TextView.class);
    target.mlLayoutSearchLayout = Utils.findRequiredViewAsType(source, R.id.ml_layout_search_layout, "field 'mlLayoutSearchLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutBtnBack = null;
    target.layoutTvTitle = null;
    target.mlMapView = null;
    target.mlIvMarker = null;
    target.mlTvGeo = null;
    target.mlBtnOk = null;
    target.mlLocationLayout = null;
    target.mlLayoutSearch = null;
    target.tvGz = null;
    target.mlLayoutSearchLayout = null;

    // The listeners are removed because each anonymous listener captures target.
    layoutBtnBackView.setOnClickListener(null);
    layoutBtnBackView = null;
    mlBtnOkView.setOnClickListener(null);
    mlBtnOkView = null;

    this.target = null;
  }
}
