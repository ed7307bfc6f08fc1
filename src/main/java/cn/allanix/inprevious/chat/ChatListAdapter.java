/*
 * Feeds a list of ChatListBean records to a ListView and picks one of two row layouts for each
 * record. Each row shows its content as text, a decoded image or a tappable voice clip. getView
 * reuses rows through a ViewHolder kept in the view tag, and setUiContent switches which of the
 * three content views is shown. Voice playback goes through parseAudio, which replaces the one
 * MediaPlayer the adapter shares across all rows, so starting a clip releases the player of the
 * previous one.
 */
package cn.allanix.inprevious.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.ChatListBean;
import cn.allanix.inprevious.util.AudioUtils;
import cn.allanix.inprevious.util.PhotoUtils;

import com.bumptech.glide.Glide;

import java.io.FileInputStream;
import java.util.List;

/**
 * 聊天记录适配器
 */

public class ChatListAdapter extends BaseAdapter {
    private static final String TAG = "ChatListAdapter2";
    private MediaPlayer mediaPlayer;
    private List<ChatListBean> data;
    private Context context;
    /**
     * Logged-in user id, read once from the "loginId" preference when the adapter is built, or -1
     * if that key is absent; getItemViewType compares each record against it.
     */
    private int me_id;

    public ChatListAdapter(List<ChatListBean> data, Context context) {
        this.data = data;
        this.context = context;
        me_id = IPApp.getInstance().getSP().getInt("loginId", -1);

        AudioTrack.getMinBufferSize(32000, 3, 2);
    }

    //@功能描述 区分是自己还是对方
    @Override
    public int getItemViewType(int position) {
        ChatListBean bean = data.get(position);
        boolean isMe;

        //这里需要判断 我的id = 我跟好友聊天时的id(my_id)
        //满足条件时返回0，否则返回1
        if (bean.getMy_id() == me_id && bean.getSend_id() != me_id) {
            // Type 0 needs both conditions: the record's my_id equals the stored id and its
            // send_id differs from it. A record whose send_id also matches, or whose my_id
            // differs, gets type 1.
            isMe = true;
        } else {
            isMe = false;
        }
        return isMe ? 0 : 1;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, though getItem and getView still index the list
        // directly.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change when records are inserted or reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values, 0 and 1, that getItemViewType returns, so the ListView only
        // hands back a recycled row that was inflated for the same type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ChatListBean bean = data.get(position);
        // A row is inflated only when nothing is recycled, and the layout follows getItemViewType:
        // type 0 gets the isme layout.
        if (convertView == null) {
            holder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = View.inflate(context, R.layout.item_chat_list_isme, null);
            } else {
                convertView = View.inflate(context, R.layout.item_chat_list_notme, null);
            }
            // Both layouts are searched with the same item_chat_isme ids, so each layout must
            // define all five views.
            holder.tvDate = convertView.findViewById(R.id.item_chat_isme_tv_date);
            holder.tvContent = convertView.findViewById(R.id.item_chat_isme_tv_content);
            holder.ivAvatar = convertView.findViewById(R.id.item_chat_isme_iv_avatar);
            holder.ivContent = convertView.findViewById(R.id.item_chat_isme_iv_content);
            holder.tvAudio = convertView.findViewById(R.id.item_chat_isme_tv_audio_content);

            // Caching the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置时间
        holder.tvDate.setText(bean.getTime());
        //设置头像
        ChatListBean.UserBean user = bean.getUser();
        if (user != null) {
            String headUrl = user.getHeadUrl();
            Glide.with(context).load(headUrl).into(holder.ivAvatar);
        } else {
            // Loading null still sends a Glide request into the avatar view, which replaces the
            // request a recycled row was showing.
            Glide.with(context).load((String) null).into(holder.ivAvatar);
        }

        /** 需要注意新增加了  ChatListBean == content ==> type 类型，这个是判断发送消息的类型，完成类型辨别后增对不同类型使用不同的控件进行显示
         * 1、文本显示   2、图片 需要解码   3、语音
         */
        final int type = bean.getType();
        Log.e(TAG, "getView: 内容类型 " + type);
        //在两个位置填充内容
        final String content = bean.getContent();
        // Every branch calls setUiContent first, because a recycled row may still show another
        // type's view. Any type other than 2 or 3 falls back to text.
        if (type == 1) {//文本显示
            setUiContent(holder, View.VISIBLE, View.GONE, View.GONE);
            holder.tvContent.setText(content);
        } else if (type == 2) {//图片 需要解码
            setUiContent(holder, View.GONE, View.VISIBLE, View.GONE);

            // The image is decoded on the calling thread at every bind, including each time a row
            // scrolls back into view.
            Bitmap bitmap = PhotoUtils.baseCode2Img(content);
            holder.ivContent.setImageBitmap(bitmap);
        } else if (type == 3) {//语音

            setUiContent(holder, View.GONE, View.GONE, View.VISIBLE);

            holder.tvAudio.setText("");

            // The listener captures this row's content, and a new one is set at every bind, so a
            // recycled row never plays an older clip.
            holder.tvAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parseAudio(content);
                    // parseAudio sets the field to null when reading or preparing fails, so
                    // nothing starts in that case.
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                }
            });
        } else {//默认为文本显示
            setUiContent(holder, View.VISIBLE, View.GONE, View.GONE);
            holder.tvContent.setText(content);
        }


        return convertView;
    }

    //@功能描述 转换语音
    private void parseAudio(String audioCon){
        // Only one player exists at a time; before a new clip is prepared, the previous player is
        // released, which also stops it if it was still playing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        try {
            FileInputStream in = AudioUtils.baseCode2Img(context, audioCon);
            try {
                // The descriptor is only needed while setDataSource runs, so the stream is closed
                // right after, even when setDataSource throws.
                mediaPlayer.setDataSource(in.getFD());
            } finally {
                in.close();
            }
            // prepare() blocks until the clip is ready, so the click handler can call start() as
            // soon as this method returns.
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration in whole seconds, truncated. For 75000 ms this gives 75, shown as
                    // 1'15"; 42000 ms gives 42"; 65000 ms gives 1'5", because seconds are not
                    // zero-padded.
                    int duration = mp.getDuration() / 1000;
                    String temp;
                    if (duration < 60) {
                        temp = duration + "\"";
                    } else {
                        int min = duration / 60;
                        int sec = duration % 60;
                        temp = min + "'" + sec + "\"";
                    }
                    Log.e(TAG, "onPrepared:语音时长 " + duration + "   -- " + temp);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e(TAG, "onCompletion: 播放完成");
                    // The player is freed as soon as a clip finishes, and the next tap builds a
                    // fresh one in parseAudio.
                    mp.stop();
                    mp.release();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e(TAG, "onError: " + what + " .. " + extra);
                    // Returning false marks the error as not handled, so MediaPlayer then calls
                    // the completion listener, which releases the player.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure in reading, setting or preparing the source releases the half-built player
            // and leaves the field null.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    //@功能描述 设置内容显示
    public void setUiContent(ViewHolder holder, int tv_con, int iv_con, int audio_con) {
        // All three visibilities are set together, so a row never shows two content views at once.
        holder.tvContent.setVisibility(tv_con);
        holder.ivContent.setVisibility(iv_con);
        holder.tvAudio.setVisibility(audio_con);
    }

    //@功能描述聊天viewholder 聊天记录基础上多出发送格式（图片、语音等等），构建ImageView 添加进入tag
    private class ViewHolder {
        TextView tvDate;
        TextView tvContent;
        //图片
        ImageView ivAvatar;
        ImageView ivContent;
        //音频
        TextView tvAudio;
    }
}
