/*
 * Binds and clears the two views ReceiveGiftFrgment marks with BindView. The constructor finds
 * both in the inflated view and assigns them to the fragment's fields, and unbind sets them back
 * to null.
 */
package cn.allanix.inprevious.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.widget.NoScrollListView;

public class ReceiveGiftFrgment_ViewBinding<T extends ReceiveGiftFrgment> implements Unbinder {

    protected T target;
    @UiThread
    public ReceiveGiftFrgment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, when the id is missing or has the
        // wrong type.
        target.lvReceiveGift = Utils.findRequiredViewAsType(source, R.id.lv_receiveGift, "field 'lvReceiveGift'", NoScrollListView.class);
        target.tvNorRecord = Utils.findRequiredViewAsType(source, R.id.tv_norRecord, "field 'tvNorRecord'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.lvReceiveGift = null;
        target.tvNorRecord = null;
        this.target = null;
    }
}
