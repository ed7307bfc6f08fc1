/*
 * Carries one text value between chat peers. encode writes it as a UTF-8 JSON object under the key
 * "content", and the byte[] constructor reads it back on the receiving side. The Parcel
 * constructor and CREATOR move the same single string between processes. The tag flags ask
 * RongCloud to store the message locally and count it toward unread totals.
 */
package cn.allanix.inprevious.rong.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私密相册消息: shares one of the sender's private albums in a chat; content is the album's id as text.
 */
@MessageTag(value = "app:ip_private_album", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class PrivateAlbum extends MessageContent implements Parcelable {

    private static final String TAG = "PrivateAlbum";
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The no-argument form is the sending side; it is filled through setContent before the message
     * goes out.
     */
    public PrivateAlbum() {

    }

    /**
     * Decodes what encode produced. When the "content" key is missing, content stays null. A body
     * that fails to parse is only logged, so the message is still built, with content unset.
     */
    public PrivateAlbum(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jO = new JSONObject(jsonStr);
            if (jO.has("content")) {
                setContent(jO.optString("content"));
            }
        } catch (JSONException e) {
            Log.e(TAG, "PrivateAlbum: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Putting a null content removes the key instead, so the encoded object is then empty
            // and decoding it leaves content null.
            jsonObj.put("content", getContent());
        } catch (JSONException e) {
            Log.e(TAG, "encode: " + e.getMessage());
        }
        byte[] data = null;
        try {
            data = jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "encode: " + e.getMessage());
        }
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the one string that the Parcel constructor reads back; any field added later must
        // be written and read in the same order.
        ParcelUtils.writeToParcel(dest, getContent());
    }

    protected PrivateAlbum(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances, one at a time or as arrays.
     */
    public static final Creator<PrivateAlbum> CREATOR = new Creator<PrivateAlbum>() {
        @Override
        public PrivateAlbum createFromParcel(Parcel in) {
            return new PrivateAlbum(in);
        }

        @Override
        public PrivateAlbum[] newArray(int size) {
            return new PrivateAlbum[size];
        }
    };
}
