package cn.allanix.inprevious.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The live room's chat list: it keeps to its newest line at the bottom, scrolling down as lines
 * arrive.
 */
public class ChatListView extends ListView {

    public ChatListView(Context context) {
        super(context);
        init();
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setStackFromBottom(true);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        setDivider(null);
    }
}
