/*
 * Uploads one local file to an OSS bucket with no progress display and reports the result to a
 * Handler. As in the dialog-based uploader, the object name is an MD5 of the base name, stored
 * device strings and time, and the bucket comes from the extension or file_type. Success sends an
 * Event carrying the public URL and a media type code under the fixed what 30. Failure sends an
 * empty what[1] message when that value was passed.
 */
package cn.allanix.inprevious.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.bean.Event;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.Random;

public class AliOssUploadUtil1 {

    private static final String TAG = "AliOssUploadUtil";
    private static boolean isMedia=false;
    private static String fileSuffix;

    public static void ossUploadSth(final Activity context, String localFile, int file_type, final Handler handler, final int... what) {
        final OSSClient ossClient = IPApp.getInstance().getOssClient();
        //上传
        PutObjectRequest putImg = null;
        String name = newNameGet(localFile);
        fileSuffix = localFile.substring(localFile.lastIndexOf(".")+1);
        Log.e(TAG, "ossUploadSth:截取 \n"+fileSuffix);

        // Same order of checks as before: video first, then ".mp3" or type 2 for audio, then the
        // image extensions or type 1.
        if(fileSuffix.equals("mp4") || fileSuffix.equals("3gp") || file_type==3){
            putImg = new PutObjectRequest("video-chgui", "chuGuiVoice/" + name+"."+fileSuffix, localFile);
        }else if(fileSuffix.equals("mp3") || file_type==2){
            putImg = new PutObjectRequest("audio-chgui", "chuGuiVoice/" + name+"."+fileSuffix, localFile);
        }else {
            if(fileSuffix.equals("jpg") || fileSuffix.equals("png")
                    || fileSuffix.equals("jpeg") || fileSuffix.equals("webp") || file_type==1){
                putImg = new PutObjectRequest("image-chgui", "chuGuiImage/" + name+"."+fileSuffix, localFile);
            }
        }

        if (putImg == null) {
            if (what.length > 1) {
                // Unlike the dialog-based uploader, the failure message here carries no obj, so
                // the handler cannot learn which file was rejected.
                handler.sendEmptyMessage(what[1]);
            }
            return;
        }

        final ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal );

        // No progress callback is attached, so the upload gives no feedback until it completes.
        ossClient.asyncPutObject(putImg, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {

                int number1;
                int number2;
                String num_string1;
                String num_string2;
                final Random random = new Random();
                // Picks host 1 or 2 for audio and video, and 1 to 5 for images.
                number1 = random.nextInt(2) + 1;
                num_string1 = number1 + "";
                number2 = random.nextInt(5) + 1;
                num_string2 = number2 + "";

                String bucketName = putObjectRequest.getBucketName();
                String ossPath = "";
                if(bucketName.equals("image-chgui")){
                    ossPath = "http://image" + num_string2 + ".files.example/" + putObjectRequest.getObjectKey();
                }else if(bucketName.equals("audio-chgui")){
                    ossPath = "http://voice" + num_string1 + ".files.example/" + putObjectRequest.getObjectKey();
                }else if(bucketName.equals("video-chgui")){
                    ossPath = "http://video" + num_string1 + ".files.example/" + putObjectRequest.getObjectKey();
                }

                Log.e(TAG, "ossPath---------->"+ossPath );

                //成功后的操作
                Log.e(TAG, "onSuccess: 上传成功\n"+ossPath);
                // The type is read from the URL text. Because the key is a prefix, an MD5 hex
                // string, a dot and the suffix, only the suffix can match. ".mp4" or ".3gp" gives
                // "3", ".jpg" gives "1", and ".png", ".webp" or ".mp3" leave the type unset.
                Event event=new Event();
                event.setUrl(ossPath);
                if (ossPath.contains(".mp4")||ossPath.contains(".3gp"))
                    event.setType("3");
                else if (!ossPath.contains(".mp3") && ossPath.contains(".jpg"))
                {
                    event.setType("1");
                }

                Message message = Message.obtain();
                // Success always uses what 30 with an Event as obj, whatever codes were passed, so
                // handlers must match 30.
                message.what=30;
                message.obj=event;
                handler.sendMessage(message);

            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                //失败后的操作

                if(what.length>1)
                {
                    // Sent only when at least two codes were passed. The cause is logged below.
                    handler.sendEmptyMessage(what[1]);
                }

                if(e != null){
                    Log.e(TAG, "onFailure:\n" + e.getMessage());
                    e.printStackTrace();
                }
                if(e1 != null){
                    // Service exception
                    Log.e(TAG, "onFailure:\n" + "errorCode " + e1.getErrorCode());

                    Log.e(TAG, "onFailure:\n" + "errorRawMsg " + e1.getRawMessage());
                }
            }
        });
    }


    /**
     * 上传时的文件命名获取
     */
    private static String newNameGet(String local_path){
        // Base name between the last '/' and the last '.': "/x/clip.mp4" gives "clip". A path
        // without a dot throws.
        String old_name = local_path;
        int last = old_name.lastIndexOf(".");
        int last_char = old_name.lastIndexOf("/");
        old_name = old_name.substring(last_char + 1, last);

        //文件名+IMEI+IMSI+当前时间戳 的MD5
        String mac = getMac();
        long time = System.currentTimeMillis();
        String md5 = old_name + mac + time;
        return MD5Utils.getMD5(md5);
    }

    /**
     * Concatenates the stored imei and imsi values, and each is empty when absent.
     */
    private static String getMac() {
        SharedPreferences sp = IPApp.getInstance().getSP();
        String imei = sp.getString("imei","");
        String imsi = sp.getString("imsi","");
        return imei + imsi;
    }
}
