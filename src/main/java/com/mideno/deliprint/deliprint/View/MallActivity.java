/*
 * Shows the store screen as two swipeable pages with matching tabs. onCreate inflates the layout
 * and binds the views, then builds one MallFragment for PRINT_PAPER and one for PRINTER. It hands
 * these with their titles to a SimpleFragmentPagerAdapter and links the TabLayout to the ViewPager
 * so tabs and pages follow each other. The back image closes the activity.
 */
package com.mideno.deliprint.deliprint.View;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.view.SimpleFragmentPagerAdapter;
import com.mideno.deliprint.deliprint.data.MallData;
import com.mideno.deliprint.deliprint.fragment.MallFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//商城
public class MallActivity extends BaseActivity implements View.OnClickListener {
    ImageView imgBack;
    private RelativeLayout titleLy;
    TabLayout mTabLayout;
    ViewPager mMallVp;

    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Titles pair with mFragmentList by index, so the first title labels the PRINT_PAPER page and
     * the second labels the PRINTER page; both lists must keep the same order and length.
     */
    private List<String> mFragmentTitles = Arrays.asList("标签打印纸", "标签打印机");

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        // Views must be bound first because initView uses mMallVp and mTabLayout.
        initBindView();
        initView();
    }

    private void initView() {
        mFragmentList.add(MallFragment.newInstance(MallData.EquipmentType.PRINT_PAPER));
        mFragmentList.add(MallFragment.newInstance(MallData.EquipmentType.PRINTER));
        SimpleFragmentPagerAdapter adapter=new SimpleFragmentPagerAdapter(this,getSupportFragmentManager(),mFragmentList,mFragmentTitles);
        mMallVp.setAdapter(adapter);
        // Runs after the adapter is set so the tabs are built from the adapter's pages and titles.
        mTabLayout.setupWithViewPager(mMallVp);
    }

    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        mTabLayout = (TabLayout) findViewById(R.id.mall_tab_layout);
        mMallVp = (ViewPager) findViewById(R.id.mall_vp);

        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
