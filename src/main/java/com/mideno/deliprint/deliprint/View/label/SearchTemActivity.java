/*
 * Searches label templates by name or content and shows the matches in two tabs, personal and
 * public. onCreate binds views, fixes the two tab titles, links the tab strip to the pager and
 * restyles tabs as they are selected. A text watcher shows the clear button only while the box has
 * text. Pressing search posts the trimmed query, and on success it rebuilds both result fragments
 * and a fresh pager adapter, which also reveals the results area. The order of titles must match
 * the order in which search adds the fragments.
 */
package com.mideno.deliprint.deliprint.View.label;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.SearchTemBo;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.view.VpFragmentAdapter;
import com.mideno.deliprint.deliprint.fragment.SearchDetailFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 标签搜索
 */
public class SearchTemActivity extends BaseActivity implements View.OnClickListener {
    ImageView imgBack;
    ImageView ivDelete;
    TextView search;
    TabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout searchLayout;
    VpFragmentAdapter adapter;
    /**
     * Tab titles, personal first and then public, matching the fragment order built in search.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Rebuilt on every successful search and handed to the new pager adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    EditText eidtSeach;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchtem);
        initBindView();
        titles.add("个人");
        titles.add("公共");
        // No adapter exists yet at this point. The tabs appear once search installs one on the
        // pager, because setupWithViewPager follows adapter changes.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs use a custom text layout, created lazily here so its text1 view can be
                // restyled. The selected tab becomes bold in the title colour.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView tab1 = tab.getCustomView().findViewById(android.R.id.text1);
                tab1.setTextColor(tabLayout.getTabTextColors());
                tab1.setTypeface(Typeface.DEFAULT_BOLD);  //字体加粗
                tab1.setTextColor(getResources().getColor(R.color.title_bg));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                // Mirrors the selected styling: a plain typeface and the c6 colour.
                TextView tab1 = tab.getCustomView().findViewById(android.R.id.text1);
                //取消加粗效果
                tab1.setTypeface(Typeface.DEFAULT);
                tab1.setTextColor(getResources().getColor(R.color.c6));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        eidtSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button tracks the box: hidden when it is empty, shown otherwise. This
                // includes right after the clear button empties it.
                if (s.length() == 0) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Requests only the first page of up to 30 matches. No later page is fetched from this screen.
     */
    private void search(String name) {
        showLoading("加载中");
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("plat", "1");
        params.put("name", name);
        params.put("page", 1);
        params.put("page_size", 30);
        MidenoService.postWithLoding(this, ParamUtil.requestParams(params), ServiceInterface.searchLabel, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String errorMsg, String result) {
                if (success) {
                    SearchTemBo bo= JSON.parseObject(result,SearchTemBo.class);
                    // The results area stays hidden until the first successful search.
                    searchLayout.setVisibility(View.VISIBLE);
                    // Each success discards the previous fragments and builds a new adapter around
                    // both fresh ones.
                    fragments.clear();
                    // Personal results are created with 3 and public ones with 2.
                    // SearchDetailFragment decides what those values select.
                    fragments.add(SearchDetailFragment.newInstance(bo.getPersonal(),3));
                    fragments.add(SearchDetailFragment.newInstance(bo.getCommunal(),2));
                    adapter = new VpFragmentAdapter(getSupportFragmentManager(), fragments, titles, SearchTemActivity.this);
                    viewPager.setAdapter(adapter);
                }
                // Runs on both outcomes, so the loading dialog closes after a failed search too.
                dismissLoading();
            }
        });
    }

    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        eidtSeach = findViewById(R.id.eidt_seach);
        ivDelete = findViewById(R.id.iv_delete);
        search = findViewById(R.id.search);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        searchLayout = findViewById(R.id.layout_search);
        imgBack.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_delete:
                eidtSeach.setText("");
                break;
            case R.id.search:
                // The empty check uses the untrimmed text. Input of only spaces, such as "   ",
                // passes this check and is sent as an empty name after trim().
                if (TextUtils.isEmpty(eidtSeach.getText().toString())) {
                    toast("请输入模板名称或内容");
                    return;
                }
                search(eidtSeach.getText().toString().trim());
                break;
        }
    }

}
