/*
 * Lets the user pick a label size from specifications read from an asset JSON file, then opens the
 * matching editor. A requestCode extra selects the mode: normal mode reads label_specifications,
 * while MULTI_COLUMN_REQUEST_CODE reads multi_columns_label_sepcifications. Categories fill
 * rlvSort and the selected category's items fill rlvItem. Tapping a category swaps the items;
 * tapping an item either opens CreateLabelDialogFragment and then StickerActivity, or, in
 * multi-column mode, opens CreateMultiColumnLabelActivity. requestCode, sortList and
 * mSelectPosition are shared by the click handlers and are set up in onCreate before any tap.
 */
package com.mideno.deliprint.deliprint.View;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.view.CreateLabelDialogFragment;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.View.label.CreateMultiColumnLabelActivity;
import com.mideno.deliprint.deliprint.View.label.DiyLabelActivity;
import com.mideno.deliprint.deliprint.adapter.BindSelectRecyclerAdapter;
import com.mideno.deliprint.deliprint.bind.BindRecyclerAdapter;
import com.mideno.deliprint.deliprint.bind.ItemPositionActionHandler;
import com.mideno.deliprint.deliprint.data.SortItemData;
import com.mideno.deliprint.deliprint.data.TemSortBO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签
 */
public class SelectLabelActivity extends BaseActivity implements View.OnClickListener {
    ImageView imgBack;
    RecyclerView rlvSort, rlvItem;
    RelativeLayout rlToolbar;
    TextView tvDiy;
    /**
     * Read once in initSpecData and 0 when the extra is absent, which means normal mode; it picks
     * the asset file and decides what category and item taps do.
     */
    int requestCode;

