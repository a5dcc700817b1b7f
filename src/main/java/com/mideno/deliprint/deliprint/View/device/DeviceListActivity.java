/*
 * Lists saved printers and Bluetooth printers found nearby, and lets the user connect, disconnect
 * or forget them. When permissions are already granted, onResume loads the JSON list stored under
 * "device_name", removes duplicate addresses, copies it into myList and starts discovery. The
 * mReceiver receiver then fills newList with supported imaging-class devices that are not already
 * listed. Tapping a row builds a product through DevicesFactory and hands it to
 * PrinterConnectManager, whose callback onToastShowMsg saves the device and closes the screen on
 * success. Both adapters render myList and newList directly, so each change to those lists needs a
 * notifyDataSetChanged call.
 */
package com.mideno.deliprint.deliprint.View.device;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.BluetoothStatusBroadcastReceiver;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.MyDeviceBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ExpandListView;
import com.mideno.deliprint.deliprint.Utils.HookClickListenerUtils;
import com.mideno.deliprint.deliprint.Utils.PackagesUtils;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.Utils.SensorsDataUtils;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.printer.DevicesFactory;
import com.mideno.deliprint.deliprint.printer.OnPrintConnectStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.PrinterType;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;
import com.mideno.deliprint.deliprint.printer.ds.PrinterManager;
import com.galmedex.printersdk.PrinterInstance;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 扫描打印机
 */
