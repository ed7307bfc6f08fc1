// Stands in for RongCloud IMKit 2.x (io.rong.imkit.fragment.ConversationListFragment), which the
// registry doesn't serve: the connected user's conversations, newest first, each with who it is with,
// its last message, when, and how many messages are unread; a tap opens the conversation. setUri
// takes rong://<package>/conversationlist?private=false&group=false...: the types named are the ones
// listed (all when none is named). Its layouts are res/layout/rc_stub_conversation_list.xml and
// rc_stub_conversation_item.xml.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ConversationListFragment extends Fragment {

    private final Set<Conversation.ConversationType> types = EnumSet.allOf(Conversation.ConversationType.class);
    private final List<Conversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;
    private TextView empty;

    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };

    /**
     * Only the parameter names pick the types here, and each value is ignored. In IMKit the value
     * also decides whether that type's conversations are folded into one aggregated row (true) or
     * listed one by one (false).
     */
    public void setUri(Uri uri) {
        Set<Conversation.ConversationType> named = EnumSet.noneOf(Conversation.ConversationType.class);
        for (String name : uri.getQueryParameterNames()) {
            Conversation.ConversationType t = Conversation.ConversationType.fromName(name);
            if (t != null) {
                named.add(t);
            }
        }
        if (!named.isEmpty()) {
            types.retainAll(named);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        View view = inflater.inflate(ConversationFragment.res(context, "layout", "rc_stub_conversation_list"), container, false);
        ListView list = view.findViewById(ConversationFragment.res(context, "id", "rc_stub_conversation_list"));
        empty = view.findViewById(ConversationFragment.res(context, "id", "rc_stub_conversation_empty"));
        adapter = new ConversationAdapter(inflater);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Every row opens a private chat with its target id here, whatever its
                // conversation type. IMKit opens the conversation under its own type, so a group
                // row there opens the group.
                Conversation c = conversations.get(position);
                RongIM.getInstance().startPrivateChat(getActivity(), c.getTargetId(), name(c.getTargetId()));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().addChangeListener(reload);
        load();
    }

    @Override
    public void onPause() {
        RongIM.getInstance().removeChangeListener(reload);
        super.onPause();
    }

    private void load() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> result) {
                conversations.clear();
                for (Conversation c : result) {
                    if (types.contains(c.getConversationType())) {
                        conversations.add(c);
                    }
                }
                show();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                conversations.clear();
                show();
            }
        });
    }

    private void show() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            empty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private static String name(String userId) {
        UserInfo info = RongIM.getInstance().getUserInfo(userId);
        return info != null && info.getName() != null ? info.getName() : userId;
    }

    private class ConversationAdapter extends BaseAdapter {

        private final LayoutInflater inflater;

        ConversationAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Conversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            View row = convertView != null ? convertView
                    : inflater.inflate(ConversationFragment.res(context, "layout", "rc_stub_conversation_item"), parent, false);
            Conversation c = getItem(position);
            ((TextView) row.findViewById(ConversationFragment.res(context, "id", "rc_stub_conversation_name")))
                    .setText(name(c.getTargetId()));
            ((TextView) row.findViewById(ConversationFragment.res(context, "id", "rc_stub_conversation_content")))
                    .setText(ConversationFragment.summary(c.getLatestMessage()));
            long sent = c.getLatestMessage().getSentTime();
            ((TextView) row.findViewById(ConversationFragment.res(context, "id", "rc_stub_conversation_time")))
                    .setText(new SimpleDateFormat(DateUtils.isToday(sent) ? "HH:mm" : "MM-dd", Locale.CHINA).format(new Date(sent)));
            TextView unread = row.findViewById(ConversationFragment.res(context, "id", "rc_stub_conversation_unread"));
            int count = c.getUnreadMessageCount();
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            return row;
        }
    }
}
