/*
 * Shows a three-page guide pager whose pages are coloured TextViews built in code rather than
 * inflated layouts. The start button is revealed only once the last page is selected. Pressing it
 * writes isFirstIn=false into the private first_pref preferences, starts MainActivity and finishes
 * this activity.
 */
package cn.allanix.inprevious.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.ui.BaseActivity;
import cn.allanix.inprevious.ui.MainActivity;

/**
 * 引导页: the pages shown on the first run. The button on the last page records in "first_pref"
 * that the first run is done (SplashActivity then goes straight on) and goes where Splash goes on
 * a later run: MainActivity, which logs in or sends the user to Login.
 */
public class GuiDeActivity extends BaseActivity {

    private static final String SHAREDPREFERENCES_NAME = "first_pref";

    private static final String[] PAGE_TEXTS = {
            "大厅\n\n看看附近的人都在分享什么",
            "速约\n\n发起约会，送出礼物，赢得邀约",
            "活动\n\n报名身边的活动，认识新朋友"};
    /**
     * Indexed by the same position as PAGE_TEXTS, so both arrays must keep the same length; the
     * page count and the last-page test come only from PAGE_TEXTS.length.
     */
    private static final int[] PAGE_COLORS = {R.color.colorPrimary, R.color.other_commit_sixiayue,
            R.color.other_commit_suyue};

    private ViewPager guidePager;
    private Button guideStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        guidePager = findViewById(R.id.guide_pager);
        guideStart = findViewById(R.id.guide_start);

        guidePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGE_TEXTS.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the TextView returned from instantiateItem, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A page is created each time the pager asks for it and removed again in
                // destroyItem, so nothing is cached between visits.
                TextView page = new TextView(GuiDeActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setTextColor(getResources().getColor(R.color.color_white));
                page.setBackgroundColor(getResources().getColor(PAGE_COLORS[position]));
                page.setText(PAGE_TEXTS[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Visibility changes only on a page change; before the first swipe the button keeps
        // whatever visibility the layout gives it.
        guidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 最后一页显示进入按钮
                guideStart.setVisibility(position == PAGE_TEXTS.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        guideStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
    }

    private void goHome() {
        SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // later read of isFirstIn in this process already sees false.
        preferences.edit().putBoolean("isFirstIn", false).apply();
        startActivity(new Intent(GuiDeActivity.this, MainActivity.class));
        // Finishing removes the guide from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}
