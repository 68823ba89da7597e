/*
 * Hosts a ViewPager holding one mainPageFragment beneath two tab labels, with a line indicator
 * under the labels that slides as the pager scrolls. onCreate sizes the indicator through initLine
 * and sets the starting label colours. It then builds the adapter over the data list and attaches
 * the page listener, which moves the line by rewriting its left margin and dims one label when a
 * page is selected. The power button removes the floating button through pointWindowManager, stops
 * RPaliveservice and finishes. onResume starts that service again each time the activity returns
 * to the front.
 */
package com.example.zs.redpoint;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class homePagerActivity extends FragmentActivity {


    private ViewPager mViewPager;
    private TextView translationText;
    private TextView settingText;
    private ImageView mline;
    /**
     * Half the screen width in pixels, set in initLine. It is both the indicator's width and the
     * distance the line moves per page.
     */
    private int mScreen1_2;
    /**
     * onPageScrolled reads this to pick its branch. Nothing in this class assigns it, so it keeps
     * its default of 0.
     */
    private int CurrentPageIndex;
    /**
     * Backs the pager adapter; onCreate puts exactly one fragment in it, so getCount returns 1.
     */
    private List<Fragment> data = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws
        // an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mainpage);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        translationText = (TextView) findViewById(R.id.tran);
        settingText = (TextView) findViewById(R.id.setting);
        findViewById(R.id.power).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This names the same service that onResume starts, so the floating button and its
                // service are shut down together before the activity finishes.
                Intent intent = new Intent(homePagerActivity.this, RPaliveservice.class);
                pointWindowManager.removesmallButton(homePagerActivity.this);//移除桌面显示的悬浮按钮
                stopService(intent);//停止后台服务
                finish();//结束程序
            }
        });
        // initLine must run before the pager listener can fire, since onPageScrolled reads mline
        // and mScreen1_2.
        initLine();

        defaultTextColor();

        data.add(new mainPageFragment());


        //添加点击事件 带动画效果
        translationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View
                                        v) {
                mViewPager.setCurrentItem(0);
            }
        });
        //添加点击事件 带动画效果
        settingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View
                                        v) {
                mViewPager.setCurrentItem(1);
            }
        });
        // getItem returns the instances already held in data rather than creating new ones, so
        // pager positions map directly to list indices.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return data.get(position);
            }

            @Override
            public int getCount() {
                return data.size();
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

                // The cast needs the line's parent in the layout to be a LinearLayout; any other
                // parent would throw ClassCastException here.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                        mline.getLayoutParams();

                if (CurrentPageIndex == 0 && position == 0) {
                    // Example: with mScreen1_2 = 540 (a 1080 px wide screen) and positionOffset
                    // 0.5 on page 0, leftMargin = 0*540 + 0.5*540 = 270.
                    lp.leftMargin = (int) (CurrentPageIndex * mScreen1_2 + positionOffset * mScreen1_2);

                } else if (CurrentPageIndex == 1 && position == 0) // 1->0
                {
                    // Moving back from page 1: with mScreen1_2 = 540 and positionOffset 0.25,
                    // leftMargin = 540 + (0.25 - 1) * 540 = 135.
                    lp.leftMargin = (int) (CurrentPageIndex * mScreen1_2 + (positionOffset - 1) * mScreen1_2);

                } else if (CurrentPageIndex == 1 && position == 1) // 1->2
                {
                    lp.leftMargin = (int) (CurrentPageIndex * mScreen1_2 + mScreen1_2 * positionOffset);

                } else if (CurrentPageIndex == 2 && position == 1) // 2->1
                {
                    lp.leftMargin = (int) (CurrentPageIndex * mScreen1_2 + (positionOffset - 1) * mScreen1_2);

                }

                // Re-applying the params makes the view lay out again, so the changed margin
                // shows. In a case that matches no branch, the margin is left unchanged.
                mline.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                // All labels are reset first so that only one is dimmed afterwards: page 0 dims
                // settingText and page 1 dims translationText.
                resetTextColor();
                switch (position) {
                    case 0:
                        settingText.setTextColor(Color.parseColor("#77ffffff"));
                        break;
                    case 1:
                        translationText.setTextColor(Color.parseColor("#77ffffff"));
                        break;
                    case 2:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Both labels become opaque white; onPageSelected then dims one of them with the partly
     * transparent white.
     */
    private void resetTextColor() {
        settingText.setTextColor(Color.parseColor("#ffffff"));
        translationText.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Matches what onPageSelected(0) would produce. The listener is not called for the page shown
     * at start, so this sets that state directly.
     */
    private void defaultTextColor() {
        settingText.setTextColor(Color.parseColor("#77ffffff"));
        translationText.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * 初始化字体标签
     */
    private void initLine() {
        mline = (ImageView) findViewById(R.id.blueline);
        // The metrics give the width of the display in pixels for its current orientation.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        //新建了一个显示屏幕参数的实例。
        display.getMetrics(outMetrics);
        //给显示屏幕参数实例赋值。
        mScreen1_2 = outMetrics.widthPixels / 2;//获得1/2的屏幕尺寸。
        // The line is as wide as mScreen1_2, half the screen width in pixels (540 on a 1080 px
        // screen), so it spans one of the two labels.
        ViewGroup.LayoutParams lp = mline.getLayoutParams();
        lp.width = mScreen1_2 ;//设置字体标签
        mline.setLayoutParams(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. Starting a service that is already running only delivers another
        // start request to it; it does not create a second instance.
        Intent intent = new Intent(this, RPaliveservice.class);
        startService(intent);
    }
}
