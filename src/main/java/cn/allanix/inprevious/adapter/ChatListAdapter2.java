package cn.allanix.inprevious.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.allanix.inprevious.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat lines of a quick date's live room, one text row each, oldest first. The screens create
 * it empty and refresh it when room events arrive; nothing in them adds lines yet.
 */
public class ChatListAdapter2 extends BaseAdapter {
    private final List<String> lines = new ArrayList<>();

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_adapter2_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.chat_list_adapter2_tv)).setText(lines.get(position));
        return convertView;
    }
}