public class DeviceListActivity extends BaseActivity implements OnPrintConnectStatusListener,
        View.OnClickListener {
    private static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    private ImageView imgBack;
    private TextView edit;
    /**
     * 标题
     */
    private RelativeLayout titleLy;
    /**
     * 没有绑定设备
     */
    private TextView nullMydevice;
    /**
     * 我设备列表
     */
    private ExpandListView myDeviceList;
    /**
     * 搜索
     */
    private Button search;
    /**
     * 空布局
     */
    private LinearLayout emptyLy;
    /**
     * 可用设备列表
     */
    private ExpandListView otherDeviceList;
    private BluetoothStatusBroadcastReceiver broadcastReceiver;
    //dialog
    AlertDialog powerDialog;
    private AlertDialog.Builder powerDialogBuild;
    //提示文字
    private String result;
    private AVLoadingIndicatorView avi;
    private ImageView icDeviceSearch;
    private TextView searchStatus;
    private LinearLayout searchStatusLy;

    /**
     * Static reference assigned to this activity in onCreate, so code outside the instance can
     * reach its context.
     */
    public static Context devicelsit_context;

    /**
     * Stays null until a granted permission callback in onResume fetches it; the search toggle in
     * onClick and onDestroy both check for null first.
     */
    public BluetoothAdapter mBtAdapter;
    /**
     * 这是当前绑定的设备
     */
     List<MyDeviceBO> myList = new ArrayList<MyDeviceBO>();
     /**
      * Backs NewDeviceAdapter; doDiscovery empties it and mReceiver appends found printers whose
      * address is not already in myList or newList.
      */
     List<MyDeviceBO> newList = new ArrayList<MyDeviceBO>();//搜索到的设备
     /**
      * Saved devices as read by getMyDeviceList; productConnent appends new picks here and writes
      * the whole list back under "device_name".
      */
     List<MyDeviceBO> list = new ArrayList<MyDeviceBO>();//设备表

     /**
      * When true, saved rows open DeviceDetailActivity instead of connecting and the found-devices
      * list is hidden; onResume resets it to false.
      */
     private boolean is_edit = false;
     /**
      * Drives the search toggle in onClick; it starts true because a search begins as soon as
      * permissions are granted.
      */
     boolean is_search=true;//是否正在搜索

    /**
     * Binds views, attaches both adapters to their lists and registers mReceiver for found devices
     * and for the end of discovery. The adapters must exist here because onResume, which runs
     * next, calls notifyDataSetChanged on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicelist);
        initBindView();
        devicelsit_context=this;
        final View contentView = getWindow().getDecorView();
        HookClickListenerUtils.hockViewGroup(contentView);
        myDeviceAdapter=new MyDeviceAdapter(this,R.layout.item_mydevice,myList);
        myDeviceList.setAdapter(myDeviceAdapter);
        newDeviceAdapter=new NewDeviceAdapter(this,R.layout.item_mydevice,newList);
        otherDeviceList.setAdapter(newDeviceAdapter);
        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        this.registerReceiver(mReceiver, filter);
        // Register for broadcasts when discovery has been
        // finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(mReceiver, filter);

    }


    /**
     * Runs on every return to the screen, so each visit reloads the saved list and restarts
     * discovery. On API S and later the Bluetooth scan, advertise and connect permissions are
     * checked together with both location permissions; earlier versions check only location. If
     * any permission is missing, showPowerDialog gets the message and the list, and the method
     * returns before the edit-mode reset at its end. Otherwise RxPermissions requests the same
     * set, and a grant loads the data and starts discovery.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only a toast: the method goes on, and with the adapter off doDiscovery's retry loop ends
        // once its attempts run out.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()){
            toast("请打开手机蓝牙");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                showPowerDialog("由于蓝牙协议设置，搜索附件设备需要使用到您的定位功能", new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                return;
            } else {
                RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
                rxPermissions
                        .request(Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // The adapter is fetched only here, after a grant, which is
                                    // why mBtAdapter can still be null before the first grant.
                                    mBtAdapter = BluetoothAdapter.getDefaultAdapter();
                                    list=getMyDeviceList(DeviceListActivity.this);
                                    myList.clear();
                                    // Clearing and refilling keeps the same list object that
                                    // MyDeviceAdapter was built with, so the adapter sees the new
                                    // contents.
                                    myList.addAll(list);//先显示处理过的设备
                                    doDiscovery();//扫描附近蓝牙
                                }
                            }
                        });
            }
        }else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                showPowerDialog("由于蓝牙协议设置，搜索附件设备需要使用到您的定位功能", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                return;
            } else {
                RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
                rxPermissions
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    mBtAdapter = BluetoothAdapter.getDefaultAdapter();
                                    list=getMyDeviceList(DeviceListActivity.this);
                                    myList.clear();
                                    myList.addAll(list);//先显示处理过的设备
                                    doDiscovery();//扫描附近蓝牙;
                                }
                            }
                        });
            }
        }

        // Leaving edit mode on each resume means that returning from DeviceDetailActivity shows
        // saved rows in connect mode again; the redraw also updates connection ticks that may have
        // changed in the meantime.
        is_edit=false;
        edit.setText("编辑");
        myDeviceAdapter.notifyDataSetChanged();
    }


    /**
     * Delivered on the main thread, so the adapter can be refreshed directly. Both handled ids
     * redraw the saved rows so that convert, which asks PrinterConnectManager for the current
     * printer, drops the connected tick; other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvent(EventBusEntity event) {
        switch (event.getId()) {
            case "EVENT_BLUETOOTH_OFF"://蓝牙关闭
                myDeviceAdapter.notifyDataSetChanged();
                break;
            case "ONABNORMALDISCONNETCITON"://打印机断开连接
                myDeviceAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Cancels any running discovery if the adapter was ever obtained, then unregisters mReceiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mBtAdapter!=null){
            mBtAdapter.cancelDiscovery();
        }
        this.unregisterReceiver(mReceiver);
    }


    /**
     * Connection result from PrinterConnectManager, which productConnent passes this activity to;
     * runOnUiThread lets the toast and the redraw run from whatever thread calls it. On success
     * the address is sent to the server by addDev, appended to the stored list by setMyDeviceList,
     * and the screen closes. On failure the saved rows are redrawn instead.
     */
    @Override
    public void onToastShowMsg(boolean connect, String address, String name, String msg) {
        Timber.d("onToastShowMsg:"+msg);
        dismissLoading();
        if (!TextUtils.isEmpty(msg)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast(msg);
                }
            });
        }
        if (connect) {
            addDev(address);
            setMyDeviceList(address,name);//保存
            finish();
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    myDeviceAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Adds the address and name to the JSON list stored under "888TW" unless an entry with the
     * same address already exists; is_new set to true means the address was found, not that it is
     * new.
     */
    private void save888TW(String address,String name){
        List<MyDeviceBO> tw_list = new ArrayList<MyDeviceBO>();
        if (!TextUtils.isEmpty(SPUtil.get(this,"888TW","").toString())) {
            tw_list= JSON.parseArray(SPUtil.get(this,"888TW","").toString(),MyDeviceBO.class);
        }
        boolean is_new = false;
        for (int i = 0; i < tw_list.size(); i++) {
            if (tw_list.get(i).getAddress().equals(address)) {
                is_new = true;
            }
        }
        if (!is_new) {
            MyDeviceBO deviceBO=new MyDeviceBO();
            deviceBO.setAddress(address);
            deviceBO.setName(name);
            tw_list.add(deviceBO);
        }
        SPUtil.put(this, "888TW", JSON.toJSONString(tw_list));
    }

    /**
     * 进入连接状态
     */
    private void productConnent(BaseDevicesProduct product, MyDeviceBO bo) {
        // Discovery is stopped first because a running scan slows Bluetooth connections. Only the
        // last 17 characters of the address are checked, which for a standard MAC such as
        // 00:11:22:33:44:55 is the whole string, and a tail without a colon is rejected before any
        // connection starts.
        if(mBtAdapter.isDiscovering()){
            mBtAdapter.cancelDiscovery();
        }
        String adress = bo.getAddress().substring(bo.getAddress().length() - 17);
        if(adress!=null&&!adress.contains(":")){
            toast("蓝牙设备MAC地址有误!");
            return;
        }
        // Starts the analytics timer for this event id just before the connection attempt, so the
        // measured span begins here.
        SensorsDataUtils.trackTimerStart("B1_2_17_1");
        showLoading("请稍后");

        // The result arrives later through onToastShowMsg; everything below runs right away,
        // whether or not the connection succeeds.
        PrinterConnectManager.startConnect(product, this);
        // is_new ends true when myList already holds this address, so only unknown devices are
        // appended to list and saved.
        boolean is_new = false;
        for (int i = 0; i < myList.size(); i++) {
            if (myList.get(i).getAddress().equals(bo.getAddress())) {
                is_new = true;
            }
        }
        if (!is_new) {//不存在该设备就进行保存
            list.add(bo);
            SPUtil.put(this, "device_name", JSON.toJSONString(list));
        }
    }


    /**
     * 删除
     */
    private void deleteDevice(final MyDeviceBO device){
        // Asks for confirmation first. On "删除" the device is removed from myList and list and the
        // rows are redrawn. If it is the printer PrinterConnectManager currently holds, that
        // connection is torn down and UnlinkDialogActivity opens. myList is then saved as the new
        // stored set, the empty notice is toggled, and a rescan is scheduled so the removed
        // printer can show up again among found devices.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("删除设备");
        builder.setMessage("删除设备后需要重新搜索匹配");
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                myList.remove(device);
                list.remove(device);
                myDeviceAdapter.notifyDataSetChanged();
                // For names with this model string the vendor connection is closed even when the
                // device is not the current printer.
                if(device.getName()!=null&&device.getName().contains("DL-386")){
                    PrinterInstance.getInstance().closeConnection();
                }
                BaseDevicesProduct currentPrinter = PrinterConnectManager.getCurrentPrinter();//需要断开的当前连接设备
                if (currentPrinter != null && currentPrinter.getAddress().equals(device.getAddress())) {
                    // The teardown path is chosen by substrings of the current printer's name,
                    // checked in order; a name that matches none of them falls to the generic
                    // two-step disconnect in the last branch.
                    if(currentPrinter.getName()!=null&&currentPrinter.getName().contains("DL-286")&&currentPrinter.getPrinterType()!= PrinterType.DL_286&&currentPrinter.getPrinterType() != PrinterType.DL_750){
                        PrinterConnectManager.disConnect();
                    }
                    //厂商接口
                    else if(currentPrinter.getName()!=null&&currentPrinter.getName().contains("DL-386")){
                        PrinterInstance.getInstance().closeConnection();
                    }
                    else if (currentPrinter.getName()!=null&&(currentPrinter.getName().contains("GE450W")||currentPrinter.getName().contains("GE441W")||currentPrinter.getName().contains("GE430-W")
                            ||currentPrinter.getName().contains("GE435-W")||currentPrinter.getName().contains("GE460W")||currentPrinter.getName().contains("GE500-W")||currentPrinter.getName().contains("GE510W")||currentPrinter.getName().contains("GE550TW")||currentPrinter.getName().contains("DL-770DW-S")
                    ||currentPrinter.getName().contains("DL-888DW PRO"))&&!currentPrinter.getName().contains("GE550TWs")&&!currentPrinter.getName().contains("GE500-Ws")) {
                        // Reached for the listed model names minus the two excluded variants. The
                        // port is disconnected before the manager drops the current printer and
                        // releases the connection; the excluded variants go to the next branch,
                        // which releases the network-port connection.
                        PrinterPortManager.getAiYinPort().disconnect();//关闭意像连接
                        PrinterConnectManager.disConnectCurrentPrinter();//断开连接
                        PrinterConnectManager.disConnect();//释放连接
                    }else if(currentPrinter.getName()!=null&&(currentPrinter.getName().contains("GE550TWs")||currentPrinter.getName().contains("GE500-Ws"))){
                        PrinterManager.getInstance().disconnect();//釋放網口連接
                    }
                    else {
                        PrinterConnectManager.disConnectCurrentPrinter();
                        PrinterConnectManager.disConnect();
                    }
                    Intent intent = new Intent(getApplicationContext(), UnlinkDialogActivity.class);
                    startActivity(intent);
                }
                // Written from myList, not list, so whatever myList now holds becomes the stored
                // set.
                SPUtil.put(DeviceListActivity.this, "device_name", JSON.toJSONString(myList));
                if (myList.size() == 0) {
                    nullMydevice.setVisibility(View.VISIBLE);
                } else {
                    nullMydevice.setVisibility(View.GONE);
                }
                // A Handler created here posts to the main thread, so discovery restarts one
                // second after this dialog callback has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doDiscovery();
                    }
                }, 1000);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /*************
     * 添加设备
     *****************/
    private void addDev(String device_id) {
        // Does nothing when no user is logged in. Otherwise posts the address as "device_code" to
        // the add-device endpoint; the response is ignored, so a failed call leaves the local save
        // from setMyDeviceList in place.
        if (UserManager.getUser() == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("device_code", device_id);
        MidenoService.postWithLoding2(this, ParamUtil.requestParams(params), ServiceInterface.addDevice, new MidenoService.Listener() {

            @Override
            public void onFinish(boolean isSuccess, String msg, String value) {
            }

        });
    }

    /***********
     * 读取已保存的设备列表
     ***************/
    public List<MyDeviceBO> getMyDeviceList(Context context) {
        // Reads the JSON array under "device_name"; an empty stored string gives an empty list.
        // The parsed list is then deduplicated in place, so the result holds at most one entry per
        // non-null address, and entries with a null address are dropped.
        List<MyDeviceBO> list = new ArrayList<MyDeviceBO>();
        if (!TextUtils.isEmpty(SPUtil.get(context,"device_name","").toString())) {
            list= JSON.parseArray(SPUtil.get(context,"device_name","").toString(),MyDeviceBO.class);
        }
        Log.e("JSON.toJSONString(list)",JSON.toJSONString(list));
        deWeightDelet(list);
        return list;
    }
    /**
     * Re-reads the stored list rather than using the in-memory one, appends the new device at the
     * end and deduplicates, so an address that is already saved keeps its first name and position.
     * Example: stored [A, B] plus A gives [A, B, A], which is reduced to [A, B].
     */
    public void setMyDeviceList(String deviceAddress,String deviceName) {
        List<MyDeviceBO> list = new ArrayList<MyDeviceBO>();
        if (!TextUtils.isEmpty(SPUtil.get(this,"device_name","").toString())) {
            list= JSON.parseArray(SPUtil.get(this,"device_name","").toString(),MyDeviceBO.class);
        }
        MyDeviceBO deviceBO=new MyDeviceBO();
        deviceBO.setAddress(deviceAddress);
        deviceBO.setName(deviceName);
        list.add(deviceBO);
        Log.e("JSON.toJSONString(list)",JSON.toJSONString(list));
        deWeightDelet(list);
        SPUtil.put(this, "device_name", JSON.toJSONString(list));
    }
    /**
     * 按地址去重，同一地址只保留第一次出现的设备
     */
    private void deWeightDelet(List<MyDeviceBO> deviceData){
        // Collects the addresses in order and passes them through a LinkedHashSet, which drops
        // duplicates while keeping first-seen order. The same list is then refilled with the first
        // entry for each address, and nothing is returned. Example: [A1, B, A2] gives addresses
        // [A, B] and the list [A1, B].
        Timber.d("deWeightDelet去重，"+deviceData.toString());
        if(deviceData!=null&& deviceData.size()>0) {
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < deviceData.size(); i++) {
                strings.add(deviceData.get(i).getAddress());
            }
            // 去除重复
            Set<String> set = new LinkedHashSet<String>();
            set.addAll(strings);
            strings.clear();
            strings.addAll(set);
            Timber.d("strings:"+strings.toString());
            // The copy is needed because deviceData is cleared and rebuilt while the original
            // entries are still being scanned.
            ArrayList<MyDeviceBO> bos = new ArrayList<>();
            bos.addAll(deviceData);
            deviceData.clear();

            for (int i = 0; i < strings.size(); i++) {
                boolean is_new = false;
                for (int j = 0; j < bos.size(); j++) {
                    // Once is_new is set, later entries with the same address no longer match, so
                    // only the first one is kept.
                    if(bos.get(j)!=null&&bos.get(j).getAddress()!=null&&strings.get(i)!=null&&bos.get(j).getAddress().equals(strings.get(i))&&!is_new){
                        deviceData.add(bos.get(j));
                        is_new=true;
                    }
                }
            }
            Timber.d("deviceData:"+deviceData.toString());
        }
    }




    /**
     * Start device discover with the BluetoothAdapter
     */
    public void doDiscovery() {
        // Needs mBtAdapter to be set. Old results are cleared first so stale devices disappear
        // from the list. startDiscovery is retried while it returns false and time is below 5,
        // sleeping 100 ms each time: up to six calls, blocking the caller for about half a second
        // when it keeps failing. Twenty seconds later the empty notice is shown if nothing was
        // found, whether or not discovery is still running.
        newList.clear();//搜索设备前先清空设备
        newDeviceAdapter.notifyDataSetChanged();
        //这个地方要先取消发现，
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
        int time = 0; // retry 5 times
        while (!mBtAdapter.startDiscovery() && time < 5) {
            try {
                time++;
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (newList.size() < 1) {
                    emptyLy.setVisibility(View.VISIBLE);
                } else {
                    emptyLy.setVisibility(View.GONE);
                }
            }
        },20000);
    }

    // The BroadcastReceiver that listens for discovered devices
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // A found device is kept only if it has a name, PrinterType accepts that name for the
        // app's version code, and its Bluetooth major class is imaging. An address already in
        // myList or newList is not added again, and the later deWeightDelet pass guards newList a
        // second time. The empty notice is updated on every found event, even when the device did
        // not qualify; the discovery-finished branch does nothing.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {// find device
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getName() != null && PrinterType.isPrinterTypeSupport(PackagesUtils.getVersionCode(getBaseContext()), device.getName()) && (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING)) {// check that it's a supported printer
                    Log.e("devices", device.getName());
                    boolean is_new = false;//先判断在不在已设备列表中
                    for (int i = 0; i < myList.size(); i++) {
                        if (myList.get(i).getAddress().equals(device.getAddress())) {
                            is_new = true;//已有同样的
                        }
                    }
                    for (int i = 0; i < newList.size(); i++) {
                        if (newList.get(i).getAddress().equals(device.getAddress())) {
                            is_new = true;//本次搜索到的同样的
                        }
                    }
                    if (!is_new) {//都不存在才加入搜索到的设备列表
                        MyDeviceBO deviceBO = new MyDeviceBO();
                        deviceBO.setName(device.getName());
                        deviceBO.setAddress(device.getAddress());
                        newList.add(deviceBO);
                    }
                    deWeightDelet(newList);
                    newDeviceAdapter.notifyDataSetChanged();
                }
                if (newList.size() > 0) {
                    emptyLy.setVisibility(View.GONE);
                } else {
                    emptyLy.setVisibility(View.VISIBLE);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                //搜索完毕
            }
            newDeviceAdapter.notifyDataSetChanged();
        }

    };


    /**
     * 控件绑定
     */
    private void initBindView() {
        // Only the back button, the edit label and the search toggle get click listeners, all
        // routed to onClick; the search Button is looked up but gets no listener here.
        imgBack = (ImageView) findViewById(R.id.img_back);
        edit = (TextView) findViewById(R.id.edit);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        nullMydevice = (TextView) findViewById(R.id.null_mydevice);
        myDeviceList = (ExpandListView) findViewById(R.id.my_device_list);
        search = (Button) findViewById(R.id.search);
        emptyLy = (LinearLayout) findViewById(R.id.empty_ly);

        otherDeviceList = (ExpandListView) findViewById(R.id.other_device_list);
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        icDeviceSearch = (ImageView) findViewById(R.id.ic_device_search);
        searchStatus = (TextView) findViewById(R.id.search_status);
        searchStatusLy = (LinearLayout) findViewById(R.id.search_status_ly);
        imgBack.setOnClickListener(this);
        edit.setOnClickListener(this);
        searchStatusLy.setOnClickListener(this);
    }

    /**点击事件
     * */
    @Override
    public void onClick(View v) {
        // The edit case flips is_edit and redraws saved rows, whose convert reads the flag. The
        // search toggle does nothing until mBtAdapter exists. After that it flips is_search and
        // either cancels discovery and shows the idle style, or calls doDiscovery and shows the
        // spinner.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.edit:
                if(is_edit){
                    is_edit=false;
                    edit.setText("编辑");
                }else{
                    is_edit=true;
                    edit.setText("取消");
                }
                myDeviceAdapter.notifyDataSetChanged();
                break;
            case R.id.search_status_ly:
                if(mBtAdapter==null){
                    break;
                }
                if(is_search){
                    is_search=false;
                    mBtAdapter.cancelDiscovery();//取消搜索
                    avi.hide();
                    searchStatus.setText("搜索");
                    icDeviceSearch.setVisibility(View.VISIBLE);
                    avi.setVisibility(View.GONE);
                    searchStatus.setTextColor(Color.parseColor("#55BFBE"));
                    searchStatusLy.setBackgroundResource(R.drawable.btn_bg_white_search);
                }else{
                    is_search=true;
                    doDiscovery();
                    avi.show();
                    icDeviceSearch.setVisibility(View.GONE);
                    avi.setVisibility(View.VISIBLE);
                    searchStatus.setTextColor(Color.parseColor("#ffffff"));
                    searchStatus.setText("搜索中");
                    searchStatusLy.setBackgroundResource(R.drawable.btn_bg_blue_search);
                }
                break;
        }
    }
    private MyDeviceAdapter myDeviceAdapter;
    private NewDeviceAdapter newDeviceAdapter;
    /**
     * 其他可用设备
     */
    public class NewDeviceAdapter extends CommonAdapter<MyDeviceBO> {

        public NewDeviceAdapter(Context context, int layoutId, List<MyDeviceBO> datas) {
            super(context, layoutId, datas);
        }

        /**
         * A tap needs both a name and an address. The BluetoothDevice is looked up from the
         * address shown in the row. DevicesFactory.create returning null means there is no product
         * for this device, which is reported with a toast instead of connecting.
         */
        @Override
        public void convert(final ViewHolder holder, MyDeviceBO info) {
            final TextView name = holder.getView(R.id.name);
            final TextView address = holder.getView(R.id.adress);
            RelativeLayout itemLy = holder.getView(R.id.item_ly);
            name.setText(info.getName());
            address.setText(info.getAddress());
            //跳转
            itemLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(info.getName())&&!TextUtils.isEmpty(info.getAddress())){
                        BluetoothDevice remoteDevice = DeviceListActivity.this.mBtAdapter.getRemoteDevice(address.getText().toString());
                        BaseDevicesProduct product = DevicesFactory.create(remoteDevice,info.getName(),info.getAddress());
                        if (product != null) {
                            productConnent(product, info);
                        }else{
                            toast("暂不支持该型号的设备");
                        }
                    }else{
                        toast("获取不到设备信息，请刷新设备");
                    }

                }

            });
        }

    }

    //我设备列表
    public class MyDeviceAdapter extends CommonAdapter<MyDeviceBO> {

        public MyDeviceAdapter(Context context, int layoutId, List<MyDeviceBO> datas) {
            super(context, layoutId, datas);
        }

        /**
         * In edit mode the found-devices list is hidden and each row shows the right arrow.
         * Otherwise the list is shown again, and the tick appears only on the row whose address
         * matches the current printer. The one exception is a name with a particular model string
         * connected under a printer type other than the two listed. Because visibility is set per
         * row, it follows is_edit on each redraw.
         */
        @Override
        public void convert(final ViewHolder holder, final MyDeviceBO info) {
            final TextView name = holder.getView(R.id.name);
            final TextView address = holder.getView(R.id.adress);
            final RelativeLayout itemLy = holder.getView(R.id.item_ly);
            ImageView select=holder.getView(R.id.select);
            ImageView right=holder.getView(R.id.right);
            final String toAddress = info.getAddress();
            if(is_edit){
                otherDeviceList.setVisibility(View.GONE);
                right.setVisibility(View.VISIBLE);
                select.setVisibility(View.GONE);
            }else{
                right.setVisibility(View.GONE);
                otherDeviceList.setVisibility(View.VISIBLE);
                BaseDevicesProduct currentPrinter = PrinterConnectManager.getCurrentPrinter();//需要断开的当前连接设备
                Timber.d("currentPrinter:"+currentPrinter);
                if (currentPrinter != null&& currentPrinter.getAddress().equals(toAddress)) {//已经连接上
                    if(info.getName()!=null&&info.getName().contains("DL-286")&&currentPrinter.getPrinterType()!= PrinterType.DL_286&&currentPrinter.getPrinterType() != PrinterType.DL_750){
                        select.setVisibility(View.GONE);
                    }else{
                        select.setVisibility(View.VISIBLE);
                    }
                }else{
                    select.setVisibility(View.GONE);
                }

            }
            name.setText(info.getName());
            address.setText(info.getAddress());
            //跳转
            itemLy.setOnClickListener(new View.OnClickListener() {
                // In edit mode a tap opens DeviceDetailActivity with the row's name and address.
                // With no current printer the row connects just as in the found list. Tapping the
                // connected row disconnects it by model family and opens UnlinkDialogActivity.
                // Tapping another saved row while a printer is connected does nothing.
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(info.getName())&&!TextUtils.isEmpty(info.getAddress())){
                        if(is_edit){
                            Intent intent=new Intent(DeviceListActivity.this,DeviceDetailActivity.class);
                            intent.putExtra("name",name.getText().toString());
                            intent.putExtra("address",address.getText().toString());
                            startActivity(intent);
                        }else{
                            BaseDevicesProduct currentPrinter = PrinterConnectManager.getCurrentPrinter();//需要断开的当前连接设备
                            if (currentPrinter == null) {
                                BluetoothDevice remoteDevice = DeviceListActivity.this.mBtAdapter.getRemoteDevice(address.getText().toString());
                                BaseDevicesProduct product = DevicesFactory.create(remoteDevice,info.getName(),address.getText().toString());
                                if (product != null) {
                                    productConnent(product, info);
                                }else{
                                    toast("暂不支持该型号的设备");
                                }
                            }else if (currentPrinter.getAddress().equals(toAddress)) {//点击的是当前设备
                                if(currentPrinter.getName()!=null&&currentPrinter.getName().contains("DL-286")&&currentPrinter.getPrinterType()!= PrinterType.DL_286&&currentPrinter.getPrinterType() != PrinterType.DL_750){
                                    PrinterConnectManager.disConnect();
                                }//厂商接口
                                else if(currentPrinter.getName()!=null&&currentPrinter.getName().contains("DL-386")){
                                    PrinterInstance.getInstance().closeConnection();
                                }else {
                                    PrinterConnectManager.disConnectCurrentPrinter();
                                    PrinterConnectManager.disConnect();
                                }
                                notifyDataSetChanged();
                                Intent intent = new Intent(getApplicationContext(), UnlinkDialogActivity.class);
                                startActivity(intent);
                            }
                        }
                    }else{
                        toast("获取不到设备信息，请解绑重新绑定");
                    }

                }

            });
            //长按删除
            itemLy.setOnLongClickListener(new View.OnLongClickListener() {
                // Returning true consumes the long press, so the normal click on the row does not
                // also fire.
                @Override
                public boolean onLongClick(View v) {
                    deleteDevice(info);
                    return true;
                }
            });
        }

    }

}
