/*
 * Lists the logged-in user's saved print-history records and lets the user delete the selected
 * ones or clear them all. getData reads the serialized list stored under "SP_LABEL_LOGO" on a
 * background thread. It gives the current user id to records that have none, keeps only that
 * user's records, and copies them into drafts, the list behind MemberLabelAdapter. The edit button
 * shows or hides the bottom bar. That bar's delete and clear buttons open confirmation dialogs
 * that remove matching records from both the stored list and drafts, save the store, and refresh
 * the list and the empty view.
 */
package com.mideno.deliprint.deliprint.View.label;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.adapter.MemberLabelAdapter;
import com.mideno.deliprint.deliprint.login.UserManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrintHistoryActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView recycleView;

    private LinearLayout emptyLy;

    private TextView tvDeleteLabel,tvClearLabel;

    private ConstraintLayout layoutOperate;

    private MemberLabelAdapter mAdapter;

    private AppCompatTextView editTv;

    /**
     * Count of selected records, recomputed each time deleteDialog opens.
     */
    private int selectedSize = 0;

    private boolean isShowBottom = false;

    /**
     * MemberLabelAdapter holds this same list instance, so it is changed in place and followed by
     * a notify call, never reassigned.
     */
    private ArrayList<LabelDraft> drafts = new ArrayList<>();

    public static final int REQUEST_CODE = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printlogo);
        ButterKnife.bind(this);
        initBindView();
        initView();
        getData();
    }

    private void initView() {
        ((SimpleItemAnimator)recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        recycleView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        mAdapter = new MemberLabelAdapter(R.layout.item_oneself_list,drafts);
        recycleView.setAdapter(mAdapter);
        editTv.setOnClickListener(this);
        tvDeleteLabel.setOnClickListener(this);
        tvClearLabel.setOnClickListener(this);
    }

    public void getData(){
        new AsyncTask<String, String, String>() {
            // Filled by doInBackground and read in onPostExecute on the UI thread; AsyncTask runs
            // these two steps in that order.
            private List<LabelDraft> result;

            @Override
            protected String doInBackground(String... strings) {

                //小贴士:通过反序列化获得对象
                List<LabelDraft> labelDrafts = (List<LabelDraft>)SPUtil.readObject("SP_LABEL_LOGO");

                List<LabelDraft> list = new ArrayList<>();

                if (labelDrafts == null){
                    labelDrafts = new ArrayList<>();
                }

                //兼容之前没有userId的旧版本
                boolean changed = false;

                // Needs a logged-in user with a non-null id; a null id would throw at the equals
                // check below.
                String useId = UserManager.getUser().getId();

                // Records with no owner are given to the current user. For example, stored [A(no
                // id), B(u1), C(u2)] with current user u1 gives A the owner u1, shows [A, B], and
                // marks the store for rewriting.
                for (LabelDraft l : labelDrafts) {
                    if (l.getUserId() == null) {
                        l.setUserId(useId);
                        changed = true;
                    }
                    if (useId.equals(l.getUserId())) {
                        list.add(l);
                    }
                }

                // The store is rewritten only when at least one record was given an owner.
                if (changed) {
                    SPUtil.saveObject("SP_LABEL_LOGO",labelDrafts);
                }

                result = list;

                return null;
            }

            @Override
            protected void onPostExecute(String s) {

                if (PrintHistoryActivity.this == null) return;
                // Skips the UI update if the activity was finished or destroyed during the read;
                // isDestroyed needs API 17 or later.
                if (Build.VERSION.SDK_INT >= 17) {
                    if (PrintHistoryActivity.this.isDestroyed() || PrintHistoryActivity.this.isFinishing()) {
                        return;
                    }
                }

                drafts.clear();
                drafts.addAll(result);
                mAdapter.notifyDataSetChanged();

                if(drafts.size()<1){
                    emptyLy.setVisibility(View.VISIBLE);
                }else{
                    emptyLy.setVisibility(View.GONE);
                }
            }
        }.execute();

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Counts the selected drafts first, so the confirmation message shows how many records will be
     * removed.
     */
    public void deleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除记录");
        selectedSize = 0;
        for (LabelDraft d : drafts) {
            if (d.isSelect()) {
                selectedSize++;
            }
        }
        builder.setMessage("您确定要删除"+selectedSize+"条记录吗?");
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Rereads the full store, which holds every user's records, so saving after
                // removal keeps the other users' entries.
                List<LabelDraft> labelDrafts = (List<LabelDraft>) SPUtil.readObject("SP_LABEL_LOGO");
                if (labelDrafts == null) {
                    labelDrafts = new ArrayList<>();
                }

                Iterator<LabelDraft> iterator = labelDrafts.iterator();
                Iterator<LabelDraft> iteratorCurrent = drafts.iterator();

                List<LabelDraft> temp = new ArrayList<>();
                List<LabelDraft> tempCurrent = new ArrayList<>();

                int count = 0;

                // Stored and shown records are separate objects, so they are matched by equal
                // getPrintImg; a stored record is taken when a selected draft has the same image.
                // Count is the number of stored records matched.
                for(int i = 0; i<labelDrafts.size(); i++) {

                    for (int j = 0; j < drafts.size(); j++) {
                        if(labelDrafts.get(i).getPrintImg().equals(drafts.get(j).getPrintImg()) && drafts.get(j).isSelect()){
                            temp.add(labelDrafts.get(i));
                            tempCurrent.add(drafts.get(j));
                            count++;
                            break;
                        }
                    }

                }

                // Removal happens in separate passes through the iterators, so the index loops
                // above never run over a list that is shrinking.
                while (iterator.hasNext()) {
                    LabelDraft next = iterator.next();
                    if(temp.contains(next)){
                        iterator.remove();
                    }
                }

                while (iteratorCurrent.hasNext()) {
                    LabelDraft next = iteratorCurrent.next();
                    if(tempCurrent.contains(next)){
                        iteratorCurrent.remove();
                    }
                }

                SPUtil.saveObject("SP_LABEL_LOGO",labelDrafts);

                mAdapter.notifyDataSetChanged();

                // For example, 3 selected records that all match stored ones give count 3, so
                // selectedSize goes back to 0.
                selectedSize = selectedSize-count;

                if(drafts.size()<1){
                    emptyLy.setVisibility(View.VISIBLE);
                }else{
                    emptyLy.setVisibility(View.GONE);
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog exitAlertDialog = builder.create();
        exitAlertDialog.show();
    }

    private void clearDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除记录");
        builder.setMessage("确认要清空全部记录吗，清空后将无法找回，请谨慎操作");
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Works like deleteDialog but ignores selection: every stored record whose print
                // image matches any shown draft is removed, and other users' records stay.
                List<LabelDraft> labelDrafts = (List<LabelDraft>) SPUtil.readObject("SP_LABEL_LOGO");
                if (labelDrafts == null) {
                    labelDrafts = new ArrayList<>();
                }

                Iterator<LabelDraft> iterator = labelDrafts.iterator();
                Iterator<LabelDraft> iteratorCurrent = drafts.iterator();

                List<LabelDraft> temp = new ArrayList<>();
                List<LabelDraft> tempCurrent = new ArrayList<>();

                for(int i = 0; i<labelDrafts.size(); i++) {

                    for (int j = 0; j < drafts.size(); j++) {
                        if(labelDrafts.get(i).getPrintImg().equals(drafts.get(j).getPrintImg())){
                            temp.add(labelDrafts.get(i));
                            tempCurrent.add(drafts.get(j));
                            break;
                        }
                    }

                }

                while (iterator.hasNext()) {
                    LabelDraft next = iterator.next();
                    if(temp.contains(next)){
                        iterator.remove();
                    }
                }

                while (iteratorCurrent.hasNext()) {
                    LabelDraft next = iteratorCurrent.next();
                    if(tempCurrent.contains(next)){
                        iteratorCurrent.remove();
                    }
                }

                SPUtil.saveObject("SP_LABEL_LOGO",labelDrafts);

                mAdapter.notifyDataSetChanged();

                // Nothing is left selected after a clear, so the counter is reset.
                selectedSize = 0;
                if(drafts.size()<1){
                    emptyLy.setVisibility(View.VISIBLE);
                }else{
                    emptyLy.setVisibility(View.GONE);
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog exitAlertDialog = builder.create();
        exitAlertDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.edit_tv:

                // Each tap flips the flag; the bar and the button's text change with it.
                isShowBottom = !isShowBottom;

                if(isShowBottom){
                    layoutOperate.setVisibility(View.VISIBLE);
                    editTv.setText("取消");
                }else{
                    layoutOperate.setVisibility(View.GONE);
                    editTv.setText("编辑");
                }

                break;
            case R.id.tv_clear_label:
                clearDialog();
                break;
            case R.id.tv_delete_label:
                deleteDialog();
                break;
        }
    }

    /**
     * Casts assume the view types declared in activity_printlogo; clicks are sent to this
     * activity's onClick.
     */
    private void initBindView() {
        editTv = (AppCompatTextView) findViewById(R.id.edit_tv);
        emptyLy = (LinearLayout) findViewById(R.id.empty_ly);
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        tvClearLabel = (TextView) findViewById(R.id.tv_clear_label);
        tvDeleteLabel = (TextView) findViewById(R.id.tv_delete_label);
        layoutOperate = (ConstraintLayout) findViewById(R.id.layout_operate);

        editTv.setOnClickListener(this);
        tvClearLabel.setOnClickListener(this);
        tvDeleteLabel.setOnClickListener(this);
    }
}
