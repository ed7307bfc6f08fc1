/*
 * Adds a private-album button to the chat's extension panel. The button opens
 * OtherPersonXiangceActivity in chat mode, and once that screen reports a chosen album it is sent
 * to the chat partner as a PrivateAlbum message. onClick passes the logged-in user id and the
 * partner id from shared preferences. It then registers a ToChatCallBack through the activity
 * class's static registChatCallBack. The callback rereads the partner id and sends the album id as
 * the message content; send results are only logged.
 */
package cn.allanix.inprevious.rong.plugins;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.rong.message.PrivateAlbum;
import cn.allanix.inprevious.ui.OtherPersonXiangceActivity;
import cn.allanix.inprevious.util.ToChatCallBack;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 聊天--更多--发送私密相册
 */
public class PrivateAlbumPlugin implements IPluginModule {

    private static final String TAG = "PrivateAlbumPlugin";
    /**
     * Set in obtainDrawable and used to start the album activity, so obtainDrawable must run
     * before onClick.
     */
    private Context context;
    private SharedPreferences sharedPreferences;

    String chatTargetId;
    @Override
    public Drawable obtainDrawable(Context context) {
        this.context = context;
        sharedPreferences = IPApp.getInstance().getSP();

        return ContextCompat.getDrawable(context, R.drawable.simixiangce);
    }

    @Override
    public String obtainTitle(Context context) {
        return "私密相册";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        sharedPreferences = IPApp.getInstance().getSP();
        // -1 when no login id has been stored.
        final int userId = sharedPreferences.getInt("loginId", -1);
        // Partner id written by ConversationActivity; the empty string if none was stored.
        String target_Id = sharedPreferences.getString ("TargetIdchat", "");


        Log.e(TAG, "userId--------->" +userId);


        Intent intent = new Intent(context,OtherPersonXiangceActivity.class);
        intent.putExtra("isChat",true);
        intent.putExtra("id",userId);
        intent.putExtra("target_chatId",target_Id);

        context.startActivity(intent);

        OtherPersonXiangceActivity.registChatCallBack(new ToChatCallBack() {

            @Override
            public void transToChat(int xiangce_id) {

                Log.e(TAG, "xiangce_id--------->" +xiangce_id);
                PrivateAlbum p =new PrivateAlbum();
                // The album id travels as text content, e.g. 42 becomes "42".
                p.setContent(xiangce_id+"");
                // The partner id is read again at send time instead of reusing target_Id, so it
                // reflects whichever chat last wrote the key.
                chatTargetId = sharedPreferences.getString("TargetIdchat","");
                Log.e(TAG, "chatTargetId_________"+chatTargetId );

                // The callback only logs, so a failed send is not shown to the user.
                RongIM.getInstance().sendMessage(Message.obtain(chatTargetId, Conversation.ConversationType.PRIVATE, p), "您有一条私密相册", "", new IRongCallback.ISendMessageCallback() {
                            //发送消息前回调。
                            @Override
                            public void onAttached(Message message) {

                            }
                // 消息发送成功的回调。
                            @Override
                            public void onSuccess(Message message) {
                                Log.e(TAG, "onSuccess: "+" 消息发送成功");

                            }
                            //消息发送失败的回调。
                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                Log.e(TAG, "onError: " + "发送失败 " + errorCode.getValue() + "  -- " + errorCode.getValue());
                            }
                        }
                );



            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
