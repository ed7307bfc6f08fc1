/*
 * Puts full-width header rows in front of a GridView's items by wrapping whatever adapter is given
 * to setAdapter. HeaderAdapter reports headers.size() times the column count as extra cells before
 * the inner items and shifts every position by that amount; those cells are disabled and use the
 * ignored view type. Each header sits in a FullWidthLayout that measures it at the grid's whole
 * inner width, and Spacer cells copy its height so the row lines up. Because the cell count
 * depends on the column count, onMeasure re-notifies the adapter whenever that count changes.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views above its items, each header spanning the full width and
 * scrolling with the grid. Headers are added before setAdapter.
 * <p>
 * Each header takes one row: its first cell holds the header (laid out at the grid's full width),
 * the other cells of the row are empty spacers of the header's height.
 */
public class HeaderGridView extends GridView {
    /**
     * Holds the FullWidthLayout wrappers rather than the views passed in; header row i shows
     * headers.get(i).
     */
    private final List<View> headers = new ArrayList<>();
    private HeaderAdapter headerAdapter;
    /**
     * -1 until the first measure, so that first pass never triggers a refresh.
     */
    private int lastNumColumns = -1;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeaderView(View view) {
        FullWidthLayout holder = new FullWidthLayout(getContext());
        // A view can have only one parent, so it is taken from its old one before going into the
        // holder.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        holder.addView(view);
        headers.add(holder);
        // When an adapter is already wrapped, the new header row has to show up now.
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old inner adapter, so its changes no longer reach the wrapper being
        // dropped.
        if (headerAdapter != null) {
            headerAdapter.release();
        }
        // A null adapter clears the grid with no wrapper, and since the headers live only in the
        // wrapper, none show then.
        headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    private int columns() {
        int n = getNumColumns();
        // A column count of 0 or less is taken as 1, so each header still takes at least one cell.
        return n > 0 ? n : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With auto_fit the column count is known only after measuring; the header rows follow it.
        int n = columns();
        if (headerAdapter != null && lastNumColumns != -1 && n != lastNumColumns) {
            headerAdapter.notifyDataSetChanged();
        }
        lastNumColumns = n;
    }

    /**
     * Holds a header and measures it at the grid's full inner width, wider than its own cell.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Until the grid has a positive inner width, the header keeps the spec of its own
            // cell.
            int width = HeaderGridView.this.getMeasuredWidth()
                    - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * An empty cell beside a header, as tall as the header.
     */
    private static class Spacer extends View {
        private final View header;

        Spacer(Context context, View header) {
            super(context);
            this.header = header;
            // INVISIBLE still takes up space, so the spacer fills its cell without drawing
            // anything.
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the header's last measured height; the header sits in the first cell of the
            // same row.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
        }
    }

    /**
     * The grid's items after the header rows.
     */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter inner;
        /**
         * Passes the inner adapter's changes on, so the grid refreshes with the header rows still
         * in front.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(observer);
        }

        void release() {
            inner.unregisterDataSetObserver(observer);
        }

        private int headerCells() {
            // 2 headers in a 3-column grid take 6 cells, positions 0 to 5, so inner item 0 is at
            // position 6.
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            int cells = headerCells();
            return position < cells ? null : inner.getItem(position - cells);
        }

        @Override
        public long getItemId(int position) {
            int cells = headerCells();
            return position < cells ? -1 : inner.getItemId(position - cells);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header cells are never enabled, so once any header exists, not all items are
            // enabled.
            return headers.isEmpty() && inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            int cells = headerCells();
            return position >= cells && inner.isEnabled(position - cells);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int cells = headerCells();
            // IGNORE_ITEM_VIEW_TYPE keeps header and spacer views out of the grid's recycler, so
            // they never come back as convertView for inner items.
            return position < cells ? IGNORE_ITEM_VIEW_TYPE : inner.getItemViewType(position - cells);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cells = headerCells();
            if (position < cells) {
                // With 3 columns, position 3 is row 1, column 0 and returns headers.get(1) itself;
                // position 4 is a spacer beside it.
                View header = headers.get(position / columns());
                if (position % columns() == 0) {
                    return header;
                }
                // A new spacer each time, because cells of the ignored type are not recycled.
                return new Spacer(parent.getContext(), header);
            }
            // convertView here can only be a view recycled from the inner adapter's own types.
            return inner.getView(position - cells, convertView, parent);
        }
    }
}
