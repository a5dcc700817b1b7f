/*
 * Binds a list of TemContentBO templates to list rows. Each row shows the name, a width*height
 * size in mm, and a rounded, center-cropped cover image whose width comes from the screen and
 * whose height follows the label's aspect ratio. While binding, it parses the item's JSON data
 * into a LabelDraft. For the background and each sticker, it either points the draft at a file
 * already in the local label folder or starts a download into local storage. Row clicks go to an
 * optional OnItemClickListener with the item and its position.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.GlideRoundTransform;
import com.mideno.deliprint.deliprint.data.TemContentBO;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.uuzuche.lib_zxing.DisplayUtil;
import com.zhy.autolayout.utils.ScreenUtils;

import java.io.File;
import java.util.List;

public class LogoListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Backing list, kept by reference rather than copied, so getCount, getItem and the click
     * callback always read the caller's current list.
     */
    private List<TemContentBO> temlist;
    /**
     * Stays null until setOnItemClickListener is called; clicks on a row are ignored while it is
     * null.
     */
    private OnItemClickListener onItemClickListener;


    public LogoListAdapter(Activity activity, List<TemContentBO> temlist) {
        this.temlist = temlist;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return temlist.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Object getItem(int position) {
        return temlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated once per new row; the holder built here is stored as the view's tag so a
            // recycled convertView skips the findViewById lookups.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_net_templete, null);
            viewHolder = new ViewHolder();
            viewHolder.item_ly = (LinearLayout) convertView.findViewById(R.id.item_ly);
            viewHolder.name = convertView.findViewById(R.id.lable_name);
            viewHolder.size = convertView.findViewById(R.id.lable_spec);
            viewHolder.logo = convertView.findViewById(R.id.iv_draft);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(temlist.get(position).getLable_name());
        // Joins the two dimensions with "*" and appends mm, e.g. width 40 and height 30 show as
        // "40*30mm".
        viewHolder.size.setText(temlist.get(position).getLable_width()+"*"+temlist.get(position).getLable_height()+"mm");
        // The draft is parsed again on every bind. Its dimensions size the cover below, and its
        // background and sticker entries drive the caching steps.
        final LabelDraft lable = JSON.parseObject(temlist.get(position).getData(), LabelDraft.class);

        //加载标签封面图片
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.logo.getLayoutParams();
        int[] screenPixels = ScreenUtils.getScreenSize(activity, true);
        // Worked example: a 1080 px wide screen with 150 dp at density 3 (450 px) gives a cover
        // width of 630 px.
        layoutParams.width = screenPixels[0] - DisplayUtil.dip2px(activity, 150);
        // Height keeps the label's aspect ratio: with width 630 and a 40x30 label, 630 / (40/30) =
        // 472.5, truncated to 472 px.
        layoutParams.height = (int) (layoutParams.width / ((float) lable.getLable_width() / lable.getLable_height()));
        viewHolder.logo.setLayoutParams(layoutParams);
        Glide.with(activity)
                .load(temlist.get(position).getLable_cover())
                .error( R.drawable.ic_default_img)
                .placeholder( R.drawable.ic_default_img)
                .transform( new CenterCrop(activity) ,   new GlideRoundTransform(  activity,6))
                .dontAnimate()
                .into(viewHolder.logo);

        //缓存下载背景
        String backdPath = Contants.PATH_NET_LABEL+"/"+lable.getBackgroud_id();
        // A file named after the background id inside the label folder counts as a cached copy.
        // Otherwise a non-empty remote URL is downloaded under that same name, so a later bind
        // finds it.
        if (new File(backdPath).exists()) {
            Log.e("缓存加载背景",backdPath);
            lable.setBackURL(backdPath);
        }else {
            if (!TextUtils.isEmpty(lable.getBackURL())){
                // Requests are tagged with this adapter so they can be cancelled together by tag.
                // On success, the draft's background URL is switched to the downloaded file's
                // local path.
                OkGo.get(lable.getBackURL()).tag(this).execute(new FileCallback(Contants.PATH_NET_LABEL,lable.getBackgroud_id()) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        Log.e("预下载背景",response.body().getPath());
                        lable.setBackURL(response.body().getPath());
                    }
                });
            }
        }

        //缓存下载素材贴纸
        for (int i=0;i<lable.getDraftStickers().size();i++){
            // Stickers with an empty path are skipped entirely: nothing is looked up or downloaded
            // for them.
            if (!TextUtils.isEmpty(lable.getDraftStickers().get(i).getPath())){

                // The cache lookup is keyed by sticker id inside the label folder, the same way
                // the background is keyed by its id.
                String stickerPath = Contants.PATH_NET_LABEL+"/"+lable.getDraftStickers().get(i).getSticker_id();
                if (new File(stickerPath).exists()) {
                    Log.e("缓存加载素材"+i,stickerPath);
                    lable.getDraftStickers().get(i).setPath(stickerPath);
                }else {
                    final int finalI = i;
                    // The download is saved to the sticker's getLocalDrawablePath(). finalI copies
                    // the loop index so the callback can update the same sticker entry once the
                    // file arrives.
                    OkGo.get(lable.getDraftStickers().get(i).getPath()).tag(this).execute(new FileCallback(lable.getDraftStickers().get(i).getLocalDrawablePath()) {
                        @Override
                        public void onSuccess(Response<File> response) {
                            Log.e("预下载素材"+finalI,response.body().getPath());
                            lable.getDraftStickers().get(finalI).setPath(response.body().getPath());
                        }
                    });
                }
            }
        }


        // A fresh listener is set on every bind so it captures this row's position, not the one a
        // recycled view was last bound with.
        viewHolder.item_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(temlist.get(position), position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the four child views of one row, so a recycled row can be refilled without searching
     * its layout again.
     */
    public class ViewHolder {
        LinearLayout item_ly;
        ImageView logo;
        TextView name;
        TextView size;
    }

    public interface OnItemClickListener {
        void onItemClick(TemContentBO m, int position);
    }
}
