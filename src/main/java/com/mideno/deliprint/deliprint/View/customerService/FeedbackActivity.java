/*
 * Hosts a two-tab feedback screen. Each tab is a FeedbackFragment: the first holds unresolved
 * questions (type 0) and the second resolved ones (type 1), shown in a ViewPager that the
 * TabLayout follows. onCreate binds the views before initData builds the tabs and pages, so that
 * order must hold. The feedback button opens FeedbackDesActivity in add mode unless the two pages
 * together already hold MAX_QUESTION_SIZE loaded questions, and the back icon closes the screen.
 */
package com.mideno.deliprint.deliprint.View.customerService;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.AntiShake;
import com.mideno.deliprint.deliprint.Utils.view.SimpleFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    ImageView imgBack;
    RelativeLayout titleLy;
    TabLayout tabLayout;
    private View vLine;

    ViewPager viewPager;


    Button btFeedback;
    ACache mAcache;
    AlertDialog powerDialog;
    private AlertDialog.Builder powerDialogBuild;

    private SimpleFragmentPagerAdapter pagerAdapter;
    private List<String> mPageTitleList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();

    //控制最大问题提问数量
    private static final int MAX_QUESTION_SIZE=50;

    /**
     * Kept as fields so onClick can ask each page how many questions it has loaded.
     */
    private FeedbackFragment mUnSolveQuestionFragment ,mSolvedQuestionFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        mAcache = ACache.get(this);
        initBindView();
        initData();

    }


    private void initData() {
        // This listener also fires when a swipe selects a tab, since setupWithViewPager links the
        // pager's page changes to tab selection; the selected title is made bold and the one left
        // behind is reset.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                // Reaches into the TabLayout's own child views: its first child holds one view per
                // tab, and the second child of a tab view is taken as the title TextView. A change
                // in that inner layout would break these casts.
                LinearLayout ll = (LinearLayout) tabLayout.getChildAt(0);
                LinearLayout ll2 = (LinearLayout) ll.getChildAt(tab.getPosition());
                TextView tv = (TextView) ll2.getChildAt(1);
                tv.setTextAppearance(FeedbackActivity.this, R.style.TabTextAppearenceBold);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout ll = (LinearLayout) tabLayout.getChildAt(0);
                LinearLayout ll2 = (LinearLayout) ll.getChildAt(tab.getPosition());
                TextView tv = (TextView) ll2.getChildAt(1);
                tv.setTextSize(16);
                tv.setTextAppearance(FeedbackActivity.this, R.style.TabTextAppearence);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mPageTitleList.add("未解决");
        mPageTitleList.add("已解决");

        // The argument 0 or 1 becomes the status sent with each list request. The order of adding
        // fixes the tab order, so titles and fragments must stay aligned by index.
        mUnSolveQuestionFragment = FeedbackFragment.newInstance(0);
        mSolvedQuestionFragment = FeedbackFragment.newInstance(1);

        mFragmentList.add(mUnSolveQuestionFragment);
        mFragmentList.add(mSolvedQuestionFragment);

        pagerAdapter = new SimpleFragmentPagerAdapter(this,
                getSupportFragmentManager(), mFragmentList, mPageTitleList);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onClick(View v) {
        // When AntiShake.check returns true the click is dropped, which guards against repeated
        // taps on the same view id.
        if (AntiShake.check(v.getId())) { return; }

        switch (v.getId()) {

            case R.id.bt_feedback:
                // Counts only the rows each page has fetched so far, not a total from the server.
                // For example, 30 unresolved plus 20 resolved gives 50, which reaches the limit
                // and shows the toast instead of opening the form.
                if (mUnSolveQuestionFragment.getLoadedQuestionCount() + mSolvedQuestionFragment.getLoadedQuestionCount() >= MAX_QUESTION_SIZE) {
                    toast("提问数目已达上限！");
                    return;
                }

                // The string extra under key_feedback_type selects add mode; FeedbackFragment
                // sends the same key with the reply value and a question id.
                startActivity(new Intent(this, FeedbackDesActivity.class)
                        .putExtra("key_feedback_type", "key_feedback_des_type_add"));
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void initBindView(){
        imgBack = (ImageView)findViewById(R.id.img_back);
        titleLy = (RelativeLayout)findViewById(R.id.title_ly);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        vLine = findViewById(R.id.v_line);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        btFeedback = (Button)findViewById(R.id.bt_feedback);
        imgBack.setOnClickListener(this);
        btFeedback.setOnClickListener(this);
    }


}
