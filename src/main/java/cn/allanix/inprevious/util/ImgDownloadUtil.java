/*
 * Downloads an image into an imgs folder under the app's external files directory and records
 * where it landed in SharedPreferences; zoomImg separately rescales bitmaps. getImgToSDcard
 * returns at once and the preference is written later in onSuccess, so readers must cope with the
 * key being absent for a while.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class ImgDownloadUtil {
    private static final String TAG = "ImgDownloadUtil";

    /**
     * 下载图片并使用sp来存储图片的地址 方便读取
     *
     * @param context
     * @param imgUrl
     * @param sp
     * @param index   1 或 2，决定存入 sp 的 key
     */
    public static void getImgToSDcard(Context context, String imgUrl, final SharedPreferences sp, final int index) {
        Log.e("test", "imaUrl" + imgUrl);
        final File filesDir = context.getExternalFilesDir(null);                //获取存储路径

        // The name keeps its leading slash: a URL ending in /pics/cat.jpg gives /cat.jpg, and
        // filePath then ends in /imgs/cat.jpg. A URL with no slash makes lastIndexOf return -1,
        // and substring then throws.
        String fileName = imgUrl.substring(imgUrl.lastIndexOf("/"));    //截取图片的名字和拓展名
        String filePath = filesDir + "/imgs" + fileName;


        File file = new File(filesDir + "/imgs");
        if (!file.exists()) {   //文件不存在就创建文件夹
            file.mkdirs();
        }
        Log.e("test", "图片存储位置 " + filePath);

        OkGo.get(imgUrl).execute(new FileCallback(filePath, fileName) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                String absolutePath = file.getAbsolutePath();       //获取图片的绝对路径

                Log.e(TAG, "图片路径 " + absolutePath + "\n图片名称 " + file.getName());

                // The stored path comes from the File the callback delivers; index 1 and 2 pick
                // the key, and any other index downloads but saves nothing.
                if (index==1) {
                    sp.edit().putString("chugui_headView", absolutePath).apply();
                }else if (index==2){
                    sp.edit().putString("chuguis", absolutePath).apply();
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e(TAG, "onError: " + e.getMessage());
            }
        });

    }

    /**
     * Scales each axis on its own, so the aspect ratio follows the requested size: 200x100 to
     * 100x100 gives factors 0.5 and 1.0 and squashes the width; true enables filtering.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }
}
