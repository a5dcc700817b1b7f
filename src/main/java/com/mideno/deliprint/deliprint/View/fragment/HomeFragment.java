/*
 * Drives the home screen of a label-printer app: it shows the connected printer's name, logo and
 * health, an image carousel fed from the server, and two child tabs for saved and history labels.
 * Connection state reaches the same header views by three paths: onResume reads
 * PrinterConnectManager directly, the Bluetooth receiver calls onDisconnected or onStateOff, and
 * EventBus events arrive in onEvent. setStatus reads health per model family, either by querying
 * the printer and reading MyApplication error flags about 500 ms later or by installing a callback
 * that writes those flags. onCreateView registers EventBus, the Bluetooth receiver, the tabs and a
 * network listener, and onDestroyView releases the first two and disconnects the printer.
 */
package com.mideno.deliprint.deliprint.View.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.delicloud.app.deiui.feedback.notice.DeiUiProgressUtil;
import com.sybero.sdk.command.sender.PrinterOperator;
import com.mideno.deliprint.deliprint.Base.BaseSimpleFragment;
import com.mideno.deliprint.deliprint.Base.MyApplication;
import com.mideno.deliprint.deliprint.BluetoothStatusBroadcastReceiver;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.NetworkBroadcastReceiverHelper;
import com.mideno.deliprint.deliprint.Http.NetworkStateService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.DeviceBO;
import com.mideno.deliprint.deliprint.Model.RotationChartBO;
import com.mideno.deliprint.deliprint.Qcode.CaptureActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.ClickUtils;
import com.mideno.deliprint.deliprint.Utils.GlideRoundTransform;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.view.MyScrollview;
import com.mideno.deliprint.deliprint.View.device.DeviceListActivity;
import com.mideno.deliprint.deliprint.View.device.UnlinkDialogActivity;
import com.mideno.deliprint.deliprint.View.label.AddLableActivity;
import com.mideno.deliprint.deliprint.View.label.ScanResultActivity;
import com.mideno.deliprint.deliprint.View.label.TempletActivity;
import com.mideno.deliprint.deliprint.fragment.HomeHistoryFragment;
import com.mideno.deliprint.deliprint.fragment.SaveFragment;
import com.mideno.deliprint.deliprint.fragment.SaveTempletService;
import com.mideno.deliprint.deliprint.framework.util.ActivityManagerUtil;
import com.mideno.deliprint.deliprint.login.LoginUtils;
import com.mideno.deliprint.deliprint.printer.OnPrintStatusListener;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.aiyin.ge365.DLGE365Product;
import com.mideno.deliprint.deliprint.printer.aiyin.ge500.DLGE500Product;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;
import com.mideno.deliprint.deliprint.printer.ds.PrinterManager;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.utils.HttpUtils;
import com.galmedex.printersdk.BlueSppCallbacksImp;
import com.galmedex.printersdk.PrinterInstance;
import com.printer.psdk.cpcl.GenericCPCL;
import com.printer.psdk.tspl.GenericTSPL;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Implements three listener interfaces so one instance receives print-status messages, Bluetooth
 * state changes and clicks. Every one of these callbacks writes to views bound in initBindView, so
 * none of them may run before that binding.
 */
public class HomeFragment extends BaseSimpleFragment implements OnPrintStatusListener, BluetoothStatusBroadcastReceiver.BluetoothStatusListener, View.OnClickListener {

    /**
     * Model logo in the header. onResume picks it from the printer name, and the disconnect paths
     * switch it to the unlink or error image.
     */
    private ImageView deviceLogo;
    //设备名称
    private TextView deviceName;
    //设备状态
    private ImageView deviceStatus;
    //设备状态
    private TextView deviceStatusName;
    //我的设备
    private TextView btnMydevice;
    private LinearLayout titleLy;
    /**
     * Carousel filled by getBanner. initBanner configures and starts it only after a successful,
     * non-empty response, so on a failed request it stays unconfigured.
     */
    private Banner banner;
    //创建标签
    private ImageView btnCreate;
    //条码扫描
    private ImageView btnScan;
    //保存
    private TextView tvSvae;
    //保存下划线
    private ImageView line1;
    //保存
    private LinearLayout lySave;
    //历史记录
    private TextView tvHistory;
    //历史记录下划线
    private ImageView line2;
    //历史记录
    private LinearLayout lyHistory;
    //管理
    private ImageView btnManage;
    /**
     * Container that the child tab fragments are added into, under R.id.fl_temple, in
     * showFragment.
     */
    private FrameLayout flTemple;
    /**
     * Scrolling page whose vertical offset drives the sticky tab bar and the title row in
     * initData.
     */
    private MyScrollview scrollView;
    /**
     * Copies of the save and history tab labels inside the sticky bar srcLl. onClick styles them
     * exactly like tvSvae and tvHistory, so both bars always show the same selection.
     */
    private TextView srcTvSvae, srcTvHistory;
    private ImageView srcLine1, srcLine2;
    //保存、历史记录
    private LinearLayout srcLySave, srcLyHistory;
    private ImageView srcBtnManage;
    /**
     * Sticky copy of the tab bar. The scroll listener shows it once the offset reaches half of
     * toolbarHeight and hides it below that.
     */
    private LinearLayout srcLl;
    /**
     * Title row over the scroll view. It is hidden only for a negative scroll offset and is given
     * the #F5F5F5 background on every scroll event.
     */
    private LinearLayout scrollTitleLy;

    /**
     * Child fragment manager of this fragment, set in initFragment. showFragment and its helpers
     * use it, so it must be set before any tab switch.
     */
    private FragmentManager mFragmentManager;

    /**
     * Tag of the history tab fragment. findFragmentByTag uses it to reuse an existing instance
     * after recreation.
     */
    public static final String FRAGMENT_FLAG_OPEN = "fragment_flag_open";
    /**
     * Tag of the save tab fragment, used the same way as FRAGMENT_FLAG_OPEN.
     */
    public static final String FRAGMENT_FLAG_ONESELF = "fragment_flag_oneself";

