/*
 * Fetches a spreadsheet file's rows from the server by id and lists one row per column title,
 * where the user can drop or restore a column and pick what it prints as: text, barcode or
 * two-dimensional code, plus a symbology. The parsed rows live in data_list (row 0 is the titles),
 * and the per-column choices are written straight into the BindBO objects of title_list. The popup
 * from showPop walks through three tabs in order: column, then type, then symbology. Its select_*
 * flags and now_list_postion tell each item click which tab is showing and which column it edits.
 * The input button then either posts the titles and rows on EventBus or sends them to label
 * creation when none exists yet.
 */
package com.mideno.deliprint.deliprint.View.excel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Base.MyApplication;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.BindBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.view.ComDialog;
import com.mideno.deliprint.deliprint.View.label.AddLableActivity;
import com.mideno.deliprint.deliprint.framework.util.CommonFunction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExcelBindActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView listnameTv;
    private ComDialog makeSureDialog;
    private RelativeLayout titleLy, fileMore, listnameLy, parentLy;
    private RecyclerView recycleView;
    private TextView btnInput;
    /**
     * Backs the popup's list adapter and is refilled from title_list, type_list or type_name_list,
     * so one adapter can show whichever tab is active.
     */
    List<BindBO> show_list = new ArrayList<>();
    /**
     * One entry per spreadsheet column, built from row 0. Each entry's close flag, type code ("0"
     * text, "1" barcode, "2" two-dimensional code as PageAdapter shows them) and code_type hold
     * the user's choices. It also backs mListAdapter.
     */
    List<BindBO> title_list = new ArrayList<>();
    /**
     * The three output kinds filled in onCreate. Their select flag marks the current choice, and
     * showPop matches them by their exact names.
     */
    List<BindBO> type_list = new ArrayList<>();
    /**
     * Symbology choices, rebuilt whenever barcode or two-dimensional code is picked on the type
     * tab.
     */
    List<BindBO> type_name_list = new ArrayList<>();
    /**
     * Parsed rows with quotes still around each cell; index 0 is the title row and index 1 the
     * first data row.
     */
    List<String[]> data_list = new ArrayList<>();
    PageAdapter mListAdapter;
    /**
     * Index into title_list of the column picked on the popup's first tab; the type and symbology
     * tabs write to this column. It starts at 0 and keeps the last pick between popups.
     */
    int now_list_postion = 0;
    /**
     * showPop and each tab switch set exactly one of these true; the item click handler branches
     * on them.
     */
    boolean select_list, select_type, select_type_name;
    String id;
    /**
     * initBindView also assigns this by findViewById. Its checked state is passed on with the data
     * in both exits.
     */
    @BindView(R.id.switch_listname)
    Switch switchListname;
    private PopupWindow mPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excel_bind);
        // Views must be looked up before recycleView is used below.
        initBindView();
        id = getIntent().getStringExtra("id");
        // The adapter wraps title_list itself, so getData can clear and refill that list in place
        // and only needs to notify.
        mListAdapter = new ExcelBindActivity.PageAdapter(title_list);
        recycleView.setLayoutManager(new GridLayoutManager(this, 1));
        recycleView.setAdapter(mListAdapter);

        // These names are compared literally in showPop, so changing one here breaks those
        // branches.
        type_list.add(new BindBO("生成文本", "0"));
        type_list.add(new BindBO("生成条码", "0"));
        type_list.add(new BindBO("生成二维码", "0"));
        // Runs last because its callback fills title_list and notifies mListAdapter, which must
        // already exist.
        getData();
    }

    private void getData() {
        // 显示进度对话框
        final HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        MidenoService.postWithLoding(ExcelBindActivity.this, ParamUtil.requestParams(params), ServiceInterface.get_file_detail,
                new MidenoService.Listener() {
                    @Override
                    public void onFinish(boolean connectIsSuccess, String rtnCode, String postData) {
                        // On a failed connection nothing changes, so the lists stay as they were
                        // (empty on first load).
                        if (connectIsSuccess) {
                            // Cells keep their surrounding quotes in data_list; only the titles
                            // below are stripped.
                            List<String[]> list = JsonToList(postData);
                            data_list.clear();
                            data_list.addAll(list);

                            if (list != null) {
                                title_list.clear();
                                // Each cell of row 0 becomes one column with quotes removed, e.g.
                                // "\"Name\"" gives Name, and every column starts as text ("0").
                                for (int i = 0; i < list.get(0).length; i++) {
                                    String string = list.get(0)[i].replace("\"", "");
                                    title_list.add(new BindBO(string, "0"));
                                }
                                mListAdapter.notifyDataSetChanged();

                            }
                        }
                    }
                });
    }

    /**
     * Splits a nested-array text into rows of cells without a JSON parser. Example:
     * [["1a","1b"],["2a","2b"]] loses its outer brackets, becomes #"1a","1b"##,#"2a","2b"##,
     * splits on ##,# into two rows, and each row, with # removed, splits on commas into "1a","1b"
     * (quotes kept). Any comma or bracket inside a cell is taken as a separator. The input []
     * yields one row holding one empty cell, and an input shorter than two characters makes
     * substring throw.
     */
    public static List<String[]> JsonToList(String string) {
        List<String[]> stringList = new ArrayList<>();
        // string  是字符串文本 格式定义为 "[["1a","1b","1c"],["2a","2b","2c"],["3a","3b","3c"]]"
        string = string.substring(1, string.length() - 1);
        String str = string.replace("[", "#").replace("]", "##");
        String[] rows = str.split("##,#");
        for (int i = 0; i < rows.length; i++) {
            String[] cells = rows[i].replace("#", "").split(",");
            stringList.add(cells);
        }
        return stringList;
    }

    /**
     * Shown when no label exists yet. Confirming opens AddLableActivity with the titles, the rows
     * and the switch state as extras instead of posting them.
     */
    private void showMakeDialog() {
        makeSureDialog = new ComDialog();
        makeSureDialog.setContent("您还没有创建标签，无法直接导入，是否前往创建标签");

        makeSureDialog.setDialogClickListener(new ComDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                makeSureDialog.dismiss();
                // The Serializable casts hold because both fields are ArrayLists.
                jumpToOtherActivity(new Intent(ExcelBindActivity.this, AddLableActivity.class)
                        .putExtra("excel_title_list", (Serializable) title_list)
                        .putExtra("excel_data_list", (Serializable) data_list).putExtra("excel_listname_show", switchListname.isChecked()), false);
            }

            @Override
            public void onCancelClick() {
                makeSureDialog.dismiss();
            }
        });
        makeSureDialog.show(getFragmentManager(), "");
    }

    /**
     * Only counts the columns still open to decide whether anything can be imported. The event
     * then carries the full title_list, closed columns included, so each column's close flag
     * travels with it.
     */
    private void inputExcel() {
        List<BindBO> list = new ArrayList<>();
        for (int i = 0; i < title_list.size(); i++) {
            if (!title_list.get(i).isClose()) {
                list.add(title_list.get(i));
                Log.e("name", title_list.get(i).getName());
            }
        }
        // With every column closed, the user gets a message and the screen stays open.
        if (list.size() < 1) {
            toast("没有内容可以导入");
            return;
        }
        // Posting before finish hands the data back to whichever subscriber listens for
        // INPUT_EXCEL_DATA.
        EventBus.getDefault().post(new EventBusEntity("INPUT_EXCEL_DATA", title_list, data_list, switchListname.isChecked()));
        finish();
    }

    /**
     * Only the back and input buttons get click handling here; the other views are looked up for
     * layout or later reads.
     */
    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        fileMore = (RelativeLayout) findViewById(R.id.file_more);
        listnameTv = (TextView) findViewById(R.id.listname_tv);
        switchListname = (Switch) findViewById(R.id.switch_listname);
        listnameLy = (RelativeLayout) findViewById(R.id.listname_ly);
        btnInput = (TextView) findViewById(R.id.btn_input);
        parentLy = (RelativeLayout) findViewById(R.id.parent_ly);
        imgBack.setOnClickListener(this);
        btnInput.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_input:
                // The import path depends on the app-wide mStickerInit flag: without it the user
                // is offered label creation instead.
                if (!MyApplication.mStickerInit) {
                    showMakeDialog();
                } else {
                    inputExcel();
                }
                break;
        }
    }

    /**
     * Popup list: the item whose select flag is set is drawn in the highlight colour with its tick
     * image, and all others in the plain colour.
     */
    public class ListAdapter extends BaseQuickAdapter<BindBO, BaseViewHolder> {
        private boolean edit = false;

        public ListAdapter(@Nullable List<BindBO> data) {
            super(R.layout.item_bind_select, data);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final BindBO item) {
            RelativeLayout itemLy = holder.getView(R.id.item_ly);
            TextView name = holder.getView(R.id.name);
            ImageView right = holder.getView(R.id.right);
            name.setText(item.getName());
            if (item.isSelect()) {
                name.setTextColor(Color.parseColor("#53BFBE"));
                right.setVisibility(View.VISIBLE);
            } else {
                right.setVisibility(View.GONE);
                name.setTextColor(Color.parseColor("#333333"));
            }

        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
            notifyDataSetChanged();
        }
    }


    /**
     * Main list row for one column. Open columns show the close and edit buttons; closed ones show
     * the closed marker and the restore (right) button. Every click flips state on the BindBO and
     * redraws the whole list.
     */
    public class PageAdapter extends BaseQuickAdapter<BindBO, BaseViewHolder> {
        private boolean edit = false;

        public PageAdapter(@Nullable List<BindBO> data) {
            super(R.layout.item_bind, data);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final BindBO item) {
            TextView num = holder.getView(R.id.num);
            TextView name = holder.getView(R.id.name);
            TextView type = holder.getView(R.id.type);
            ImageView edit_img = holder.getView(R.id.edit);
            ImageView close_btn = holder.getView(R.id.close);
            ImageView right_img = holder.getView(R.id.right);
            ImageView close_img = holder.getView(R.id.close_img);
            // Shows a 1-based number, so position 0 reads 1.
            num.setText(holder.getAdapterPosition() + 1 + "");
            name.setText(item.getName());
            if ("0".equals(item.getType())) {
                type.setText("生成文本");
            } else if ("1".equals(item.getType())) {
                type.setText("生成条码");
            } else if ("2".equals(item.getType())) {
                type.setText("生成二维码");
            }
            if (!item.isClose()) {
                close_img.setVisibility(View.GONE);
                close_btn.setVisibility(View.VISIBLE);
                edit_img.setVisibility(View.VISIBLE);
                right_img.setVisibility(View.GONE);
            } else {
                close_img.setVisibility(View.VISIBLE);
                close_btn.setVisibility(View.GONE);
                edit_img.setVisibility(View.GONE);
                right_img.setVisibility(View.VISIBLE);
            }
            edit_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is not tied to this row; the column is chosen on its first tab.
                    showPop();
                }
            });
            close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setClose(true);
                    notifyDataSetChanged();
                }
            });

            right_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setClose(false);
                    notifyDataSetChanged();
                }
            });
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
            notifyDataSetChanged();
        }
    }

    /**
     * Builds the three-tab choice popup over parentLy. Each item click both records a choice in
     * title_list and advances the tab, so the normal order is column, then type, then symbology.
     * Choices take effect as soon as they are clicked.
     */
    private void showPop() {
        final View view = getLayoutInflater().inflate(R.layout.dialog_excel_bind, null);
        mPop = CommonFunction.getInstance().InitPopupWindow(this, view, parentLy, 0, 0, 1, 0.5f, true);
        final TextView comfirm = (TextView) view.findViewById(R.id.comfirm);
        LinearLayout list_ly = (LinearLayout) view.findViewById(R.id.list_ly);
        LinearLayout type_ly = (LinearLayout) view.findViewById(R.id.type_ly);
        LinearLayout type_name_ly = (LinearLayout) view.findViewById(R.id.type_name_ly);
        final TextView list_name = (TextView) view.findViewById(R.id.list_name);
        final TextView type = (TextView) view.findViewById(R.id.type);
        final TextView type_name = (TextView) view.findViewById(R.id.type_name);
        final View line1 = view.findViewById(R.id.line1);
        final View line2 = view.findViewById(R.id.line2);
        final View line3 = view.findViewById(R.id.line3);
        final RecyclerView recycle_view = (RecyclerView) view.findViewById(R.id.recycle_view);
        // The symbology tab stays hidden until barcode or two-dimensional code is picked.
        type_name_ly.setVisibility(View.GONE);
        show_list.clear();
        // Copies references, so setSelect on a shown item changes the same BindBO held in
        // title_list.
        show_list.addAll(title_list);
        final ExcelBindActivity.ListAdapter mAdapter = new ExcelBindActivity.ListAdapter(show_list);
        recycle_view.setLayoutManager(new GridLayoutManager(this, 1));
        recycle_view.setAdapter(mAdapter);

        // The popup always opens on the column tab.
        select_list = true;
        select_type = false;
        select_type_name = false;

        list_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_name.setTextColor(Color.parseColor("#53BFBE"));
                type.setTextColor(Color.parseColor("#333333"));
                type_name.setTextColor(Color.parseColor("#333333"));
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                select_list = true;
                select_type = false;
                select_type_name = false;
                show_list.clear();
                show_list.addAll(title_list);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Switching here doesn't require a column pick in this popup; type choices then go to
        // now_list_postion as left from before (0 at first).
        type_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type.setTextColor(Color.parseColor("#53BFBE"));
                list_name.setTextColor(Color.parseColor("#333333"));
                type_name.setTextColor(Color.parseColor("#333333"));
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.GONE);
                select_type = true;
                select_list = false;
                select_type_name = false;
                show_list.clear();
                show_list.addAll(type_list);
                mAdapter.notifyDataSetChanged();
            }
        });
        type_name_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_name.setTextColor(Color.parseColor("#333333"));
                type.setTextColor(Color.parseColor("#333333"));
                type_name.setTextColor(Color.parseColor("#53BFBE"));
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.VISIBLE);
                select_type_name = true;
                select_list = false;
                select_type = false;
                show_list.clear();
                show_list.addAll(type_name_list);
                mAdapter.notifyDataSetChanged();
                // After switching, the tab hides itself again when the selected type is text,
                // because text has no symbology.
                for (int i = 0; i < type_list.size(); i++) {
                    if (type_list.get(i).isSelect()) {
                        if (type_list.get(i).getName().equals("生成条码") || type_list.get(i).getName().equals("生成二维码")) {
                            type_name_ly.setVisibility(View.VISIBLE);
                        } else {
                            type_name_ly.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (select_list) {
                    // Positions match title_list indexes because show_list holds title_list's
                    // items on this tab.
                    now_list_postion = position;
                    // Clears every other column so only the picked one shows as selected.
                    for (int i = 0; i < title_list.size(); i++) {
                        title_list.get(i).setSelect(false);
                    }
                    title_list.get(position).setSelect(true);

                    // Moves straight on to the type tab.
                    type.setTextColor(Color.parseColor("#53BFBE"));
                    list_name.setTextColor(Color.parseColor("#333333"));
                    type_name.setTextColor(Color.parseColor("#333333"));
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.VISIBLE);
                    line3.setVisibility(View.GONE);
                    select_type = true;
                    select_list = false;
                    select_type_name = false;
                    show_list.clear();
                    show_list.addAll(type_list);
                    mAdapter.notifyDataSetChanged();
                } else if (select_type) {
                    // Barcode: offers six symbologies, marks the column as "1" and jumps to the
                    // symbology tab.
                    if (type_list.get(position).getName().equals("生成条码")) {
                        type_name_list.clear();
                        type_name_list.add(new BindBO("EAN8", "1"));
                        type_name_list.add(new BindBO("EAN13", "1"));
                        type_name_list.add(new BindBO("CODE39", "1"));
                        type_name_list.add(new BindBO("CODE128", "1"));
                        type_name_list.add(new BindBO("UPC-A", "1"));
                        type_name_list.add(new BindBO("ITF-14", "1"));
                        title_list.get(now_list_postion).setType("1");
                        type_name_ly.setVisibility(View.VISIBLE);
                        list_name.setTextColor(Color.parseColor("#333333"));
                        type.setTextColor(Color.parseColor("#333333"));
                        type_name.setTextColor(Color.parseColor("#53BFBE"));
                        line1.setVisibility(View.GONE);
                        line2.setVisibility(View.GONE);
                        line3.setVisibility(View.VISIBLE);
                        select_type_name = true;
                        select_list = false;
                        select_type = false;
                        show_list.clear();
                        show_list.addAll(type_name_list);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Two-dimensional code: offers two symbologies, marks the column as "2" and
                    // jumps to the symbology tab.
                    if (type_list.get(position).getName().equals("生成二维码")) {
                        type_name_list.clear();
                        type_name_list.add(new BindBO("QRcode", "2"));
                        type_name_list.add(new BindBO("PDF417", "2"));
                        title_list.get(now_list_postion).setType("2");
                        type_name_ly.setVisibility(View.VISIBLE);
                        list_name.setTextColor(Color.parseColor("#333333"));
                        type.setTextColor(Color.parseColor("#333333"));
                        type_name.setTextColor(Color.parseColor("#53BFBE"));
                        line1.setVisibility(View.GONE);
                        line2.setVisibility(View.GONE);
                        line3.setVisibility(View.VISIBLE);
                        select_type_name = true;
                        select_list = false;
                        select_type = false;
                        show_list.clear();
                        show_list.addAll(type_name_list);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Text needs no symbology, so the column becomes "0" and the popup stays on
                    // the type tab.
                    if (type_list.get(position).getName().equals("生成文本")) {
                        title_list.get(now_list_postion).setType("0");
                        type_name_ly.setVisibility(View.GONE);
                    }
                    // The selected type drives both the highlight and the type_name_ly check
                    // above.
                    for (int i = 0; i < type_list.size(); i++) {
                        type_list.get(i).setSelect(false);
                    }
                    type_list.get(position).setSelect(true);
                } else if (select_type_name) {
                    if (type_name_list.size() > 0) {
                        // row 0 holds the titles, row 1 is the first data row
                        if (data_list.size() < 2) {
                            toast("文档行数小于1，请检查文档");
                            return;
                        }

                        // Only the chosen column's cell in the first data row is checked, and only
                        // by length after the quotes are removed: for example "\"1234567\""
                        // becomes 1234567 and passes the 7-character EAN8 rule. A failed check
                        // returns before the symbology is recorded.
                        if (type_name_list.get(position).getName().equals("EAN8")) {
                            if (data_list.get(1) != null) {
                                if (data_list.get(1) != null) {
                                    if (data_list.get(1)[now_list_postion].replaceAll("\"", "").length() != 7) {
                                        toast("内容需要7位数字");
                                        return;
                                    }
                                }
                            }
                        } else if (type_name_list.get(position).getName().equals("EAN13")) {
                            String data = data_list.get(1)[now_list_postion].replaceAll("\"", "");
                            if (data_list.get(1) != null) {
                                if (data.length() != 12) {
                                    toast("内容需要12位数字");
                                    return;
                                }
                            }
                        } else if (type_name_list.get(position).getName().equals("UPC-A")) {
                            String data = data_list.get(1)[now_list_postion].replaceAll("\"", "");
                            if (data_list.get(1) != null) {
                                if (data.length() != 11) {
                                    toast("内容需要11位数字");
                                    return;
                                }
                            }
                        } else if (type_name_list.get(position).getName().equals("ITF-14")) {
                            String data = data_list.get(1)[now_list_postion].replaceAll("\"", "");
                            if (data_list.get(1) != null) {
                                if (data.length() != 13) {
                                    toast("内容需要13位数字");
                                    return;
                                }
                            }
                        } else if (type_name_list.get(position).getName().equals("CODE39")) {
                            // CODE39 and CODE128 have no length rule, so any content passes.
                            String data = data_list.get(1)[now_list_postion].replaceAll("\"", "");
                        } else if (type_name_list.get(position).getName().equals("CODE128")) {
                            String data = data_list.get(1)[now_list_postion].replaceAll("\"", "");
                        }
                        // show_list holds type_name_list's items at this point, so its size bounds
                        // the loop.
                        for (int i = 0; i < show_list.size(); i++) {
                            type_name_list.get(i).setSelect(false);
                        }
                        type_name_list.get(position).setSelect(true);
                    }
                    show_list.clear();
                    show_list.addAll(type_name_list);
                    mAdapter.notifyDataSetChanged();
                    // The symbology name is stored as the column's code_type.
                    title_list.get(now_list_postion).setCode_type(type_name_list.get(position).getName());
                }
                // Redraws after every branch so the selection highlight follows the click.
                mAdapter.notifyDataSetChanged();
            }
        });
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choices are already in title_list, so confirming only closes the popup and
                // redraws the main list to show the new type text.
                mPop.dismiss();
                mListAdapter.notifyDataSetChanged();
            }
        });


    }

}
