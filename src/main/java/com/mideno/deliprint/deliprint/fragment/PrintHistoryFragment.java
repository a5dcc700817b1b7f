/*
 * Lists the signed-in user's saved label drafts from the shared-preference entry "SP_LABEL_LOGO"
 * in a two-column staggered grid, and lets each draft be printed, edited, copied, renamed or
 * deleted through an action dialog. Each resume reloads the list off the main thread into the
 * drafts list, which is the same list the adapter shows, so every change mutates it in place and
 * then notifies the adapter. Deletes, renames and clears also rewrite the stored list, matching
 * entries by print image. An EventBus "delete_history" event starts the clear-all flow;
 * registration in initView is paired with unregistering in onDestroyView.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.delicloud.app.deiui.feedback.dialog.BaseDialogFragment;
import com.delicloud.app.deiui.feedback.dialog.DeiUiDialogFragment;
import com.delicloud.app.deiui.feedback.notice.DeiUiProgressUtil;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.Model.DraftSticker;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.CloneUtil;
import com.mideno.deliprint.deliprint.Utils.FileUtil;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.Utils.SystemFileUtils;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.view.EditLabelDialogFragment;
import com.mideno.deliprint.deliprint.View.device.DeviceListActivity;
import com.mideno.deliprint.deliprint.View.edit.PrintPreViewActivity;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.adapter.MemberLabelTwoAdapter;
import com.mideno.deliprint.deliprint.enums.LocalEditType;
import com.mideno.deliprint.deliprint.greendao.manager.EntityManagerFactory;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class PrintHistoryFragment extends Fragment {

    public static final int REQUEST_CODE = 12;
    public static String mType;

    /**
     * Never changed in this class; deleteDialog compares it with the dialog's own flag to decide
     * whether the tapped position still indexes drafts.
     */
    private boolean isLocalData = true;
    private MemberLabelTwoAdapter mAdapter;
    ConstraintLayout layoutOperate;
    TextView tvClearLabel;
    TextView tvDeleteLabel;
    /**
     * Lowered by one when a selected draft is deleted through the same data source.
     */
    private int selectedSize = 0;
    private boolean isShowBottom = false;
    RecyclerView recycleView;

    public static PrintHistoryFragment newInstance() {
        return new PrintHistoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_printlogo, container, false);
    }

    @Nullable
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBindView(view);
        initView();
    }

    /**
     * Handed to the adapter in initView, so it must be cleared and refilled rather than
     * reassigned, or the grid would keep showing the old list.
     */
    private ArrayList<LabelDraft> drafts = new ArrayList<>();

    /**
     * Runs on the main thread because it may open a dialog; with no drafts loaded the event is
     * ignored, so no confirmation is shown for an empty list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity entity) {
        switch (entity.getId()) {
            case "delete_history":
                if (drafts.size() < 1) return;
                clearDialog();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.getUser() != null) {
            getData();
        } else {
            View empty = View.inflate(getActivity(), R.layout.layout_label_onlogin, null);
            TextView loginBtn = empty.findViewById(R.id.login_btn);
            mAdapter.setEmptyView(empty);
            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), LoginNewActivity.class));
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard keeps unregistering from failing if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        // Must be paired with the unregister in onDestroyView, otherwise the bus keeps a reference
        // to a destroyed view.
        EventBus.getDefault().register(this);
        // 使Item动画失效
        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new MemberLabelTwoAdapter(R.layout.item_oneself_list, drafts);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops items from being shuffled between the two columns when the list
        // changes.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(mAdapter);

        View empty = View.inflate(getActivity(), R.layout.layout_label_empty, null);
        //noinspection ConstantConditions
        empty.findViewById(R.id.delete_notice_tv).setVisibility(View.INVISIBLE);
        mAdapter.setEmptyView(empty);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes drafts directly because the adapter was built on that same
                // list.
                LabelDraft labelDraft_ = drafts.get(position);
                // Starts fetching or copying the cover and sticker images locally before any
                // action is chosen.
                loadLabelData(labelDraft_);
                EditLabelDialogFragment dialogFragment = new EditLabelDialogFragment(labelDraft_, isLocalData);
                dialogFragment.setOnCreateResultListener(new EditLabelDialogFragment.CreateLabelResultInterface() {
                    @Override
                    public void onPrintResult(boolean isLocal, int code, int pos, String name) {
                        onItemPrintClick(labelDraft_);
                    }

                    @Override
                    public void onEditResult(boolean isLocal, int code, int pos, String name) {
                        openStickerActivity(labelDraft_, name, false);
                    }

                    @Override
                    public void onCopyResult(boolean isLocal, int code, int pos, String name) {
                        // Copying appends "(1)", which is three characters, so any name longer
                        // than 22 characters is rejected; a 23-character name would become 26 and
                        // only triggers the toast.
                        String tempName = labelDraft_.getLable_name() + "(1)";
                        if (tempName.length() > 25) {
                            ToastUtil.showToast("标签名称超出25个字符");
                            return;
                        }

                        onItemCopyClick(labelDraft_);
                    }

                    @Override
                    public void onDeleteResult(boolean isLocal, int code, int pos, String name) {
                        deleteDialog(labelDraft_, position, dialogFragment);
                    }

                    @Override
                    public void onOutsideResult(boolean isLocal, int code, int pos, String name) {
                        // name is the title as edited in the dialog; onItemOutSideClick saves it
                        // only if it differs from the current one.
                        onItemOutSideClick(name, labelDraft_);
                    }
                });
                dialogFragment.show(getChildFragmentManager(), "EditLabelDialogFragment");
            }
        });
    }

    /**
     * Runs in the background: reads the stored drafts, treating a missing entry as empty. Any
     * draft without a user id is claimed by the current user, and only drafts whose id matches
     * that user are kept. The stored list is written back only when such an id was filled in. For
     * example, stored [A(no user), B(u1), C(u2)] for user u1 saves A as u1's and shows [A, B]. The
     * caller must ensure a user is signed in.
     */
    public void getData() {
        new AsyncTask<String, String, String>() {
            private List<LabelDraft> loaded;

            @Override
            protected String doInBackground(String... strings) {
                List<LabelDraft> drafts_local = (List<LabelDraft>) SPUtil.readObject("SP_LABEL_LOGO");
                List<LabelDraft> drafts_temp = new ArrayList<>();
                if (drafts_local == null) {
                    drafts_local = new ArrayList<>();
                }

                boolean isNeedSave = false;
                String userId = UserManager.getUser().getId();
                for (LabelDraft l : drafts_local) {
                    if (l.getUserId() == null) {
                        l.setUserId(userId);
                        isNeedSave = true;
                    }
                    if (userId.equals(l.getUserId())) {
                        drafts_temp.add(l);
                    }
                }

                if (isNeedSave) {
                    SPUtil.saveObject("SP_LABEL_LOGO", drafts_local);
                }

                // The filtered list is handed to onPostExecute, which refills drafts and notifies
                // the adapter on the main thread.
                loaded = drafts_temp;
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                if (PrintHistoryFragment.this == null) {
                    return;
                }
                // 已与Activity分离时不再刷新
                if (getActivity() == null) {
                    return;
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                        return;
                    }
                }
                // Replaces the contents in place so the adapter, which holds this same list, sees
                // the new data.
                drafts.clear();
                drafts.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        }.execute();

    }

    /**
     * For an http cover whose local file is absent or empty, starts an asynchronous download to
     * the local cover path and does not wait for it. Each sticker with a path but no local
     * drawable file is copied from its path when that file exists, or otherwise queued for
     * download. The draft is saved at once, before any download finishes; downloadSticker saves it
     * again after the last one.
     */
    private void loadLabelData(LabelDraft labelDraft) {
        if (labelDraft.getLable_cover().startsWith("http")) {
            if (!SystemFileUtils.isNonEmptyFile(labelDraft.getLocalCoverPath())) {
                File objFile = new File(labelDraft.getLocalCoverPath());
                OkGo.<File>get(labelDraft.getLable_cover())
                        .tag(this)
                        .execute(new FileCallback(objFile.getParentFile().getAbsolutePath(), objFile.getName()) {
                            @Override
                            public void onSuccess(Response<File> response) {

                            }
                        });
            }
        }
        List<DraftSticker> stickers = new ArrayList<>();
        for (int i = 0; i < labelDraft.getDraftStickers().size(); i++) {
            DraftSticker draftSticker = labelDraft.getDraftStickers().get(i);
            if (TextUtils.isEmpty(draftSticker.getPath())){
                continue;
            }
            File file = new File(draftSticker.getLocalDrawablePath());
            if (!file.exists()) {
                //图片还未下载
                File orginFile = new File(draftSticker.getPath());
                if (orginFile.exists()) {
                    //本地图片已存在
                    FileUtil.CopySdcardFile(draftSticker.getPath(), draftSticker.getLocalDrawablePath());
                } else {
                    //本地图片不存在
                    stickers.add(draftSticker);
                }
            }
        }
        // Downloads are started only when something is queued, beginning at index 0.
        if (stickers.size() > 0) downloadSticker(labelDraft, stickers, 0);
        EntityManagerFactory.getLabelDraftManager().saveOrUpdate(labelDraft);
    }

    /**
     * Downloads the queued stickers one at a time: each success starts the next index, and the
     * draft is saved after the last one. With three stickers, indexes 0, 1 and 2 run in turn and
     * the save happens when index + 1 equals 3. The next download starts only after the previous
     * file was written with content.
     */
    private void downloadSticker(LabelDraft labelDraft, List<DraftSticker> draftStickers, int index) {
        DraftSticker draftSticker = draftStickers.get(index);
        if (draftSticker.getSticker_id() == null) {
            // A sticker without an id gets the current time in milliseconds so it can be matched
            // against the draft's stickers below.
            draftSticker.setSticker_id(System.currentTimeMillis() + "");
        }
        File file = new File(draftSticker.getLocalDrawablePath());
        OkGo.<File>get(draftSticker.getPath())
                .tag(this)
                .execute(new FileCallback(file.getParentFile().getAbsolutePath(), file.getName()) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        if (SystemFileUtils.isNonEmptyFile(file.getAbsolutePath())) {
                            // Points the sticker at its local copy, so later loads find the file
                            // and skip the download.
                            draftSticker.setPath(draftSticker.getLocalDrawablePath());
                            for (int i = 0; i < labelDraft.getDraftStickers().size(); i++) {
                                if (draftSticker.getSticker_id().equals(labelDraft.getDraftStickers().get(i).getSticker_id())) {
                                    draftSticker.setPath(draftSticker.getLocalDrawablePath());
                                }
                            }
                            //全部下载完 保存草稿
                            if (index + 1 == draftStickers.size()) {
                                EntityManagerFactory.getLabelDraftManager().saveOrUpdate(labelDraft);
                            } else {
                                downloadSticker(labelDraft, draftStickers, index + 1);
                            }
                        }
                    }
                });
    }

    /**
     * Checks run in this order: printer connected (otherwise the device list opens), draft has
     * stickers, and, for multi-column drafts, the connected printer supports them. Only then does
     * the preview open with the draft as the "lable" extra.
     */
    private void onItemPrintClick(LabelDraft labelDraftClick) {
        if (!PrinterConnectManager.isPrinterConnected()) {
            ToastUtil.showToast("请连接打印机！");
            startActivity(new Intent(getContext(), DeviceListActivity.class));
            return;
        }
        if (labelDraftClick.getDraftStickers() == null || labelDraftClick.getDraftStickers().size() == 0) {
            ToastUtil.showToast("标签内容为空");
            return;
        }
        if (labelDraftClick.getMultiColumnPrintConfig() != null) {
            if (PrinterConnectManager.isCurrentPrinterNotSupportMultiColumn()) {
                ToastUtil.showToast("暂不支持该机型");
                return;
            }
        }
        Intent intent = new Intent(getContext(), PrintPreViewActivity.class);
        intent.putExtra("lable", labelDraftClick);
        startActivity(intent);
    }

    /**
     * Acts only when the name changed. The draft gets a new time and the current user's id, is
     * saved to the database, and replaces the first stored entry with the same print image. If the
     * stored list is absent, only the database is updated.
     */
    private void onItemOutSideClick(String name, LabelDraft labelDraftClick) {
        if (!labelDraftClick.getLable_name().equals(name)) {
            labelDraftClick.setLable_name(name);
            labelDraftClick.setTime(System.currentTimeMillis());
            labelDraftClick.setUserId(UserManager.getUser().getId());
            showSuccessMsg("修改成功");
            mAdapter.notifyDataSetChanged();
            // CHANGE_NAME is set only when no other local edit is pending, so a pending type such
            // as CREATE is not overwritten.
            if (labelDraftClick.getLocalEditEventType() == LocalEditType.NONE.code) {
                labelDraftClick.setLocalEditEventType(LocalEditType.CHANGE_NAME.code);
            }
            EntityManagerFactory.getLabelDraftManager().saveOrUpdate(labelDraftClick);
            List<LabelDraft> drafts_local = (List<LabelDraft>) SPUtil.readObject("SP_LABEL_LOGO");
            if (drafts_local != null) {
                for (int i = 0; i < drafts_local.size(); i++) {
                    if (labelDraftClick.getPrintImg().equals(drafts_local.get(i).getPrintImg())) {
                        drafts_local.set(i, labelDraftClick);
                        break;
                    }
                }
                SPUtil.saveObject("SP_LABEL_LOGO", drafts_local);
            }
        }

    }

    /**
     * Clones the draft and turns it into a new draft: the current user's id, an id and time from
     * the current milliseconds, the name plus "(1)", and edit type CREATE. It is then opened in
     * the editor with copy set. The copy is not stored here, and a failed clone is only logged.
     */
    private void onItemCopyClick(LabelDraft labelDraftClick) {
        try {
            LabelDraft labelDraft_copy = CloneUtil.clone(labelDraftClick);
            labelDraft_copy.setUserId(UserManager.getUser().getId());
            labelDraft_copy.setId(System.currentTimeMillis());
            labelDraft_copy.setLable_name(labelDraft_copy.getLable_name() + "(1)");
            labelDraft_copy.setTime(System.currentTimeMillis());
            labelDraft_copy.setLocalEditEventType(LocalEditType.CREATE.code);
            showSuccessMsg("复制成功");
            openStickerActivity(labelDraft_copy, labelDraft_copy.getLable_name(), true);

        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a progress notice with a done icon that dismisses itself.
     */
    private void showSuccessMsg(String msg) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.deiui_ic_progress_done));
        DeiUiProgressUtil.INSTANCE.displayProgressAutoDismiss(getContext(), getChildFragmentManager(), msg, 1.0, imageView);
    }

    /**
     * Opens the sticker editor with the draft, its name and size, its sort id and the edit and
     * copy flags. CLEAR_TOP reuses an editor instance already on the back stack.
     */
    private void openStickerActivity(LabelDraft labelDraft, String name, boolean copy) {
        Timber.d("openStickerActivity" + JSON.toJSONString(labelDraft));
        Intent intent = new Intent(getContext(), StickerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("LabelDraft", labelDraft);
        intent.putExtra("name", name);
        intent.putExtra("lable_width", Integer.valueOf(labelDraft.getLable_width()));
        intent.putExtra("lable_height", Integer.valueOf(labelDraft.getLable_height()));
        intent.putExtra("edit", true);
        intent.putExtra("copy", copy);
        intent.putExtra("sort_id", labelDraft.getSort_id());
        long time = labelDraft.getTime();
        // The local draft folder is named after the draft's time formatted to milliseconds; when
        // that folder is absent, the editor is told the draft comes from the network.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA).format(time);
        File file = new File(Contants.PATH_DRAFT + File.separator + date);
        if (!file.exists()) {
            intent.putExtra("is_net", true);
        }
        startActivity(intent);
    }

    /**
     * After confirmation, finds the row to remove. When the action dialog's data source differs
     * from this fragment's, the row is located by draft id; otherwise the passed position is used
     * and the selection count is adjusted. The row is removed from drafts and from the stored list
     * (first match by print image), and the stored list is saved before the action dialog is
     * dismissed.
     */
    public void deleteDialog(LabelDraft labelDraft, int position, EditLabelDialogFragment dialogFragment) {
        showDeleteDialog(new BaseDialogFragment.OnClickListener() {
            @Override
            public void onClick(@NotNull DialogFragment fragment, @NotNull View view) {
                fragment.dismiss();
                int posFinal = position;
                if (PrintHistoryFragment.this.isLocalData != dialogFragment.isLocalData()) {
                    for (int j = 0; j < drafts.size(); j++) {
                        if (drafts.get(j).getId().equals(labelDraft.getId())) {
                            posFinal = j;
                            break;
                        }
                    }
                } else {
                    if (labelDraft.isSelect()) {
                        selectedSize += -1;
                    }
                }

                LabelDraft removed = drafts.remove(posFinal);
                mAdapter.notifyItemRemoved(posFinal);
                List<LabelDraft> drafts_local = (List<LabelDraft>) SPUtil.readObject("SP_LABEL_LOGO");
                if (drafts_local != null) {
                    Iterator<LabelDraft> it = drafts_local.iterator();
                    while (it.hasNext()) {
                        if (removed.getPrintImg().equals(it.next().getPrintImg())) {
                            it.remove();
                            break;
                        }
                    }
                    SPUtil.saveObject("SP_LABEL_LOGO", drafts_local);
                }
                dialogFragment.dismiss();
            }
        });
    }

    /**
     * The positive button runs listener; the negative button uses the dialog's default behaviour.
     */
    private void showDeleteDialog(BaseDialogFragment.OnClickListener listener) {
        new DeiUiDialogFragment.Builder()
                .setTitle("删除模板")
                .setMessage("您确定删除记录吗?")
                .addPositiveBtn("确定", listener)
                .addNegativeBtn()
                .build()
                .show(getChildFragmentManager());
    }

    /**
     * Asks for confirmation before clearing every record in one step.
     */
    private void clearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // 通过AlertDialog.Builder这个类来实例化我们的一个AlertDialog的对象
        builder.setTitle("删除记录"); // 设置Title的内容
        builder.setMessage("确认要清空全部记录吗，清空后将无法找回，请谨慎操作"); // 设置Content来显示一个信息
        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 执行点击确定按钮的业务逻辑
                List<LabelDraft> drafts_local = (List<LabelDraft>) SPUtil.readObject("SP_LABEL_LOGO");
                Iterator<LabelDraft> localIT = drafts_local.iterator();
                Iterator<LabelDraft> remoteIT = drafts.iterator();
                List<LabelDraft> localTemp = new ArrayList<>();
                List<LabelDraft> remoteTemp = new ArrayList<>();
                for (int k = 0; k < drafts_local.size(); k++) {
                    for (int l = 0; l < drafts.size(); l++) {
                        if (drafts_local.get(k).getPrintImg().equals(drafts.get(l).getPrintImg())) {
                            localTemp.add(drafts_local.get(k));
                            remoteTemp.add(drafts.get(l));
                            break;
                        }
                    }
                }

                while (localIT.hasNext()) {
                    LabelDraft temp = localIT.next();
                    if (localTemp.contains(temp)) {
                        localIT.remove();
                    }
                }

                while (remoteIT.hasNext()) {
                    LabelDraft temp = remoteIT.next();
                    if (remoteTemp.contains(temp)) {
                        remoteIT.remove();
                    }
                }
                // The reduced stored list is saved, and the whole adapter is refreshed because
                // many rows may have gone.
                SPUtil.saveObject("SP_LABEL_LOGO", drafts_local);
                mAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // 使用create()方法来创建一个AlertDialog对象，并用show()方法来显示
        builder.create().show();
    }


    /**
     * Must run before initView, which uses recycleView.
     */
    private void initBindView(View contentView) {
        recycleView = contentView.findViewById(R.id.recycle_view);
        tvClearLabel = contentView.findViewById(R.id.tv_clear_label);
        tvDeleteLabel = contentView.findViewById(R.id.tv_delete_label);
        layoutOperate = contentView.findViewById(R.id.layout_operate);
    }

}