    /**
     * Created and registered in onCreateView and unregistered in onDestroyView. It reports ACL
     * disconnects and adapter state changes back to this fragment through the listener interface.
     */
    private BluetoothStatusBroadcastReceiver broadcastReceiver;

    /**
     * Save tab. It is also the only receiver of network connected and disconnected notices from
     * registerNetWorkStateChanged.
     */
    private SaveFragment oneSelfFragment;//保存

    private HomeHistoryFragment historyFragment;//历史记录

    /**
     * Released in onDestroyView only when it has been set.
     */
    private Handler mStatusHandler;
    private HandlerThread mHandlerThread;
    /**
     * Intent that starts NetworkStateService in registerNetWorkStateChanged.
     */
    private Intent mNetworkStatusIntent;
    /**
     * True while the save tab is selected. It starts true because initFragment shows the save tab
     * first.
     */
    private boolean select_save = true;
    /**
     * Image URLs for the carousel. They are kept in the same order as banner_list, so a clicked
     * position maps back to its RotationChartBO.
     */
    private List<String> img_list = new ArrayList<>();
    private List<RotationChartBO> banner_list = new ArrayList<>();
    /**
     * Scroll distance in pixels used by the scroll listener. Half of it, 520, is the offset at
     * which the sticky tab bar appears.
     */
    private Float toolbarHeight = 1040f;


    @Override
    protected int getLayoutId() {
        // Layout that the base fragment inflates for this screen.
        return R.layout.fragment_home;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Views must be bound before getBanner runs, because its success callback configures
        // banner.
        initBindView(view);
        getBanner();

    }

