/*
 * Loads a font list from the server into a two-column grid and lets the user add one font to the
 * locally saved list of text fonts. The list `ttfs` is shared by the fetch callback and the
 * adapter, and every fetch replaces its contents and then notifies the adapter. Tapping an item
 * merges that font into the list stored under `SP_LIST_TEXTTYPE`, saves it, posts a `REFRESH_TTFS`
 * event so other screens can reload, and closes the screen.
 */
package com.mideno.deliprint.deliprint.View.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.TextFontBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TextStoreActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivIncludeBack;
    private TextView tvIncludeTitle;
    private ImageView ivIncludeRight;
    private TextView tvIncludeRight;
    private RecyclerView recycleView;
    StoreAdapter mAdapter;
    /**
     * Backing list handed to `StoreAdapter`; `getTtf` clears and refills this same instance so the
     * adapter sees new data without being replaced.
     */
    List<TextFontBO> ttfs = new ArrayList<>();
    private SwipeRefreshLayout refreshView;
    private int currentTtfPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textstore);
        initBindView();
        tvIncludeTitle.setText("字体库");
        // The adapter holds a reference to `ttfs`, so the click handler below can index `ttfs`
        // directly with the adapter position.
        mAdapter = new StoreAdapter(ttfs);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                addTextStore(ttfs.get(position));
            }
        });

        // A span count of 2 lays the font previews out two per row.
        recycleView.setLayoutManager(new GridLayoutManager(this, 2));
        recycleView.setAdapter(mAdapter);

        // A pull-to-refresh gesture reloads the whole list; the spinner is turned off in the
        // request callback.
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTtf();
            }
        });

        // Posted rather than run directly so the spinner is set once the layout has been attached
        // and laid out; it then starts the first load.
        refreshView.post(new Runnable() {
            @Override
            public void run() {
                refreshView.setRefreshing(true);
                getTtf();
            }
        });
    }

    /**
     * Merges the tapped font into the saved font list, persists it, notifies listeners through the
     * event bus and finishes the screen, so the user returns to the caller after one tap.
     */
    private void addTextStore(TextFontBO textFontBO) {
        List<TextFontBO> tfbs = (List<TextFontBO>) SPUtil.readObject(Contants.SP_LIST_TEXTTYPE);
        // With no saved list yet, two fixed leading entries are created with the first marked
        // selected and the second not, and the tapped font is appended as the third entry.
        if (tfbs == null) {
            tfbs = new ArrayList<>();
            TextFontBO textFontBO_ = new TextFontBO();
            textFontBO_.setName("默认字体");
            textFontBO_.setSelect(true);
            tfbs.add(textFontBO_);
            textFontBO_ = new TextFontBO();
            textFontBO_.setName("字体库");
            textFontBO_.setSelect(false);
            tfbs.add(textFontBO_);
            tfbs.add(textFontBO);
        } else {
            boolean exist = false;
            // Only saved entries with a non-null id are compared, so the seeded leading entries
            // never count as matches. Example: with saved ids [null, null, "5"], tapping id "5"
            // leaves the list unchanged, while tapping "8" appends it as the fourth entry.
            for (int i = 0; i < tfbs.size(); ++i) {
                if (tfbs.get(i).getId() != null &&
                        textFontBO.getId().equals(tfbs.get(i).getId())) {
                    exist = true;
                }
            }
            if (!exist) {
                tfbs.add(textFontBO);
            }
        }

        // The list is written back even when nothing was added, so the stored copy always matches
        // what was read.
        SPUtil.saveObject(Contants.SP_LIST_TEXTTYPE, tfbs);

        // Subscribers to `REFRESH_TTFS` reload their font lists from the saved value written just
        // above, so the save must come first.
        EventBus.getDefault().post(new EventBusEntity("REFRESH_TTFS"));

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initBindView() {
        ivIncludeBack = (ImageView) findViewById(R.id.iv_include_back);
        tvIncludeTitle = (TextView) findViewById(R.id.tv_include_title);
        ivIncludeRight = (ImageView) findViewById(R.id.iv_include_right);
        tvIncludeRight = (TextView) findViewById(R.id.tv_include_right);
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);

        ivIncludeBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                finish();
                break;
        }
    }

    /**
     * Posts an empty parameter map to the font-list endpoint and replaces `ttfs` with the parsed
     * `TextFontBO` array on success.
     */
    public void getTtf() {
        Map<String, Object> map = new HashMap<>();
        final RequestParams params = ParamUtil.requestParams(map);

        MidenoService.post(TextStoreActivity.this, params, ServiceInterface.getFontList, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean result, String msg, String data) {
                // The spinner is cleared whatever the outcome, so a failed request does not leave
                // it spinning.
                refreshView.setRefreshing(false);
                if (result) {
                    List<TextFontBO> textTypeBOs = JSON.parseArray(data, TextFontBO.class);
                    ttfs.clear();
                    ttfs.addAll(textTypeBOs);
                }
                // On failure the old contents stay, and the adapter is still notified.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Inner class so it can use the activity's context through the adapter's `mContext`; each cell
     * shows a preview image when one exists, otherwise the font name as text.
     */
    public class StoreAdapter extends BaseQuickAdapter<TextFontBO, BaseViewHolder> {

        public StoreAdapter(@Nullable List<TextFontBO> data) {
            super(R.layout.item_textstore, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TextFontBO item) {
            RelativeLayout viewLayout = helper.getView(R.id.text_view);
            ImageView ivTypeface = helper.getView(R.id.iv_typeface);
            TextView textViewName = helper.getView(R.id.text_view_name);
            TextView typeface = helper.getView(R.id.text_name);
            TextView type = helper.getView(R.id.type);

            // With an image URL, the image is loaded as a bitmap with the same drawable as
            // placeholder and error fallback, and the text preview is hidden.
            if (!TextUtils.isEmpty(item.getImg_url())) {
                Glide.with(mContext.getApplicationContext()).load(item.getImg_url()).asBitmap().error(R.drawable.ic_bitmap).placeholder(R.drawable.ic_bitmap).into(ivTypeface);
                textViewName.setVisibility(View.GONE);
            } else {
                // The cell may be recycled from one that had an image, so any pending load is
                // cleared and the image emptied before the name is shown as text instead.
                Glide.clear(ivTypeface);
                ivTypeface.setImageDrawable(null);
                textViewName.setVisibility(View.VISIBLE);
                textViewName.setText(item.getName());
            }

            // The caption under the preview always shows the font name, in both branches.
            typeface.setText(item.getName());
        }

    }

}
