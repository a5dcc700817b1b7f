/*
 * Shows a single-choice bottom list headed "新建标签" whose selection is held by
 * BottomListDialogAdapter, with mSelectedId only seeding it. Tapping a row's item_wraper reports
 * the position to the optional ItemClickCallback and then moves the mark in the adapter. Confirm
 * sends the adapter's selected position to the optional ActionCallback and dismisses; close just
 * dismisses. As in the other bottom dialogs, onRender runs from the constructor and needs the
 * layout set in onCreate.
 */
package com.mideno.deliprint.deliprint.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mideno.deliprint.deliprint.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建标签底部列表弹窗
 */
public class BottomListDialog extends BottomDialogBase implements View.OnClickListener {
    private Context mContext;
    private ItemClickCallback mItemClickCallback;
    private ActionCallback mActionCallback;

    private List<String> mListData;
    private int mSelectedId;
    private BottomListDialogAdapter mAdapter;


    public interface ItemClickCallback {
        void onItemClickCallback(int id);
    }

    public interface ActionCallback {
        void onActionCallback(int id);
    }

    public BottomListDialog(Context context, List<String> listData, int selectedId, ItemClickCallback itemClickCallback, ActionCallback actionCallback) {
        super(context);
        mContext = context;
        mListData = listData;
        mSelectedId = selectedId;
        mItemClickCallback = itemClickCallback;
        mActionCallback = actionCallback;
        onRender();
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_bottom_list);

        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    private void onRender() {
        TextView headerTv = findViewById(R.id.dialog_header_tv);
        headerTv.setText("新建标签");

        RecyclerView mRecyclerView = findViewById(R.id.dialog_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        if (mListData == null){
            mListData = new ArrayList<String>();
        }

        mAdapter = new BottomListDialogAdapter(R.layout.item_bottom_list_dialog,mListData,mSelectedId);
        mRecyclerView.setAdapter(mAdapter);
        // Fires for the item_wraper view that the adapter registers in convert, with the row's
        // position.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mItemClickCallback != null){
                    mItemClickCallback.onItemClickCallback(position);
                }
                // The selection changes after the callback, so the callback sees the adapter still
                // holding the previous selection.
                mAdapter.setSelectedId(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_confirm:

                if (mActionCallback != null){
                    // With no row tapped this is the selectedId given to the constructor.
                    mActionCallback.onActionCallback(mAdapter.getSelectedId());
                }
                dismiss();
                break;
        }
    }

}