    private BindRecyclerAdapter<SortItemData> itemAdapter;
    /**
     * Replaced by the parsed asset list; it stays this empty list if reading the asset fails.
     */
    private List<TemSortBO> sortList = new ArrayList<>();
    /**
     * 跳转到创建多联标签页面的请求码
     */
    public static final int MULTI_COLUMN_REQUEST_CODE = 17;
    /**
     * 当前选择的标签的位置
     */
    private int mSelectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_label);
        // Matches the first category, which initSpecView marks as selected.
        mSelectPosition = 0;
        initBindView();
        initSpecView();

    }

    private void initSpecView() {
        initSpecData();
        // The asset must hold at least one category, since the first one is selected here and its
        // items seed rlvItem.
        sortList.get(0).setSelect(true);
        BindSelectRecyclerAdapter<TemSortBO> adapter = new BindSelectRecyclerAdapter<>(sortList, R.layout.item_label_sort);
        rlvSort.setAdapter(adapter);
        adapter.setActionHandler(new ItemPositionActionHandler<TemSortBO>() {
            @Override
            public void onItemClick(TemSortBO obj, int position) {
                // In normal mode the last category is not a size group but an entry to
                // multi-column mode: it starts a new instance of this activity with requestCode
                // 17, which then loads the multi-column file. In multi-column mode this check
                // fails and the last category is selected like any other.
                if (position == sortList.size() - 1 && requestCode != MULTI_COLUMN_REQUEST_CODE) {
                    Intent intent = new Intent(SelectLabelActivity.this, SelectLabelActivity.class);
                    intent.putExtra("requestCode", MULTI_COLUMN_REQUEST_CODE);
                    startActivity(intent);
                } else {
                    // Clears every flag before setting the tapped one so exactly one category is
                    // highlighted, then redraws the list and swaps rlvItem to that category's
                    // items. itemAdapter is assigned later in initSpecView, but this code runs
                    // only on a tap, after setup is done.
                    for (int i = 0; i < sortList.size(); i++) {
                        sortList.get(i).setSelect(false);
                    }
                    mSelectPosition = position;
                    sortList.get(position).setSelect(true);
                    adapter.notifyDataSetChanged();
                    itemAdapter.reset(sortList.get(position).getSortItems());
                }
            }

            @Override
            public void onItemClick(Object obj) {
            }
        });
        itemAdapter = new BindRecyclerAdapter<>(sortList.get(0).getSortItems(), R.layout.item_label_sort_item);
        rlvItem.setAdapter(itemAdapter);
        itemAdapter.setActionHandler(new ItemPositionActionHandler<SortItemData>() {
            @Override
            public void onItemClick(SortItemData obj, int position) {
                if (requestCode != MULTI_COLUMN_REQUEST_CODE) {
                    //跳转普通标签,需要先弹框创建标签
                    showCreateSimpleLabel(obj);
                } else {//跳转多联标签
                    Intent intent = new Intent(SelectLabelActivity.this, CreateMultiColumnLabelActivity.class);
                    // The column count comes from the selected category's name: a category named
                    // 三列 gives 3 and any other name gives 2. mSelectPosition stays 0 until a
                    // category is tapped, so by default the first category decides.
                    intent.putExtra("column", sortList.get(mSelectPosition).getName().equals("三列") ? 3 : 2);
                    intent.putExtra("labelWidth", obj.width);//标签的宽
                    intent.putExtra("labelHeight", obj.height);//标签的高
                    jumpToOtherActivity(intent, true);
                }
            }

            @Override
            public void onItemClick(Object obj) {
            }
        });
    }

    private void showCreateSimpleLabel(SortItemData obj) {
        // The dialog starts from the tapped item's width and height; the values it returns may
        // differ, and those returned values are the ones passed on.
        CreateLabelDialogFragment createLabelDialogFragment = new CreateLabelDialogFragment(obj.width, obj.height);
        createLabelDialogFragment.setOnCreateResultListener(new CreateLabelDialogFragment.CreateLabelResultInterface() {
            @Override
            public void onResult(boolean isSucceed, int width, int height, String labelName, String m_temp_sort) {
                createLabelDialogFragment.dismiss();
                Intent intent = new Intent(SelectLabelActivity.this, StickerActivity.class);
                intent.putExtra("name", labelName);
                intent.putExtra("lable_width", width);
                intent.putExtra("lable_height", height);
                intent.putExtra("sort_id", m_temp_sort);
                startActivity(intent);
                // Removes this screen after the editor starts, so it is no longer on the back
                // stack.
                finish();
            }
        });
        createLabelDialogFragment.show(getSupportFragmentManager(), "CreateLabelDialogFragment");
    }

    /**
     * 初始化标签规格数据
     */
    private void initSpecData() {
        requestCode = getIntent().getIntExtra("requestCode", 0);
        String fileName = "label_specifications";
        if (requestCode == MULTI_COLUMN_REQUEST_CODE) {//进行多联标签时，是双列或者三列，标签格式会不一样
            fileName = "multi_columns_label_sepcifications";
        }
        try {
            InputStream is = getAssets().open(fileName);
            StringBuilder sb = new StringBuilder();
            // Lines are joined without separators, which keeps the JSON valid because line breaks
            // are only whitespace there.
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String temp;
            while ((temp = br.readLine()) != null) {
                sb.append(temp);
            }
            is.close();
            // Each array element becomes one TemSortBO category with its own list of size items.
            sortList = JSON.parseArray(sb.toString(), TemSortBO.class);
        } catch (IOException e) {
            // On failure the error is only printed, and sortList keeps its previous value.
            e.printStackTrace();
        }
    }

    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvDiy = (TextView) findViewById(R.id.tv_diy);
        rlToolbar = (RelativeLayout) findViewById(R.id.rl_toolbar);
        rlvSort = (RecyclerView) findViewById(R.id.rlv_sort);
        rlvItem = (RecyclerView) findViewById(R.id.rlv_item);
        imgBack.setOnClickListener(this);
        tvDiy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_diy:
                //多联标签或者自定义标签
                Intent intent;
                // The DIY button follows the mode: multi-column mode opens
                // CreateMultiColumnLabelActivity with isDiy set, and normal mode opens
                // DiyLabelActivity.
                if (requestCode == MULTI_COLUMN_REQUEST_CODE) {
                    intent = new Intent(SelectLabelActivity.this, CreateMultiColumnLabelActivity.class);
                    intent.putExtra("isDiy", true);
                } else {
                    intent = new Intent(SelectLabelActivity.this, DiyLabelActivity.class);
                }
                jumpToOtherActivity(intent, true);
                break;
        }
    }
}
