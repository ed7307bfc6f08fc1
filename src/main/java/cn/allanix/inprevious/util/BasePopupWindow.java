/*
 * Base for popups whose content comes from the layout id a subclass returns. The constructor
 * inflates that layout with the activity's inflater and sets it as content.
 */
package cn.allanix.inprevious.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    public Activity context;
    public View convertView;

    public BasePopupWindow(Activity context) {
        super(context);
        this.context = context;
        LayoutInflater mInflater =
                (LayoutInflater)context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        // getLayoutId runs inside this super constructor, before subclass fields are set, so it
        // must return a constant and not a field.
        convertView =  mInflater.inflate(getLayoutId(), null);
        this.setContentView(convertView);
    }

    public abstract int getLayoutId();
}
