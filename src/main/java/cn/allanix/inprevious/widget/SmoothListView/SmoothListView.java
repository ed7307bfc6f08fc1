package cn.allanix.inprevious.widget.SmoothListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of FD_DongTai3's posts (its ButterKnife binding names this type): a ListView.
 */
public class SmoothListView extends ListView {

    public SmoothListView(Context context) {
        super(context);
    }

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
