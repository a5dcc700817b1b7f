/*
 * First-run guide showing three full-size images in a ViewPager, with a row of dot indicators kept
 * in step with the current page. Swiping moves the dot through onPageSelected, and tapping a dot
 * moves both page and dot. Tapping the last image or the skip button stores "frist_run" as "false"
 * in ACache, opens LoginNewActivity and finishes this activity.
 */
package com.mideno.deliprint.deliprint.View.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener , ViewPager.OnPageChangeListener {
    /**
     * Drives the page count, the dot count and the range checks; the dot layout must hold at least
     * this many ImageView children.
     */
    private static final int[] pics = {R.mipmap.start1, R.mipmap.start2, R.mipmap.start3};
    private ViewPager vp;
    private GuidePagerAdapter vpAdapter;
    private List<View> views;
    private ImageView[] dots;
    /**
     * Index of the dot currently shown as selected; the selected dot is the disabled one.
     */
    private int currentIndex;
    private TextView skip;
    private Activity mActivity;

    // 引入ACache
    ACache mCache ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        views = new ArrayList<View>();
        mActivity = GuideActivity.this;
        mCache = ACache.get(mActivity);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setImageResource(pics[i]);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(iv);
        }

        // The final page is the image itself acting as the button. Unlike the skip path, it stores
        // the flag without an expiry time.
        views.get(pics.length-1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCache.put("frist_run","false");

                Intent intent = new Intent(GuideActivity.this, LoginNewActivity.class);
                GuideActivity.this.startActivity(intent);
                GuideActivity.this.finish();
            }
        });

        vp = (ViewPager) findViewById(R.id.viewpager);
        vpAdapter = new GuidePagerAdapter(views);
        vp.setAdapter(vpAdapter);
        vp.setOnPageChangeListener(this);
        initDots();

        skip = (TextView) findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // 30 days in seconds
                mCache.put("frist_run","false",2592000);

                Intent intent = new Intent(GuideActivity.this, LoginNewActivity.class);
                GuideActivity.this.startActivity(intent);
                GuideActivity.this.finish();
            }
        });
    }

    /**
     * Takes the first pics.length children of the layout as dots and tags each with its index, so
     * onClick can turn the tag back into a page. Dot 0 starts disabled to mark the first page.
     */
    private void initDots() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

        dots = new ImageView[pics.length];

        for (int i = 0; i < pics.length; i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(true);
            dots[i].setOnClickListener(this);
            dots[i].setTag(i);
        }

        currentIndex = 0;
        dots[currentIndex].setEnabled(false);
    }

    /**
     * Out-of-range positions are ignored rather than passed on to the pager.
     */
    private void setCurView(int position) {
        if (position < 0 || position >= pics.length) {
            return;
        }

        vp.setCurrentItem(position);
    }

    /**
     * Moves the disabled mark from the old dot to the new one. Example: moving from 0 to 2 enables
     * dot 0 and disables dot 2; a repeat call with 2 returns early.
     */
    private void setCurDot(int positon) {
        if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
            return;
        }

        dots[positon].setEnabled(false);
        dots[currentIndex].setEnabled(true);

        currentIndex = positon;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        setCurDot(arg0);
    }

    /**
     * Example: a tap on dot 1 calls setCurrentItem(1), which raises onPageSelected and moves the
     * dot; the later setCurDot(1) then sees currentIndex == 1 and does nothing.
     */
    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        setCurView(position);
        setCurDot(position);
    }


    /**
     * Reuses the same View instances for every page; destroyItem must detach a view before
     * instantiateItem adds it again, because a view cannot have two parents.
     */
    class GuidePagerAdapter extends PagerAdapter {
        private List<View> views = null;

        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return (views != null) ? views.size() : 0;
        }

        /**
         * The page view is also returned as its key, which is why isViewFromObject compares by
         * identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returning null saves no pager state, so the current page is not restored by the adapter.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

}
