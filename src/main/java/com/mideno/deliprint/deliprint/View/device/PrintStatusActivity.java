/*
 * Shows the connected printer's cover, paper and temperature state on one screen, plus an overall
 * normal or error label. onCreate starts a background HandlerThread whose handler runs setStatus
 * when it receives message 11. onResume sends that message each time the screen comes to the
 * front, and onDestroy clears pending messages and stops the thread. setStatus picks a status path
 * by substrings of the printer's name: one path only reads MyApplication flags, several send a
 * status request and read flags after a delay, and others read a status reply directly. Every
 * label change is handed to the UI thread with runOnUiThread.
 */
package com.mideno.deliprint.deliprint.View.device;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybero.sdk.command.sender.PrinterOperator;
import com.sybero.sdk.command.status.PrinterStatus;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Base.MyApplication;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.deliprint.printer.PrinterPortManager;
import com.mideno.deliprint.deliprint.printer.aiyin.ge365.DLGE365Product;
import com.mideno.deliprint.deliprint.printer.aiyin.ge500.DLGE500Product;
import com.mideno.deliprint.deliprint.printer.base.BaseDevicesProduct;
import com.mideno.deliprint.deliprint.printer.ds.PrinterManager;
import com.rt.sdk.RTSDK;

import timber.log.Timber;

