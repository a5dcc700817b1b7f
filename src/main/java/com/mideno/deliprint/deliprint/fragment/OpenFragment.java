/*
 * Hosts a two-tab screen that pairs a type list and a size list with a ViewPager. initView binds
 * the views through ButterKnife, fills the parallel titles and fragments lists, hands them to
 * TabPagerAdapter and links the TabLayout to the pager. It then installs a listener whose
 * overrides restyle each tab's custom text view. selectFirstTab and onDestroy both depend on
 * initView having run first, since they use the bound tabLayout and the stored unbinder.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mideno.deliprint.deliprint.Base.BaseFragment;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.AppCleaner;
import com.mideno.deliprint.deliprint.Utils.view.TabPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@SensorsDataFragmentTitle(title = "公共模板")
public class OpenFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Runs parallel to fragments: the title at index i labels the page at index i, so both lists
     * must grow in the same order.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public static OpenFragment newInstance() {
        return new OpenFragment();
    }

    private Unbinder unbinder;

    @Override
    public void selectFirstTab() {
        super.selectFirstTab();
        // Index 0 exists only after initView has given the adapter its two pages and
        // setupWithViewPager has created the tabs from them.
        tabLayout.getTabAt(0).select();
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);

        titles.add(getString(R.string.label_type));
        titles.add(getString(R.string.label_size));
        fragments.add(OpenTypeFragment.newInstance());
        fragments.add(OpenSizeFragment.newInstance());

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles, getContext());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.a(new TabLayout.c() {
            @Override
            public void a(TabLayout.Tab tab) {
                // The custom view is created the first time a tab is restyled; the lookup below
                // assumes tab_layout_text contains a TextView with id android.R.id.text1.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView tv_tab = tab.getCustomView().findViewById(android.R.id.text1);
                tv_tab.setTypeface(Typeface.DEFAULT);
                tv_tab.setTextColor(getResources().getColor(R.color.c6));
            }

            @Override
            public void b(TabLayout.Tab tab) {
            }

            @SensorsDataInstrumented
            @Override
            public void c(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView tv_tab = tab.getCustomView().findViewById(android.R.id.text1);
                tv_tab.setTextColor(tabLayout.getTabTextColors());
                tv_tab.setTypeface(Typeface.DEFAULT_BOLD);
                tv_tab.setTextColor(getResources().getColor(R.color.title_bg));
                // Passes the listener and the tab to SensorsData's tab-selection tracking once the
                // restyling is done.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this,tab);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_open;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        AppCleaner.cleanUp();
        // Releases the view references set by ButterKnife.bind in initView; the unbinder throws
        // IllegalStateException if it is called a second time.
        unbinder.unbind();
    }

}
