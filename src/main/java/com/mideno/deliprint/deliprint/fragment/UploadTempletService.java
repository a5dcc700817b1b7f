/*
 * Uploads a batch of label drafts one after another, each as a chain of asynchronous steps: the
 * cover image goes to object storage, then the background image if the draft has one, then each
 * sticker image that has a local path, and finally the draft itself is posted over HTTP. The
 * storage callbacks hand control to a Handler using message codes (0 post the draft, 1 next
 * sticker, 2 skip to the next draft), and the HTTP callback moves on to the next draft. The steps
 * share mutable fields for the current draft, its index and the object keys collected so far. A
 * success or failure event is posted for each saved draft, and the service stops itself after the
 * last one.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.EvenBus.UploadResultEvent;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Utils.DensityUtil;
import com.mideno.deliprint.deliprint.data.UploadTemplatData;
import com.mideno.deliprint.deliprint.enums.LocalEditType;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class UploadTempletService extends Service {

    /**
     * Usable width in pixels (screen width minus 26dp), used to compute a scale for drafts that
     * have no sort id.
     */
    private int screen_width = 0;
    /**
     * Drafts from the start intent; the current index into it is now_position.
     */
    private List<LabelDraft> drafts;
    /**
     * Draft currently being uploaded. Every callback reads this field, so it must stay on the same
     * draft until uploadNextDraft advances it.
     */
    private LabelDraft post_draft;
    /**
     * Object keys of the sticker images uploaded for the current draft, in upload order. It is
     * sent as dataimg1, dataimg2 and so on, and it is cleared before each draft starts.
     */
    private List<String> data_urls = new ArrayList<>();
    /**
     * Object key chosen for the current draft's cover in pushCover, sent as lable_cover.
     */
    private String url_cover;
    /**
     * Object key of the current draft's background. It is sent as backurl only when non-empty, so
     * it is reset to null between drafts.
     */
    private String url_bk;
    /**
     * Number of stickers in the current draft with a non-empty path, sent as imgcount.
     */
    private int draftimg_size;
    /**
     * Caller's code, echoed back in every UploadResultEvent.
     */
    private int requestCode;

    /**
     * Set in onCreate and cleared in onDestroy, so a non-null value means an instance exists.
     */
    private static volatile UploadTempletService service;

    private final String TAG="UploadTempletService";

    /**
     * 判断服务ServiceName是否在运行
     */
    public static boolean isServiceRunning() {
        // True between onCreate and onDestroy of an instance.
        return service != null;
    }

    /**
     * Index in drafts of post_draft.
     */
    private int now_position;
    /**
     * Packs the drafts and the request code into an intent under the keys onStartCommand reads,
     * then starts the service.
     */
    public void start(Context context, int requestCode,UploadTemplatData drafts)
    {
        Intent intent = new Intent(context, UploadTempletService.class);
        intent.putExtra("labelDrafts", drafts);
        intent.putExtra("requestCode",requestCode);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published for isServiceRunning; onDestroy clears it.
        service = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The extra keys must match those written by start. A null intent or a missing extra
            // throws here, and the catch stops the service.
            UploadTemplatData mDatas = (UploadTemplatData) intent.getSerializableExtra("labelDrafts");
            requestCode = intent.getIntExtra("requestCode",0);

            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            int x_px = DensityUtil.dip2px(this, 26);
            // Example: on a 1080px-wide screen where dip2px(26) returns 78, screen_width becomes
            // 1002.
            screen_width = dm.widthPixels - x_px;

            drafts = mDatas.labelDrafts;
            if (drafts != null && drafts.size() > 0) {
                //开始上传
                now_position = 0;
                // Starts the chain at the first draft. Each later draft is reached through
                // uploadNextDraft.
                post_draft = drafts.get(0);
                data_urls.clear();
                pushCover(post_draft.getLable_cover());
            }
            else
            {
                // An empty or null draft list leaves nothing to upload, so the service stops at
                // once.
                stopSelf();
            }


        } catch (Exception e) {
            // A missing or wrong-typed extra ends up here. It is logged and the service is
            // stopped.
            Timber.d("Exception:"+e.getMessage());
            stopSelf();
        }


        // The default Service return value is kept, with no custom restart policy.
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //开始上传具体模板任务
                    postDraftHttp(now_position);
                    break;
                case 1:
                    // msg.obj carries the boxed position just handled. Once the next index reaches
                    // the sticker count, the draft itself is posted.
                    int p_index = (int) msg.obj + 1;
                    // Example: with 3 stickers, the callback for position 2 yields p_index 3,
                    // which is at least 3, so the draft is posted. Position 0 yields 1, so sticker
                    // 1 is uploaded next.
                    if (p_index >= post_draft.getDraftStickers().size()) {
                        postDraftHttp(now_position);
                    } else {
                        pushDataImg(p_index);
                    }
                    break;
                case 2:
                    // Sent by every storage failure callback. The current draft is not posted, and
                    // the upload continues with the next draft or stops after the last one.
                    uploadNextDraft(now_position);
                    break;
            }

        }
    };



    @SuppressLint("StaticFieldLeak")
    public void postDraftHttp(final int index) {
        Timber.d("上传labelDraft:"+post_draft.getTime()+",index:"+index+",drafts.size:"+drafts.size()+","+post_draft.getSort_id());

        // A draft without a sort id gets sort id "1", is marked old-net and gets a scale relative
        // to this screen.
        if(post_draft.getSort_id()== null)
        {
            post_draft.setSort_id("1");
            post_draft.setOldNet(true);
            // Example: a label 501 wide on a 1002px usable width gives a scale of 0.5. Dividing by
            // a Double keeps the fraction.
            post_draft.setScale(post_draft.getLable_width()/Double.valueOf(screen_width));

            Timber.d("labelDraft.getLable_width() / Double.valueOf(screen_width):"+post_draft.getLable_width()/Double.valueOf(screen_width));
            Timber.d("scale:" + DensityUtil.dip2px(getApplicationContext(), 300) / 300.0 + ",screen_width:" +screen_width + ",labelDraft.getLable_width():"+post_draft.getLable_width()+","+DensityUtil.dip2px(getApplicationContext(), 300));
        }

        Map<String, Object> map = new HashMap<>();
        // Serialised after the upload steps, so it holds the object keys that replaced the local
        // background and sticker paths.
        map.put("data", JSON.toJSONString(post_draft));
        map.put("type_id",post_draft.getSort_id());
        map.put("to_id",post_draft.getType_id());
        map.put("category", "1");
        map.put("plat", "1");
        // Only a positive id is sent; a null or zero id leaves the field out.
        if (post_draft.getId() != null && post_draft.getId() > 0) {
            map.put("id", post_draft.getId() + "");
        }

        if (!TextUtils.isEmpty(url_bk)) {
            map.put("backurl", url_bk);
        }
        map.put("lable_cover", url_cover);
        //    {imgcount:1,dataimg1:str1}
        if (data_urls.size() > 0) {
            map.put("imgcount", draftimg_size + "");
            for (int i = 0; i < data_urls.size(); i++) {
                map.put("dataimg" + (i + 1), data_urls.get(i));
            }
        }

        RequestParams params = ParamUtil.requestParams(map);
        // The draft is captured in a local for the callback.
        final LabelDraft labelDraft = post_draft;
        postLoding(labelDraft, index,params);

    }


    private void postLoding(final LabelDraft labelDraft, final int index,RequestParams params) {
        // Defaults to saveLable. A draft with an id whose local edit type is neither CREATE nor
        // COPY uses editLabelNew, unless it is a history draft, which stays on saveLable.
        ServiceInterface type = ServiceInterface.saveLable;
        if (labelDraft.getId() != null && labelDraft.getLocalEditEventType() != LocalEditType.CREATE.code &&labelDraft.getLocalEditEventType() != LocalEditType.COPY.code) {

            if (labelDraft.isHistory()) {
                type = ServiceInterface.saveLable;
            } else {
                type = ServiceInterface.editLabelNew;
            }
        }

        MidenoService.postWithLoding(getBaseContext(),params, type, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean result, String msg, String data) {
                if (result) {
                    // The server's reply is parsed and passed to checkEc. This runs before
                    // uploadNextDraft, so post_draft is still this draft when checkEc serialises
                    // it.
                    LabelDraft label = JSON.parseObject(data, LabelDraft.class);
                    checkEc(label);

                    // The id reported in the success event is the local draft's time value, not a
                    // field of the server reply.
                    long cloudId = labelDraft.getTime();
                    LocalEditType type = LocalEditType.ofCode(labelDraft.getLocalEditEventType());
                    EventBus.getDefault().post(UploadResultEvent.success(requestCode, String.valueOf(cloudId),drafts.get(index),type));
                } else {
                    // The draft is marked not uploaded and reported as failed. The batch still
                    // continues with the next draft.
                    labelDraft.setUpload(false);
                    EventBus.getDefault().post(UploadResultEvent.fail(requestCode,msg,labelDraft, LocalEditType.ofCode(labelDraft.getLocalEditEventType())));
                }

                //上传完毕就开始下一个上传  递归 drafts
                uploadNextDraft(index);

            }
        }, false);
    }

    private void uploadNextDraft(int index) {
        // Example: with 3 drafts, index 0 or 1 advances to the next draft, and index 2 fails the
        // test and stops the service.
        if (index < drafts.size() - 1) {
            // the next draft goes the same way: its images first, then the draft
            now_position = index + 1;
            post_draft = drafts.get(now_position);
            data_urls.clear();
            // Without this reset, the previous draft's background key would be sent as backurl for
            // a draft that has no background.
            url_bk = null;
            pushCover(post_draft.getLable_cover());
        } else {
            Timber.d("上传完毕就销毁");
            stopSelf();
        }
    }

    /**
     * Sends the saved label's id, name and cover from the server reply, along with the current
     * draft's JSON, the OS name and the Wi-Fi MAC. The listener ignores the result.
     */
    private void checkEc(LabelDraft labelDraft) {
        Map<String, Object> map = new HashMap<>();
        map.put("lable_id", labelDraft.getId());
        map.put("lable_name", labelDraft.getLable_name());
        map.put("lable_cover", labelDraft.getLable_cover());
        map.put("data", JSON.toJSONString(post_draft));
        map.put("ec_os", "android");
        map.put("ec_mac", getWiFiMacAddress(this));

        RequestParams params = ParamUtil.requestParams(map);
        MidenoService.postWithLoding(this,params, ServiceInterface.checkEc, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean result, String msg, String data) {

            }
        });
    }

    /**
     * Reads the MAC address from the current Wi-Fi connection info while holding a multicast lock.
     */
    public static String getWiFiMacAddress(Context context) {
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiManager.MulticastLock multicastLock = wifiMan.createMulticastLock("multicastLock");
        // The lock is acquired and released around the read. An exception before release would
        // leave it held.
        multicastLock.acquire();
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        String mac = wifiInf.getMacAddress();
        multicastLock.release();
        return mac;
    }


    /**
     * 上传封面
     */
    private void pushCover(String url) {

        // The key is a prefix, the current millisecond time and a random 8-digit number:
        // (random*9+1)*10000000 lies in [10000000, 100000000), so the int cast gives 10000000 to
        // 99999999.
        url_cover = "label/url_cover/" + "LabelPrint_" + System.currentTimeMillis() + "_" + (int) ((Math.random() * 9 + 1) * 10000000);
        PutObjectRequest put = new PutObjectRequest(Contants.OSS_NAME, url_cover, url);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.e("pushCover", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // The local file at url is uploaded under the new key. Only the callbacks continue the
        // chain.
        OSSAsyncTask task = MainActivity.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.e("pushCover", "UploadSuccess");
                // If the draft has a background, pushBk runs next and takes over the sticker step.
                // Otherwise the sticker step runs here.
                if(!TextUtils.isEmpty(post_draft.getBackURL()))
                {
                    //上传bk
                    pushBk(post_draft.getBackURL());
                }
                else {
                    if (post_draft.getDraftStickers().size() > 0) {
                        Log.e("post_size", post_draft.getDraftStickers().size() + "");
                        // The count is reset before counting, so a previous draft's value does not
                        // carry over. If no sticker has a path, the draft is posted directly
                        // through message 0.
                        draftimg_size = 0;
                        for (int i = 0; i < post_draft.getDraftStickers().size(); i++) {
                            if (!TextUtils.isEmpty(post_draft.getDraftStickers().get(i).getPath())) {
                                draftimg_size++;
                            }
                        }
                        if (draftimg_size > 0) {
                            //从第一个开始上传
                            pushDataImg(0);
                        } else {
                            //开始上传具体模板任务
                            Message message = new Message();
                            message.what = 0;
                            handler.sendMessage(message);
                        }
                    } else {
                        //开始上传具体模板任务
                        Message message = new Message();
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failed put skips postDraftHttp for this draft and moves on to the next one.
                // The PUSH_IMG_ERROR event reports it.
                EventBus.getDefault().post(new EventBusEntity("PUSH_IMG_ERROR"));
                handler.sendEmptyMessage(2);
                // Request exception
                if (clientExcepion != null) {
                    // Client exception
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // Service exception
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
        // The next upload is started from the completion callback, not from here.
    }

    /**
     * 上传bk
     */
    private void pushBk(String url) {
        url_bk = "label/url_bk/" + "LabelPrint__" + System.currentTimeMillis() + "_" + (int) ((Math.random() * 9 + 1) * 10000000);
        PutObjectRequest put = new PutObjectRequest(Contants.OSS_NAME, url_bk, url);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.e("pushBk", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        OSSAsyncTask task = MainActivity.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                // The draft's local background path is replaced by the object key, so the JSON
                // posted later refers to the uploaded file.
                post_draft.setBackURL(url_bk);
                if (post_draft.getDraftStickers().size() > 0) {
                    draftimg_size = 0;
                    for (int i = 0; i < post_draft.getDraftStickers().size(); i++) {
                        if (!TextUtils.isEmpty(post_draft.getDraftStickers().get(i).getPath())) {
                            draftimg_size++;
                        }
                    }
                    if (draftimg_size > 0) {
                        //从第一个开始上传
                        pushDataImg(0);
                    } else {
                        //开始上传具体模板任务
                        Message message = new Message();
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                } else {
                    //开始上传具体模板任务
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                EventBus.getDefault().post(new EventBusEntity("PUSH_IMG_ERROR"));
                handler.sendEmptyMessage(2);
                // Request exception
                if (clientExcepion != null) {
                    // Client exception
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // Service exception
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 上传img
     */
    private void pushDataImg(final int position) {
        // A sticker with an empty path is skipped but still produces message 1, so the handler's
        // index walk reaches the end of the list.
        if (!TextUtils.isEmpty(post_draft.getDraftStickers().get(position).getPath())) {
            final String url = "label/url_data_img/" + "LablePrint__" + System.currentTimeMillis() + "_" + (int) ((Math.random() * 9 + 1) * 10000000);
            PutObjectRequest put = new PutObjectRequest(Contants.OSS_NAME, url, post_draft.getDraftStickers().get(position).getPath());
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                }
            });
            OSSAsyncTask task = MainActivity.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The sticker's local path is swapped for its object key before the draft is
                    // serialised, and the key is appended in the same order as the dataimg fields.
                    post_draft.getDraftStickers().get(position).setPath(url);
                    data_urls.add(url);
                    //然后 递归
                    Message message = new Message();
                    message.what = 1;
                    message.obj = position;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    EventBus.getDefault().post(new EventBusEntity("PUSH_IMG_ERROR"));
                    handler.sendEmptyMessage(2);
                    // Request exception
                    if (clientExcepion != null) {
                        // Client exception
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // Service exception
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                    }
                }
            });
        } else {
            // No upload for this sticker; the handler moves straight to the next position.
            Message message = new Message();
            message.what = 1;
            message.obj = position;
            handler.sendMessage(message);

        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("服务销毁了onDestroy");
        // Clearing the static reference makes isServiceRunning return false after destruction.
        service = null;
    }


}
