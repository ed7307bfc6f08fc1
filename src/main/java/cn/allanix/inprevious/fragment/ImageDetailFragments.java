/*
 * Shows a single local image file full-screen, with pinch zoom, and closes the host activity when
 * the photo is tapped. newInstance stores the file path in the arguments and onCreate reads it
 * back. onCreateView builds the zoomable ImageView and a tinted progress bar. onActivityCreated
 * starts a Glide load whose callbacks show and hide that progress bar. A separate static helper
 * decodes a downsampled Bitmap from a file path.
 */
package cn.allanix.inprevious.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import cn.allanix.inprevious.R;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragments extends Fragment {

    private static final String TAG = "ImageDetailFragment";

    /**
     * The path to a local file, read from the arguments; onActivityCreated needs it to be
     * non-null, because new File throws on a null path.
     */
    private String mImageUrl;
    private ImageView mImageView;
    /**
     * Adds zoom and pan to mImageView; it has to be refreshed after each new drawable arrives.
     */
    private PhotoViewAttacher mAttacher;

    private ContentLoadingProgressBar progressBar;

    public static ImageDetailFragments newInstance(String imageUrl) {
        final ImageDetailFragments f = new ImageDetailFragments();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = v.findViewById(R.id.df_image);
        // The attacher is created on the ImageView before any image is set, and onResourceReady
        // later calls update on it.
        mAttacher = new PhotoViewAttacher(mImageView);

        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View arg0, float arg1, float arg2) {
                // A tap anywhere on the photo finishes the whole host activity rather than just
                // removing this fragment.
                getActivity().finish();
            }
        });
        progressBar = v.findViewById(R.id.df_loading);

        // 设置 ProgressBar 样式颜色
        progressBar.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#DBDBDB"), PorterDuff.Mode.SRC_ATOP));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated: " + mImageUrl);
        final File file = new File(mImageUrl);
        // Glide runs the load asynchronously; the subclassed target still lets the parent class
        // set the drawable or placeholder, and adds handling for the progress bar.
        Glide.with(getActivity()).load(file).into(new GlideDrawableImageViewTarget(mImageView) {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // If Glide passes no exception, the message shows the text "null" after the
                // failure line.
                Toast.makeText(getActivity(), "加载失败\n" + (e == null ? null : e.getMessage()), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // Shown when the load begins, and hidden again on either success or failure.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                progressBar.setVisibility(View.GONE);
                // update makes PhotoViewAttacher recalculate its matrix for the new drawable size,
                // so that zoom and fit work on the loaded image.
                mAttacher.update();
            }
        });

    }

    /**
     * 加载本地图片
     */
    public static Bitmap getLoacalBitmap(String url) {
        // Returns null when the file cannot be opened or the stream cannot be decoded; the stream
        // is closed in every case by the finally block.
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            //压缩bitmap的大小
            BitmapFactory.Options options = new BitmapFactory.Options();
            // BitmapFactory rounds inSampleSize down to a power of two, so 10 acts as 8: a 4000 by
            // 3000 image decodes at 500 by 375.
            options.inSampleSize = 10;
            bitmap = BitmapFactory.decodeStream(fis, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
