/*
 * Lists printable fonts fetched from the server, lets the user download each one as a TTF file
 * through the transfer task service, and returns the chosen font to the caller. onCreate binds the
 * list, then getFont fills it. While the screen is resumed, task state events arrive through
 * onTaskStateChanged and update row progress, stops, errors and completions. The isDownload map,
 * keyed by adapter position, is shared by the adapter and the event handlers to track which rows
 * count as downloading. Picking a usable row stores the font in the cached print settings and
 * finishes with a result.
 */
package com.mideno.deliprint.deliprint.View.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.PrintSetBO;
import com.mideno.deliprint.deliprint.Model.TextFontBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.FileUtil;
import com.mideno.deliprint.deliprint.Utils.view.ColorDividerItemDecoration;
import com.scott.annotionprocessor.ITask;
import com.scott.annotionprocessor.ProcessType;
import com.scott.annotionprocessor.TaskSubscriber;
import com.scott.annotionprocessor.TaskType;
import com.scott.annotionprocessor.ThreadMode;
import com.scott.transer.Task;
import com.scott.transer.TaskCmd;
import com.scott.transer.TranserService;
import com.scott.transer.event.TaskEventBus;
import com.scott.transer.manager.ITaskManager;
import com.scott.transer.manager.TaskDbProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class SetTextFontActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;

    private RelativeLayout titleLy;

    RecyclerView fontRv;
    List<TextFontBO> list = new ArrayList<>();
    /**
     * Adapter positions this screen treats as downloading. Every value put here is true, so only
     * the keys matter. Its size is the count checked against the five-download limit, and the
     * progress and finish handlers only update rows present here.
     */
    private HashMap<Integer, Boolean> isDownload;
    private ITaskManager mTaskManager;
    private TranserService mTransServices;
    FontAdapter adapter;
    /**
     * Reads and deletes persisted task records directly. It is used to find tasks that finished
     * while this screen was not listening for events.
     */
    private TaskDbProcessor dbProcessor = new TaskDbProcessor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settextfont);
        initBindView();
        isDownload = new HashMap<>();
        adapter = new FontAdapter(R.layout.item_textfont, list);
        fontRv.setLayoutManager(new LinearLayoutManager(this));
        fontRv.setAdapter(adapter);
        ((DefaultItemAnimator) fontRv.getItemAnimator()).setSupportsChangeAnimations(false);
        fontRv.addItemDecoration(new ColorDividerItemDecoration(ContextCompat.getColor(this, R.color.color_33), 0));
        // Id of the font currently in use. getFont moves the matching entry to position 0, which
        // convert draws as the current font.
        now_font_id = getIntent().getStringExtra("font_id");
        getFont();
        mTransServices = TranserService.getService();
        mTaskManager = mTransServices.getTaskManager();
    }

    /**
     * Collects download tasks recorded with state 3 for user 0 and runs each one through
     * onFinished. This way, downloads that completed while no subscriber was registered still get
     * renamed or discarded.
     */
    private void checkFinishedTask() {
        // state 3: finished
        List<ITask> mFinshedTasks = dbProcessor.getTasks(3, TaskType.TYPE_HTTP_DOWNLOAD, "0");
        if (mFinshedTasks != null) {
            for (ITask task : mFinshedTasks) {
                onFinished(task);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes this activity's @TaskSubscriber method. It is paired with the unregister in
        // onPause, so task events are only handled while the screen is resumed.
        TaskEventBus.getDefault().regesit(this);
        if (adapter != null) {
            checkFinishedTask();
            // Clearing the map and rebinding every row lets convert re-add only the rows whose
            // task is still in state 1. Entries for tasks that stopped while the screen was paused
            // are dropped.
            isDownload.clear();
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        TaskEventBus.getDefault().unregesit(this);
    }

    /**
     * Binds one font row. The row's look depends on its position, whether its TTF file exists on
     * disk, and the state of its transfer task.
     */
    class FontAdapter extends BaseQuickAdapter<TextFontBO, BaseViewHolder> {

        public FontAdapter(int layoutResId, @Nullable List<TextFontBO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TextFontBO item) {
            int position = helper.getAdapterPosition();
            ConstraintLayout view = helper.getView(R.id.item_ly);
            ProgressBar progressBar = helper.getView(R.id.progress_bar_download);
            ImageView fontIv = helper.getView(R.id.font_iv);
            TextView mProTv = helper.getView(R.id.progress_bar_download_tv);
            TextView state = helper.getView(R.id.status);
            TextView load = helper.getView(R.id.load);

            // Fonts without a preview URL first clear any pending Glide load, so a recycled view
            // cannot show a previous row's image. Only the default entry gets a built-in drawable.
            if (!TextUtils.isEmpty(item.getImg_url())) {
                Glide.with(mContext)
                        .load(item.getImg_url())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(fontIv);
            } else {
                Glide.clear(fontIv);
                fontIv.setImageDrawable(null);
                if ("默认字体".equals(item.getName())) {
                    fontIv.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_txt_13));
                }
            }

            // A download ends at this path once onFinished strips the -temp suffix, so the file's
            // existence means the font is installed. For id 12 the task writes 12-temp, which is
            // later renamed to 12.
            String finalTtfFilePath = Contants.PATH_STICKER_TTF_FILE + "/" + item.getId();

            // Position 0 is drawn as the current font. getFont places the in-use font first, or
            // leaves the prepended default entry first when no id matches.
            if(position != 0){

                if (!new File(finalTtfFilePath).exists() && !"默认字体".equals(item.getName())) {
                    state.setVisibility(View.INVISIBLE);
                    load.setVisibility(View.VISIBLE);

                    // The task id equals the font id, as set when the task is built in the load
                    // click handler, so this lookup finds the row's own task.
                    ITask task = mTaskManager.getTask(item.getId());
                    // state 1: running
                    if (task != null && task.getState() == 1) {
                        // A running task found during a rebind is added back to the map here. This
                        // is how tracking is restored after onResume clears the map.
                        if (!isDownload.containsKey(position)) {
                            isDownload.put(position, true);
                        }
                        load.setText("暂停");
                        load.setSelected(true);
                        progressBar.setProgress((int) item.getProgress());
                        mProTv.setText((int) item.getProgress() + "%");
                        progressBar.setVisibility(View.VISIBLE);
                        mProTv.setVisibility(View.VISIBLE);
                        load.setBackground(getDrawable(R.drawable.bg_download_selector));
                    } else {
                        progressBar.setProgress(0);
                        mProTv.setText("0.0%");
                        progressBar.setVisibility(View.INVISIBLE);
                        mProTv.setVisibility(View.INVISIBLE);
                        // A task that exists but is not running shows the resume style. With no
                        // task at all, the button offers a fresh download.
                        if (task != null && task.getState() != 1) {
                            load.setBackground(getDrawable(R.drawable.bg_download_contiue));
                            load.setText("继续");
                        } else {
                            load.setText("下载");
                            load.setBackground(getDrawable(R.drawable.bg_download_selector));
                            load.setSelected(false);
                        }
                    }
                } else {
                    mProTv.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    state.setVisibility(View.VISIBLE);
                    load.setVisibility(View.INVISIBLE);
                    state.setText("点击使用");
                    state.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.blue_text_color));
                }

                view.setActivated(false);
                // Background alpha is out of 255: 100 for ordinary rows and 10 for the highlighted
                // current-font row.
                view.getBackground().setAlpha(100);
            }else{
                state.setText("当前字体");
                state.setTextColor(ContextCompat.getColor(SetTextFontActivity.this, R.color.deli_emphasized_button_color));
                view.setActivated(true);
                mProTv.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                view.getBackground().setAlpha(10);
                state.setVisibility(View.VISIBLE);
                load.setVisibility(View.GONE);
            }

            // Toggles the row's download. A running task is stopped; otherwise a task is added if
            // needed and then started.
            load.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ITask task = mTaskManager.getTask(item.getId());
                    // state 1: running
                    if (task != null && task.getState() == 1) {
                        if (task.getState() == 1) {
                            item.setIs_download(false);
                            helper.setVisible(R.id.progress_bar_download, false);
                            helper.setVisible(R.id.progress_bar_download_tv, false);
                            // Dropping the position frees a slot under the five-download limit. It
                            // also makes onSpeedChanged ignore any late progress events for this
                            // row.
                            isDownload.remove(position);
                            TaskCmd cmd = new TaskCmd.Builder().setTask(task).setUserId("0").setProcessType(ProcessType.TYPE_STOP_TASK).build();
                            TaskEventBus.getDefault().execute(cmd);
                            load.setBackground(getDrawable(R.drawable.bg_download_contiue));
                            load.setText("继续");
                        }
                    } else {
                        int runningTaskSize = isDownload.size();
                        // The limit counts map entries, not tasks in the manager. With five
                        // tracked rows, a sixth start is refused with a toast.
                        if (runningTaskSize >= 5) {
                            toast("最多可同时进行五个下载任务，请稍后下载");
                            return;
                        }
                        if (!new File(Contants.PATH_STICKER_TTF_FILE).exists()) {
                            new File(Contants.PATH_STICKER_TTF_FILE).mkdirs();
                        }
                        mProTv.setText(item.getProgress() + "%");
                        // A new task is registered with an ADD command before it is started. An
                        // existing paused task skips the ADD and only gets the START.
                        if (task == null) {
                            // Naming the file id-temp keeps the partial download apart from the
                            // final id path that convert and the row click check for existence.
                            task = new Task.Builder().setUserId("0")
                                    .setTaskId(item.getId())
                                    .setSessionId("0")
                                    .setTaskType(TaskType.TYPE_HTTP_DOWNLOAD)
                                    .setSourceUrl(item.getFont_url())
                                    .setSourcePath(Contants.PATH_STICKER_TTF_FILE)
                                    .setDestPath(Contants.PATH_STICKER_TTF_FILE)
                                    .setDestUrl(Contants.PATH_STICKER_TTF_FILE)
                                    .setName(item.getId() + "-temp").build();
                            TaskCmd cmd = new TaskCmd.Builder().setTaskType(TaskType.TYPE_HTTP_DOWNLOAD)
                                    .setProcessType(ProcessType.TYPE_ADD_TASK).setTask(task).setUserId("0").build();
                            TaskEventBus.getDefault().execute(cmd);
                        }
                        TaskCmd cmd = new TaskCmd.Builder().setTaskType(TaskType.TYPE_HTTP_DOWNLOAD)
                                .setProcessType(ProcessType.TYPE_START_TASK).setTask(task).setUserId("0").build();
                        TaskEventBus.getDefault().execute(cmd);
                        setDownloadRunning(helper, item);
                        isDownload.put(position, true);
                    }
                }
            });

            // Selecting a row requires a non-default font to exist on disk and load as a Typeface.
            // A broken file is deleted, and the row is rebound so it shows the download button
            // again.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Timber.d("字体" + item.getName() + finalTtfFilePath);
                    if (!"默认字体".equals(item.getName()) && !(new File(finalTtfFilePath).exists())) {
                        if (item.is_download()) {
                            toast("字体下载中");
                        } else {
                            toast("请先下载字体");
                        }
                    } else {
                        if (!"默认字体".equals(item.getName())) {
                            if (!verifyFontFile(finalTtfFilePath)) {
                                toast("字体文件出错，请重新下载");
                                new File(finalTtfFilePath).delete();
                                adapter.notifyItemChanged(position);
                                return;
                            }
                        }
                        ACache mACache = ACache.get(getBaseContext());
                        // Settings are read from the shared ACache entry print_set. When that
                        // entry is absent, a default set is built so the font choice can still be
                        // saved.
                        PrintSetBO set = (PrintSetBO) mACache.getAsObject("print_set");

                        if (set == null) {
                            set = new PrintSetBO();
                            set.setPrint_num("1");
                            set.setPrint_width("40");
                            set.setPrint_height("30");
                            set.setPrint_font(null);
                            set.setPrint_desti("8");
                            set.setPrint_textsize("20");
                        }
                        set.setPrint_font(item);
                        mACache.put("print_set", set);

                        Intent intent = new Intent();
                        intent.putExtra("textfont", item);
                        // The caller receives the whole TextFontBO under the key textfont, with
                        // result code StickerActivity.SET_TEXT_FONT.
                        setResult(StickerActivity.SET_TEXT_FONT, intent);
                        finish();
                    }

                }
            });

        }

        /**
         * Switches the row to its running look immediately after START, without waiting for the
         * first progress event. It also records the row in isDownload and stores the position on
         * the item.
         */
        private void setDownloadRunning(BaseViewHolder helper, TextFontBO item) {
            helper.setProgress(R.id.progress_bar_download, 0);
            helper.setText(R.id.progress_bar_download_tv, "0.0%");
            helper.setVisible(R.id.progress_bar_download, true);
            helper.setVisible(R.id.progress_bar_download_tv, true);
            helper.setVisible(R.id.status, false);
            helper.setBackgroundRes(R.id.load, R.drawable.bg_download_selector);
            helper.setText(R.id.load, "暂停");
            helper.getView(R.id.load).setSelected(true);
            item.setIs_download(true);
            isDownload.put(helper.getAdapterPosition(), true);
            item.setPostion(helper.getAdapterPosition());
        }

        /**
         * A non-empty payload, as sent by onSpeedChanged, updates only the progress bar and
         * percentage text instead of running convert. Click listeners and images are therefore not
         * rebound on every progress tick.
         */
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                holder.setProgress(R.id.progress_bar_download, (int) list.get(position).getProgress());
                holder.setText(R.id.progress_bar_download_tv, list.get(position).getProgress() + "%");
            }
        }

    }

    /**
     * Events are delivered on the main thread, so the handlers can touch the adapter directly.
     * Task states other than 1, 2, 3 and -1 are ignored.
     */
    @TaskSubscriber(taskType = TaskType.TYPE_HTTP_DOWNLOAD, threadMode = ThreadMode.MODE_MAIN)
    public void onTaskStateChanged(List<ITask> tasks) {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        for (ITask task : tasks) {
            int state = task.getState();
            switch (state) {
                case 1: // running
                    onSpeedChanged(task);
                    break;
                case 2: // stopped
                    onDownloadStop(task);
                    break;
                case 3: // finished
                    onFinished(task);
                    break;
                case -1: // error
                    onError(task);
                    break;
            }
        }
    }


    private void onSpeedChanged(ITask task) {
        // Fraction of bytes completed. For 512 of 2048 bytes this is 0.25, which is stored as
        // Math.round(25.0) = 25 percent.
        double progress = (double) task.getCompleteLength() / task.getLength();
        for (int i = 0; i < list.size(); i++) {
            // Rows are matched by source URL, and only rows tracked in isDownload are updated. The
            // first match ends the loop.
            if (task.getSourceUrl().equals(list.get(i).getFont_url()) && isDownload.containsKey(i)) {
                list.get(i).setProgress(Math.round(progress * 100));
                adapter.notifyItemChanged(i, "progress update");
                break;
            }
        }
    }

    private void onFinished(ITask task) {
        // A task that is no longer in the database has already been handled. Repeated completion
        // events, or a second pass from checkFinishedTask, therefore do nothing.
        if (task == null || dbProcessor.getTask(task.getTaskId()) == null) {
            return;
        }
        // A task counts as complete only when its end offset has reached the full length.
        // Otherwise the record is kept for a later call.
        if (task.getEndOffset() != task.getLength()) return;
        dbProcessor.deleteTask(task.getTaskId());
        File file = new File(task.getDestPath() + File.separator + task.getName());
        // A temp file that exists and loads as a Typeface is renamed to the final id path.
        // Anything else is deleted, so a broken font is never offered.
        if (file.exists() && verifyFontFile(file.getPath())) {
            file.renameTo(new File(file.getPath().replace("-temp", "")));
        } else {
            FileUtil.deleteFile(file);
        }
        for (int i = 0; i < list.size(); i++) {
            // Clearing the map entry and the item flag, then rebinding the row, lets convert see
            // the new file and show the row as ready to use.
            if (task.getSourceUrl().equals(list.get(i).getFont_url()) && isDownload.containsKey(i)) {
                Timber.d("update task " +task.getSourceUrl() + list.get(i).getName());
                isDownload.remove(i);
                list.get(i).setIs_download(false);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private void onError(ITask task) {
        updateAdapter(task, true);
    }

    private void onDownloadStop(ITask task) {
        updateAdapter(task, false);
    }

    /**
     * Finds the first row whose font URL matches the task and stops there. Only a tracked row is
     * reset, and the network error toast appears only for tracked rows when showError is true. A
     * null task rebinds the whole list.
     */
    private void updateAdapter(ITask task, boolean showError) {
        if (task == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (task.getSourceUrl().equals(list.get(i).getFont_url())) {
                if (isDownload.containsKey(i)) {
                    if (showError) {
                        toast(this.getString(R.string.network_fiald));
                    }
                    isDownload.remove(i);
                    list.get(i).setIs_download(false);
                    adapter.notifyItemChanged(i);
                }
                return;
            }

        }
    }


    //true 为 可以使用   false 为错误
    private boolean verifyFontFile(String path) {
        try {
            File file = new File(path);
            // Missing or zero-length files fail before any parsing. Any exception from
            // Typeface.createFromFile also yields false.
            if (!file.exists() || file.length() == 0) {
                return false;
            } else {
                Typeface.createFromFile(path);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    private String now_font_id;

    /**
     * Shows a loading indicator and requests the font list. On success it builds the displayed
     * order: server fonts, then the default entry prepended, then the in-use font moved to the
     * top. On failure it only hides the indicator, leaving the list empty.
     */
    private void getFont() {
        showLoading("加载中...");
        MidenoService.postWithLoding2(this, ParamUtil.requestParams(new HashMap<>()), ServiceInterface.getFontList, new MidenoService.Listener() {

            @Override
            public void onFinish(boolean isSucess, String code, String data) {
                if (isSucess) {
                    list.addAll(JSON.parseArray(data, TextFontBO.class));
                    TextFontBO textFontBO = new TextFontBO();
                    textFontBO.setName("默认字体");
                    list.add(0, textFontBO);

                    for (TextFontBO g : list) {
                        if (now_font_id.equals(g.getId())) {
                            // Removing the item inside the for-each loop is followed straight by
                            // break, so the iterator is never advanced after the list changes.
                            list.remove(g);
                            list.add(0, g);
                            break;
                        }
                    }

                    Timber.d("fontList" + list.size());
                    dismissLoading();
                    // Finished tasks are processed before the first full bind, so fonts whose
                    // downloads completed earlier already show as installed.
                    checkFinishedTask();
                    adapter.notifyDataSetChanged();
                } else {
                    dismissLoading();
                }
            }
        });
    }


    /**
     * Looks up the title bar, back button and font list. Only the back button gets a click
     * handler.
     */
    private void initBindView() {
        imgBack = findViewById(R.id.img_back);
        titleLy = findViewById(R.id.title_ly);
        fontRv = findViewById(R.id.font_rv);

        imgBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            default:
                break;
        }
    }
}
