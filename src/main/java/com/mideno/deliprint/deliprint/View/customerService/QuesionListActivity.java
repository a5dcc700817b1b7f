/*
 * Lists question titles fetched from the getqueslist service and opens QuestionDetailActivity with
 * the tapped row's title and content. onCreate binds the views and builds the adapter, then
 * getList posts an empty parameter map. On success the parsed list replaces qustionlist and the
 * adapter is attached; the loading dialog is dismissed in either case. The adapter reads
 * qustionlist on every call, so it sees whichever list the field holds at that moment.
 */
package com.mideno.deliprint.deliprint.View.customerService;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.data.QuestionListBO;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuesionListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private RelativeLayout titleLy;
    private ListView quetsionListView;


    ListAdapter mAdatper;

    /**
     * Starts empty and is swapped for a new list on each successful load, not filled in place.
     */
    List<QuestionListBO> qustionlist = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionlist);
        initBindView();
        mAdatper =  new ListAdapter();
        getList();


    }

    private void getList() {
        // Shown here and dismissed in both branches of the callback.
        showLoading("加载中");
        HashMap<String, Object> paramsMap = new HashMap<>();
        RequestParams params = ParamUtil.requestParams(paramsMap);
        MidenoService.postWithLoding(QuesionListActivity.this, params, ServiceInterface.getqueslist, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuccess, String msg, String result) {
                if (isSuccess) {

                    // Assigned before setAdapter, so the adapter's first getCount already sees the
                    // new rows.
                    qustionlist = JSON.parseArray(result, QuestionListBO.class);

                    quetsionListView.setAdapter(mAdatper);
                    dismissLoading();

                } else {
                    dismissLoading();

                }

            }
        });
    }


    private void initBindView(){
        imgBack = (ImageView)findViewById(R.id.img_back);
        titleLy = (RelativeLayout)findViewById(R.id.title_ly);
        quetsionListView = (ListView)findViewById(R.id.quetsion_list);
        imgBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * An inner class, so it can read qustionlist and start activities from this activity.
     */
    private class ListAdapter extends BaseAdapter{
        public class ViewHolder {
            RelativeLayout item_ly;
            TextView name;
        }

        public ListAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return qustionlist.size();
        }

        @Override
        public Object getItem(int i) {
            return qustionlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            ViewHolder mViewHolder;

            // Inflates only when no view is offered for reuse; a reused row gets its holder back
            // from the tag instead of searching its children again.
            if (view == null) {

                view = LayoutInflater.from(QuesionListActivity.this).inflate(R.layout.item_question, null);

                mViewHolder = new ViewHolder();

                mViewHolder.item_ly = view.findViewById(R.id.item_ly);
                mViewHolder.name = view.findViewById(R.id.name);

                view.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) view.getTag();
            }

            mViewHolder.name.setText(qustionlist.get(position).getTitle());
            // A new listener is made on each bind, so the position it captures matches the row's
            // current data and not whatever the reused view showed before.
            mViewHolder.item_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(QuesionListActivity.this, QuestionDetailActivity.class);
                    // Title and content are passed as extras taken from the row at the captured
                    // position.
                    intent.putExtra("title", qustionlist.get(position).getTitle());
                    intent.putExtra("content", qustionlist.get(position).getContent());
                    startActivity(intent);
                }
            });

            return view;
        }
    }
}
