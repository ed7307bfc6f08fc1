/*
 * Uploads one local file to an OSS bucket and reports the public URL, or the failure, to a
 * caller's Handler. ossUploadSth first derives a hashed object name through newNameGet and getMac.
 * It then picks the bucket and key prefix from the file extension or file_type, and starts an
 * asynchronous put while a non-cancelable progress dialog shows. The completion callback maps the
 * bucket back to a URL host with a random number in it and sends the URL as what[0]. Failures send
 * the local path as what[1].
 */
package cn.allanix.inprevious.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ProgressBar;

import cn.allanix.inprevious.IPApp;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.Random;

public class AliOssUploadUtil {

    private static final String TAG = "AliOssUploadUtil";
    private static boolean isMedia=false;
    /**
     * Set at the start of each call to the text after the last dot, and static, so every call
     * shares it.
     */
    private static String fileSuffix;

    /**
     * what[0] is the success code, with the URL as obj. what[1], if given, is sent on failure,
     * with the local file as obj. A file_type of 3 forces video, 2 audio and 1 image.
     */
    public static void ossUploadSth(final Activity context, final String localFile, int file_type, final Handler handler, final int... what) {
        final OSSClient ossClient = IPApp.getInstance().getOssClient();
        //上传
        PutObjectRequest putImg = null;
        // Needs a path with a dot, or the substring in newNameGet gets an end index of -1 and
        // throws before any upload starts.
        String name = newNameGet(localFile);
        // The suffix match is case-sensitive, so "photo.JPG" gives "JPG" and counts as an image
        // only when file_type is 1.
        fileSuffix = localFile.substring(localFile.lastIndexOf(".")+1);
        // Checks run in order: video first, so file_type 3 wins even for ".jpg", then ".mp3" or
        // type 2 for audio. Video and audio share one key prefix, and images use another.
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

        // No bucket matched, so the call ends before any dialog is made. what[1], if present, gets
        // the local path, and otherwise nothing is reported.
        if(putImg == null){
            if(what.length>1){
                handler.sendMessage(handler.obtainMessage(what[1], localFile));
            }
            return;
        }

        final ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal );

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(progressBar)
                .setTitle("正在上传...")
                .setCancelable(false)
                .create();

        // l is bytes sent so far and l1 the total, both cast to int. The dialog is first shown
        // when progress is reported, and show is posted to the UI thread on each tick.
        putImg.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long l, long l1) {
                progressBar.setMax((int) l1);
                progressBar.setProgress((int) l);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.show();
                    }
                });
            }
        });

        ossClient.asyncPutObject(putImg, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                dialog.dismiss();

                int number1;
                int number2;
                String num_string1;
                String num_string2;
                final Random random = new Random();
                // number1 is 1 or 2 and number2 is 1 to 5. For example, nextInt(5) returning 3
                // picks image host 4, while audio and video hosts use only 1 or 2.
                number1 = random.nextInt(2) + 1;
                num_string1 = number1 + "";
                number2 = random.nextInt(5) + 1;
                num_string2 = number2 + "";

                String bucketName = putObjectRequest.getBucketName();
                // Stays empty if the bucket name matches none of the three, though this method
                // only ever builds those three.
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
                android.os.Message message = handler.obtainMessage();
                // what must hold at least one value, or this line throws after the upload has
                // already succeeded.
                message.what = what[0];
                message.obj = ossPath;
                handler.sendMessage(message);

            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                dialog.dismiss();
                //失败后的操作

                if(what.length>1)
                {
                    // On failure, obj is the local path, not a URL, so a handler can tell which
                    // file failed.
                    handler.sendMessage(handler.obtainMessage(what[1], localFile));
                }

                // e carries client-side errors and e1 server-side ones. Either may be null, so
                // each is logged on its own.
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
        // Takes the base name between the last '/' and the last '.': "/sdcard/a/pic.jpg" gives
        // "pic". That name is then hashed with the stored device strings and the current
        // milliseconds.
        String old_name = local_path;
        int last = old_name.lastIndexOf(".");
        int last_char = old_name.lastIndexOf("/");
        old_name = old_name.substring(last_char + 1, last);

        //文件名+IMEI+IMSI+当前时间戳 的MD5
        String mac = getMac();
        long time = System.currentTimeMillis();
        String md5 = old_name + mac + time;
        // The same file uploaded twice in the same millisecond gets the same object name.
        return MD5Utils.getMD5(md5);
    }

    private static String getMac() {
        // Missing preferences give empty strings, so the name then depends only on the base name
        // and the time.
        SharedPreferences sp = IPApp.getInstance().getSP();
        String imei = sp.getString("imei","");
        String imsi = sp.getString("imsi","");
        return imei + imsi;
    }
}
