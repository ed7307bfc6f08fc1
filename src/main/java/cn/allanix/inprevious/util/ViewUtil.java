package cn.allanix.inprevious.util;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Heights of lists that show all their rows, such as the menus in the pop-up windows, which are
 * sized to their list.
 */
public class ViewUtil {

    /**
     * The height of every row of the list's adapter (its header and footer views included), each
     * measured at its own size, plus the dividers between them.
     */
    public static int getListViewParams(ListView listView) {
        return getHeight(listView, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * As getListViewParams, but each row is measured across the screen's full width, for rows
     * laid out by weight across the width, such as the gift rows and their button footer.
     */
    public static int getListViewParamsForFLDA(ListView listView) {
        int width = listView.getResources().getDisplayMetrics().widthPixels;
        return getHeight(listView, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY));
    }

    private static int getHeight(ListView listView, int widthMeasureSpec) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int count = adapter.getCount();
        int height = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        if (count > 1) {
            height += listView.getDividerHeight() * (count - 1);
        }
        return height;
    }
}
