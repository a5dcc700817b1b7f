/*
 * Pushes label drafts kept in local storage up to the cloud, then reports the outcome on EventBus
 * and stops itself. onStartCommand reads the stored draft list and requests the cloud's lists. The
 * callback drops drafts whose timestamps match the cloud's old list. It gives server ids to drafts
 * whose timestamps match the mark list and saves them to the database. Every remaining draft
 * without an id goes to UploadTempletService. Each upload result comes back as an
 * UploadResultEvent to onEvent, which works through the shared unUploadData and reUploadData lists
 * until all drafts are done or one fails.
 */
package com.mideno.deliprint.deliprint.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.EvenBus.UploadResultEvent;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.data.CloudUmarkData;
import com.mideno.deliprint.deliprint.data.CloudUmarkModel;
import com.mideno.deliprint.deliprint.data.UploadTemplatData;
import com.mideno.deliprint.deliprint.fragment.UploadTempletService;
import com.mideno.deliprint.deliprint.greendao.manager.EntityManagerFactory;
import com.mideno.deliprint.deliprint.login.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class UpdateService extends Service {

    /**
     * Tags uploads started here; onEvent ignores results carrying any other request code.
     */
    private static final int UPLOAD_REQUEST_CODE = 19;
    /**
     * Drafts read from storage under "SP_LABEL_DRAFTS"; the cloud-list callback shrinks this list
     * as drafts are matched or dropped.
     */
    List<LabelDraft> localData = new ArrayList<>();
    /**
     * Drafts queued for upload; each successful upload event removes one, and an empty list after
     * removal means the batch is finished.
     */
    List<LabelDraft> unUploadData   = new ArrayList<>();
    /**
     * Drafts returned by successful upload events, written to the database when the batch ends or
     * when an upload fails.
     */
    List<LabelDraft> reUploadData   = new ArrayList<>();
    /**
     * Label name of the first remaining local draft, set only when no last-edited id is stored; a
     * draft with this name gets its id saved as the last-edited one.
     */
    String     lastEditLabelName = "";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is driven only through onStartCommand.
        return null;
    }


    @Override
    public void onCreate() {
        // Registering here, before onStartCommand starts any upload, ensures that upload results
        // posted later reach onEvent.
        super.onCreate();
        // 1.注册Eventbus事件
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 1.获取本地草稿数据，如果有上传本地草稿到服务器，没有就直接通知结果并停止服务
        localData = (List<LabelDraft>) SPUtil.readObject("SP_LABEL_DRAFTS");
        // A null or empty draft list means nothing to sync, so success is posted at once and the
        // service stops.
        if (localData != null && localData.size() > 0) {
            syncLocalData();
        } else {
            EventBus.getDefault().post(new EventBusEntity("EVENT_DATA_TRANS_RESULT", true));
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 同步本地数据
     */
    private void syncLocalData() {
        if (localData != null && localData.size() > 0) {
            getCloudUnMarkData();
        }
    }


    /**
     * 获取识别草稿列表
     */
    public void getCloudUnMarkData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("plat", "1");
        // The response is handled in onFinish; all later state changes and the final stopSelf
        // happen from this callback or from onEvent.
        MidenoService.postWithLoding(this, ParamUtil.requestParams(params),
                ServiceInterface.getCloudUmarkList, new MidenoService.Listener() {
                    @Override
                    public void onFinish(boolean success, String msg, String data) {
                        if (success) {
                            CloudUmarkModel umarkModel = JSON.parseObject(data, CloudUmarkModel.class);
                            List<CloudUmarkData> marklist = umarkModel.marklist;
                            List<CloudUmarkData> oldlist  = umarkModel.oldlist;
                            String               userId   = UserManager.getUser().getId();
                            /**
                             * 先去除与云端旧列表时间戳相同的本地草稿
                             */
                            if (oldlist != null && oldlist.size() > 0) {
                                // Duplicate timestamps are collapsed first, so each cloud
                                // timestamp is checked once per draft.
                                deWeight(oldlist);

                                // An explicit iterator lets it.remove drop drafts during the loop.
                                // The user id is set on every draft visited, but only when the old
                                // list is non-empty.
                                for (Iterator<LabelDraft> it = localData.iterator(); it.hasNext(); ) {
                                    LabelDraft labelDraft = it.next();
                                    labelDraft.setUserId(userId);
                                    // Drafts with time 0 are never matched against the old list
                                    // and stay in localData.
                                    if (labelDraft.getTime()!=0) {
                                        for (int i=0;i<oldlist.size(); i++) {
                                            // The cloud timestamp string is parsed to a number; a
                                            // draft with time 12345 and an entry "12345" is
                                            // removed.
                                            if (labelDraft.getTime()==Long.valueOf(oldlist.get(i).timestamp))
                                            {
                                                it.remove();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Only drafts that survived the old-list filter are considered, and an
                            // already stored last-edit id is never replaced here.
                            if (localData.size()>0&&SPUtil.readObject("SP_LAST_EDIT_LABEL")==null){
                                lastEditLabelName = localData.get(0).getLable_name();
                             }

                            if (marklist != null && marklist.size() > 0) {
                                Timber.d("temBO:" + marklist.toString());
                                deWeight(marklist);
                                List<LabelDraft> uploadedData=new ArrayList<>();
                                for (int i = 0; i < marklist.size(); i++) {
                                    for (int j = 0; j < localData.size(); j++) {
                                        // Matching compares strings: draft time 12345 becomes
                                        // "12345" and must equal the cloud timestamp exactly. The
                                        // inner loop does not break, so every draft sharing that
                                        // time gets the same server id.
                                        if (marklist.get(i).timestamp.equals( localData.get(j).getTime() + "")) {
                                            localData.get(j).setId(Long.valueOf(marklist.get(i).id));
                                            uploadedData.add(localData.get(j));
                                            if (lastEditLabelName.equals(localData.get(j).getLable_name())){
                                                //此处记录最后编辑草稿的id
                                                SPUtil.saveObject("SP_LAST_EDIT_LABEL",localData.get(j).getId());
                                            }
                                        }
                                    }
                                }
                                // Matched drafts go to the database and are removed from the
                                // stored list, so a later run does not send them again.
                                if (uploadedData.size()>0){
                                    Timber.d("uploadedData:"+uploadedData.toString());
                                    EntityManagerFactory.getLabelDraftManager().saveOrUpdate(uploadedData);
                                    localData.removeAll(uploadedData);
                                    SPUtil.saveObject("SP_LABEL_DRAFTS",localData);
                                }
                                for (int i=0;i<localData.size(); i++) {
                                    // Only drafts still lacking an id are queued; drafts that
                                    // already carry an id are not uploaded.
                                    if (localData.get(i).getId()==null)
                                    {
                                        //此处需要上传的草稿箱数据
                                        unUploadData.add(localData.get(i));
                                    }
                                }
                            } else {
                                // With no mark list, every remaining draft is queued whatever its
                                // id.
                                unUploadData.addAll(localData);
                            }

                            if (unUploadData.size() > 0) {
                                Timber.d("unUploadData:"+unUploadData.toString());
                                UploadTempletService uploadTempletService = new UploadTempletService();
                                // Results return asynchronously as UploadResultEvent with code 19,
                                // handled in onEvent.
                                uploadTempletService.start(UpdateService.this, UPLOAD_REQUEST_CODE, new UploadTemplatData(unUploadData));
                            } else {
                                EventBus.getDefault().post(new EventBusEntity("EVENT_DATA_TRANS_RESULT", true));
                                stopSelf();
                            }
                        } else {
                            // When the list request fails, the stored drafts are left unchanged
                            // and failure is reported.
                            EventBus.getDefault().post(new EventBusEntity("EVENT_DATA_TRANS_RESULT", false));
                            stopSelf();
                        }
                    }
                });
    }

    /**
     * Keeps the first entry for each timestamp in original order and rewrites the list in place;
     * timestamps "1", "2", "1" become "1", "2".
     */
    private void deWeight(List<CloudUmarkData> list) {
        // 按timestamp去重
        LinkedHashMap<String, CloudUmarkData> linkedHashMap = new LinkedHashMap<>();
        for (CloudUmarkData domain : list) {
            if (!linkedHashMap.containsKey(domain.timestamp)) {
                linkedHashMap.put(domain.timestamp, domain);
            }
        }
        list.clear();
        list.addAll(linkedHashMap.values());
    }

    @Subscribe
    public void onEvent(UploadResultEvent event) {
        // Events from uploads started elsewhere are ignored.
        if (UPLOAD_REQUEST_CODE == event.getRequestCode()) {
            if (event.isSuccess()) {
                if (event.getLabelDraft().getLable_name().equals(lastEditLabelName)){
                    //此处记录最后编辑草稿的id
                    SPUtil.saveObject("SP_LAST_EDIT_LABEL",event.getLabelDraft().getId());
                }
                // The pending draft is found by its time in string form; if none matches,
                // unUploadData keeps its size and the batch does not complete.
                for (int i=0;i<unUploadData.size(); i++) {
                    if (event.getTime().equals(unUploadData.get(i).getTime()+""))
                    {
                        unUploadData.remove(i);
                        reUploadData.add(event.getLabelDraft());
                        break;
                    }
                }
                // The last pending upload has succeeded, so the returned drafts are saved and the
                // stored list is emptied.
                if (unUploadData.size()==0){
                    EntityManagerFactory.getLabelDraftManager().saveOrUpdate(reUploadData);
                    SPUtil.saveObject("SP_LABEL_DRAFTS",new ArrayList<LabelDraft>());
                    EventBus.getDefault().post(new EventBusEntity("EVENT_DATA_TRANS_RESULT", true));
                    stopSelf();
                }
            } else {
                // On any failed upload, the drafts already uploaded are kept in the database. The
                // still-pending drafts, including the failed one, are written back for a later
                // run.
                if (reUploadData.size()>0){
                    EntityManagerFactory.getLabelDraftManager().saveOrUpdate(reUploadData);
                }
                SPUtil.saveObject("SP_LABEL_DRAFTS",unUploadData);
                EventBus.getDefault().post(new EventBusEntity("EVENT_DATA_TRANS_RESULT", false));
                stopSelf();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 1.注销Eventbus事件
        EventBus.getDefault().unregister(this);
    }
}
