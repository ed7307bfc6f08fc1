// Stands in for RongCloud IMKit 2.x's conversation fragment (io.rong.imkit.fragment.ConversationFragment),
// which the registry doesn't serve: the screen that the conversation activity's layout hosts. It shows
// the conversation named by the activity's intent data (rong://<package>/conversation/<type>?targetId=..),
// marks it read while it is shown, sends the text typed in its input box, and offers the plugins of the
// registered extension modules; a plugin's onClick gets this fragment and the input bar, and results
// that come back to this fragment reach every plugin's onActivityResult. Its layouts are
// res/layout/rc_stub_conversation.xml, rc_stub_message_item.xml and rc_stub_plugin_item.xml.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the conversation type and target from the activity's intent data when the view is created,
 * and keeps PRIVATE when the type name is unknown. Messages from history, from the receive
 * listener (registered in onCreateView, removed in onDestroyView) and from successful sends all
 * pass through show, which keys them by message id and redraws the list. The unread mark is
 * cleared on resume, and on each matching message that arrives while the screen is resumed.
 * Sending ignores blank text or a missing targetId. Layouts and ids are looked up by name at run
 * time, and a message from the current user is placed at the end side of its row.
 */
public class ConversationFragment extends Fragment {

    private Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
    private String targetId;
    /** The messages shown, by relay id (so in order, and each once). */
    private final Map<Long, Message> messages = new TreeMap<>();
    private final List<IPluginModule> plugins = new ArrayList<>();
    private MessageAdapter adapter;
    private EditText input;

    private final RongIMClient.OnReceiveMessageListener receiver = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            if (message.getConversationType() == type && message.getTargetId() != null
                    && message.getTargetId().equals(targetId)) {
                show(message);
                if (isResumed()) {
                    RongIM.getInstance().clearMessagesUnreadStatus(type, targetId);
                }
            }
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Uri data = getActivity() == null ? null : getActivity().getIntent().getData();
        if (data != null) {
            Conversation.ConversationType named = Conversation.ConversationType.fromName(data.getLastPathSegment());
            if (named != null) {
                type = named;
            }
            targetId = data.getQueryParameter("targetId");
        }
        View view = inflater.inflate(res(context, "layout", "rc_stub_conversation"), container, false);
        ListView list = view.findViewById(res(context, "id", "rc_stub_message_list"));
        adapter = new MessageAdapter(inflater);
        list.setAdapter(adapter);
        input = view.findViewById(res(context, "id", "rc_stub_input"));
        view.findViewById(res(context, "id", "rc_stub_send")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        final View pluginBar = view.findViewById(res(context, "id", "rc_stub_plugin_bar"));
        view.findViewById(res(context, "id", "rc_stub_plugin_toggle")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pluginBar.setVisibility(pluginBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        RongExtension extension = view.findViewById(res(context, "id", "rc_stub_extension"));
        addPlugins(inflater, extension, (LinearLayout) view.findViewById(res(context, "id", "rc_stub_plugins")));

        RongIMClient.getInstance().addOnReceiveMessageListener(receiver);
        if (targetId != null) {
            RongIMClient.getInstance().getHistoryMessages(type, targetId, 0, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> history) {
                    for (Message m : history) {
                        show(m);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (targetId != null) {
            RongIM.getInstance().clearMessagesUnreadStatus(type, targetId);
        }
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnReceiveMessageListener(receiver);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (IPluginModule plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void addPlugins(LayoutInflater inflater, final RongExtension extension, LinearLayout row) {
        Context context = getActivity();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> offered = module.getPluginModules(type);
            if (offered != null) {
                plugins.addAll(offered);
            }
        }
        for (final IPluginModule plugin : plugins) {
            View item = inflater.inflate(res(context, "layout", "rc_stub_plugin_item"), row, false);
            ((ImageView) item.findViewById(res(context, "id", "rc_stub_plugin_icon"))).setImageDrawable(plugin.obtainDrawable(context));
            ((TextView) item.findViewById(res(context, "id", "rc_stub_plugin_title"))).setText(plugin.obtainTitle(context));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.onClick(ConversationFragment.this, extension);
                }
            });
            row.addView(item);
        }
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text) || targetId == null) {
            return;
        }
        input.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        show(message);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "发送失败：" + errorCode.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void show(Message message) {
        messages.put(message.getMessageId(), message);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** What a message says in the kit's screens: the text, or a mark for other contents. */
    static String summary(Message message) {
        if (message.getContent() instanceof TextMessage) {
            return ((TextMessage) message.getContent()).getContent();
        }
        return "[消息]";
    }

    static int res(Context context, String kind, String name) {
        return context.getResources().getIdentifier(name, kind, context.getPackageName());
    }

    private class MessageAdapter extends BaseAdapter {

        private final LayoutInflater inflater;

        MessageAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return new ArrayList<>(messages.values()).get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            View row = convertView != null ? convertView
                    : inflater.inflate(res(context, "layout", "rc_stub_message_item"), parent, false);
            Message m = getItem(position);
            boolean mine = m.getSenderUserId() != null
                    && m.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId());
            ((LinearLayout) row).setGravity(mine ? Gravity.END : Gravity.START);
            TextView content = row.findViewById(res(context, "id", "rc_stub_message_content"));
            content.setText(summary(m));
            content.setBackgroundColor(mine ? 0xFFA5D6A7 : 0xFFFFFFFF);
            return row;
        }
    }
}
