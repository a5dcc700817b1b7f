/*
 * Shows the signed-in user's saved label drafts in a two-column staggered grid, and sends each
 * tapped draft through a popup dialog to print, edit, copy, rename or delete actions. On each
 * resume, the drafts are read from the list stored in shared preferences under one key. A
 * background task filters them to the current user and swaps them into the list the adapter was
 * built on. Opening a draft first restores its cover and sticker images locally, by copying from
 * an existing path or downloading one after another, and saves it through the draft manager.
 * Rename, delete and clear edits change both the shown list and the stored list, pairing entries
 * by their print image.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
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

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class HomeHistoryFragment extends Fragment {

    ConstraintLayout layoutOperate;
    RecyclerView recycleView;
    TextView tvClearLabel;
    TextView tvDeleteLabel;
    /**
     * Built over the drafts field itself, so changes to that list followed by a notify call are
     * what update the grid.
     */
    private MemberLabelTwoAdapter mAdapter;
    /**
     * Handed to the adapter when it is created; getData refills it in place with clear and addAll
     * rather than assigning a new list.
     */
    private ArrayList<LabelDraft> drafts = new ArrayList<>();
    /**
     * Passed to each edit dialog, and compared in deleteDialog with the dialog's own flag to
     * decide whether the tapped position can still be used as an index.
     */
    private boolean isLocalData = true;
    /**
     * Count of selected drafts, lowered in deleteDialog when a selected draft is removed.
     */
    private int selectedSize = 0;
    private boolean isShowBottom = false;
    public static String mType;
    public static final int REQUEST_CODE = 12;

    public static HomeHistoryFragment newInstance() {
        return new HomeHistoryFragment();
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
        // initView must run here, before onResume, because onResume uses mAdapter for either
        // loading or the login empty view.
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a user, the drafts are loaded; without one, the adapter's empty view is replaced by
        // a login prompt, and the default empty view set in initView no longer applies.
        if (UserManager.getUser() != null) {
            getData();
        } else {
            View inflate = View.inflate(getActivity(), R.layout.layout_label_onlogin, null);
            TextView btn_bottom = inflate.findViewById(R.id.login_btn);
            mAdapter.setEmptyView(inflate);
            btn_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NEW_TASK with CLEAR_TOP starts login from the fragment's context and clears
                    // any activities above an existing login screen.
                    startActivity(new Intent(getContext(), LoginNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
        }
    }
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView(View view) {

        recycleView = view.findViewById(R.id.recycle_view);
        tvClearLabel = view.findViewById(R.id.tv_clear_label);
        tvDeleteLabel = view.findViewById(R.id.tv_delete_label);
        layoutOperate = view.findViewById(R.id.layout_operate);
        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);//解决刷新图闪动
        mAdapter = new MemberLabelTwoAdapter(R.layout.item_oneself_list, drafts);

        // Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items between
        // columns to fill gaps when sizes differ.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recycleView.setLayoutManager(gridLayoutManager);
        recycleView.setAdapter(mAdapter);
        // Default empty view; the delete notice is made INVISIBLE rather than GONE, so it still
        // takes its space in the layout.
        View inflate = View.inflate(getActivity(), R.layout.layout_label_empty, null);
        View barrier_view = inflate.findViewById(R.id.delete_notice_tv);
        barrier_view.setVisibility(View.INVISIBLE);
        mAdapter.setEmptyView(inflate);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter has no header, so the click position indexes drafts directly.
                LabelDraft labelDraft = drafts.get(position);
                // Image restoring starts before the dialog opens, so copies and downloads run
                // while the user picks an action.
                loadLabelData(labelDraft);
                EditLabelDialogFragment dialogFragment = new EditLabelDialogFragment(labelDraft, isLocalData);
                dialogFragment.setOnCreateResultListener(new EditLabelDialogFragment.CreateLabelResultInterface() {
                    @Override
                    public void onPrintResult(boolean isNet, int widthMM, int heightMM, String name) {
                        onItemPrintClick(labelDraft);
                    }

                    @Override
                    public void onEditResult(boolean isNet, int widthMM, int heightMM, String name) {
                        openStickerActivity(labelDraft, name, false);
                    }

                    @Override
                    public void onCopyResult(boolean isNet, int widthMM, int heightMM, String name) {
                        // The copy appends "(1)", so the check covers the copied name: a
                        // 22-character name gives 25 and is copied, while a 23-character name
                        // gives 26 and only shows a toast.
                        if ((labelDraft.getLable_name() + "(1)").length() > 25) {
                            ToastUtil.showToast("标签名称超出25个字符");
                        } else {
                            onItemCopyClick(labelDraft);
                        }

                    }

                    @Override
                    public void onDeleteResult(boolean isNet, int widthMM, int heightMM, String name) {
                        // The position is the one captured at tap time; deleteDialog looks the
                        // draft up by id again if the data source flag has changed.
                        deleteDialog(labelDraft, position, dialogFragment);
                    }

                    @Override
                    public void onOutsideResult(boolean isNet, int widthMM, int heightMM, String name) {
                        // Tapping outside the dialog hands back the name as it stands in the
                        // dialog, which onItemOutSideClick saves only if it differs.
                        onItemOutSideClick(name, labelDraft);
                    }
                });
                dialogFragment.show(getChildFragmentManager(), "EditLabelDialogFragment");
            }
        });
    }

    /**
     * Reads and filters on a worker thread and touches drafts and the adapter only in
     * onPostExecute, so the list is never changed off the main thread.
     */
    public void getData() {
        new AsyncTask<String, String, String>() {
            private List<LabelDraft> loaded = new ArrayList<>();

            @Override
            protected String doInBackground(String... strings) {
                List<LabelDraft> sp_drafts;
                // Holds every user's drafts; a null result, when nothing has been stored yet, is
                // turned into an empty list below.
                sp_drafts = (List<LabelDraft>) SPUtil.readObject("SP_LABEL_LOGO");
                List<LabelDraft> temp = new ArrayList<>();
                if (sp_drafts == null) {
                    sp_drafts = new ArrayList<>();
                }
                boolean isNeedChangeSp = false;
                String userId = UserManager.getUser().getId();
                // Entries with no user id are given the current user's id, and the stored list is
                // rewritten once afterwards. For example, with three stored drafts and one missing
                // an id, that one is claimed, shown and saved back.
                for (LabelDraft labelDraft : sp_drafts) {
                    if (labelDraft.getUserId() == null) {
                        labelDraft.setUserId(userId);
                        isNeedChangeSp = true;
                    }
                    // Drafts of other users stay in storage but are left out of temp.
                    if (userId.equals(labelDraft.getUserId())) {
                        temp.add(labelDraft);
                    }
                }
                if (isNeedChangeSp) {
                    SPUtil.saveObject("SP_LABEL_LOGO", sp_drafts);
                }
                // The shared list is refilled and the adapter told of the change only in
                // onPostExecute on the main thread.
                loaded = temp;

                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                if (HomeHistoryFragment.this == null) return;
                //Fragment中判断Activity是否已被销毁
                if (HomeHistoryFragment.this.getActivity() == null) return;
                // isDestroyed exists only from API 17, so older devices rely on the null-activity
                // check alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (HomeHistoryFragment.this.getActivity().isDestroyed()
                            || HomeHistoryFragment.this.getActivity().isFinishing())
                        return;
                }
                // Refilled in place on the main thread, so the adapter's list and drafts stay the
                // same object.
                drafts.clear();
                drafts.addAll(loaded);
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    private void loadLabelData(LabelDraft labelDraft) {

        // The cover is fetched only when it is a URL and its local copy is missing or empty. The
        // FileCallback writes it straight to the local cover path's folder and file name, so
        // onSuccess has nothing left to do.
        if (labelDraft.getLable_cover().startsWith("http") && !SystemFileUtils.isNonEmptyFile(labelDraft.getLocalCoverPath())) {
            File file = new File(labelDraft.getLocalCoverPath());
            OkGo.<File>get(labelDraft.getLable_cover()).tag(this).execute(new FileCallback(file.getParentFile().getAbsolutePath(), file.getName()) {
                @Override
                public void onSuccess(Response<File> response) {

                }
            });
        }
        List<DraftSticker> stickerList = new ArrayList<>();
        for (int i = 0; i < labelDraft.getDraftStickers().size(); i++) {
            DraftSticker draftSticker1 = labelDraft.getDraftStickers().get(i);
            // A sticker that has a path but no local copy is copied from that path if it exists on
            // disk; otherwise it is queued for download.
            if (!TextUtils.isEmpty(draftSticker1.getPath()) && !new File(draftSticker1.getLocalDrawablePath()).exists()) {
                if (new File(draftSticker1.getPath()).exists()) {
                    FileUtil.CopySdcardFile(draftSticker1.getPath(), draftSticker1.getLocalDrawablePath());
                } else {
                    stickerList.add(draftSticker1);
                }
            }
        }
        // Downloads are chained one at a time, starting at index 0.
        if (stickerList.size() > 0) {
            downloadSticker(labelDraft, stickerList, 0);
        }
        // Saved at once, before any download ends; downloadSticker saves the draft again after the
        // last download succeeds.
        EntityManagerFactory.getLabelDraftManager().saveOrUpdate(labelDraft);
    }

    /**
     * Downloads stickerList[i] to its local drawable path, then on success recurses with i + 1. If
     * a downloaded file is empty, the chain stops there, so later stickers are not fetched and the
     * final save does not run.
     */
    private void downloadSticker(LabelDraft labelDraft, List<DraftSticker> stickerList, int i) {
        DraftSticker draftSticker = stickerList.get(i);
        // Gives the sticker an id from the current time, so the id comparison in the callback has
        // a non-null value to match on.
        if (draftSticker.getSticker_id() == null)
            draftSticker.setSticker_id(System.currentTimeMillis() + "");
        File localStickeImage = new File(draftSticker.getLocalDrawablePath());
        OkGo.<File>get(draftSticker.getPath()).tag(this).execute(new FileCallback(localStickeImage.getParentFile().getAbsolutePath(), localStickeImage.getName()) {
            @Override
            public void onSuccess(Response<File> response) {
                if (SystemFileUtils.isNonEmptyFile(localStickeImage.getAbsolutePath())) {
                    // Pointing the path at the local copy means a later loadLabelData finds the
                    // local file and skips this sticker.
                    draftSticker.setPath(draftSticker.getLocalDrawablePath());
                    for (int j = 0; j < labelDraft.getDraftStickers().size(); j++) {
                        DraftSticker draftSticker1 = labelDraft.getDraftStickers().get(j);
                        if (draftSticker.getSticker_id().equals(draftSticker1.getSticker_id())) {
                            draftSticker.setPath(draftSticker.getLocalDrawablePath());
                        }
                    }
                    // With three queued stickers, the calls run at i = 0, 1 and 2, and only at i =
                    // 2 does i + 1 equal the size, which triggers the save.
                    if (i + 1 == stickerList.size()) {
                        EntityManagerFactory.getLabelDraftManager().saveOrUpdate(labelDraft);
                    } else {
                        downloadSticker(labelDraft, stickerList, i + 1);
                    }
                }
            }
        });
    }

    private void onItemPrintClick(LabelDraft labelDraft) {
        // Checks run in order (printer connected, draft has stickers, multi-column layout
        // supported), and the first failure shows a toast and stops before the preview opens.
        if (!PrinterConnectManager.isPrinterConnected()) {
            ToastUtil.showToast("请连接打印机！");
            startActivity(new Intent(getContext(), DeviceListActivity.class));
            return;
        }
        if (labelDraft.getDraftStickers() == null || labelDraft.getDraftStickers().size() == 0) {
            ToastUtil.showToast("标签内容为空");
            return;
        }
        if (labelDraft.getMultiColumnPrintConfig() != null && PrinterConnectManager.isCurrentPrinterNotSupportMultiColumn()) {
            ToastUtil.showToast("暂不支持该机型");
            return;
        }
        Intent i = new Intent(getContext(), PrintPreViewActivity.class);
        i.putExtra("lable", labelDraft);
        startActivity(i);
    }


    /**
     * Does nothing when the name is unchanged. Otherwise it renames, updates the time and owner,
     * refreshes the grid, saves to the database and replaces the matching stored entry.
     */
    private void onItemOutSideClick(String name, LabelDraft labelDraft) {
        if (!labelDraft.getLable_name().equals(name)) {
            labelDraft.setLable_name(name);
            labelDraft.setTime(System.currentTimeMillis());
            labelDraft.setUserId(UserManager.getUser().getId());
            showSuccessMsg("修改成功");
            mAdapter.notifyDataSetChanged();
            // An edit type already pending, such as CREATE, is kept; CHANGE_NAME is set only when
            // there was none.
            if (labelDraft.getLocalEditEventType() == LocalEditType.NONE.code)
                labelDraft.setLocalEditEventType(LocalEditType.CHANGE_NAME.code);
            EntityManagerFactory.getLabelDraftManager().saveOrUpdate(labelDraft);
            List<LabelDraft> stored = (List<LabelDraft>) SPUtil.readObject("SP_LABEL_LOGO");
            if (stored != null) {
                for (int i = 0; i < stored.size(); i++) {
                    // Entries are matched by print image, and only the first match is replaced.
                    if (labelDraft.getPrintImg().equals(stored.get(i).getPrintImg())) {
                        stored.set(i, labelDraft);
                        break;
                    }
                }
                SPUtil.saveObject("SP_LABEL_LOGO", stored);
            }
        }
    }


    /**
     * The clone gets a new time-based id, the "(1)" suffix and CREATE type, and is passed to
     * StickerActivity with copy set to true instead of being saved here. If cloning throws, the
     * exception is only printed, and neither the message nor the editor appears.
     */
    private void onItemCopyClick(LabelDraft labelDraft) {
        try {
            LabelDraft copyDraft = CloneUtil.clone(labelDraft);
            copyDraft.setUserId(UserManager.getUser().getId());
            copyDraft.setId(System.currentTimeMillis());
            copyDraft.setLable_name(copyDraft.getLable_name() + "(1)");
            copyDraft.setTime(System.currentTimeMillis());
            copyDraft.setLocalEditEventType(LocalEditType.CREATE.code);
            showSuccessMsg("复制成功");
            openStickerActivity(copyDraft, copyDraft.getLable_name(), true);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the done icon in the library's auto-dismissing progress display at full progress
     * (1.0).
     */
    private void showSuccessMsg(String msg) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.deiui_ic_progress_done));
        DeiUiProgressUtil.INSTANCE.displayProgressAutoDismiss(getContext(), getChildFragmentManager(), msg, 1.0, imageView);
    }

    private void openStickerActivity(LabelDraft mOldDraft, String name, boolean copy) {
        Timber.d("openStickerActivity" + JSON.toJSONString(mOldDraft));
        Intent intent = new Intent(getContext(), StickerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("LabelDraft", mOldDraft);
        intent.putExtra("name", name);
        intent.putExtra("lable_width", Integer.valueOf(mOldDraft.getLable_width()));
        intent.putExtra("lable_height", Integer.valueOf(mOldDraft.getLable_height()));
        intent.putExtra("edit", true);
        intent.putExtra("copy", copy);
        intent.putExtra("sort_id", mOldDraft.getSort_id());

        long mTime = mOldDraft.getTime();
        // The draft file name is the draft's time in this millisecond-precision pattern under the
        // draft folder. When no such file exists, is_net tells the editor the draft has no local
        // draft file.
        String strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA).format(mTime);
        File jsonF = new File(Contants.PATH_DRAFT + File.separator + strTime);
        if (!jsonF.exists()) {
            intent.putExtra("is_net", true);
        }
        startActivity(intent);
    }

    /**
     * Asks for confirmation, then removes the draft from drafts and from storage, and closes the
     * edit dialog as well.
     */
    public void deleteDialog(LabelDraft labelDraft, int position, EditLabelDialogFragment dialogFragment) {
        showDeleteDialog(new BaseDialogFragment.OnClickListener() {
            @Override
            public void onClick(@NotNull DialogFragment dialog, @NotNull View v) {
                dialog.dismiss();
                int index = position;
                // When the flags differ, the index is found by matching id, and if no id matches
                // it stays at the tapped position. selectedSize is lowered only when the flags
                // match.
                if (isLocalData != dialogFragment.isLocalData()) {
                    for (int i = 0; i < drafts.size(); i++) {
                        if (drafts.get(i).getId().equals(labelDraft.getId())) {
                            index = i;
                            break;
                        }
                    }
                } else if (labelDraft.isSelect()) {
                    selectedSize--;
                }
                // notifyItemRemoved animates only that one cell rather than rebinding the whole
                // grid.
                LabelDraft removed = drafts.remove(index);
                mAdapter.notifyItemRemoved(index);
                // The removed print is taken out of the stored list, which keeps other users' drafts.
                // Prints of one label share its id, so the entry is paired by its print image.
                List<LabelDraft> stored = (List<LabelDraft>) SPUtil.readObject("SP_LABEL_LOGO");
                if (stored != null) {
                    Iterator<LabelDraft> it = stored.iterator();
                    while (it.hasNext()) {
                        if (removed.getPrintImg().equals(it.next().getPrintImg())) {
                            it.remove();
                            break;
                        }
                    }
                    SPUtil.saveObject("SP_LABEL_LOGO", stored);
                }
                // Dismisses the edit dialog that started the delete, so no action can be taken on
                // the removed draft.
                dialogFragment.dismiss();
            }
        });
    }

    /**
     * The positive button runs the given listener; the negative button uses the builder's default.
     */
    private void showDeleteDialog(BaseDialogFragment.OnClickListener onClickListener) {
        new DeiUiDialogFragment.Builder()
                .setTitle("删除模板")
                .setMessage("您确定删除记录吗?")
                .addPositiveBtn("确定", onClickListener)
                .addNegativeBtn()
                .build()
                .show(getChildFragmentManager());
    }

    /**
     * Removes every stored entry whose print image matches a shown draft, plus those shown drafts,
     * after the user confirms. Stored drafts of other users are left alone.
     */
    private void clearDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        //设置标题
        alertDialog.setTitle("删除记录");
        //设置内容
        alertDialog.setMessage("确认要清空全部记录吗，清空后将无法找回，请谨慎操作");
        //增加确定按钮
        alertDialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<LabelDraft> list = (List<LabelDraft>) SPUtil.readObject("SP_LABEL_LOGO");
                Iterator<LabelDraft> it_list = list.iterator();
                Iterator<LabelDraft> it_draft = drafts.iterator();

                List<LabelDraft> removeDraft_list = new ArrayList<>();
                List<LabelDraft> removeList = new ArrayList<>();
                //应为list中有图片路径，相同图片路径，删除
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < drafts.size(); j++) {
                        if (list.get(i).getPrintImg().equals(drafts.get(j).getPrintImg())) {
                            removeList.add(list.get(i));
                            removeDraft_list.add(drafts.get(j));
                            break;
                        }
                    }
                }
                // Removal goes through the iterators, which were created before this but are first
                // used here, after the pairing loops have finished. Calling remove on the lists
                // during the index loops above would shift the indexes.
                while (it_list.hasNext()) {
                    LabelDraft s = it_list.next();
                    // contains compares with LabelDraft.equals against the exact objects collected
                    // above.
                    if (removeList.contains(s)) {
                        it_list.remove();
                    }
                }

                while (it_draft.hasNext()) {
                    LabelDraft s = it_draft.next();
                    if (removeDraft_list.contains(s)) {
                        it_draft.remove();
                    }
                }
                // The stored list is saved before the grid refreshes, so a later getData reads the
                // cleared state.
                SPUtil.saveObject("SP_LABEL_LOGO", list);
                mAdapter.notifyDataSetChanged();
            }
        });
        //显示
        alertDialog.create().show();
    }
}
