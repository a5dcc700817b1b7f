/*
 * Shows a bottom dialog listing strings in a vertical RecyclerView, with close and confirm buttons
 * that both dismiss it. onRender runs at the end of the constructor and looks up dialog_list, so
 * the content view must already be set by then, which onCreate does. Confirm runs the optional
 * ActionCallback before dismissing; close only dismisses.
 */
package com.mideno.deliprint.deliprint.component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mideno.deliprint.deliprint.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部详细提示框
 */
public class BottomHintDialog extends BottomDialogBase implements View.OnClickListener {
    private Context mContext;
    private BottomHintDialog.ActionCallback mActionCallback;

    private List<String> mListData;
    private BottomHintDialogAdapter mAdapter;

    public interface ActionCallback {
        void onActionCallback();
    }

    public BottomHintDialog(Context context, List<String> listData, ActionCallback actionCallback) {
        super(context);
        mContext = context;
        mListData = listData;
        mActionCallback = actionCallback;
        onRender();
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_bottom_hint);

        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    private void onRender() {
        RecyclerView mRecyclerView = findViewById(R.id.dialog_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // A null list is swapped for an empty one so the adapter always gets a list and the dialog
        // shows no rows.
        if (mListData == null){
            mListData = new ArrayList<>();
        }

        mAdapter = new BottomHintDialogAdapter(R.layout.item_bottom_hint_dialog, mListData);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_close:
                dismiss();
                break;
            // Confirm calls the callback before dismissing; without a callback it simply dismisses
            // like close.
            case R.id.btn_confirm:

                if (mActionCallback != null){
                    mActionCallback.onActionCallback();
                }
                dismiss();
                break;
        }
    }
}
