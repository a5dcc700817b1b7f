/*
 * Shows the current printer's connection and print state on a settings screen, keeps a print-voice
 * preference switch, and opens the device list, print status and operation manual screens.
 * onCreate binds the views, starts an asynchronous config-list request and restores the switch. It
 * also starts a background HandlerThread. Each onResume sends message 1 to that thread, which runs
 * getStatus away from the main thread. getStatus picks a status source from a substring of the
 * printer name and posts every label change back with runOnUiThread. onDestroy clears pending
 * messages and stops the thread.
 */
package com.mideno.deliprint.deliprint.View;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.delicloud.app.deiui.entry.DeiUiSwitchButton;
import com.delicloud.app.deiui.feedback.dialog.BaseDialogFragment;
import com.delicloud.app.deiui.feedback.dialog.DeiUiDialogFragment;
import com.sybero.sdk.command.sender.PrinterOperator;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Base.MyApplication;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.ConstanBO;
import com.mideno.deliprint.deliprint.Model.DeviceBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.HookClickListenerUtils;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.View.customerService.RuleActivity;
import com.mideno.deliprint.deliprint.View.device.DeviceListActivity;
import com.mideno.deliprint.deliprint.View.device.PrintStatusActivity;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.PrinterStatus;
import com.mideno.deliprint.deliprint.printer.aiyin.ge365.DLGE365Product;
import com.mideno.deliprint.deliprint.printer.aiyin.ge500.DLGE500Product;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;
import com.mideno.deliprint.deliprint.printer.ds.PrinterManager;
import com.printer.psdk.cpcl.GenericCPCL;
import com.printer.psdk.tspl.GenericTSPL;
import com.rt.sdk.RTSDK;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * The view fields are filled in initBindView. info stays null until the config request first
 * succeeds. list keeps the parsed device alias list between status refreshes.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    ImageView imgBack;
    RelativeLayout titleLy;
    TextView tvDevStatus;
    LinearLayout deviceLy;
    TextView tvPrintStatus;
    LinearLayout deviceStatusLy;
    DeiUiSwitchButton volumeSw;
    private LinearLayout printVoice;
    LinearLayout introductionLy;

    /**
     * The worker thread and its handler are created in onCreate and set to null in onDestroy,
     * which is why onResume checks mStatusHandler for null.
     */
    private HandlerThread mHandlerThread;
    private Handler mStatusHandler;
    ConstanBO info;
    List<DeviceBO> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Views must be bound before initView reads volumeSw; getRule only starts a request, and
        // its result reaches info later in a callback.
        initBindView();
        HookClickListenerUtils.hockViewGroup(getWindow().getDecorView());
        getRule();
        initView();

        // The handler uses the worker thread's looper, so handleMessage runs on StatusWorkThread.
        // Any new Handler() created inside getStatus also posts to StatusWorkThread, not the main
        // thread. Code 1 is the only message handled; any other code is only logged.
        mHandlerThread = new HandlerThread("StatusWorkThread");
        mHandlerThread.start();
        mStatusHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Timber.d("Message:" + msg.what);
                switch (msg.what) {
                    case 1:
                        getStatus();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * The switch is restored from "SP_VOLUME_SWITCH", which defaults to true when nothing is
     * saved. Each change is written back at once and then the dialog opens, so toggling twice
     * shows the dialog twice.
     */
    private void initView() {
        boolean volume = (boolean) SPUtil.get(this, "SP_VOLUME_SWITCH", true);
        volumeSw.setCheck(volume);
        volumeSw.setOnChangedListener(new DeiUiSwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(@NotNull View view, boolean checkState) {
                SPUtil.put(SettingActivity.this, "SP_VOLUME_SWITCH", checkState);
                showVolumeDialog();
            }
        });
    }

    /**
     * The dialog has a single button that only dismisses it; it neither reverts nor changes the
     * stored preference.
     */
    private void showVolumeDialog() {
        new DeiUiDialogFragment.Builder()
                .setTitle(getString(R.string.title_dialog_volume))
                .setMessage(getString(R.string.desc_dialog_volume))
                .addNegativeBtn("确定", new BaseDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(@NotNull DialogFragment dialog, @NotNull View v) {
                        dialog.dismiss();
                    }
                })
                .build().show(getSupportFragmentManager());
    }

    /**
     * The refresh runs on every resume, not once in onCreate, so coming back from the device list
     * or status screens re-reads the printer state. mStatusHandler is null only after onDestroy.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume," + mStatusHandler);
        if (mStatusHandler != null) {
            Message msg = new Message();
            msg.what = 1;
            mStatusHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallbacksAndMessages(null) drops every pending message and runnable on this
        // handler. quit then stops the looper without running what is left, which also discards
        // any 500 ms checks still queued by getStatus on the same looper.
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
     * 获取打印机的状态
     */
    private void getStatus() {
        // This runs on StatusWorkThread. Name substrings are tested in order, so longer names must
        // come first: "GE500-Ws" and "GE550TWs" are checked before the plain "GE500" and "GE550"
        // test, which would also match them. Only the no-printer branch and the final fallback
        // write tvDevStatus; the other branches change only tvPrintStatus.
        final BaseDevicesProduct currentPrinter = PrinterConnectManager.getCurrentPrinter();
        if (currentPrinter == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvDevStatus.setText("未连接");
                    tvPrintStatus.setText("未连接");
                }
            });
        } else {
            // "正常" is posted first. If any of the three error386 flags on MyApplication is set, a
            // second runnable is posted after it, and because both run in order, "异常" wins. No
            // request is sent to the printer here, so the result depends only on the current flag
            // values.
            if (currentPrinter.getName().contains("DL-386")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPrintStatus.setText("正常");
                    }
                });
                if (MyApplication.error386_pager == true || MyApplication.error386_open == true
                        || MyApplication.error386_hot == true) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvPrintStatus.setText("异常");
                        }
                    });
                }
            } else if (currentPrinter.getName().contains("DL-720W(NEW)") || currentPrinter.getName().contains("GE350W")
                    || currentPrinter.getName().contains("GE330W") || currentPrinter.getName().contains("GE311")
                    || currentPrinter.getName().contains("GE130W") || currentPrinter.getName().contains("DL-750W-S")) {
                // After the status request, the four error720W flags are read straight away, in
                // the same pattern as the DL-386 branch. "正常" is posted first and then replaced by
                // "异常" if any flag is set.
                PrinterPortManager.getJrpPrinterSdk().Vtr_GetStatus_String();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPrintStatus.setText("正常");
                    }
                });
                if (MyApplication.error720W_pager == true || MyApplication.error720W_open == true
                        || MyApplication.error720W_hot == true || MyApplication.error720W_low == true) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvPrintStatus.setText("异常");
                        }
                    });
                }

            } else if (currentPrinter.getName().contains("GE500-Ws") || currentPrinter.getName().contains("GE550TWs")) {
                // The status bytes are fetched synchronously from the PrinterManager connection
                // and turned into a description, with each "|" replaced by a newline. Finding
                // "打印头抬起", "开盖" or "过热" anywhere in that text gives "异常"; otherwise the label
                // shows "正常". The description is already built here, and only the check waits 500
                // ms on the worker looper.
                byte[] bytes = PrinterOperator.getPrinterOperator(PrinterManager.getInstance().getConnection()).getPrinterStatus(false);
                com.sybero.sdk.command.status.PrinterStatus printerStatus =
                        new com.sybero.sdk.command.status.PrinterStatus(bytes);
                String rsStr = printerStatus.getDesc().replaceAll("\\|", "\n");
                final String finalRsStr = rsStr;

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (finalRsStr.contains("打印头抬起")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("异常");
                                }
                            });
                        } else if (finalRsStr.contains("开盖")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("异常");
                                }
                            });
                        } else if (finalRsStr.contains("过热")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("异常");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("正常");
                                }
                            });
                        }
                    }
                }, 500);


            } else if (currentPrinter.getName().contains("GE500") || currentPrinter.getName().contains("GE430")
                    || currentPrinter.getName().contains("GE550") || currentPrinter.getName().contains("GE431")
                    || currentPrinter.getName().contains("GE435") || currentPrinter.getName().contains("GE450")) {

                // A TSPL status command is written through DLGE500Product.safeWrite. After 500 ms
                // the errorGe500 open, paper and hot flags are checked in that order: any set flag
                // gives "异常", and none gives "正常". The delay runs on the worker looper, so an
                // onDestroy before it ends drops the check.
                DLGE500Product.safeWrite((GenericTSPL) PrinterPortManager.getGe500Port().status());
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (MyApplication.errorGe500_open == true) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("异常");
                                }
                            });
                        } else if (MyApplication.errorGe500_pager == true) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("异常");
                                }
                            });
                        } else if (MyApplication.errorGe500_hot == true) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("异常");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("正常");
                                }
                            });
                        }
                    }
                }, 500);


            } else if (currentPrinter.getName().contains("GE365") || currentPrinter.getName().contains("GE386")) {
                // A CPCL status command is written through DLGE365Product.safeWrite. After 500 ms
                // the errorGe500 open, paper and hot flags are checked in the same order as above.
                DLGE365Product.safeWrite((GenericCPCL) PrinterPortManager.getGe365Port().status());
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (MyApplication.errorGe500_open == true) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("异常");
                                }
                            });
                        } else if (MyApplication.errorGe500_pager == true) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("异常");
                                }
                            });
                        } else if (MyApplication.errorGe500_hot == true) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("异常");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("正常");
                                }
                            });
                        }
                    }
                }, 500);


            } else if (currentPrinter.getName().contains("GE260")) {
                // "正常" is shown at once. RTSDK is then asked for the status, and 500 ms later the
                // errorGe260 open, paper and hot flags may replace the label with "异常".
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPrintStatus.setText("正常");
                    }
                });
                RTSDK.getInstance().getPrintStatus();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (MyApplication.errorGe260_open == true) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("异常");
                                }
                            });
                        } else if (MyApplication.errorGe260_pager == true) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("异常");
                                }
                            });
                        } else if (MyApplication.errorGe260_hot == true) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("异常");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("正常");
                                }
                            });
                        }
                    }
                }, 500);
            } else {
                // Fallback for any name not matched above: the status object is read synchronously
                // on the worker thread, and only the view updates go to the UI thread.
                final com.mideno.deliprint.deliprint.printer.PrinterStatus printerStatus =
                        currentPrinter.getPrinterStatus();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvDevStatus.setText(currentPrinter.getName());
                        // The "device_name" cache holds a JSON array of DeviceBO. An entry whose
                        // address equals the connected printer's address replaces the name from
                        // getName(), and if several entries match, the last one wins. Example:
                        // cache [{address A, name "Kitchen"}] with the printer at A shows
                        // "Kitchen". When the cache is empty, list keeps its earlier contents.
                        String json = ACache.get(SettingActivity.this).getAsString("device_name");
                        if (!TextUtils.isEmpty(json)) {
                            list = JSON.parseArray(json, DeviceBO.class);
                        }
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getAddress().equals(currentPrinter.getAddress())) {
                                    tvDevStatus.setText(list.get(i).getName());
                                }
                            }
                        }
                        tvPrintStatus.setText("正常");
                        // "正常" is set first and changes only when isError() is true. Paper,
                        // temperature and cover errors put their status text before "：异常". UNKNOWN
                        // shows a bare "异常", and any other error kind leaves "正常".
                        if (printerStatus.isError()) {
                            switch (printerStatus.getPrinterErrorStatus()) {
                                case PAPER:
                                    tvPrintStatus.setText(printerStatus.getPaperStatus() + "：异常");
                                    break;
                                case TEMPERATURE:
                                    tvPrintStatus.setText(printerStatus.getTempStatus() + "：异常");
                                    break;
                                case COVER:
                                    tvPrintStatus.setText(printerStatus.getCoverStatus() + "：异常");
                                    break;
                                case UNKNOWN:
                                    tvPrintStatus.setText("异常");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
            }

        }
    }

    /**
     * An empty parameter map is passed through ParamUtil.requestParams to the config-list
     * endpoint. On success the body is parsed into info. On failure info keeps its previous value,
     * which is null until a first success.
     */
    private void getRule() {
        HashMap<String, Object> params = new HashMap<>();
        MidenoService.post(this, ParamUtil.requestParams(params), ServiceInterface.getConfigList, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean success, String msg, String result) {
                if (success) {
                    info = JSON.parseObject(result, ConstanBO.class);
                }
            }
        });
    }

    /**
     * Each view is found by id, and a cast fails if the layout's view type for that id changes.
     */
    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        tvDevStatus = (TextView) findViewById(R.id.tv_dev_status);
        deviceLy = (LinearLayout) findViewById(R.id.device_ly);
        tvPrintStatus = (TextView) findViewById(R.id.tv_print_status);
        deviceStatusLy = (LinearLayout) findViewById(R.id.device_status_ly);
        volumeSw = (DeiUiSwitchButton) findViewById(R.id.volume_sw);
        printVoice = (LinearLayout) findViewById(R.id.print_voice);
        introductionLy = (LinearLayout) findViewById(R.id.introduction_ly);

        // Only these four views use this activity as their click listener; onClick tells them
        // apart by id.
        imgBack.setOnClickListener(this);
        deviceLy.setOnClickListener(this);
        deviceStatusLy.setOnClickListener(this);
        introductionLy.setOnClickListener(this);
    }

    /**
     * The device and status rows open their screens through jumpToOtherActivity, and back finishes
     * this activity. The introduction row opens RuleActivity with type "2" and the operation
     * manual text from info.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.device_ly:
                intent = new Intent(this, DeviceListActivity.class);
                jumpToOtherActivity(intent, false);
                break;
            case R.id.device_status_ly:
                intent = new Intent(this, PrintStatusActivity.class);
                jumpToOtherActivity(intent, false);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.introduction_ly:
                // the config list may not have loaded yet
                if (info == null) {
                    break;
                }
                intent = new Intent(this, RuleActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("content", info.getOperation_manual());
                startActivity(intent);
                break;


        }
    }
}
