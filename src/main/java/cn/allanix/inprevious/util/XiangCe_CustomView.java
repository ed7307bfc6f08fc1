/*
 * Shows a bitmap in a horizontal row of ImageView children sized from the screen width, and shifts
 * the third child while the user drags left. onMeasure gives every child half of (screen width
 * minus 60) as its width and that width divided by 1.1 as its height; onLayout puts the first
 * child at the origin and the next two one child width to the right. setImageBitmap stores the
 * bitmap and sets the init status, so the next onDraw builds the fitting matrix in initBitmap and
 * hands the bitmap to the first child, while later draws reuse that matrix. Touches go through a
 * GestureDetector whose onScroll callback changes the third child's left margin.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class XiangCe_CustomView extends LinearLayout implements GestureDetector.OnGestureListener{

    /**
     * Leftward drag summed over the current gesture; onDown resets it and onScroll adds to it.
     */
    private float lastDistanceX;
    private int moveDistanceX;
    // 总缩放比例
    private float totalRatio;
    private int Min_DistanceX=50;
    // 初始化时缩放的比例
    private float initRatio;
    // 横向平移的值
    private float totalTranslateX;
    // 纵向平移的值
    private float totalTranslateY;
    // 当前图片的宽度
    private float currentBitmapWidth;
    // 当前图片的高度
    private float currentBitmapHeight;
    // 记录当前的状态
    private int currentStatus;
    // 第一次进入
    public static final int STATUS_INIT = 1;
    private Bitmap sourceBitmap;
    /**
     * Fit-and-center transform for sourceBitmap, built by initBitmap and reused by every later
     * onDraw, so it is reset before each rebuild.
     */
    private Matrix matrix = new Matrix();



    public XiangCe_CustomView(Context context) {
        super(context);
    }

    public XiangCe_CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XiangCe_CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 布局子控件的位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child is cast to ImageView with margin params, so children must be ImageViews with
        // MarginLayoutParams; children after the third keep whatever margins they already have.
        for (int i = 0; i < getChildCount(); i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            MarginLayoutParams param = (MarginLayoutParams) imageView.getLayoutParams();
            int child_width = imageView.getMeasuredWidth(); //约束之后的宽
            int child_height = imageView.getMeasuredHeight();
            switch (i){
                case 0:
                    param.leftMargin=0;
                    param.topMargin=0;
                    break;
                // The second and third children both start one child width right of the first, so
                // they sit at the same spot and the third is drawn over the second.
                case 1:
                    param.leftMargin=child_width;
                    param.topMargin=0;
                    break;
                case 2:
                    param.leftMargin=child_width;
                    param.topMargin=0;
                    break;
                default:
                    break;
            }
            imageView.layout(param.leftMargin, param.topMargin,
                    param.leftMargin + child_width, param.topMargin + child_height);
        }
    }

    /**
     * 儿子的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width_Mode = MeasureSpec.getMode(widthMeasureSpec);
        int height_Mode = MeasureSpec.getMode(heightMeasureSpec);

        int width_Size = MeasureSpec.getSize(widthMeasureSpec);
        int height_Size = MeasureSpec.getSize(heightMeasureSpec);
        // Width comes from the screen, not from the incoming specs. For example, a 1080 px screen
        // gives 1020 for this view, 510 per child, and (int)(510 / 1.1) = 463 for both the child
        // and the view height.
        int fu_width = ScreenUtils.getScreenWidth(getContext())-60;
        // 一半
        int child_width = fu_width/2;
        int child_height = (int)(child_width/1.1);
        int fu_height = child_height;
        // Children are forced to exactly this size, which initBitmap later reads as the box the
        // bitmap must fit.
        measureChildren(MeasureSpec.makeMeasureSpec(child_width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(child_height, MeasureSpec.EXACTLY));
        setMeasuredDimension(fu_width, fu_height);
    }



        /**
         * 绘制（添加数据）
         * @param canvas:我们在View上绘制任何对象，都需要它
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // currentStatus is STATUS_INIT only right after setImageBitmap; this branch computes
            // the matrix and clears the flag, so later draws skip the recomputation.
            switch (currentStatus) {
                // 首次绘制
                case STATUS_INIT:
                    // Needs at least one child, because initBitmap reads child 0's measured size
                    // before it checks the bitmap.
                    initBitmap(canvas);
                    ImageView imageView_One = (ImageView) getChildAt(0);
                    currentStatus = 0;
                    imageView_One.setImageBitmap(sourceBitmap);
                    break;
                default:
                    if (sourceBitmap != null) {
                        canvas.drawBitmap(sourceBitmap, matrix, null);
                    }
                    break;
            }
        }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {

        // LinearLayout.LayoutParams is a MarginLayoutParams subclass, which keeps the casts in
        // onLayout and onScroll valid for children inflated from XML.
        return new LayoutParams(getContext(), attrs);
    }
    GestureDetector gestureDetector;
        // 手势检测器，回调到本类
        {
            // The instance initializer runs inside every constructor right after super, so
            // getContext() is already set.
            gestureDetector=new GestureDetector(getContext(),this);
        }
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The result is whatever the detector's callbacks return; for a down event that is
            // onDown's false.
            return gestureDetector.onTouchEvent(event);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Each gesture starts its drag at zero.
            lastDistanceX = 0;
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is positive when the finger moves left; the sum starts again at each
            // gesture's onDown. After 100 px of leftward drag, the third child's left margin
            // becomes 30 - 100 = -70.
            lastDistanceX += distanceX;
            // Needs at least three children.
            ImageView imageView_Third = (ImageView) getChildAt(2);
            int currentPaddingLeft = (int) imageView_Third.getX();
            int width_Center = imageView_Third.getMeasuredWidth();

            MarginLayoutParams params = (MarginLayoutParams) imageView_Third.getLayoutParams();
            // 向左滑动时移动第三张图片
            if (e1.getX()>e2.getX()){
                params.leftMargin = (int) (30-lastDistanceX);
                imageView_Third.setLayoutParams(params);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        /**
         * 初始化图片
         */
        private void initBitmap(Canvas canvas) {
            int width = getChildAt(0).getMeasuredWidth();
            int height = getChildAt(0).getMeasuredHeight();
            if (sourceBitmap != null) {
                // 重置Matrix
                matrix.reset();
                int bitmapWidth = sourceBitmap.getWidth();
                int bitmapHeight = sourceBitmap.getHeight();
                // 如果图片的宽或高大于控件，这种情况要缩小图片
                if (bitmapWidth > width || bitmapHeight > height) {
                    // Picks the side that overflows more in pixels. For example, with a 510x463
                    // box and a 1000x600 bitmap, 490 > 137, so the width rule gives a ratio of
                    // 0.51, a 306 px tall image and translateY (463 - 306) / 2 = 78.5.
                    if (bitmapWidth - width > bitmapHeight - height) {
                        // 按将宽度缩放到与控件等宽的标准
                        // 缩放比例=控件宽/源宽
                        float scaledRatio = width / (bitmapWidth * 1.0f);
                        matrix.postScale(scaledRatio, scaledRatio);
                        float translateY = (height - (bitmapHeight * scaledRatio)) / 2f;
                        matrix.postTranslate(0, translateY);
                        totalTranslateY = translateY;
                        initRatio = scaledRatio;
                        totalRatio = initRatio;
                    } else {
                        // 按将高度缩放到与控件等高的标准缩放
                        // 缩放比例=控件高/源高
                        float scaledRatio = height / (bitmapHeight * 1.0f);
                        matrix.postScale(scaledRatio, scaledRatio);
                        float translateX = (width - (bitmapWidth * scaledRatio)) / 2f;
                        matrix.postTranslate(translateX, 0);
                        totalTranslateX = translateX;
                        initRatio = scaledRatio;
                        totalRatio = initRatio;
                    }
                    // Scaled size of the shown image, kept together with totalRatio and the
                    // translations as the starting transform state.
                    currentBitmapWidth = bitmapWidth * initRatio;
                    currentBitmapHeight = bitmapHeight * initRatio;
                } else {
                    // Bitmaps that fit are only centered, never enlarged: a 200x100 bitmap in a
                    // 510x463 box moves by 155 and 181.5.
                    float translateX = (width - sourceBitmap.getWidth()) / 2f;
                    float translateY = (height - sourceBitmap.getHeight()) / 2f;
                    matrix.postTranslate(translateX, translateY);
                    totalTranslateX = translateX;
                    totalTranslateY = translateY;
                    initRatio = 1.0f;
                    totalRatio = initRatio;
                    currentBitmapWidth = bitmapWidth;
                    currentBitmapHeight = bitmapHeight;
                }
                canvas.drawBitmap(sourceBitmap, matrix, null);
            }
        }

    /**
     * Stores the bitmap and marks the view for re-initialisation; invalidate requests the onDraw
     * that builds the matrix and passes the bitmap to the first child.
     */
    public void setImageBitmap(Bitmap bitmap){
        this.sourceBitmap = bitmap;
        currentStatus = STATUS_INIT;
        invalidate();

    }



}
