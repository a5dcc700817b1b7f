/*
 * Shows a two-column grid of page images whose file paths arrive in the "files" intent extra, each
 * labelled with its 1-based position. onCreate copies the paths into img_list, wraps them in a
 * PageAdapter and attaches it to the RecyclerView. The adapter's convert decodes each file and
 * sizes its ImageView from the screen width and the image's aspect ratio. The back image finishes
 * the activity.
 */
package com.mideno.deliprint.deliprint.View.excel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.R;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ExcelPreActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private RecyclerView recycleView;
    private RelativeLayout titleLy;
    List<String> img_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excel_pre);
        initBindView();
        // The extra is cast unchecked to a List of path strings; if it is missing, addAll(null)
        // throws NullPointerException.
        List files = (List) getIntent().getSerializableExtra("files");
        img_list.addAll(files);
        mAdapter = new PageAdapter(img_list);
        // A span count of 2 matches the halved width computed in PageAdapter.convert.
        recycleView.setLayoutManager(new GridLayoutManager(this, 2));
        recycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://返回键
                finish();
                break;
        }

    }

    PageAdapter mAdapter;

    public class PageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private boolean edit = false;
        private WindowManager windowManager;

        public PageAdapter(@Nullable List<String> data) {
            super(R.layout.item_excel_pre, data);
            // Cached once from the enclosing activity so that convert can read the display width
            // on each bind.
            windowManager = ExcelPreActivity.this.getWindowManager();
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView img = helper.getView(R.id.img);
            TextView name = helper.getView(R.id.name);
            RelativeLayout ly = helper.getView(R.id.item_ly);
            // The full file is decoded again each time a row is bound.
            Bitmap bitmap= BitmapFactory.decodeFile(item);
            img.setImageBitmap(bitmap);
            // Positions count from 0, so the first item reads 第1张.
            name.setText("第" + (helper.getAdapterPosition() + 1) + "张");
            // two columns: screen width minus 40dp, halved; height keeps the image's aspect ratio
            int width = (windowManager.getDefaultDisplay().getWidth() - DisplayUtil.dip2px(ExcelPreActivity.this,40))/2;
            // Height scales by the width ratio: on a 1080px screen where 40dp is 120px, width is
            // 480, and a 960x1280 bitmap gives 1280/(960/480) = 640.
            int height = (int) (bitmap.getHeight()/((float)bitmap.getWidth()/(float) width));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            // These margins are raw pixels, not dp.
            params.setMargins(8, 8, 8, 8);
            img.setLayoutParams(params);
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
            // Rebinds all items after the flag changes.
            notifyDataSetChanged();
        }
    }
}
