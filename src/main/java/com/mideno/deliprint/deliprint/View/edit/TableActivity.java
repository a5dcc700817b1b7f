/*
 * Builds a grid table whose rows and columns the user sizes, lets the text of each cell be typed
 * in, then renders the table to an image file. Row and column counts, stepped between 1 and 9, and
 * pixel sizes live in fields kept in step with the on-screen controls. createTable copies the
 * current sizes into one StickerTableBO per cell and binds them through TableAdapter. Selecting a
 * cell routes the bubble editor's text into that cell via now_position. Inserting captures
 * tableView to a file, posts its path on EventBus and closes the screen.
 */
package com.mideno.deliprint.deliprint.View.edit;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.Model.StickerTableBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.FileUtil;
import com.mideno.deliprint.deliprint.Utils.view.GridItemDecoration;
import com.mideno.deliprint.deliprint.framework.util.KeyBoardUtils;
import com.uuzuche.lib_zxing.DisplayUtil;

import flying.sticker.StickerUtils;
import flying.util.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TableActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivIncludeBack;
    private TextView tvIncludeTitle;
    private TextView tvIncludeRight;
    private RecyclerView tableRecycleView;
    private RelativeLayout tableView;
    private ImageView lineNumReduce;
    private TextView lineNum;
    private ImageView lineNumAdd;
    private ImageView listNumReduce;
    private TextView listNum;
    private ImageView listNumAdd;
    private EditText linePx;
    private EditText listPx;
    private ImageView checkAuto;
    private LinearLayout bottomLy;
    private ImageView btnCreate;
    private EditText etBubbleContent;
    private ImageView tvBubbleSure;
    private LinearLayout llBubbleSure;
    /**
     * One entry per cell in row-major order, line_num times list_num entries, rebuilt by each
     * createTable call.
     */
    List<StickerTableBO> table_list = new ArrayList<>();
    /**
     * Row and column counts; the step buttons keep each between 1 and 9 and mirror it in the
     * lineNum and listNum text views.
     */
    int line_num = 3;
    int list_num = 3;
    /**
     * Row height and column width in pixels, copied into every cell when the table is created;
     * changing them later does not resize an existing table until it is created again.
     */
    int line_px;
    int list_px;
    /**
     * Largest row height and column width that let all rows or columns fit: screen height minus
     * 120 dp, or width minus 30 dp, divided by the current count, recalculated whenever the count
     * changes.
     */
    int max_line_px;
    int max_list_px;
    /**
     * Index in table_list of the cell the bubble editor writes into.
     */
    int now_position;

    /**
     * When true, column width follows max_list_px so the columns fill the available width.
     */
    boolean is_pull_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table);

        initBindView();

        tvIncludeTitle.setText("创建表格");
        tvIncludeRight.setText("插入");
        tvIncludeRight.setVisibility(View.VISIBLE);

        wm1 = this.getWindowManager();

        // setData needs wm1 assigned above, since it reads the display size for the maximum sizes.
        setData();
    }

    private WindowManager wm1;

    private void setData() {
        // Rows start at 120 px and auto width is on, so the columns split the width; e.g. a 1080
        // px wide screen where 30 dp is 90 px gives (1080 - 90) / 3 = 330 px per column.
        line_px = 120;
        is_pull_line = true;
        checkAuto.setImageResource(R.drawable.ic_checked);

        max_list_px = (wm1.getDefaultDisplay().getWidth() - DisplayUtil.dip2px(this, 30)) / list_num;
        max_line_px = (wm1.getDefaultDisplay().getHeight() - DisplayUtil.dip2px(this, 120)) / line_num;

        list_px = max_list_px;

        linePx.setText(line_px + "");
        linePx.setSelection(linePx.getText().length());
        listPx.setText(list_px + "");
        listPx.setSelection(listPx.getText().length());


        // The watchers are attached after the initial setText calls, so filling the fields above
        // does not run them.
        linePx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int from, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is skipped so the user can clear it while typing; line_px keeps
                // its last accepted value.
                if (TextUtils.isEmpty(linePx.getText().toString())) return;
                int line_px = Integer.valueOf(linePx.getText().toString());

                // Clamping calls setText, which runs this watcher again with the clamped value;
                // that second pass reaches the last branch and stores it, e.g. typing 5000 with
                // max_line_px 520 ends with line_px 520.
                if (line_px > max_line_px) {
                    toast("行高不能超过屏幕");
                    linePx.setText(max_line_px + "");
                    linePx.setSelection(linePx.getText().length());
                } else if (line_px < 1) {
                    toast("行高不能小于1像素");
                    linePx.setText("1");
                    linePx.setSelection(linePx.getText().length());
                } else {
                    TableActivity.this.line_px = line_px;
                }
            }
        });

        listPx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(listPx.getText().toString())) return;

                int list_px1 = Integer.valueOf(listPx.getText().toString());

                // Same clamping as for rows, against max_list_px; here list_px is also assigned
                // directly before the text is rewritten.
                if (list_px1 > max_list_px) {
                    toast("列宽不能超过屏幕宽度");
                    list_px = max_list_px;
                    listPx.setText(max_list_px + "");
                } else if (list_px1 < 1) {
                    toast("列宽不能小于1像素");
                    list_px = 1;
                    listPx.setText("1");
                    listPx.setSelection(listPx.getText().length());
                } else {
                    TableActivity.this.list_px = list_px1;
                }
            }
        });

        etBubbleContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change to the bubble editor, including its own setText calls, is written
                // into the cell at now_position, so now_position must point at the target cell
                // before the editor's text is set.
                table_list.get(now_position).setText(etBubbleContent.getText().toString());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 创建表格
     */
    private void createTable() {
        // Old cells are dropped and the grid is rebuilt with the current counts and sizes.
        table_list.clear();

        Log.e("行数", line_num + "");
        Log.e("列数", list_num + "");
        Log.e("行高", line_px + "");
        Log.e("列款", list_px + "");

        // e.g. 3 rows and 4 columns give 12 cells, indices 0 to 3 forming the first row.
        for (int i = 0; i < line_num; i++) {

            for (int j = 0; j < list_num; j++) {

                StickerTableBO bo = new StickerTableBO();
                bo.setText("");
                bo.setSelect(false);
                bo.setLine_px(line_px);
                bo.setList_px(list_px);
                table_list.add(bo);
            }
        }

        mAdapter = new TableAdapter(table_list);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the selected cell closes the editor and shows the size controls again;
                // clicking another cell selects it and opens the editor with its text.
                if (table_list.get(position).isSelect()) {
                    table_list.get(position).setSelect(false);

                    llBubbleSure.setVisibility(View.GONE);
                    btnCreate.setVisibility(View.VISIBLE);
                    bottomLy.setVisibility(View.VISIBLE);

                    KeyBoardUtils.hideInputForce(TableActivity.this);
                } else {
                    table_list.get(position).setSelect(true);

                    // Set before etBubbleContent.setText below, because that setText runs the
                    // content watcher, which writes into the cell at now_position; in the other
                    // order the newly picked cell's text would be written into the previous cell.
                    now_position = position;

                    llBubbleSure.setVisibility(View.VISIBLE);
                    btnCreate.setVisibility(View.GONE);
                    bottomLy.setVisibility(View.GONE);

                    etBubbleContent.setText(table_list.get(position).getText());
                    etBubbleContent.setSelection(etBubbleContent.getText().length());
                    KeyBoardUtils.showInput(TableActivity.this, etBubbleContent);

                }

                // Clears every other cell so at most one cell is highlighted.
                for (int i = 0; i < table_list.size(); i++) {
                    if (i != position) {
                        table_list.get(i).setSelect(false);
                    }
                }

                mAdapter.notifyDataSetChanged();
            }
        });

        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_raw_padding)
                .setVerticalSpan(R.dimen.common_vew_raw_padding)
                .setColorResource(R.color.black)
                .setShowLastLine(false)
                .build();

        tableRecycleView.addItemDecoration(gridItemDecoration);
        // A span count of list_num makes each grid row hold exactly list_num cells, matching the
        // row-major order of table_list.
        tableRecycleView.setLayoutManager(new GridLayoutManager(this, list_num));
        tableRecycleView.setAdapter(mAdapter);

        // After creation the first cell is selected with placeholder text and the editor opens on
        // it, as if the user had tapped it.
        if (table_list.size() > 0) {
            table_list.get(0).setSelect(true);
            table_list.get(0).setText("点击编辑");
            mAdapter.notifyDataSetChanged();

            now_position = 0;

            llBubbleSure.setVisibility(View.VISIBLE);
            btnCreate.setVisibility(View.GONE);
            bottomLy.setVisibility(View.GONE);
            etBubbleContent.setText(table_list.get(0).getText());
            etBubbleContent.setSelection(etBubbleContent.getText().length());
            KeyBoardUtils.showInput(TableActivity.this, etBubbleContent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void initBindView() {
        ivIncludeBack = (ImageView) findViewById(R.id.iv_include_back);
        tvIncludeTitle = (TextView) findViewById(R.id.tv_include_title);
        tvIncludeRight = (TextView) findViewById(R.id.tv_include_right);
        tableRecycleView = (RecyclerView) findViewById(R.id.table_recycle_view);
        tableView = (RelativeLayout) findViewById(R.id.table_view);
        lineNumReduce = (ImageView) findViewById(R.id.line_num_reduce);
        lineNum = (TextView) findViewById(R.id.line_num);
        lineNumAdd = (ImageView) findViewById(R.id.line_num_add);
        listNumReduce = (ImageView) findViewById(R.id.list_num_reduce);
        listNum = (TextView) findViewById(R.id.list_num);
        listNumAdd = (ImageView) findViewById(R.id.list_num_add);
        linePx = (EditText) findViewById(R.id.line_px);
        listPx = (EditText) findViewById(R.id.list_px);
        checkAuto = (ImageView) findViewById(R.id.check_auto);
        bottomLy = (LinearLayout) findViewById(R.id.bottom_ly);
        btnCreate = (ImageView) findViewById(R.id.btn_create);
        etBubbleContent = (EditText) findViewById(R.id.et_bubble_content);
        tvBubbleSure = (ImageView) findViewById(R.id.tv_bubble_sure);
        llBubbleSure = (LinearLayout) findViewById(R.id.ll_bubble_sure);


        ivIncludeBack.setOnClickListener(this);
        tvIncludeRight.setOnClickListener(this);
        lineNumReduce.setOnClickListener(this);
        lineNumAdd.setOnClickListener(this);
        listNumReduce.setOnClickListener(this);
        listNumAdd.setOnClickListener(this);
        checkAuto.setOnClickListener(this);
        btnCreate.setOnClickListener(this);
        tvBubbleSure.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_include_back:
                finish();
                break;

            case R.id.tv_include_right:
                // Inserting needs a created table; with no cells the user is told to create one.
                if (table_list == null || table_list.size() == 0) {
                    toast("请创建表格");
                    return;
                }

                // The selection highlight is cleared first so it does not appear in the captured
                // image.
                table_list.get(now_position).setSelect(false);

                mAdapter.notifyDataSetChanged();
                // The capture waits 50 ms so the refresh from notifyDataSetChanged has been laid
                // out and drawn before tableView is rendered to a bitmap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            File file = FileUtil.getStickerFile();
                            StickerUtils.saveImageToGallery(file, BitmapUtil.createBitmap(tableView, 0));

                            EventBus.getDefault().post(new EventBusEntity("ADD_TABEL", file.getAbsolutePath()));


                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("保存失败");
                        } finally {
                            // The screen closes whether saving succeeded or failed.
                            finish();
                        }
                    }
                }, 50);

                break;

            case R.id.line_num_reduce:
                // The limit check reads the count from the text view while the field line_num is
                // what changes; both are updated together below.
                if (TextUtils.isEmpty(lineNum.getText().toString())) return;
                int line_num1 = Integer.valueOf(lineNum.getText().toString());
                if (line_num1 == 1) {
                    return;
                }

                line_num--;
                lineNum.setText(line_num + "");

                // Fewer rows raise the maximum row height; line_px is not changed here.
                max_line_px = (wm1.getDefaultDisplay().getHeight() - DisplayUtil.dip2px(this, 120)) / line_num;

                if (Integer.valueOf(lineNum.getText().toString()) == 1) {
                    // The icons mark the limits: the reduce icon is greyed at one row and the add
                    // icon is restored once the count is below nine.
                    lineNumReduce.setImageResource(R.drawable.ic_picprint_un_reduce);
                }

                if (Integer.valueOf(lineNum.getText().toString()) < 9) {
                    lineNumAdd.setImageResource(R.drawable.ic_picprint_add);
                }

                break;

            case R.id.line_num_add:
                if (TextUtils.isEmpty(lineNum.getText().toString())) return;
                int line_num2 = Integer.valueOf(lineNum.getText().toString());
                if (line_num2 == 9) {
                    return;
                }

                line_num++;
                lineNum.setText(line_num + "");

                // e.g. with 1560 px of usable height, going from 3 to 4 rows drops max_line_px
                // from 520 to 390; line_px 120 gives 480, which fits and stays, but line_px 500
                // gives 2000 and is cut to 390.
                max_line_px = (wm1.getDefaultDisplay().getHeight() - DisplayUtil.dip2px(this, 120)) / line_num;

                if (line_px * line_num > (wm1.getDefaultDisplay().getHeight() - DisplayUtil.dip2px(this, 120))) {
                    line_px = max_line_px;
                    linePx.setText(line_px + "");
                    linePx.setSelection(linePx.getText().length());
                }

                if (line_num > 1) {
                    lineNumReduce.setImageResource(R.drawable.ic_picprint_reduce);
                }

                if (Integer.valueOf(lineNum.getText().toString()) == 9) {
                    lineNumAdd.setImageResource(R.drawable.ic_picprint_un_reduce);
                }

                break;

            case R.id.list_num_reduce:
                if (TextUtils.isEmpty(listNum.getText().toString())) return;
                int list_num1 = Integer.valueOf(listNum.getText().toString());

                if (list_num1 == 1) {
                    return;
                }

                list_num--;
                listNum.setText(list_num + "");

                if (Integer.valueOf(listNum.getText().toString()) == 1) {
                    listNumReduce.setImageResource(R.drawable.ic_picprint_un_reduce);
                }
                if (Integer.valueOf(listNum.getText().toString()) < 9) {
                    listNumAdd.setImageResource(R.drawable.ic_picprint_add);
                }

                // In auto mode the width follows the new, larger maximum; otherwise the set width
                // is kept, since fewer columns need less room.
                max_list_px = (wm1.getDefaultDisplay().getWidth() - DisplayUtil.dip2px(this, 30)) / list_num;

                if (is_pull_line) {
                    list_px = max_list_px;
                    listPx.setText(list_px + "");
                    listPx.setSelection(listPx.getText().length());
                }

                break;

            case R.id.list_num_add:
                if (TextUtils.isEmpty(listNum.getText().toString())) return;
                int list_num2 = Integer.valueOf(listNum.getText().toString());

                if (list_num2 == 9) {
                    return;
                }

                list_num++;
                listNum.setText(list_num + "");

                if (list_num > 1) {
                    listNumReduce.setImageResource(R.drawable.ic_picprint_reduce);
                }

                if (Integer.valueOf(listNum.getText().toString()) == 9) {
                    listNumAdd.setImageResource(R.drawable.ic_picprint_un_reduce);
                }

                // Adding a column lowers the maximum width, e.g. 990 usable px over 4 columns
                // gives 247 px instead of 330.
                max_list_px = (wm1.getDefaultDisplay().getWidth() - DisplayUtil.dip2px(this, 30)) / list_num;
                if (is_pull_line) {
                    list_px = max_list_px;
                    listPx.setText(list_px + "");
                    listPx.setSelection(listPx.getText().length());

                } else {
                    // shrink the columns only when the whole table no longer fits the screen width
                    if (list_px * list_num > (wm1.getDefaultDisplay().getWidth() - DisplayUtil.dip2px(this, 30))) {
                        list_px = max_list_px;
                        listPx.setText(list_px + "");
                        listPx.setSelection(listPx.getText().length());
                    }
                }

                break;

            case R.id.check_auto:
                // Turning auto off switches to a fixed 200 px width; turning it on restores
                // max_list_px. Writing the field then runs the column watcher, which cuts 200 down
                // to max_list_px when that is smaller.
                if (is_pull_line) {
                    list_px = 200;
                    is_pull_line = false;
                    checkAuto.setImageResource(R.drawable.ic_uncheck);

                } else {
                    is_pull_line = true;
                    checkAuto.setImageResource(R.drawable.ic_checked);
                    list_px = max_list_px;
                }

                listPx.setText(list_px + "");
                listPx.setSelection(listPx.getText().length());

                break;

            case R.id.btn_create:
                // Counts and sizes are read only here; later changes to the controls take effect
                // on the next create.
                createTable();
                break;

            case R.id.tv_bubble_sure:
                llBubbleSure.setVisibility(View.GONE);
                btnCreate.setVisibility(View.VISIBLE);
                bottomLy.setVisibility(View.VISIBLE);

                // The editor text is written into the cell once more and the cell is deselected,
                // returning to the size controls.
                table_list.get(now_position).setSelect(false);
                table_list.get(now_position).setText(etBubbleContent.getText().toString());
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Binds one cell: sizes its container from the cell's stored pixel width and height, sets its
     * text, and greys it when selected.
     */
    public class TableAdapter extends BaseQuickAdapter<StickerTableBO, BaseViewHolder> {
        public TableAdapter(@Nullable List<StickerTableBO> data) {
            super(R.layout.item_sticker_table, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StickerTableBO item) {
            LinearLayout lyEdit = helper.getView(R.id.ly_edit);
            TextView text = helper.getView(R.id.text);
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) lyEdit.getLayoutParams();
            layoutParams.width = (item.getList_px());
            layoutParams.height = (item.getLine_px());
            lyEdit.setLayoutParams(layoutParams);

            // Allowed lines are the cell height divided by 26 dp, truncated; e.g. 120 px with 26
            // dp at 78 px allows 1 line, and a cell shorter than 26 dp gets 0.
            text.setMaxLines((layoutParams.height) / DisplayUtil.dip2px(TableActivity.this, 26));
            text.setMaxWidth(layoutParams.width);

            text.setText(item.getText());

            if (item.isSelect()) {
                text.setBackgroundColor(getResources().getColor(R.color.line_gray));
            } else {
                text.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Replaced with a new adapter on each createTable call.
     */
    TableAdapter mAdapter;
}