    /**
     * Configures the carousel from img_list and starts it. It runs only from getBanner's success
     * path, after both lists have been refilled in the same order. Each image is center-cropped
     * first and then rounded with radius 10, so the corners are cut from the cropped bitmap.
     * Slides advance every 5000 ms.
     */
    private void initBanner() {
        //设置样式
        banner.setBannerStyle(5);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context)
                        .load(path)
                        .transform(new CenterCrop(mActivity), new GlideRoundTransform(mActivity, 10))
                        .into(imageView);
            }
        });
        //设置图片集合
        banner.setImages(img_list);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        // A click looks up the entry at the same index in banner_list. Only an entry whose to_type
        // is "2" opens its to_url in an external ACTION_VIEW activity. Every other type, including
        // "3", does nothing.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Log.e("position", position + "");
                if (!banner_list.get(position).getTo_type().equals("3")
                        && banner_list.get(position).getTo_type().equals("2")) {
                    //跳转浏览器
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(banner_list.get(position).getTo_url()));
                    startActivity(i);
                }
            }
        });
        // start() builds the pages from the images set above, and startAutoPlay() then begins the
        // 5000 ms rotation.
        banner.start();
        banner.startAutoPlay();

    }

    /**
     * Requests the banner list for position "1" through MidenoService.postWithLoding and rebuilds
     * the carousel on success. A failed request, a null parse or an empty list returns without
     * touching banner_list, img_list or the carousel. Example: a response with three entries
     * leaves both lists holding three items in the same order, and initBanner runs once.
     */
    public void getBanner() {
        HashMap<String, Object> map = new HashMap<>();
        // ParamUtil.requestParams turns this one-entry map into the request body.
        map.put("the_place", "1");//所在位置
        RequestParams param = ParamUtil.requestParams(map);
        MidenoService.postWithLoding(mActivity, param, ServiceInterface.get_banner_list, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuc, String errorMsg, String jsonStr) {
                if (isSuc) {
                    // jsonStr is parsed as a JSON array of RotationChartBO. Each item's banner_img
                    // becomes the image at the same index.
                    List<RotationChartBO> list = JSON.parseArray(jsonStr, RotationChartBO.class);
                    if (list != null && list.size() >= 1) {
                        // Both lists are cleared before refilling, so a repeated successful call
                        // replaces the entries instead of appending duplicates.
                        banner_list.clear();
                        banner_list.addAll(list);
                        img_list.clear();
                        for (int i = 0; i < list.size(); i++) {
                            img_list.add(list.get(i).getBanner_img());
                        }
                        initBanner();
                    }
                }
            }
        });
    }


    /**
     * Refreshes the device header from PrinterConnectManager each time the fragment resumes. With
     * Bluetooth on and a printer connected, it sets the linked icon, the display name and the
     * model logo, then schedules a health check. Otherwise it shows the unlinked defaults. The
     * whole body runs in a try whose catch does nothing, so any exception leaves the views as they
     * were. One example is the null BluetoothAdapter returned on a device without Bluetooth.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // getCurrentPrinter is read for logging only after isPrinterConnected reports a
            // connection.
            if (PrinterConnectManager.isPrinterConnected()) {
                Timber.d(PrinterConnectManager.getCurrentPrinter().toString());
            }
            if (bluetoothAdapter.isEnabled()) {
                if (PrinterConnectManager.isPrinterConnected()) {
                    deviceStatus.setImageResource(R.drawable.ic_deivce_link);
                    // The connected text is written only when none of the three error386 flags is
                    // set. Otherwise the error text left by the packet callback in setStatus stays
                    // visible.
                    if (!MyApplication.error386_open && !MyApplication.error386_pager && !MyApplication.error386_hot)
                        deviceStatusName.setText("状态：已连接");
                    // Schedules setStatus about 500 ms later, so the label is replaced with a live
                    // health reading.
                    judgeDeviceStatus();
                    BaseDevicesProduct currentPrinter = PrinterConnectManager.getCurrentPrinter();
                    // The saved list under the ACache key "device_name" holds user-chosen names
                    // keyed by Bluetooth address. With a non-empty list, the name whose address
                    // matches the printer is shown, and the last match wins. If no entry matches,
                    // deviceName keeps its previous text. Only an absent or empty list falls back
                    // to the printer's own name.
                    List<DeviceBO> list = JSON.parseArray(ACache.get(mActivity).getAsString("device_name"), DeviceBO.class);
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) != null && list.get(i).getAddress().equals(currentPrinter.getAddress())) {
                                deviceName.setText(list.get(i).getName());
                            }
                        }
                    } else {
                        deviceName.setText(currentPrinter.getName());
                    }
                    // The logo comes from the first test in this chain that matches, so a name
                    // containing both an earlier and a later substring gets the earlier logo.
                    // Reordering branches changes which names reach which logo. A name that
                    // matches nothing gets the ic_760dw_link fallback.
                    if (currentPrinter.getName().contains("DL-750") || currentPrinter.getName().contains("GE140")) {
                        deviceLogo.setImageResource(R.drawable.ic_750w_link);
                    } else if (currentPrinter.getName().contains("GE420TW") || currentPrinter.getName().contains("GE430TW")) {
                        deviceLogo.setImageResource(R.drawable.ic_ge420tw_link);
                    } else if (currentPrinter.getName().contains("DL-886AW")) {
                        deviceLogo.setImageResource(R.drawable.ic_886aw_link);
                    } else if (currentPrinter.getName().contains("DL-886BW")) {
                        deviceLogo.setImageResource(R.drawable.ic_886bw_link);
                    } else if (currentPrinter.getName().contains("DL-286")) {
                        deviceLogo.setImageResource(R.drawable.ic_286d_link);
                    } else if (currentPrinter.getName().contains("DL-885")) {
                        deviceLogo.setImageResource(R.drawable.ic_885aw_lick);
                    } else if (currentPrinter.getName().contains("DL-888")) {
                        deviceLogo.setImageResource(R.drawable.ic_888tw_link);
                    } else if (currentPrinter.getName().contains("DL-720") || currentPrinter.getName().contains("GE350") || currentPrinter.getName().contains("GE510") || currentPrinter.getName().contains("GE130W") || currentPrinter.getName().contains("GE330W") || currentPrinter.getName().contains("GE311")) {
                        deviceLogo.setImageResource(R.drawable.ic_720dw_link);
                    } else if (currentPrinter.getName().equals("DL-760DW") || currentPrinter.getName().equals("GE120W") || currentPrinter.getName().equals("GE382W") || currentPrinter.getName().equals("GE385W") || currentPrinter.getName().equals("GE389W")) {
                        deviceLogo.setImageResource(R.drawable.ic_760dw_link);
                    } else if (currentPrinter.getName().contains("DL-770") || currentPrinter.getName().contains("GE441") || currentPrinter.getName().contains("GE410")) {
                        deviceLogo.setImageResource(R.drawable.ic_760dw_link);
                    } else if (currentPrinter.getName().contains("DL-386")) {
                        deviceLogo.setImageResource(R.drawable.ic_386d_link);
                    } else if (currentPrinter.getName().contains("GE500") || currentPrinter.getName().contains("GE550") || currentPrinter.getName().contains("GE460")) {
                        deviceLogo.setImageResource(R.drawable.ic_ge500_link);
                    } else if (currentPrinter.getName().contains("GE886")) {
                        deviceLogo.setImageResource(R.drawable.ic_886aw_link);
                    } else if (currentPrinter.getName().contains("GE260")) {
                        deviceLogo.setImageResource(R.drawable.ic_ge260_link);
                    } else if (currentPrinter.getName().contains("GE430") || currentPrinter.getName().contains("GE435") || currentPrinter.getName().contains("GE431") || currentPrinter.getName().contains("GE450")) {
                        deviceLogo.setImageResource(R.drawable.ic_ge430_link);
                    } else if (currentPrinter.getName().contains("GE365W") || currentPrinter.getName().contains("GE386W")) {
                        deviceLogo.setImageResource(R.drawable.ic_ge365w_link);
                    } else if (currentPrinter.getName().contains("GE390W")) {
                        deviceLogo.setImageResource(R.drawable.ic_ge390_link);
                    } else if (currentPrinter.getName().contains("DL-320W")) {
                        deviceLogo.setImageResource(R.drawable.ic_ge320w_link);
                    } else {
                        deviceLogo.setImageResource(R.drawable.ic_760dw_link);
                    }
                } else {
                    // Bluetooth is on but no printer is connected: show the unlinked icon, the
                    // not-connected text and the default device name.
                    deviceStatus.setImageResource(R.drawable.ic_device_close);
                    deviceStatusName.setText("状态：尚未连接");
                    deviceLogo.setImageResource(R.drawable.ic_device_unlink);
                    deviceName.setText("得力标签打印机");
                }
            } else {
                // Bluetooth is off: show the same unlinked state as when no printer is connected.
                deviceStatus.setImageResource(R.drawable.ic_device_close);
                deviceStatusName.setText("状态：尚未连接");
                deviceLogo.setImageResource(R.drawable.ic_device_unlink);
                deviceName.setText("得力标签打印机");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Both tab fragments are created or found by tag up front, so switching tabs only hides and
     * shows them. The Save tab is shown first.
     */
    private void initFragment() {
        mFragmentManager = getChildFragmentManager();
        // Looking up by tag matters after recreation. The child manager has already restored the
        // previous fragments, and a fresh instance would then sit in the container beside the
        // restored one. newInstance runs only when no fragment carries the tag.
        oneSelfFragment = (SaveFragment) mFragmentManager.findFragmentByTag(FRAGMENT_FLAG_ONESELF);
        if (oneSelfFragment == null)
            oneSelfFragment = SaveFragment.newInstance();
        historyFragment = (HomeHistoryFragment) mFragmentManager.findFragmentByTag(FRAGMENT_FLAG_OPEN);
        if (historyFragment == null)
            historyFragment = HomeHistoryFragment.newInstance();
        setDefaultFirstFragment();
    }

    private void setDefaultFirstFragment() {
        // Showing the save tab here matches the initial true value of select_save.
        showFragment(oneSelfFragment, FRAGMENT_FLAG_ONESELF);
    }

    /**
     * Switches the visible tab in one transaction. Both tabs are hidden, then the target is added
     * with its tag on first use, or shown if it was already added. A null fragment returns before
     * any transaction is opened.
     */
    public void showFragment(Fragment fragment, String flag) {
        if (fragment == null)
            return;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideAllFragment(transaction);

        // isAdded reflects the previous switch only because commitShowFragment executes the
        // transaction at once. If two quick switches tried to add the same fragment twice, the
        // second add would throw IllegalStateException.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_temple, fragment, flag);
        } else {
            transaction.show(fragment);
        }

        commitShowFragment(transaction, fragment);
    }

    /**
     * commitAllowingStateLoss lets a tab switch made after the host has saved its state go ahead
     * instead of throwing, but that change is then missing from the saved state.
     * executePendingTransactions applies the transaction immediately, so isAdded is already true
     * on the next showFragment call.
     */
    public void commitShowFragment(FragmentTransaction transaction, Fragment fragment) {
        transaction.show((fragment));
        transaction.commitAllowingStateLoss();

        mFragmentManager.executePendingTransactions();
    }

    /**
     * Hides every tab fragment that exists. hideFragment skips null references, which occur only
     * before initFragment has assigned both fields.
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        hideFragment(transaction, oneSelfFragment);
        hideFragment(transaction, historyFragment);
    }

    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (null != fragment) {
            transaction.hide(fragment);
        }
    }

    /**
     * Created and registered in registerNetWorkStateChanged.
     */
    private NetworkBroadcastReceiverHelper mNetworkBroadcastReceiverHelper;

    //注册网络状态监听
    private void registerNetWorkStateChanged() {
        //注册网络变化监听
        mNetworkStatusIntent = new Intent(mActivity, NetworkStateService.class);
        // Starts NetworkStateService, then registers a helper whose callbacks forward connectivity
        // changes to the save tab only. The connecting state is ignored, and the history tab gets
        // no notice. onCreateView calls this after initFragment, so the save tab exists when the
        // first callback arrives. The null checks cover the case where it does not.
        mActivity.startService(mNetworkStatusIntent);
        mNetworkBroadcastReceiverHelper = new NetworkBroadcastReceiverHelper(mActivity, new NetworkBroadcastReceiverHelper.OnNetworkStateChangedListener() {
            @Override
            public void onConnected() {
                if (oneSelfFragment != null)
                    oneSelfFragment.onNetworkStateChanged(true);
            }

            @Override
            public void onDisConnected() {
                if (oneSelfFragment != null)
                    oneSelfFragment.onNetworkStateChanged(false);
            }

            @Override
            public void onConnecting() {

            }
        });
        mNetworkBroadcastReceiverHelper.register();
    }

    /**
     * EventBus subscriber delivered on the main thread. It acts on three ids and ignores any
     * other. DEVICE_STATUS reruns the delayed health check, EVENT_BLUETOOTH_OFF marks the printer
     * unlinked and disconnects it, and EVENT_DATA_TRANS_RESULT closes the progress dialog and
     * reports the sync outcome.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity event) {
        switch (event.getId()) {
            case "DEVICE_STATUS":
                //蓝牙开、连接状态更新
                judgeDeviceStatus();
                break;
            // onStateOff posts this event after its own cleanup, and this fragment is subscribed,
            // so it handles the event too. The unlink logo set here is posted after
            // printAbnormalDis has run, so it replaces any error logo printAbnormalDis set.
            case "EVENT_BLUETOOTH_OFF":
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deviceLogo.setImageResource(R.drawable.ic_750w_unlink);
                        PrinterConnectManager.disConnect();
                        Toast.makeText(mActivity, "蓝牙断开", Toast.LENGTH_SHORT).show();
                    }
                });

                break;
            case "EVENT_DATA_TRANS_RESULT":
                //数据同步结果
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DeiUiProgressUtil.INSTANCE.dismiss();
                        // Expects a Boolean payload. A payload of another type throws
                        // ClassCastException inside the runnable, after the progress dialog has
                        // already been dismissed.
                        boolean syncSuc = (Boolean) event.getData();
                        if (syncSuc) {
                            ToastUtil.showToast("数据同步成功");
                        } else {
                            ToastUtil.showToast("数据同步失败,再次进入自动重试");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Listener callback for a device disconnect reported by the BluetoothStatusBroadcastReceiver
     * registered in onCreateView. It opens UnlinkDialogActivity with a fade, shows the unlink
     * logo, and runs printAbnormalDis to stop the template service and disconnect. It then posts
     * ONABNORMALDISCONNETCITON, an id that onEvent here does not handle, for other subscribers.
     */
    @Override
    public void onDisconnected(BluetoothDevice device) {
        Log.e("MainActivity", "蓝牙断开连接");
        startActivity(new Intent(mActivity, UnlinkDialogActivity.class));
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        deviceLogo.setImageResource(R.drawable.ic_750w_unlink);
        printAbnormalDis();
        EventBus.getDefault().post(new EventBusEntity("ONABNORMALDISCONNETCITON"));
    }

    /**
     * Device discovery results are not used on this screen.
     */
    @Override
    public void onFound(BluetoothDevice bluetoothDevice) {

    }

    /**
     * The adapter was turned off. This runs the same dialog and cleanup as onDisconnected, then
     * posts EVENT_BLUETOOTH_OFF. onEvent here also receives that event, sets the unlink logo again
     * and disconnects once more.
     */
    @Override
    public void onStateOff() {
        Timber.i("MainActivity蓝牙关闭");
        startActivity(new Intent(mActivity, UnlinkDialogActivity.class));
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        deviceLogo.setImageResource(R.drawable.ic_750w_unlink);
        printAbnormalDis();
        EventBus.getDefault().post(new EventBusEntity("EVENT_BLUETOOTH_OFF"));
    }

    /**
     * Stops SaveTempletService on every call. The error logo and the disconnect happen only while
     * PrinterConnectManager still reports a current printer.
     */
    private void printAbnormalDis() {
        mActivity.stopService(new Intent(mActivity, SaveTempletService.class));
        if (PrinterConnectManager.getCurrentPrinter() != null) {
            Timber.d("printer disconnect" + PrinterConnectManager.getCurrentPrinter().toString());
            deviceLogo.setImageResource(R.drawable.ic_dev_eroor);
            PrinterConnectManager.disConnect();
        }
    }

    /**
     * Defers setStatus by 500 ms on a Handler bound to the calling thread's Looper, which is the
     * main thread for both callers here. Several setStatus branches post again with their own 500
     * ms, so in those cases the label settles about 1000 ms after the trigger.
     */
    private void judgeDeviceStatus() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setStatus();
            }
        }, 500);
    }

    /**
     * 根据当前打印机型号查询并显示设备状态
     */
    private void setStatus() {
        // Skips the check while the host activity is not in the foreground, so the status label
        // keeps its last text.
        if (!ActivityManagerUtil.isForeground(mActivity, mActivity.getComponentName().getClassName()))
            return;
        BaseDevicesProduct currentPrinter = PrinterConnectManager.getCurrentPrinter();
        PrinterStatus printerStatus;
        // Without a current printer, nothing changes. Branches are tested in order against the
        // printer name. All the bodies run inside one try whose catch does nothing, so an
        // exception from any SDK call ends the check with the label unchanged. Error texts use the
        // color #F56762 and the connected text uses #999999.
        if (currentPrinter != null) {
            try {
                // This family reports status asynchronously. The branch installs a packet callback
                // and sends no request. Each packet's text form, with all whitespace removed, is
                // matched against four codes, and the matching case sets or clears the
                // MyApplication.error386 flags on the UI thread. Example: a two-byte packet shown
                // as "01 02" becomes "0102", matches no case and changes nothing.
                if (currentPrinter.getName().startsWith("DL-386D")) {
                    PrinterInstance.getInstance().setBlueSppCallbacksImp(new BlueSppCallbacksImp() {
                        @Override
                        public void packetReceived(byte[] bytes, String s, String s1) {
                            Log.e("TAG", "返回的HEX数据是：" + s1);
                            if (bytes != null && bytes.length > 0) {
                                String msgChar = s1.replaceAll("\\s*", "");
                                switch (msgChar) {
                                    case "00":
                                        //缺纸
                                        HttpUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MyApplication.error386_pager = true;
                                                deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                                deviceStatusName.setText("缺纸：设备缺纸");
                                            }
                                        });
                                        break;
                                    case "02":
                                        //开盖
                                        HttpUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MyApplication.error386_open = true;
                                                deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                                deviceStatusName.setText("开盖：设备开盖");
                                            }
                                        });
                                        break;
                                    // This no-fault case clears all three error386 flags at once,
                                    // and no other case in this class clears them. An error
                                    // therefore stays latched until this code arrives, and
                                    // onResume will not overwrite the label with the connected
                                    // text before then.
                                    case "01":
                                        //无故障
                                        HttpUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MyApplication.error386_pager = false;
                                                MyApplication.error386_open = false;
                                                MyApplication.error386_hot = false;
                                                deviceStatusName.setTextColor(Color.parseColor("#999999"));
                                                deviceStatusName.setText("状态：已连接");
                                            }
                                        });
                                        break;
                                    case "05":
                                        //过热
                                        HttpUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MyApplication.error386_hot = true;
                                                deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                                deviceStatusName.setText("过热：设备过热");
                                            }
                                        });
                                        break;
                                }
                            }


                        }

                        @Override
                        public void sppDisconnected(BluetoothDevice bluetoothDevice) {

                        }
                    });
                } else if (currentPrinter.getName().contains("DL-720W(NEW)")) {
                    PrinterPortManager.getJrpPrinterSdk().Vtr_GetStatus_String();
                    // The reply to the status request is not read here. The runnable reads the
                    // MyApplication.error720W flags 500 ms later. Cover-open takes precedence over
                    // paper in this branch, while the later branch that reads the same flags
                    // checks paper first.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (MyApplication.error720W_open) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("开盖：设备开盖");
                                } else if (MyApplication.error720W_pager) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("缺纸：设备缺纸");
                                } else if (MyApplication.error720W_hot) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("过热：设备过热");
                                } else if (MyApplication.error720W_low) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("低压：设备电量不足");
                                } else {
                                    deviceStatusName.setTextColor(Color.parseColor("#999999"));
                                    deviceStatusName.setText("状态：已连接");
                                }
                            } catch (Exception e) {

                            }
                        }
                    }, 500);
                } else if (currentPrinter.getName().contains("DL-886AW(NEW)") || currentPrinter.getName().contains("DL-886BW(NEW)") || currentPrinter.getName().contains("GE390W")
                        || currentPrinter.getName().contains("DL-320W")) {
                    // Reads getPrinterStatus directly inside the delayed runnable. Each of the
                    // four handled error kinds writes its own text and returns. An error of any
                    // other kind ends with the connected text, and so does the no-error case.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                PrinterStatus printerStatus = currentPrinter.getPrinterStatus();
                                if (printerStatus.isError()) {
                                    switch (printerStatus.getPrinterErrorStatus()) {
                                        case COVER:
                                            deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                            deviceStatusName.setText("开盖：设备开盖");
                                            return;
                                        case PAPER:
                                            deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                            deviceStatusName.setText("缺纸：设备缺纸");
                                            return;
                                        case TEMPERATURE:
                                            deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                            deviceStatusName.setText("过热：设备过热");
                                            return;
                                        case UNKNOWN:
                                            deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                            deviceStatusName.setText("状态：异常");
                                            return;
                                    }
                                    deviceStatusName.setTextColor(Color.parseColor("#999999"));
                                    deviceStatusName.setText("状态：已连接");
                                } else {
                                    deviceStatusName.setTextColor(Color.parseColor("#999999"));
                                    deviceStatusName.setText("状态：已连接");
                                }
                            } catch (Exception e) {

                            }
                        }
                    }, 500);


                } else if (currentPrinter.getName().contains("GE500-Ws") || currentPrinter.getName().contains("GE550TWs")) {
                    PrinterManager printerMgr = PrinterManager.getInstance();
                    byte[] printerStatus1;
                    PrinterOperator printerOperator;// 获取打印机指令操作管理器
                    printerOperator = PrinterOperator.getPrinterOperator(printerMgr.getConnection());
                    // The status query runs at once on the calling thread, which is the main
                    // thread here, not inside the delayed runnable. Only the label update waits
                    // 500 ms.
                    printerStatus1 = printerOperator.getPrinterStatus(false);
                    com.sybero.sdk.command.status.PrinterStatus status = new com.sybero.sdk.command.status.PrinterStatus(printerStatus1);
                    String rsStr = status.getDesc();
                    // The description's "|" separators are turned into newlines. The label shows
                    // the first keyword in the order checked below that appears anywhere in the
                    // text: out of paper, then print head raised (shown as cover open), then
                    // overheating, then low battery. Example: a description naming both paper-out
                    // and overheating shows only the paper text.
                    final String finalRsStr = rsStr.replaceAll("\\|", "\n");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (finalRsStr.contains("缺纸")) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("缺纸：设备缺纸");
                                } else if (finalRsStr.contains("打印头抬起")) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("开盖：设备开盖");
                                } else if (finalRsStr.contains("过热")) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("过热：设备过热");
                                } else if (finalRsStr.contains("电量低")) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("低压：设备电量不足");
                                } else {
                                    deviceStatusName.setTextColor(Color.parseColor("#999999"));
                                    deviceStatusName.setText("状态：已连接");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, 500);
                } else if (currentPrinter.getName().contains("GE500") || currentPrinter.getName().contains("GE430") || currentPrinter.getName().contains("GE550") || currentPrinter.getName().contains("GE431") ||
                        currentPrinter.getName().contains("GE435") || currentPrinter.getName().contains("GE450")) {
                    // Sends a TSPL status command through safeWrite, and no reply is read here.
                    // The runnable 500 ms later reads the MyApplication.errorGe500 flags in this
                    // order: paper, cover, heat, low power.
                    final GenericTSPL gpl = (GenericTSPL) PrinterPortManager.getGe500Port().status();
                    DLGE500Product.safeWrite(gpl);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (MyApplication.errorGe500_pager) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("缺纸：设备缺纸");
                                } else if (MyApplication.errorGe500_open) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("开盖：设备开盖");
                                } else if (MyApplication.errorGe500_hot) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("过热：设备过热");
                                } else if (MyApplication.errorGe500_low) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("低压：设备电量不足");
                                } else {
                                    deviceStatusName.setTextColor(Color.parseColor("#999999"));
                                    deviceStatusName.setText("状态：已连接");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, 500);

                } else if (currentPrinter.getName().contains("GE365") || currentPrinter.getName().contains("GE386")) {
                    // Sends a CPCL status command instead of TSPL, but then reads the same
                    // errorGe500 flags in the same order as the branch above.
                    final GenericCPCL gpl = PrinterPortManager.getGe365Port().status();
                    DLGE365Product.safeWrite(gpl);
                    Log.e("_gcspl", gpl.toString());
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (MyApplication.errorGe500_pager) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("缺纸：设备缺纸");
                                } else if (MyApplication.errorGe500_open) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("开盖：设备开盖");
                                } else if (MyApplication.errorGe500_hot) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("过热：设备过热");
                                } else if (MyApplication.errorGe500_low) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("低压：设备电量不足");
                                } else {
                                    deviceStatusName.setTextColor(Color.parseColor("#999999"));
                                    deviceStatusName.setText("状态：已连接");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, 500);

                } else if (currentPrinter.getName().contains("GE350W") || currentPrinter.getName().contains("DL-720W") || currentPrinter.getName().contains("GE330W") || currentPrinter.getName().contains("GE130W")
                        || currentPrinter.getName().contains("DL-750W-S") || currentPrinter.getName().contains("GE311W")) {
                    try {
                        PrinterPortManager.getJrpPrinterSdk().Vtr_GetStatus_String();
                    } catch (Exception e) {
                    }
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (MyApplication.error720W_pager) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("缺纸：设备缺纸");
                                } else if (MyApplication.error720W_open) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("开盖：设备开盖");
                                } else if (MyApplication.error720W_hot) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("过热：设备过热");
                                } else if (MyApplication.error720W_low) {
                                    deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                    deviceStatusName.setText("低压：设备电量不足");
                                } else {
                                    deviceStatusName.setTextColor(Color.parseColor("#999999"));
                                    deviceStatusName.setText("状态：已连接");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, 500);

                } else {
                    printerStatus = currentPrinter.getPrinterStatus();
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deviceStatusName.setText("已连接");
                            deviceStatusName.setTextColor(Color.parseColor("#999999"));
                            if (printerStatus.isError()) {
                                switch (printerStatus.getPrinterErrorStatus()) {
                                    case COVER:
                                        deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                        deviceStatusName.setText(printerStatus.getCoverStatus() + "：异常");
                                        break;
                                    case PAPER:
                                        deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                        deviceStatusName.setText(printerStatus.getPaperStatus() + "：异常");
                                        break;
                                    case TEMPERATURE:
                                        deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                        deviceStatusName.setText(printerStatus.getTempStatus() + "：异常");
                                        break;
                                    case UNKNOWN:
                                        deviceStatusName.setTextColor(Color.parseColor("#F56762"));
                                        deviceStatusName.setText("异常");
                                        break;
                                    default:
                                        deviceStatusName.setText("已连接");
                                        deviceStatusName.setTextColor(Color.parseColor("#999999"));
                                        break;
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Wires the scroll listener for the sticky header. View.setOnScrollChangeListener exists only
     * from API 23, which the RequiresApi annotation records. Example with toolbarHeight 1040: at y
     * = 600 the sticky bar srcLl is visible, and at y = 300 it is gone.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initData() {
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int x, int y, int oldX, int oldY) {
                if (y >= toolbarHeight / 2) {
                    srcLl.setVisibility(View.VISIBLE);
                } else {
                    srcLl.setVisibility(View.GONE);
                }
                if (y < 0) {
                    scrollTitleLy.setVisibility(View.GONE);
                } else {
                    scrollTitleLy.setVisibility(View.VISIBLE);
                }
                // Both branches set the same background, so the title row's color does not change
                // with scroll distance.
                if (y <= toolbarHeight) {
                    float scale = (float) y / toolbarHeight;
                    scrollTitleLy.setBackgroundColor(Color.parseColor("#F5F5F5"));
                } else {
                    scrollTitleLy.setBackgroundColor(Color.parseColor("#F5F5F5"));
                }
                View contentView = scrollView.getChildAt(0);
                if (contentView != null) {
                    int contentHeight = contentView.getMeasuredHeight();
                    int scrollViewHeight = scrollView.getScrollY();  //表示当前ScrollView向下滚动的距离
                    int scrollViewHeight2 = scrollView.getHeight();  //表示当前ScrollView本身的高度
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // EventBus and the Bluetooth receiver are registered here and released in onDestroyView,
        // so they are active only while this view exists. The receiver listens for ACL disconnects
        // and adapter state changes. initFragment runs before registerNetWorkStateChanged, so the
        // save tab exists before connectivity callbacks can reach it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        EventBus.getDefault().register(this);//订阅
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        broadcastReceiver = new BluetoothStatusBroadcastReceiver(this);
        mActivity.registerReceiver(broadcastReceiver, filter);
        initFragment();
        registerNetWorkStateChanged();
        return view;
    }


    @Override
    public void onDestroyView() {
        // Undoes the EventBus and receiver registrations made in onCreateView, then disconnects
        // the printer and resets the port manager. Leaving this view therefore ends the printer
        // session. isRegistered guards the unregister call.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//取消订阅
        }
        mActivity.unregisterReceiver(broadcastReceiver);
        PrinterConnectManager.disConnect();
        PrinterPortManager.reset();

        if (mStatusHandler != null) {
            mStatusHandler.removeCallbacksAndMessages(null);
            mStatusHandler = null;
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
    }

    /**
     * Clicks are wired in initBindView instead.
     */
    @Override
    protected void setListener() {

    }

    /**
     * Handles every click registered in initBindView. The two save ids and the two history ids
     * style both tab bars identically, so the in-page bar and its sticky copy srcLl always agree,
     * then switch the child fragment. Text sizes differ between the cases: choosing save gives 14
     * for the selected label and 12 for the other, choosing history gives 15 and 13.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_save:
            case R.id.src_ly_save:
                select_save = true;
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                tvSvae.setTextSize(14);
                tvHistory.setTextSize(12);
                tvSvae.setTextColor(Color.parseColor("#53BFBE"));
                tvHistory.setTextColor(Color.parseColor("#333333"));

                srcLine1.setVisibility(View.VISIBLE);
                srcLine2.setVisibility(View.GONE);
                srcTvSvae.setTextSize(14);
                srcTvHistory.setTextSize(12);
                srcTvSvae.setTextColor(Color.parseColor("#53BFBE"));
                srcTvHistory.setTextColor(Color.parseColor("#333333"));
                showFragment(oneSelfFragment, FRAGMENT_FLAG_ONESELF);
                break;
            case R.id.ly_history:
            case R.id.src_ly_history:
                select_save = false;
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                tvSvae.setTextSize(13);
                tvHistory.setTextSize(15);
                tvSvae.setTextColor(Color.parseColor("#333333"));
                tvHistory.setTextColor(Color.parseColor("#53BFBE"));

                srcLine1.setVisibility(View.GONE);
                srcLine2.setVisibility(View.VISIBLE);
                srcTvSvae.setTextSize(13);
                srcTvHistory.setTextSize(15);
                srcTvSvae.setTextColor(Color.parseColor("#333333"));
                srcTvHistory.setTextColor(Color.parseColor("#53BFBE"));
                showFragment(historyFragment, FRAGMENT_FLAG_OPEN);
                break;
            // Manage and my-device require a logged-in user, so the click is dropped when
            // LoginUtils.isNoLogin returns true. Navigation then happens only when
            // ClickUtils.isFastClick() returns true.
            case R.id.btn_manage:
            case R.id.src_btn_manage:
                if (LoginUtils.isNoLogin(mActivity))
                    break;
                if (ClickUtils.isFastClick())
                    mActivity.jumpToOtherActivity(new Intent(mActivity, TempletActivity.class), false);
                break;
            case R.id.btn_mydevice:
                if (LoginUtils.isNoLogin(mActivity))
                    break;
                if (ClickUtils.isFastClick())
                    mActivity.jumpToOtherActivity(new Intent(mActivity, DeviceListActivity.class), false);
                break;
            // Label creation has no login check, only the ClickUtils.isFastClick() gate.
            case R.id.btn_create:
                if (ClickUtils.isFastClick())
                    mActivity.jumpToOtherActivity(new Intent(mActivity, AddLableActivity.class), false);
                break;
            // Scanning needs the camera plus image access. From API 33 (TIRAMISU) that means
            // READ_MEDIA_IMAGES; below it, the two external-storage permissions. If any of them is
            // missing, the host's showPowerDialog explains the need and asks. Otherwise
            // RxPermissions confirms the already granted set and emits true, which opens
            // CaptureActivity with request code 234.
            case R.id.btn_scan:
                //扫码
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(mActivity,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(mActivity,
                                    android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        mActivity.showPowerDialog("扫描功能需要使用到您手机的读写文件权限、相机拍摄权限", new String[]{Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES});
                    } else {
                        new RxPermissions(mActivity).request(Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            Intent intent = new Intent(mActivity, CaptureActivity.class);
                                            startActivityForResult(intent, 234);
                                        }
                                    }
                                });
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(mActivity,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(mActivity,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(mActivity,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        mActivity.showPowerDialog("扫描功能需要使用到您手机的读写文件权限、相机拍摄权限", new String[]{Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE});
                    } else {
                        new RxPermissions(mActivity).request(Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            Intent intent = new Intent(mActivity, CaptureActivity.class);
                                            startActivityForResult(intent, 234);
                                        }
                                    }
                                });
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builder and dialog for showPopView. powerDialog is assigned from show(), so the button
     * listeners created earlier can dismiss it.
     */
    private AlertDialog.Builder powerDialogBuild;
    AlertDialog powerDialog;

    //权限弹窗
    private void showPopView(int type, String msg, String[] permission) {
        // Explains a permission need in the dialog_power layout and requests the permissions only
        // on confirm. Type 1 requests with CAMERA_REQUEST_CODE (2), and any other type with
        // CREATE_REQUEST_CODE (1). Results arrive in onRequestPermissionsResult. The dialog cannot
        // be cancelled by back or an outside touch, so one of its two buttons must close it.
        View statuPopView = getLayoutInflater().inflate(R.layout.dialog_power, null);
        powerDialogBuild = new AlertDialog.Builder(mActivity);
        TextView cancle = (TextView) statuPopView.findViewById(R.id.cancle);
        TextView comfirm = (TextView) statuPopView.findViewById(R.id.comfirm);
        TextView content = (TextView) statuPopView.findViewById(R.id.content);
        content.setText(msg);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                powerDialog.dismiss();
            }
        });
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                powerDialog.dismiss();
                if (type == 1) {
                    requestPermissions(permission, CAMERA_REQUEST_CODE);
                } else {
                    requestPermissions(permission, CREATE_REQUEST_CODE);
                }
            }
        });
        powerDialogBuild.setView(statuPopView);
        powerDialogBuild.setCancelable(false);
        powerDialog = powerDialogBuild.show();

    }

    @Override
    public void onToastShowMsg(final String msg) {
        // Print-status message callback. A null or empty message is dropped. Otherwise the toast
        // is posted through HttpUtils.runOnUiThread, so the callback can be made from any thread.
        Timber.d("onToastShowMsg:" + msg);
        if (TextUtils.isEmpty(msg)) return;
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.toast(msg);
            }
        });
    }

    /**
     * 权限请求码
     */
    private static final int CREATE_REQUEST_CODE = 1;
    /**
     * A granted camera request opens the scanner, and a granted create request opens
     * AddLableActivity.
     */
    private static final int CAMERA_REQUEST_CODE = 2;

    /**
     * 请求结果处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both codes need at least two results, with the first two granted. Results after the
        // second are not checked. Example: [GRANTED, GRANTED, DENIED] from the three-permission
        // pre-33 set still opens the scanner, while [GRANTED, DENIED] shows the toast.
        switch (requestCode) {
            case CREATE_REQUEST_CODE:
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(mActivity, AddLableActivity.class));
                } else {
                    Toast.makeText(mActivity, "请打开相关权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case CAMERA_REQUEST_CODE:
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(mActivity, CaptureActivity.class);
                    startActivityForResult(intent, 234);
                } else {
                    Toast.makeText(mActivity, "请打开相关权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onDialogShowInfo(final String msg) {
        // Shows a print-status message as a one-button, cancelable dialog built on the UI thread.
        // It does so only while the host activity is in the foreground; otherwise the message is
        // dropped.
        if (ActivityManagerUtil.isForeground(mActivity, mActivity.getComponentName().getClassName())) {//显示前...
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setMessage(msg);
                    builder.setCancelable(true);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only CaptureActivity.RESULT_SCAN from the scanner is handled, and it forwards the
        // "scan_result" extra. The request code is not checked, and any other result is ignored.
        if (resultCode == CaptureActivity.RESULT_SCAN) {
            mActivity.jumpToOtherActivity(new Intent(mActivity, ScanResultActivity.class)
                    .putExtra("scan_result", data.getStringExtra("scan_result")), false);
        }
    }

    /**
     * Binds every view field and registers this fragment as click listener on the nine views that
     * onClick handles. initView calls it first, before getBanner and any other code reads these
     * fields.
     */
    private void initBindView(View view) {
        deviceLogo = view.findViewById(R.id.device_logo);
        deviceName = view.findViewById(R.id.device_name);
        deviceStatus = view.findViewById(R.id.device_status);
        deviceStatusName = view.findViewById(R.id.device_status_name);
        btnMydevice = view.findViewById(R.id.btn_mydevice);
        titleLy = view.findViewById(R.id.title_ly);
        banner = view.findViewById(R.id.banner);
        btnCreate = view.findViewById(R.id.btn_create);
        btnScan = view.findViewById(R.id.btn_scan);
        tvSvae = view.findViewById(R.id.tv_svae);
        line1 = view.findViewById(R.id.line1);
        lySave = view.findViewById(R.id.ly_save);
        tvHistory = view.findViewById(R.id.tv_history);
        line2 = view.findViewById(R.id.line2);
        lyHistory = view.findViewById(R.id.ly_history);
        btnManage = view.findViewById(R.id.btn_manage);
        flTemple = view.findViewById(R.id.fl_temple);
        scrollView = view.findViewById(R.id.scrollView);
        srcTvSvae = view.findViewById(R.id.src_tv_svae);
        srcLine1 = view.findViewById(R.id.src_line1);
        srcLySave = view.findViewById(R.id.src_ly_save);
        srcTvHistory = view.findViewById(R.id.src_tv_history);
        srcLine2 = view.findViewById(R.id.src_line2);
        srcLyHistory = view.findViewById(R.id.src_ly_history);
        srcBtnManage = view.findViewById(R.id.src_btn_manage);
        srcLl = view.findViewById(R.id.src_ll);
        scrollTitleLy = view.findViewById(R.id.scroll_title_ly);

        btnMydevice.setOnClickListener(this);
        btnCreate.setOnClickListener(this);
        btnScan.setOnClickListener(this);
        lySave.setOnClickListener(this);
        lyHistory.setOnClickListener(this);
        btnManage.setOnClickListener(this);
        srcLySave.setOnClickListener(this);
        srcLyHistory.setOnClickListener(this);
        srcBtnManage.setOnClickListener(this);

    }
}
