/*
 * Shows a two-pane logo picker: categories on the left and the logos of the selected category on
 * the right. onCreate looks up the views, attaches both adapters to the shared lists logosortlist
 * and logolist, then getSort loads the categories and a first logo list in one request. Tapping a
 * category calls getContent with its type_name, which reloads only logolist. Each logo row shows
 * an image file named by the logo id under Contants.PATH_STICKER_LOGO and downloads it with OkGo
 * if it is missing. Tapping a row whose image has loaded returns the id as "logo_id" through
 * setResult with StickerActivity.INPUT_LOGO, then finishes.
 */
package com.mideno.deliprint.deliprint.View.label;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.LogoBO;
import com.mideno.deliprint.deliprint.Model.LogoContentBO;
import com.mideno.deliprint.deliprint.Model.LogoSortBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LogoListActivity extends BaseActivity {

    private ImageView imgBack;
    private RelativeLayout titleLy;
    private ListView sortList;
    private ListView contentList;

    SortListAdapter sortListAdapter;
    LogoListAdapter logoListAdapter;
    LogoBO logoBo;
    /**
     * The adapters read this field on every call, so reassigning it and then calling
     * notifyDataSetChanged is how new data reaches the list.
     */
    List<LogoSortBO> logosortlist=new ArrayList<>();
    /**
     * Logos in the right pane; getSort and getContent replace it with the server's datalist.
     */
    List<LogoContentBO> logolist=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logolist);
        // ButterKnife.bind only wires the back-button click; initBindView finds the lists, and it
        // must run before the adapters are set on them.
        ButterKnife.bind(this);
        initBindView();
        sortListAdapter=new SortListAdapter();
        logoListAdapter=new LogoListAdapter();
        sortList.setAdapter(sortListAdapter);
        contentList.setAdapter(logoListAdapter);
        getSort();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
            finish();
    }

    /**
     * Sends an empty parameter map, so one response carries both the category list (typelist) and
     * a logo list (datalist).
     */
    private void getSort(){
        showLoading("加载中");
        HashMap<String, Object> maps = new HashMap<String, Object>();//入参
        RequestParams params = ParamUtil.requestParams(maps);
        MidenoService.postWithLoding2(this, params, ServiceInterface.getLogoList, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean requestSuccess, String code, String content) {
                if (requestSuccess) {
                    logoBo= JSON.parseObject(content,LogoBO.class);
                    logosortlist=logoBo.getTypelist();
                    // A missing typelist becomes an empty list, so SortListAdapter.getCount never
                    // reads a null list.
                    if(null==logosortlist){
                        logosortlist=new ArrayList<>();
                    }
                    // The first category is highlighted only when there are two or more; with
                    // exactly one category, no row is marked selected.
                    if(null!=logosortlist&&logosortlist.size()>1){
                        logosortlist.get(0).setSelect(true);
                    }
                    logolist=logoBo.getDatalist();
                    sortListAdapter.notifyDataSetChanged();
                    logoListAdapter.notifyDataSetChanged();
                    // The loading dialog opened at the start is closed on both the success and
                    // failure branches.
                    dismissLoading();
                } else {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Uses the same endpoint as getSort but adds type_name, and reads only datalist; on failure
     * the current logos stay on screen.
     */
    private void getContent(String type_name){
        HashMap<String, Object> maps = new HashMap<String, Object>();//入参
        maps.put("type_name", type_name);
        RequestParams params = ParamUtil.requestParams(maps);
        MidenoService.postWithLoding(this, params, ServiceInterface.getLogoList, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean requestSuccess, String code, String content) {
                if (requestSuccess) {
                    logoBo= JSON.parseObject(content,LogoBO.class);
                    logolist.clear();
                    logolist=logoBo.getDatalist();
                    logoListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Reuses row views through ViewHolder; a reused row may still have a download in progress, so
     * each bind first clears its image and click listener.
     */
    private class LogoListAdapter extends BaseAdapter{
        public LogoListAdapter() {
            super();
        }
        @Override
        public int getCount() {
            return logolist.size();
        }

        @Override
        public Object getItem(int position) {
            return logolist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder item;
            if(null==convertView){
                convertView= LayoutInflater.from(LogoListActivity.this).inflate(R.layout.item_logocontent,null);
                item=new ViewHolder();
                item.item_ly=convertView.findViewById(R.id.item_ly);
                item.name=convertView.findViewById(R.id.name);
                item.logo=convertView.findViewById(R.id.logo);
                convertView.setTag(item);
            }else{
                item=(ViewHolder) convertView.getTag();
            }
            item.name.setText(logolist.get(position).getName());
            String logo_path=Contants.PATH_STICKER_LOGO+"/"+logolist.get(position).getId();
            File logofile=new File(logo_path);
            item.logo.setImageDrawable(null);
            item.item_ly.setOnClickListener(null);
            // The expected path is stored as the ImageView tag; the download callback compares
            // against it and drops its result if the row now shows another logo.
            item.logo.setTag(logo_path);
            // For example, id 42 whose file already exists is decoded from disk; if decoding
            // returns null, the row stays blank and cannot be clicked.
            if(logofile.exists()){//图标存在
                Bitmap logo=BitmapFactory.decodeFile(logo_path);
                if(null!=logo){
                    item.logo.setImageBitmap(logo);
                    item.item_ly.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent();
                            intent.putExtra("logo_id", logolist.get(position).getId()+"");
                            setResult(StickerActivity.INPUT_LOGO,intent);
                            finish();
                        }
                    });
                }
            }else{
                // Downloads the picture URL into PATH_STICKER_LOGO, using the id as the file name,
                // so the next bind of this logo finds the file and skips the download.
                OkGo.<File>get(logolist.get(position).getPicture())
                        .tag(this)
                        .execute(new FileCallback(Contants.PATH_STICKER_LOGO,logolist.get(position).getId()+"") {
                            @Override
                            public void onSuccess(Response<File> response) {
                                Log.e("okGo_logo",response.body().getPath());
                                // If the row has been rebound while downloading, the tag is
                                // another path and this stale image is not shown; the file is
                                // still kept on disk.
                                if(!logo_path.equals(item.logo.getTag())){
                                    return;
                                }
                                Bitmap logo=BitmapFactory.decodeFile(response.body().getPath());
                                item.logo.setImageBitmap(logo);
                                item.item_ly.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent=new Intent();
                                        intent.putExtra("logo_id", logolist.get(position).getId()+"");
                                        setResult(StickerActivity.INPUT_LOGO,intent);
                                        finish();
                                    }
                                });
                            }
                        });
            }
            return convertView;
        }
        public class ViewHolder{
            TextView name;
            ImageView logo;
            LinearLayout item_ly;
        }
    }

    /**
     * Draws the category rows: the selected one has a white background, all others light grey.
     */
    private class SortListAdapter extends BaseAdapter {
        public SortListAdapter() {
            super();
        }
        @Override
        public int getCount() {
            return logosortlist.size();
        }

        @Override
        public Object getItem(int position) {
            return logosortlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder item=null;
            if(null==convertView){
                convertView= LayoutInflater.from(LogoListActivity.this).inflate(R.layout.item_sortname,null);
                item=new ViewHolder();
                item.item_ly=convertView.findViewById(R.id.item_ly);
                item.name=convertView.findViewById(R.id.name);
                convertView.setTag(item);
            }else{
                item=(ViewHolder) convertView.getTag();
            }
            item.name.setText(logosortlist.get(position).getType_name());
            if(logosortlist.get(position).isSelect()){
                item.item_ly.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }else{
                item.item_ly.setBackgroundColor(Color.parseColor("#F3F3F3"));
            }
            item.item_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loads the clicked category's logos, clears every selection flag, sets only
                    // this row's flag, then redraws so exactly one row is highlighted.
                    getContent(logosortlist.get(position).getType_name());
                    for (int i=0;i<logosortlist.size();i++){
                        logosortlist.get(i).setSelect(false);
                    }
                    logosortlist.get(position).setSelect(true);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
        public class ViewHolder{
            TextView name;
            RelativeLayout item_ly;
        }
    }

    /**
     * Looks up the views with findViewById; the ids must exist in activity_logolist or the fields
     * stay null.
     */
    private void initBindView() {
        imgBack = findViewById(R.id.img_back);
        titleLy = findViewById(R.id.title_ly);
        sortList = findViewById(R.id.sort_list);
        contentList = findViewById(R.id.content_list);
    }
}
