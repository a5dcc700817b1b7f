/*
 * Started service that deletes label drafts by id, first locally and then on the server. start
 * packs a comma-separated id string and a delete type into an intent. onStartCommand reads them
 * back, calls deleteOnLogic for each id, then posts the ids to the cloud-label delete endpoint.
 * The response handler calls deleteOnExistByIds only on success, posts a success or failure event
 * carrying the ids and type, and stops the service.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.mideno.deliprint.deliprint.EvenBus.DeleteLabelsEvent;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.greendao.manager.EntityManagerFactory;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class DeleteTempletService extends Service {
    public DeleteTempletService() {
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * This is an instance method, so a caller needs a service object; the extra keys must match
     * the ones read back in onStartCommand.
     */
    public void start(Context context, String ids, DeleteLabelsEvent.Type deleteType){
        Intent intent = new Intent(context,DeleteTempletService.class);
        intent.putExtra("lable_ids",ids);
        intent.putExtra("deleteType",deleteType);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String ids = intent.getStringExtra("lable_ids");
        // The enum travels as a Serializable extra, so it is read back with a cast.
        DeleteLabelsEvent.Type deleteType = (DeleteLabelsEvent.Type) intent.getSerializableExtra("deleteType");
        deleteLogic(ids);
        deletDraftHttp(ids,deleteType);
        // If the process dies before stopSelf, the system delivers the same intent again, which
        // repeats the local and server deletes.
        return START_REDELIVER_INTENT;
    }
    private void deleteLogic(String ids) {

        // Long.valueOf throws on any part that is not a number; for example, "12,,13" splits into
        // "12", "", "13", and the empty part fails.
        List<String> ids1 = Arrays.asList(ids.split(","));
        for(String id:ids1){
            EntityManagerFactory.getLabelDraftManager().deleteOnLogic(Long.valueOf(id));
        }



    }

    @SuppressLint("StaticFieldLeak")
    public void deletDraftHttp(String id, DeleteLabelsEvent.Type deleteType){
        // Capacity 4 leaves room for the two entries without resizing.
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("lable_ids",id);
        map.put("plat","1");
        RequestParams params = ParamUtil.requestParams(map);
        MidenoService.postWithLoding(getApplicationContext(),params, ServiceInterface.deleteMemberCloudLabel,new MidenoService.Listener(){
            @Override
            public void onFinish(boolean isSuccessful, String response, String msg) {
                // The id string is split again here; "3,7" becomes [3L, 7L] for the manager, while
                // the event carries the string list.
                List<String> ids = Arrays.asList(id.split(","));
                List<Long> ids1 = new ArrayList<>();
                for(int i=0;i<ids.size();i++){
                    ids1.add(Long.valueOf(ids.get(i)));
                }
                if(isSuccessful){
                    EntityManagerFactory.getLabelDraftManager().deleteOnExistByIds(ids1);
                    EventBus.getDefault().post(DeleteLabelsEvent.success(ids,deleteType));
                }else{
                    EventBus.getDefault().post(DeleteLabelsEvent.fail(ids,deleteType));
                }
                // The server has answered, so the delete is done and the intent is not redelivered.
                stopSelf();



            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("服务销毁了onDestroy");
    }
}