public class PrintStatusActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private RelativeLayout titleLy;
    private ImageView imageView4;
    private TextView tvPrintStatus;
    private TextView statusPager;
    private TextView statusOpen;
    private TextView statusHot;
    /**
     * Worker thread that owns the looper for mStatusHandler and for the delayed checks created
     * inside setStatus; set to null in onDestroy.
     */
    HandlerThread mHandlerThread;
    /**
     * Handler bound to the worker looper; onResume uses it to trigger a refresh and checks it for
     * null first, since onDestroy clears it.
     */
    Handler mStatusHandler;
    @Override
    @SuppressLint("StaticFieldLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printstatus);
        initBindView();
        // The thread must be started before getLooper() is called, because getLooper returns null
        // for a thread that is not alive.
        mHandlerThread = new HandlerThread("PrintStatusWorkThread");
        mHandlerThread.start();

        // Status queries run on a background thread
        mStatusHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Timber.d("Message:" + msg.what);
                // 11 is the only message code acted on; any other what value is only logged.
                if (msg.what == 11) {
                    setStatus();
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume," + mStatusHandler);
        if (mStatusHandler != null) {
            // Sending on every resume means the labels are re-read whenever the user returns to
            // this screen, not only on first open; what = 11 matches the code handleMessage
            // checks.
            Message msg = new Message();
            msg.what = 11;
            mStatusHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mStatusHandler != null) {
            // Pending refresh messages are dropped before the thread stops, so a queued setStatus
            // does not run after the screen is destroyed.
            mStatusHandler.removeCallbacksAndMessages(null);
            mStatusHandler = null;
        }

        if (mHandlerThread != null) {
            // quit() ends the worker looper and discards everything still queued on it, including
            // the delayed flag checks that setStatus posts on that same looper, so none of them
            // fire afterwards.
            mHandlerThread.quit();
            mHandlerThread = null;
        }
    }

    /**
     * Runs on the worker thread, so the blocking status calls below stay off the UI thread; views
     * may only be touched on the UI thread, hence every setText goes through runOnUiThread.
     * Branches are tested in order and the first name match wins.
     */
    private void setStatus() {
        BaseDevicesProduct currentPrinter = PrinterConnectManager.getCurrentPrinter();
        // With no current printer all four labels read "not connected" (未连接) and no request is
        // made.
        if (currentPrinter == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvPrintStatus.setText("未连接");
                    statusPager.setText("未连接");
                    statusOpen.setText("未连接");
                    statusHot.setText("未连接");
                }
            });
        }else if (currentPrinter.getName().contains("DL-386")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            // This path sends no request and only reads MyApplication flags: labels start at
            // normal (正常), and each set flag flips its own label plus the overall one to error
            // (异常), so several faults can show at once.
            tvPrintStatus.setText("正常");
            statusHot.setText("正常");
            statusPager.setText("正常");
            statusOpen.setText("正常");
            if (MyApplication.error386_pager) {
                tvPrintStatus.setText("异常");
                statusPager.setText("异常");
            }
            if (MyApplication.error386_open) {
                tvPrintStatus.setText("异常");
                statusOpen.setText("异常");
            }
            if (MyApplication.error386_hot) {
                tvPrintStatus.setText("异常");
                statusHot.setText("异常");
            }
                }
            });
        }else if (currentPrinter.getName().contains("DL-720W(NEW)")||currentPrinter.getName().contains("GE350W") || currentPrinter.getName().contains("GE330W")
                || currentPrinter.getName().contains("GE130W") || currentPrinter.getName().contains("GE311") ||currentPrinter.getName().contains("DL-750W-S")){
                // For this name list the labels are first reset to normal, then
                // Vtr_GetStatus_String sends a status request through the port manager's SDK
                // object.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                statusOpen.setText("正常");
                statusPager.setText("正常");
                statusHot.setText("正常");
                tvPrintStatus.setText("正常");
                    }
                });
                PrinterPortManager.getJrpPrinterSdk().Vtr_GetStatus_String();
                // new Handler() is built on the worker thread here, so it binds to the worker
                // looper and the check runs there after 500 ms, not on the UI thread.
                // runOnUiThread from another thread queues in order, so the reset posted above
                // reaches the screen before any error text posted from this check.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The else-if chain shows at most one fault, in the order cover open,
                        // paper, heat; for example, with both the open and paper flags set only
                        // the cover label turns to error.
                        if (MyApplication.error720W_open) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("异常");
                                    statusOpen.setText("异常");
                                }
                            });
                        } else if (MyApplication.error720W_pager) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("异常");
                                    statusPager.setText("异常");
                                }
                            });
                        }else if (MyApplication.error720W_hot) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("异常");
                                    statusHot.setText("异常");
                                }
                            });
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPrintStatus.setText("正常");
                                }
                            });
                        }
                    }
                }, 500);
        } else if (currentPrinter.getName().contains("GE500-Ws")||currentPrinter.getName().contains("GE550TWs")) {

            // Checked before the broader branch below because a name with these Ws substrings also
            // contains the shorter substrings tested there; swapping the order would send these
            // printers down the port-write path. Here the status is read synchronously through
            // PrinterOperator on the PrinterManager connection, so no delay is needed.
            byte[] printerStatusResult = PrinterOperator.getPrinterOperator(PrinterManager.getInstance().getConnection()).getPrinterStatus(false);
            PrinterStatus status = new PrinterStatus(printerStatusResult);
            // The pipe is escaped because replaceAll takes a regular expression, in which a bare |
            // means alternation.
            String desc = status.getDesc().replaceAll("\\|", "\n");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusOpen.setText("正常");
                    statusPager.setText("正常");
                    statusHot.setText("正常");
                    tvPrintStatus.setText("正常");
                }
            });
            // Phrases are tested in order: print head raised (打印头抬起) shows on the cover label,
            // then out of paper (缺纸), then overheating (过热); only the first match is flagged.
            if (desc.contains("打印头抬起")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPrintStatus.setText("异常");
                        statusOpen.setText("异常");
                    }
                });

            } else if (desc.contains("缺纸")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPrintStatus.setText("异常");
                        statusPager.setText("异常");
                    }
                });

            } else if (desc.contains("过热")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        statusHot.setText("异常");
                        tvPrintStatus.setText("异常");
                    }
                });
            } else {
                // With none of the phrases found, all four labels are set to normal again,
                // repeating the reset posted above.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        statusOpen.setText("正常");
                        statusPager.setText("正常");
                        statusHot.setText("正常");
                        tvPrintStatus.setText("正常");

                    }
                });

            }
        } else if (currentPrinter.getName().contains("GE500") || currentPrinter.getName().contains("GE430") || currentPrinter.getName().contains("GE550") || currentPrinter.getName().contains("GE431") || currentPrinter.getName().contains("GE435") || currentPrinter.getName().contains("GE450")) {
            // Same reset, request and delayed check as the earlier request path, but the request
            // bytes from the GE500 port's status() go out through DLGE500Product.safeWrite and the
            // result is taken from the errorGe500 flags after 500 ms.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            statusOpen.setText("正常");
            statusPager.setText("正常");
            statusHot.setText("正常");
            tvPrintStatus.setText("正常");
                }
            });
            DLGE500Product.safeWrite(PrinterPortManager.getGe500Port().status());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MyApplication.errorGe500_open) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvPrintStatus.setText("异常");
                                statusOpen.setText("异常");
                            }
                        });
                    } else if (MyApplication.errorGe500_pager) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvPrintStatus.setText("异常");
                                statusPager.setText("异常");
                            }
                        });
                    }else if (MyApplication.errorGe500_hot) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvPrintStatus.setText("异常");
                                statusHot.setText("异常");
                            }
                        });
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                statusOpen.setText("正常");
                                statusPager.setText("正常");
                                statusHot.setText("正常");
                                tvPrintStatus.setText("正常");
                            }
                        });
                    }
                }
            }, 500);

        } else if (currentPrinter.getName().contains("GE365") || currentPrinter.getName().contains("GE386")) {
            // This path writes through the GE365 port and DLGE365Product, yet reads the same
            // errorGe500 flags as the branch above, and waits 1000 ms instead of 500 before
            // reading them.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            statusOpen.setText("正常");
            statusPager.setText("正常");
            statusHot.setText("正常");
            tvPrintStatus.setText("正常");
                }
            });
            DLGE365Product.safeWrite(PrinterPortManager.getGe365Port().status());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MyApplication.errorGe500_open) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvPrintStatus.setText("异常");
                                statusOpen.setText("异常");
                            }
                        });
                    } else if (MyApplication.errorGe500_pager) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvPrintStatus.setText("异常");
                                statusPager.setText("异常");
                            }
                        });
                    }else if (MyApplication.errorGe500_hot) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvPrintStatus.setText("异常");
                                statusHot.setText("异常");
                            }
                        });
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                statusOpen.setText("正常");
                                statusPager.setText("正常");
                                statusHot.setText("正常");
                                tvPrintStatus.setText("正常");
                            }
                        });
                    }
                }
            }, 1000);

        } else if (currentPrinter.getName().contains("GE260")) {
            // Here RTSDK is asked for the print status and the errorGe260 flags are read after 500
            // ms, with the same open, paper, heat priority as the other delayed checks.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            statusOpen.setText("正常");
            statusPager.setText("正常");
            statusHot.setText("正常");
            tvPrintStatus.setText("正常");
                }
            });
            RTSDK.getInstance().getPrintStatus();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MyApplication.errorGe260_open) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvPrintStatus.setText("异常");
                                statusOpen.setText("异常");
                            }
                        });
                    } else if (MyApplication.errorGe260_pager) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvPrintStatus.setText("异常");
                                statusPager.setText("异常");
                            }
                        });
                    }else if (MyApplication.errorGe260_hot) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                statusHot.setText("异常");
                                tvPrintStatus.setText("异常");
                            }
                        });
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                statusOpen.setText("正常");
                                statusPager.setText("正常");
                                statusHot.setText("正常");
                                tvPrintStatus.setText("正常");
                            }
                        });
                    }
                }
            }, 500);

        }else {
            // Fallback for every other name: the product object's own getPrinterStatus supplies
            // the three label texts directly and isError() chooses the overall label; the variable
            // is final so the UI runnable can capture it.
            final com.mideno.deliprint.deliprint.printer.PrinterStatus printerStatus = currentPrinter.getPrinterStatus();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusOpen.setText(printerStatus.getCoverStatus());
                    statusHot.setText(printerStatus.getTempStatus());
                    statusPager.setText(printerStatus.getPaperStatus());
                    tvPrintStatus.setText(printerStatus.isError() ? "异常" : "正常");
                }
            });
        }
    }

    /**
     * Binds the layout's views to fields; only the back icon gets a click listener, so onClick
     * receives clicks from that view alone.
     */
    private void initBindView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        titleLy = (RelativeLayout) findViewById(R.id.title_ly);
        imageView4 = (ImageView) findViewById(R.id.imageView4);
        tvPrintStatus = (TextView) findViewById(R.id.tv_print_status);
        statusPager = (TextView) findViewById(R.id.status_pager);
        statusOpen = (TextView) findViewById(R.id.status_open);
        statusHot = (TextView) findViewById(R.id.status_hot);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The back icon finishes the activity; any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
