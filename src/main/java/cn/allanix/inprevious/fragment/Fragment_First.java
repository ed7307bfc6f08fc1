/*
 * Shows a header made of a title text, a four-tab TabLayout linked to a ViewPager of four child
 * fragments, and a relative-layout overlay. onCreateView finds the views, and then init fills two
 * parallel lists of tab titles and page fragments, builds the adapter and links the tabs to the
 * pager. Tapping the title drops four copies of one image from the title's position; they spread
 * sideways and fall. When the last vertical move ends, the overlay is hidden and the tabs are
 * shown. setUpReload passes a reload on to the first page, and two private helpers hold other
 * title and image animations.
 */
package cn.allanix.inprevious.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.FirstPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  第一个主页附面
 */
public class Fragment_First extends BaseFragment implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    /**
     * Starts with the title text and ends with the tabs: the click animation on first_title makes
     * this layout visible when it finishes.
     */
    private TabLayout first_tabLayout;
    private ViewPager first_viewPager;
    private TextView first_title;
    private final String TAG="Fragment_First";
    /**
     * Tab titles in page order: index i here must name the fragment at index i of
     * first_fragment_list, because both lists go to FirstPageAdapter together.
     */
    private List<String> first_title_list =new ArrayList<>();
    /**
     * Page fragments in the same order as first_title_list, so the two lists must grow together.
     */
    private List<Fragment> first_fragment_list =new ArrayList<>();
    private FirstPageAdapter firstPageAdapter;
    /**
     * Kept apart from the list entry so that setUpReload can reach the first page directly; it
     * stays null until init has run.
     */
    private FD_DongTai fd_dongTai;
    private FD_XiangCe fd_xiangce;
    private ImageView imageView;
    /**
     * Overlay container that receives the four falling images and is set to GONE when the last
     * vertical animation ends.
     */
    private RelativeLayout relative;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root ignores any layout params declared on the layout's root
        // element; the views found below must exist in fragment_first or later calls on them fail.
        View view= inflater.inflate(R.layout.fragment_first,null);
        first_title=view.findViewById(R.id.first_title);
        first_tabLayout=view.findViewById(R.id.first_tabLayout);
        first_viewPager=view.findViewById(R.id.first_viewPager);
        relative=view.findViewById(R.id.relative);
        // Must run after every findViewById above, because init uses first_title, first_tabLayout
        // and first_viewPager at once.
        init();
        return view;
    }

    private void init() {
        // The fragment itself handles title clicks; onClick tells it apart from other views by its
        // id.
        first_title.setOnClickListener(this);
        first_title.setText("动态");
        //添加tab
        first_title_list.add("动态");
        first_title_list.add("相册");
        first_title_list.add("约会");
        first_title_list.add("礼物");
        //添加Fragment
        fd_dongTai=FD_DongTai.getInstance();
        first_fragment_list.add(fd_dongTai);
        first_fragment_list.add(FD_XiangCe.getInstance());
        first_fragment_list.add(FD_YueHui.getInstance());
        first_fragment_list.add(FD_LiWu.getInstance());
        //设置tab
        first_tabLayout.setTabTextColors(getResources().getColor(R.color.color_green), getResources().getColor(R.color.colorPrimaryDark));
        //设置指示器颜色
        first_tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimaryDark));

        //将tab添加到里面
        first_tabLayout.addTab(first_tabLayout.newTab().setText(first_title_list.get(0)));
        first_tabLayout.addTab(first_tabLayout.newTab().setText(first_title_list.get(1)));
        first_tabLayout.addTab(first_tabLayout.newTab().setText(first_title_list.get(2)));
        first_tabLayout.addTab(first_tabLayout.newTab().setText(first_title_list.get(3)));

        //设置适配器
        firstPageAdapter=new FirstPageAdapter(getChildFragmentManager(),first_title_list,first_fragment_list);
        // Keeps two pages on each side of the current one alive: from page 0, pages 0 to 2 stay
        // created, and from page 1 or 2 all four of the four stay created.
        first_viewPager.setOffscreenPageLimit(2);
        first_viewPager.setAdapter(firstPageAdapter);

        //将tabLayout和ViewPager连接起来
        first_tabLayout.setEnabled(false);
        // Once linked, TabLayout follows the pager's adapter, so the tabs added by hand above are
        // cleared and rebuilt from the adapter's pages, and swipes and tab taps move each other.
        first_tabLayout.setupWithViewPager(first_viewPager);

        // Walks the tabs that now exist after linking and tries to give each one the pager's child
        // view at the same index.
        for (int i = 0; i < first_tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = first_tabLayout.getTabAt(i);
            if (tab!= null) {
                tab.setCustomView(first_viewPager.getChildAt(i));
                // A pager child can be missing at this index, so the click listener is only
                // attached when setCustomView really left a custom view in place.
                if (tab.getCustomView() != null) {
                    // The custom view's parent is the tab's own container view, so the listener
                    // below replaces the container's own click handling.
                    View tabview = (View) tab.getCustomView().getParent();
                    tabview.getTag(i);
                    tabview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only marks the tapped tab view selected and logs; it doesn't change
                            // the pager page itself.
                            view.setSelected(true);
                            Log.e(TAG, "点击事件进来了------>");
                        }
                    });
                }
            }
        }

    }

    /**
     * Forwards a reload to the first page only, and does nothing before init has set fd_dongTai;
     * any exception from the page is printed and dropped, so callers never see it fail.
     */
    public void setUpReload() {
        if (fd_dongTai!=null){
            try{
                fd_dongTai.setUpReload();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 选中
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }
    /**
     * 取消选中
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
    /**
     * 再次选中
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Only a tap on the title starts the falling-image animation; any other id falls through the
     * switch and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.first_title:
                Log.e(TAG, "点击事件进来了2------>");
                // Four new image views, one per falling copy, all showing the same mipmap image
                // and starting at the title's x and y.
                ImageView iv1 = new ImageView(getActivity());
                ImageView iv2 = new ImageView(getActivity());
                ImageView iv3 = new ImageView(getActivity());
                ImageView iv4 = new ImageView(getActivity());
                RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                iv1.setLayoutParams(params);
                iv2.setLayoutParams(params);
                iv3.setLayoutParams(params);
                iv4.setLayoutParams(params);
                iv1.setImageResource(R.mipmap.yudi);
                iv2.setImageResource(R.mipmap.yudi);
                iv3.setImageResource(R.mipmap.yudi);
                iv4.setImageResource(R.mipmap.yudi);
                iv1.setX(view.getX());
                iv1.setY(view.getY());
                iv2.setX(view.getX());
                iv2.setY(view.getY());
                iv3.setX(view.getX());
                iv3.setY(view.getY());
                iv4.setX(view.getX());
                iv4.setY(view.getY());
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.VISIBLE);
                // They are added on top of the overlay's existing children, and each
                // onAnimationEnd below removes them again.
                relative.addView(iv1);
                relative.addView(iv2);
                relative.addView(iv3);
                relative.addView(iv4);
                //测量水平方向距离
                float screenWidth=getActivity().getWindowManager().getDefaultDisplay().getWidth();
                AnimatorSet animatorSet = new AnimatorSet();
                // Animating translationX overwrites the offset that setX gave, so the motion
                // starts from the title's x. With a 1080-pixel screen and a title at x 100, iv1
                // goes 100→640, iv2 100→370, iv3 100→-170 and iv4 100→-440.
                ObjectAnimator translateAnimationX1 =ObjectAnimator.ofFloat(iv1,"translationX",view.getX(),view.getX()+(screenWidth/2));
                ObjectAnimator translateAnimationX2 =ObjectAnimator.ofFloat(iv2,"translationX",view.getX(),view.getX()+(screenWidth/4));
                ObjectAnimator translateAnimationX3 =ObjectAnimator.ofFloat(iv3,"translationX",view.getX(),view.getX()-(screenWidth/4));
                ObjectAnimator translateAnimationX4 =ObjectAnimator.ofFloat(iv4,"translationX",view.getX(),view.getX()-(screenWidth/2));
                translateAnimationX1.setDuration(3000);
                translateAnimationX2.setDuration(3000);
                translateAnimationX3.setDuration(3000);
                translateAnimationX4.setDuration(3000);
                // Linear sideways speed combined with the accelerating vertical move below makes
                // each copy follow a falling curve.
                translateAnimationX1.setInterpolator(new LinearInterpolator());
                translateAnimationX2.setInterpolator(new LinearInterpolator());
                translateAnimationX3.setInterpolator(new LinearInterpolator());
                translateAnimationX4.setInterpolator(new LinearInterpolator());
                // Each end listener removes all four copies and the title. removeView on a view
                // that is no longer a child does nothing, so whichever of the eight animators ends
                // first does the removal and the later ones are harmless.
                translateAnimationX1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        translateAnimationX1.cancel();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        relative.removeView(iv1);
                        relative.removeView(iv2);
                        relative.removeView(iv3);
                        relative.removeView(iv4);
                        relative.removeView(first_title);
                    }
                });
                translateAnimationX2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        translateAnimationX2.cancel();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        relative.removeView(iv1);
                        relative.removeView(iv2);
                        relative.removeView(iv3);
                        relative.removeView(iv4);
                        relative.removeView(first_title);
                    }
                });
                translateAnimationX3.addListener(new AnimatorListenerAdapter() {
                                                     @Override
                                                     public void onAnimationCancel(Animator animation) {
                                                         translateAnimationX3.cancel();
                                                     }

                                                     @Override
                                                     public void onAnimationEnd(Animator animation) {
                                                         relative.removeView(iv1);
                                                         relative.removeView(iv2);
                                                         relative.removeView(iv3);
                                                         relative.removeView(iv4);
                                                         relative.removeView(first_title);
                                                     }
                                                 });
                translateAnimationX4.addListener(new AnimatorListenerAdapter() {
                                                     @Override
                                                     public void onAnimationCancel(Animator animation) {
                                                         translateAnimationX4.cancel();
                                                     }

                                                     @Override
                                                     public void onAnimationEnd(Animator animation) {
                                                         relative.removeView(iv1);
                                                         relative.removeView(iv2);
                                                         relative.removeView(iv3);
                                                         relative.removeView(iv4);
                                                         relative.removeView(first_title);
                                                     }
                                                 });
                // The four sideways moves start together with no AnimatorSet, so each runs on its
                // own 3000 ms clock.
                translateAnimationX1.start();
                translateAnimationX2.start();
                translateAnimationX3.start();
                translateAnimationX4.start();
                //垂直方向平移
                ObjectAnimator translateAnimationY1 =ObjectAnimator.ofFloat(iv1,"translationY",view.getY(),view.getY()+50);
                ObjectAnimator translateAnimationY2 =ObjectAnimator.ofFloat(iv2,"translationY",view.getY(),view.getY()+50);
                ObjectAnimator translateAnimationY3 =ObjectAnimator.ofFloat(iv3,"translationY",view.getY(),view.getY()+50);
                ObjectAnimator translateAnimationY4 =ObjectAnimator.ofFloat(iv4,"translationY",view.getY(),view.getY()+50);
                translateAnimationY1.setDuration(3000);
                translateAnimationY2.setDuration(3000);
                translateAnimationY3.setDuration(3000);
                translateAnimationY4.setDuration(3000);
                // The accelerating interpolator makes the drop slow at first and fast at the end,
                // like a fall.
                translateAnimationY1.setInterpolator(new AccelerateInterpolator());
                translateAnimationY2.setInterpolator(new AccelerateInterpolator());
                translateAnimationY3.setInterpolator(new AccelerateInterpolator());
                translateAnimationY4.setInterpolator(new AccelerateInterpolator());
                translateAnimationY1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        translateAnimationY1.cancel();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        relative.removeView(iv1);
                        relative.removeView(iv2);
                        relative.removeView(iv3);
                        relative.removeView(iv4);
                        relative.removeView(first_title);
                    }
                });
                translateAnimationY2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        translateAnimationY2.cancel();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        relative.removeView(iv1);
                        relative.removeView(iv2);
                        relative.removeView(iv3);
                        relative.removeView(iv4);
                        relative.removeView(first_title);
                    }
                });
                translateAnimationY3.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        translateAnimationY3.cancel();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        relative.removeView(iv1);
                        relative.removeView(iv2);
                        relative.removeView(iv3);
                        relative.removeView(iv4);
                        relative.removeView(first_title);
                    }
                });
                // Only this last vertical animator does more than remove views when it ends.
                translateAnimationY4.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        translateAnimationY4.cancel();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        relative.removeView(iv1);
                        relative.removeView(iv2);
                        relative.removeView(iv3);
                        relative.removeView(iv4);
                        relative.removeView(first_title);
                        // Shows the tabs, blanks the title and hides the whole overlay once the
                        // drop is over, so the header changes from the title to the tab row.
                        first_tabLayout.setVisibility(View.VISIBLE);
                        first_title.setText("");
                        relative.setVisibility(View.GONE);
                    }
                });
                // Started right after the sideways moves, so all eight animators run at the same
                // time.
                translateAnimationY1.start();
                translateAnimationY2.start();
                translateAnimationY3.start();
                translateAnimationY4.start();

                break;
        }
    }

    //第二个动画
    private void startAnimation2() {
        // Window coordinates of the title; they become absolute pixel offsets for the
        // TranslateAnimations below.
        int[] location2 = new int[2];
        first_title.getLocationInWindow(location2);
        int x1 = location2[0];//获得控件的x
        int y1 = location2[1];//获得控件的y
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();//获得手机屏幕的宽
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();//获得手机屏幕的高
        // Half the screen size. Only x2 is used, as the horizontal distance; y2 is only logged.
        int x2 = screenWidth / 2;
        int y2 = screenHeight / 2;
        Log.e(TAG, "x1------>" + x1);
        Log.e(TAG, "y1------>" + y1);
        Log.e(TAG, "x2------>" + x2);
        Log.e(TAG, "y2------>" + y2);

        // Offsets are in pixels relative to the title's own place. With the title at window (200,
        // 150) on a 1080-wide screen, it moves sideways by 200→740 while the vertical animation
        // moves it down by 150→190.
        TranslateAnimation translateAnimationX = new TranslateAnimation(x1, x1 + x2, 0, 0);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, y1, y1 + 40);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        // Passing false lets the linear sideways part and the accelerating vertical part keep
        // their own interpolators.
        AnimationSet animationSet = new AnimationSet(false);
        // Without fill-after, the title jumps back to its place when the set ends, and the fade
        // below then runs there.
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateAnimationX);
        animationSet.addAnimation(translateAnimationY);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //设置透明度
                AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.01f);
                alphaAnim.setDuration(500);
                alphaAnim.setInterpolator(new LinearInterpolator());
                alphaAnim.setFillAfter(false);
                alphaAnim.setRepeatCount(0);
                // Clears the finished translation set before starting the fade, so only the fade
                // drives the title.
                first_title.clearAnimation();
                first_title.startAnimation(alphaAnim);
                alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        first_title.setVisibility(View.INVISIBLE);
                        // The tabs take the title's place only after the fade, the same change
                        // that the click animation makes.
                        first_tabLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The set's duration replaces the durations of both translations, so they run 800 ms
        // together after a 400 ms delay.
        animationSet.setDuration(800);
        animationSet.setStartOffset(400);
        first_title.startAnimation(animationSet);
    }

    /**
     * Number of keyframes on the image's path; it also sets the step, 1/300 of the animation per
     * keyframe.
     */
    final int count = 300;
    /**
     * Equals -4/300, so a*x*x + 4*x is zero at x = 0 and x = 300 and peaks at x = 150 with value
     * -300 + 600 = 300.
     */
    final float quadraticCoefficient = -0.013333334f;  // y = a * x * x + 4 * x

    /**
     * Moves the image along a parabola, 300 pixels right and up to 300 pixels high, with a bounce
     * at the end.
     */
    private void startAnimation(ImageView imageView) {
        Keyframe[] keyframes = new Keyframe[count];
        // Keyframe fractions go in steps of about 1/300, from about 0.0033 up to about 1.0.
        // Summing the floats one step at a time can drift slightly from exact multiples.
        float key = 0.0033333334f;
        int i;
        for (i = 0; i < count; ++i) {
            // The x offset grows by one pixel per keyframe, 1 to 300, so the sideways move is even
            // in fraction.
            keyframes[i] = Keyframe.ofFloat(key, i + 1);
            key += 0.0033333334f;
        }
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("translationX", keyframes);
        key = 0.0033333334f;
        for (i = 0; i < count; ++i) {
            // translationY grows downward, so getY is negated to make the arc rise: the offset is
            // about -300 at keyframe 150 and back near 0 at keyframe 300.
            keyframes[i] = Keyframe.ofFloat(key, -getY(i + 1));
            key += 0.0033333334f;
        }
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY", keyframes);
        // Both holders share one animator, so x and y use the same 1500 ms fraction and stay on
        // the parabola.
        ObjectAnimator yxBouncer = ObjectAnimator.ofPropertyValuesHolder(imageView, pvhY, pvhX).setDuration(1500);
        // The bounce interpolator reshapes the shared fraction, so near the end the image bounces
        // back and forth along the arc instead of moving at an even speed.
        yxBouncer.setInterpolator(new BounceInterpolator());
        yxBouncer.start();
    }
    /**
     * Height of the parabola at x: for x = 75, -0.013333334*5625 + 300 = 225.
     */
    private float getY(float x) {
        return quadraticCoefficient * x * x + 4 * x;
    }
}
