/*
 * Shows the signed-in user's cloud labels as a two-column grid, with a horizontal strip of label
 * groups above it. getLabelType loads the groups and puts a local placeholder group at index 0. It
 * then calls getNetLabels, which loads labels for the group at mCurrentFolderIndex one page at a
 * time into drafts, the list the grid adapter reads. A tap on a label opens an action dialog for
 * print, edit, copy, delete or rename. Edit mode turns taps into selection for bulk delete or
 * move. Selection counts, paging state and the group list are fields shared by all of these
 * callbacks, and EventBus results from delete and upload work feed back into them.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.delicloud.app.deiui.feedback.dialog.BaseDialogFragment;
import com.delicloud.app.deiui.feedback.dialog.DeiUiActionSheetDialogFragment;
import com.delicloud.app.deiui.feedback.dialog.DeiUiDialogFragment;
import com.delicloud.app.deiui.feedback.dialog.DeiUiEditDialogFragment;
import com.delicloud.app.deiui.feedback.notice.DeiUiProgressUtil;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.EvenBus.DeleteLabelsEvent;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.EvenBus.UploadResultEvent;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.DraftSticker;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.CloneUtil;
import com.mideno.deliprint.deliprint.Utils.FileUtil;
import com.mideno.deliprint.deliprint.Utils.StringUtils;
import com.mideno.deliprint.deliprint.Utils.SystemFileUtils;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.ToastUtils;
import com.mideno.deliprint.deliprint.Utils.view.EditLabelDialogFragment;
import com.mideno.deliprint.deliprint.View.device.DeviceListActivity;
import com.mideno.deliprint.deliprint.View.edit.PrintPreViewActivity;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.View.label.TempletActivity;
import com.mideno.deliprint.deliprint.adapter.MemberLabelGroupAdapter;
import com.mideno.deliprint.deliprint.adapter.MemberLabelTwoAdapter;
import com.mideno.deliprint.deliprint.data.CloudUmarkData;
import com.mideno.deliprint.deliprint.data.TemContentBO;
import com.mideno.deliprint.deliprint.enums.LocalEditType;
import com.mideno.deliprint.deliprint.greendao.bean.MemberLabelGroup;
import com.mideno.deliprint.deliprint.greendao.manager.EntityManagerFactory;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class OneSelfFragment extends Fragment implements View.OnClickListener {
    /**
     * View references are filled in by initBindView from fragment_oneself. The methods below that
     * touch them assume onViewCreated has already run.
     */
    SwipeRefreshLayout labelRefreshLayout;
    RecyclerView rlvOneself;
    TextView selectNumTv;
    Group actionGroup;
    AppCompatButton deleteLabelBtn;
    ConstraintLayout operateLayout;
    AppCompatButton moveLabelBtn;
    ConstraintLayout layoutEdit;
    TextView tvAddLabelType;
    RecyclerView rvLabelFolder;
    TextView tvEditLabel;

    /**
     * getNetLabels reads this set. A server item whose id is in it is dropped from the page before
     * it is shown.
     */
    Set localDeleteIds = new HashSet<>();
    /**
     * page is 1-based and starts again at 1 on refresh, on a group switch and on a network change.
     * pageSize is sent as page_size and is also the threshold that decides whether more pages may
     * exist.
     */
    private int page = 1,pageSize = 20;
    /**
     * Holds the drafts parsed from the latest non-empty server page only. It is cleared before
     * each such page is parsed.
     */
    private List<LabelDraft> cloudTemplateData;
    /**
     * The list given to mLabelAdapter at construction. Adapter click positions index straight into
     * it. Every change made here is followed by a notify call so the grid matches.
     */
    private ArrayList<LabelDraft> drafts;
    private List<CloudUmarkData> cloudUnMarkData;
    private List<CloudUmarkData> cloudDeleteData;
    private MemberLabelGroupAdapter mLabelTypeAdapter;
    private MemberLabelTwoAdapter mLabelAdapter;

    /**
     * Backs the group strip. After getLabelType or getLocalLabelTypes, index 0 holds the
     * placeholder group and server groups follow. New groups are inserted at index 1.
     */
    private List<MemberLabelGroup> mLabelTypeList = new ArrayList<>();
    /**
     * When true, a label tap toggles its selection and a group tap only opens the rename/delete
     * sheet for the current group.
     */
    private boolean isEditMode;
    /**
     * Number of selected labels, kept up to date one step at a time by onLabelSelect and
     * deleteDialog. It is reset to 0 on entering edit mode, after a refresh and after rows are
     * removed in bulk.
     */
    private int selectedSize = 0;

    /**
     * Index into mLabelTypeList of the group being shown. Index 0 is the placeholder, and both the
     * request and the move source id use a different form for that case.
     */
    private int mCurrentFolderIndex = 0;

    public static OneSelfFragment newInstance() {
        return new OneSelfFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_oneself, container, false);
    }
    @Nullable
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because initView sets up adapters and listeners on those
        // fields.
        initBindView(view);
        initView();
    }

    private void initView() {
        // Registered here and unregistered in onDestroyView, so each view creation adds one
        // registration and each view destruction removes it.
        EventBus.getDefault().register(this);
        drafts = new ArrayList<>();
        cloudTemplateData = new ArrayList<>();
        Timber.d("serviceRunning:" + UploadTempletService.isServiceRunning());
        cloudUnMarkData = new ArrayList<>();
        cloudDeleteData = new ArrayList<>();
        // Both adapters must exist before getLabelType, because its callback notifies
        // mLabelTypeAdapter and then runs getNetLabels, which fills mLabelAdapter.
        initLabelRv();
        initLabelFolderRv();
        getLabelType();
    }

    private void initLabelRv() {
        ((SimpleItemAnimator) rlvOneself.getItemAnimator()).setSupportsChangeAnimations(false);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the staggered layout from moving items between columns to fill
        // gaps after changes.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rlvOneself.setLayoutManager(manager);
        mLabelAdapter = new MemberLabelTwoAdapter(R.layout.item_oneself_list, drafts);
        rlvOneself.setAdapter(mLabelAdapter);
        mLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode the tap is routed to the row's select_iv view, so the checkmark and
                // the draft's select flag flip together.
                if (isEditMode) {
                    onLabelSelect(view.findViewById(R.id.select_iv), position);
                    return;
                }
                LabelDraft labelDraft = drafts.get(position);
                // Local cover and sticker files are prepared before the dialog opens, so the
                // print, edit and copy actions can find them on disk.
                loadLabelData(labelDraft);
                // The dialog keeps the isLocalData value from when it opened. deleteDialog
                // compares that value with the current one to decide whether the selection counter
                // still applies.
                EditLabelDialogFragment editLabelDialogFragment = new EditLabelDialogFragment(labelDraft, isLocalData);
                editLabelDialogFragment.setOnCreateResultListener(new EditLabelDialogFragment.CreateLabelResultInterface() {
                    @Override
                    public void onPrintResult(boolean isSuccess, int print_col, int print_gap, String lable_name) {
                        onItemPrintClick(labelDraft);
                    }

                    @Override
                    public void onEditResult(boolean isSuccess, int print_col, int print_gap, String lable_name) {
                        openStickerActivity(labelDraft, lable_name, true, false);
                    }

                    @Override
                    public void onCopyResult(boolean isSuccess, int print_col, int print_gap, String lable_name) {
                        // The copy gets "(1)" appended, and names longer than 25 characters are
                        // refused before cloning. For example, a 22-character name becomes 25 and
                        // is copied, while a 23-character name becomes 26 and only shows the
                        // toast.
                        String name = labelDraft.getLable_name() + "(1)";
                        if (name.length() > 25) {
                            ToastUtil.showToast("标签名称超出25个字符");
                            return;
                        }
                        onItemCopyClick(labelDraft);
                    }

                    @Override
                    public void onDeleteResult(boolean isSuccess, int print_col, int print_gap, String lable_name) {
                        // The position is passed along, but deleteDialog finds the row again by
                        // id, because the list may have been reloaded since the dialog opened.
                        deleteDialog(labelDraft, position, editLabelDialogFragment);
                    }

                    @Override
                    public void onOutsideResult(boolean isSuccess, int print_col, int print_gap, String lable_name) {
                        // lable_name is the text in the dialog when it is closed from outside.
                        // onItemOutSideClick saves it only if it differs from the stored name.
                        onItemOutSideClick(lable_name, labelDraft);

                    }
                });
                editLabelDialogFragment.show(getChildFragmentManager(), "EditLabelDialogFragment");
            }
        });
        mLabelAdapter.openLoadAnimation();
        View emptyView = View.inflate(getActivity(), R.layout.layout_label_empty, null);
        // The empty view starts with delete_notice_tv hidden. onTypeClick and
        // onNetworkStateChanged then show or hide it depending on which group is selected.
        emptyView.findViewById(R.id.delete_notice_tv).setVisibility(View.INVISIBLE);
        mLabelAdapter.setEmptyView(emptyView);

        labelRefreshLayout.setEnabled(true);
        labelRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the current group from page 1. getNetLabels clears
                // drafts for page 1, stops the spinner and resets the selection count.
                page = 1;
                getNetLabels();
            }
        });
    }

    /**
     * Makes sure a draft's files exist on disk. A remote cover is fetched in the background if the
     * local copy is missing or empty. Each sticker whose local drawable is missing is copied from
     * a local path or queued for download. The draft is saved at the end of this method, before
     * any download finishes, and downloadSticker saves it again after the last sticker arrives.
     */
    private void loadLabelData(LabelDraft labelDraft) {
        // Assumes getLable_cover is non-null. Only covers that start with http are fetched; other
        // values are left alone.
        if (labelDraft.getLable_cover().startsWith("http")) {
            if (!SystemFileUtils.isNonEmptyFile(labelDraft.getLocalCoverPath())) {
                File file = new File(labelDraft.getLocalCoverPath());
                // FileCallback writes the response into the given folder and file name, so the
                // empty onSuccess needs no code. tag(this) groups the request under this fragment.
                OkGo.<File>get(labelDraft.getLable_cover()).tag(this).execute(new FileCallback(file.getParentFile().getAbsolutePath(), file.getName()) {
                    @Override
                    public void onSuccess(Response<File> response) {
                    }
                });
            }
        }
        List<DraftSticker> downLoadList = new ArrayList<>();
        for (int i = 0; i < labelDraft.getDraftStickers().size(); i++) {
            DraftSticker draftSticker = labelDraft.getDraftStickers().get(i);
            // Only stickers with a non-empty path and no file at their local drawable path need
            // work. Stickers already cached are skipped.
            if (!TextUtils.isEmpty(draftSticker.getPath()) && !new File(draftSticker.getLocalDrawablePath()).exists()) {
                // An existing file at the path means a local source, which is copied. Any other
                // path is treated as a URL and queued for download.
                if (new File(draftSticker.getPath()).exists()) {
                    FileUtil.CopySdcardFile(draftSticker.getPath(), draftSticker.getLocalDrawablePath());
                } else {
                    downLoadList.add(draftSticker);
                }
            }
        }

        // The chain starts only when the queue has items, because downloadSticker reads the item
        // at currentIndex without checking.
        if (downLoadList.size() > 0) {
            downloadSticker(labelDraft, downLoadList, 0);
        }
        EntityManagerFactory.getLabelDraftManager().saveOrUpdate(labelDraft);
    }

    /**
     * Downloads queued stickers one at a time, each started from the previous one's success
     * callback. currentIndex must be below downLoadList.size(). With three stickers, index 0
     * succeeds, then 1, then 2, and the draft is saved after index 2.
     */
    private void downloadSticker(LabelDraft labelDraft, List<DraftSticker> downLoadList, int currentIndex) {
        DraftSticker draftSticker = downLoadList.get(currentIndex);
        if (draftSticker.getSticker_id() == null) {
            // A sticker with no id gets one from the current time, so the id comparison in the
            // success callback always has a non-null value to call equals on.
            draftSticker.setSticker_id("" + System.currentTimeMillis());
        }
        File file = new File(draftSticker.getLocalDrawablePath());
        OkGo.<File>get(draftSticker.getPath()).tag(this).execute(new FileCallback(file.getParentFile().getAbsolutePath(), file.getName()) {
            @Override
            public void onSuccess(Response<File> response) {
                // A download counts only if the file is non-empty. Otherwise the callback does
                // nothing, so the later stickers in the queue are not requested and this method
                // does not save again.
                if (SystemFileUtils.isNonEmptyFile(file.getAbsolutePath())) {
                    // Pointing path at the cached file means the next loadLabelData finds the
                    // local drawable and does not queue the sticker again.
                    draftSticker.setPath(draftSticker.getLocalDrawablePath());
                    for (int i = 0; i < labelDraft.getDraftStickers().size(); i++) {
                        if (draftSticker.getSticker_id().equals(labelDraft.getDraftStickers().get(i).getSticker_id())) {
                            draftSticker.setPath(draftSticker.getLocalDrawablePath());
                        }
                    }
                    // Only the last queued sticker triggers the save. Earlier ones pass control to
                    // the next index instead.
                    if (currentIndex + 1 == downLoadList.size()) {
                        EntityManagerFactory.getLabelDraftManager().saveOrUpdate(labelDraft);
                    } else {
                        downloadSticker(labelDraft, downLoadList, currentIndex + 1);
                    }
                }
            }
        });
    }

    private void initLabelFolderRv() {
        // Groups scroll sideways in a single row, in mLabelTypeList order with the placeholder
        // first.
        rvLabelFolder.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mLabelTypeAdapter = new MemberLabelGroupAdapter(R.layout.item_person_label_folder, mLabelTypeList);
        rvLabelFolder.setAdapter(mLabelTypeAdapter);
        rvLabelFolder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                labelRefreshLayout.isRefreshing();
                // Returning false leaves the touch unconsumed, so the strip still scrolls and
                // items still get clicks.
                return false;
            }
        });
        mLabelTypeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The placeholder at index 0 cannot be deleted by long-press, and long-press does
                // nothing in edit mode. Returning false there lets the event go on as a normal
                // touch.
                if (isEditMode || position == 0) return false;
                showDeleteLabelTypeDialog(position);
                return true;
            }
        });
        mLabelTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onTypeClick(position);
            }
        });
        operateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * In edit mode, only a second tap on the already selected group (other than the placeholder)
     * opens the rename/delete sheet, and every other tap is ignored. Outside edit mode, a tap on a
     * new group clears the grid, shows the delete notice for non-placeholder groups and reloads
     * page 1.
     */
    private void onTypeClick(int position) {
        if (isEditMode) {
            if (position != 0 && position == mCurrentFolderIndex) {
                showChangeTypeNameOrDeleteDialog(position);
            }
            return;
        }
        // 上一次类型和这一次相等 说明已经在当前分组中
        if (mCurrentFolderIndex == position) return;
        mCurrentFolderIndex = position;
        mLabelTypeAdapter.setSelectIndex(position);
        // The old group's rows are cleared and the adapter notified before the request, so they
        // don't stay visible while the new group loads.
        drafts.clear();
        if (mCurrentFolderIndex == 0) {
            mLabelAdapter.getEmptyView().findViewById(R.id.delete_notice_tv).setVisibility(View.GONE);
        } else {
            mLabelAdapter.getEmptyView().findViewById(R.id.delete_notice_tv).setVisibility(View.VISIBLE);
        }
        mLabelAdapter.notifyDataSetChanged();
        page = 1;
        getNetLabels();
    }

    private void showChangeTypeNameOrDeleteDialog(int position) {
        new DeiUiActionSheetDialogFragment.Builder()
                .addSheetItem("修改分组名", DeiUiActionSheetDialogFragment.SheetItemColor.Blue, new DeiUiActionSheetDialogFragment.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showChangeFolderNameDialog(position);
                    }
                })
                .addSheetItem("删除分组", DeiUiActionSheetDialogFragment.SheetItemColor.Red, new DeiUiActionSheetDialogFragment.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showDeleteLabelTypeDialog(position);
                    }
                })
                .build()
                .show(getChildFragmentManager());
    }

    // 删除标签分组
    private void showDeleteLabelTypeDialog(int position) {
        // The delete button deletes only after the dialog is confirmed. The group position is
        // fixed when the dialog opens and is reused in the server callback.
        new DeiUiDialogFragment.Builder()
                .setTitle("删除该分组，分组内所有标签将都会删除，是否删除?")
                .addNegativeBtn("删除", new BaseDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(@NotNull DialogFragment dialogFragment, @NotNull View view) {
                        deleteLabelType(position);
                        dialogFragment.dismiss();
                    }
                })
                .addPositiveBtn("取消", new BaseDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(@NotNull DialogFragment dialogFragment, @NotNull View view) {
                        dialogFragment.dismiss();
                    }
                })
                .build()
                .show(getChildFragmentManager());
    }

    /**
     * The server delete runs first. Local database rows, the strip entry and the selection move to
     * the placeholder change only after the server reports success. On failure only a toast is
     * shown.
     */
    private void deleteLabelType(int position) {
        ServiceInterface url = ServiceInterface.deleteCloudLabelType;
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", mLabelTypeList.get(position).getId());
        RequestParams requestParams = ParamUtil.requestParams(params);
        MidenoService.postWithLoding(getActivity(), requestParams, url, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuc, String result, String data) {
                if (isSuc) {
                    // 删除本地数据
                    EntityManagerFactory.getMemberLabelTypeManager().deleteFolder(mLabelTypeList.get(position), drafts);
                    mLabelTypeList.remove(position);
                    mLabelTypeAdapter.notifyItemRemoved(position);
                    // onTypeClick returns early in edit mode, so edit mode is briefly turned off
                    // to force a switch to group 0, then turned back on without leaving edit mode.
                    if (isEditMode) {
                        // 设置标签分组默认选择第一个
                        isEditMode = false;
                        onTypeClick(0);
                        isEditMode = true;
                    } else {
                        onTypeClick(0);
                    }
                } else {
                    ToastUtil.showToast("删除失败，请检查网络连接后重试");
                }
            }
        });
    }

    // 新增标签分组
    private void showAddLabelTypeDialog() {
        // Index -1 matches no list position, so the new name is checked against every existing
        // group, the placeholder included.
        showLabelTypeNameDialog(true, new DeiUiEditDialogFragment.OnPositiveClickListener() {
            @Override
            public void onClick(@NotNull DeiUiEditDialogFragment dialogFragment, @Nullable String content) {
                if (isGroupNameAcceptable(content, -1)) {
                    addLabelTypeNet(content);
                    dialogFragment.dismiss();
                }
            }
        });
    }

    /**
     * Rejects an empty name, or a name already used by any group other than the one at index, with
     * a toast. For example, renaming group 3 to its own name passes because i == 3 is skipped,
     * while using group 1's name fails.
     */
    private boolean isGroupNameAcceptable(String content, int index) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("分组名称不能为空");
            return false;
        }

        for (int i = 0; i < mLabelTypeList.size(); i++) {
            String name = mLabelTypeList.get(i).getName();
            if (name.equals(content) && index != i) {
                ToastUtil.showToast("分组名称已存在，请重新输入");
                return false;
            }
        }
        return true;
    }

    private void addLabelTypeNet(String name) {
        ServiceInterface url = ServiceInterface.addCloudLabelType;
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        RequestParams requestParams = ParamUtil.requestParams(params);
        MidenoService.postWithLoding(getActivity(), requestParams, url, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuc, String result, String data) {
                if (isSuc) {
                    // A successful reply with no data is only logged. No group is added to the
                    // strip or the database.
                    if (data != null) {
                        MemberLabelGroup addResult = JSON.parseObject(data, MemberLabelGroup.class);
                        addLabelTypeLocal(addResult);
                    } else {
                        Timber.d("" + result);
                    }
                } else {
                    ToastUtil.showToast("添加失败，请检查网络连接后重试");
                }
            }
        });
    }

    /**
     * The server's group is stamped with the current user's id, stored, and inserted at index 1,
     * directly after the placeholder.
     */
    private void addLabelTypeLocal(MemberLabelGroup addResult) {
        addResult.setUserId(UserManager.getUser().getId());
        EntityManagerFactory.getMemberLabelTypeManager().addDraftFolder(addResult);
        mLabelTypeList.add(1, addResult);
        mLabelTypeAdapter.notifyDataSetChanged();
    }

    // 修改分组名称
    private void showChangeFolderNameDialog(int currentFolderIndex) {
        showLabelTypeNameDialog(false, new DeiUiEditDialogFragment.OnPositiveClickListener() {
            @Override
            public void onClick(@NotNull DeiUiEditDialogFragment dialogFragment, @Nullable String content) {
                // An unchanged name sends no request but still closes the dialog. A name rejected
                // by isGroupNameAcceptable keeps the dialog open with a toast.
                if (isGroupNameAcceptable(content, mCurrentFolderIndex)) {
                    if (!mLabelTypeList.get(mCurrentFolderIndex).getName().equals(content)) {
                        changeLabelTypeNameNet(content, currentFolderIndex);
                    } else {
                        Timber.d("名称未修改");
                    }
                    dialogFragment.dismiss();
                }
            }
        });
    }

    /**
     * Builds the shared add/rename dialog, limited to 10 characters, and prefills the current
     * group's name when renaming. The length counter and the character filter are attached in the
     * show callback, once the child views exist.
     */
    private void showLabelTypeNameDialog(boolean isAdd, DeiUiEditDialogFragment.OnPositiveClickListener clickListener) {
        String title = isAdd ? "新建分组名称" : "修改分组名称";
        DeiUiEditDialogFragment.Builder builder = new DeiUiEditDialogFragment.Builder()
                .setTitle(title)
                .setEditHint("仅限中英文、数字")
                .setEditTextMaxLength(10)
                .addEditPositiveBtn(clickListener)
                .addNegativeBtn();
        if (!isAdd) {
            builder.setEditString(mLabelTypeList.get(mCurrentFolderIndex).getName());
        }
        DeiUiEditDialogFragment dialogFragment = builder.build();
        dialogFragment.show(getChildFragmentManager());
        dialogFragment.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                EditText editText = dialogFragment.getChildView(R.id.easy_alert_dialog_edit_text);
                TextView textView = dialogFragment.getChildView(R.id.edit_text_length);
                textView.setVisibility(View.VISIBLE);
                // The counter starts from the prefilled text, so a rename opens showing the
                // current name's length, and an add starts at 0/10.
                int length = editText.getText() != null ? editText.getText().toString().length() : 0;
                textView.setText(length + "/" + 10);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Characters rejected by StringUtils.stringFilter are removed and the
                        // cursor moves to the end. setText fires this watcher again, and the
                        // equality check stops that second pass once the text passes the filter
                        // unchanged.
                        String temp = editText.getText().toString();
                        String tmp = StringUtils.stringFilter(temp);
                        if (!temp.equals(tmp)) {
                            editText.setText(tmp);
                            editText.setSelection(tmp.length());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s != null) {
                            // The counter shows the trimmed length, so "ab " shows 2/10 even
                            // though the 10-character limit counts the raw text.
                            String text = s.toString().trim();
                            textView.setText(text.length() + "/" + 10);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the group id and new name. On success the local entry is replaced with the object
     * parsed from the reply and a success message is shown. On failure only a toast is shown.
     */
    private void changeLabelTypeNameNet(String name, int currentFolderIndex) {
        ServiceInterface url = ServiceInterface.updateCloudLabelType;
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", mLabelTypeList.get(currentFolderIndex).getId());
        params.put("name", name);
        RequestParams requestParams = ParamUtil.requestParams(params);
        MidenoService.postWithLoding(getActivity(), requestParams, url, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuc, String result, String data) {
                if (isSuc) {
                    MemberLabelGroup changeResult = JSON.parseObject(data, MemberLabelGroup.class);
                    changeFolderNameLocal(changeResult, currentFolderIndex);
                    // 显示修改成功
                    showSuccessMsg("修改成功");
                } else {
                    ToastUtil.showToast("修改失败，请检查网络状态后重试");
                }
            }
        });
    }

    private void changeFolderNameLocal(MemberLabelGroup changeResult, int currentFolderIndex) {
        // The current user's id is set before storing, as the other group save paths also do.
        changeResult.setUserId(UserManager.getUser().getId());
        // 更新本地数据库
        EntityManagerFactory.getMemberLabelTypeManager().update(changeResult);
        mLabelTypeList.set(currentFolderIndex, changeResult);
        mLabelTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps three things in step: the view's selected state, the draft's select flag, and
     * selectedSize, which goes up or down by one. It then refreshes the action buttons. Views
     * other than select_iv are ignored.
     */
    public void onLabelSelect(View v, int position) {
        if (v.getId() == R.id.select_iv) {
            v.setSelected(!v.isSelected());
            LabelDraft labelDraft = drafts.get(position);
            labelDraft.setSelect(v.isSelected());
            if (v.isSelected()) {
                selectedSize += 1;
            } else {
                selectedSize -= 1;
            }
            updateSelectView();
        }
    }

    private void onItemPrintClick(LabelDraft labelDraft) {
        //先判断打印机是否连接
        if (!PrinterConnectManager.isPrinterConnected()) {
            ToastUtil.showToast("请连接打印机！");
            startActivity(new Intent(getContext(), DeviceListActivity.class));
            return;
        }
        if (labelDraft.getDraftStickers() != null && labelDraft.getDraftStickers().size() != 0) {
            if (labelDraft.getMultiColumnPrintConfig() != null && PrinterConnectManager.isCurrentPrinterNotSupportMultiColumn()) {
                ToastUtil.showToast("暂不支持该机型");
                return;
            }
            Intent intent = new Intent(getContext(), PrintPreViewActivity.class);
            intent.putExtra("lable", labelDraft);
            startActivity(intent);
        } else {
            ToastUtil.showToast("标签内容为空");
        }
    }

    /**
     * Does nothing if the name is unchanged. Otherwise it updates name, time and user and saves
     * locally. The CHANGE_NAME mark is set only over NONE, so a pending CREATE or UPDATE mark is
     * kept. Uploaded drafts are also sent to the server through changeNameNet.
     */
    private void onItemOutSideClick(String label_name, LabelDraft labelDraft) {
        if (!labelDraft.getLable_name().equals(label_name)) {
            labelDraft.setLable_name(label_name);
            labelDraft.setTime(System.currentTimeMillis());
            labelDraft.setUserId(UserManager.getUser().getId());
            showSuccessMsg("修改成功");
            mLabelAdapter.notifyDataSetChanged();
            if (labelDraft.getLocalEditEventType() == LocalEditType.NONE.code) {
                labelDraft.setLocalEditEventType(LocalEditType.CHANGE_NAME.code);
            }
            EntityManagerFactory.getLabelDraftManager().saveOrUpdate(labelDraft);
            if (labelDraft.isUpload()) {
                changeNameNet(Arrays.asList(labelDraft), 0);
            }
        }
    }

    /**
     * CloneUtil makes a separate copy. It gets a new id and time from the clock, the "(1)" suffix
     * and the CREATE mark, so deleting the copy before upload removes it only from the database.
     * The success message shows before openStickerActivity opens the editor in copy mode and
     * closes the host activity.
     */
    private void onItemCopyClick(LabelDraft t) {
        try {
            LabelDraft copy = CloneUtil.clone(t);
            copy.setUserId(UserManager.getUser().getId());
            copy.setId(System.currentTimeMillis());
            copy.setLable_name(copy.getLable_name() + "(1)");
            copy.setTime(System.currentTimeMillis());
            copy.setLocalEditEventType(LocalEditType.CREATE.code);
            showSuccessMsg("复制成功");
            openStickerActivity(copy, copy.getLable_name(), false, true);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Move needs at least one selected label and at least two groups, so the placeholder alone
     * never enables it. Delete needs only a selection. The trailing digits of the count text are
     * colored; for example, 12 selected colors the last two characters, which assumes the
     * formatted string ends with the number.
     */
    private void updateSelectView() {
        boolean select = selectedSize > 0;
        moveLabelBtn.setEnabled(select && mLabelTypeList.size() > 1);
        deleteLabelBtn.setEnabled(select);
        SpannableString span = new SpannableString(getString(R.string.text_select_num, selectedSize));
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_bg)),
                span.length() - ("" + selectedSize).length(), span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        selectNumTv.setText(span);
    }

    /**
     * Sends name changes one draft at a time, each request starting from the previous success. On
     * success the in-memory mark goes back to NONE. The first failure is logged and stops the
     * chain, so for three drafts a failure at index 1 leaves index 2 unsent.
     */
    private void changeNameNet(final List<LabelDraft> labelDrafts, final int index) {
        HashMap<String, Object> params = new HashMap<>();
        final LabelDraft labelDraft = labelDrafts.get(index);
        params.put("time", labelDraft.getUpdateTime());
        params.put("plat", "1");
        params.put("lable_name", labelDraft.getLable_name());
        RequestParams requestParams = ParamUtil.requestParams(params);
        MidenoService.postWithLoding(getContext(), requestParams, ServiceInterface.chnageLabelNew, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuc, String result, String data) {
                if (isSuc) {
                    labelDraft.setLocalEditEventType(LocalEditType.NONE.code);
                    if (index + 1 < labelDrafts.size()) {
                        changeNameNet(labelDrafts, index + 1);
                    }
                } else {
                    Timber.d("同步云端失败" + result);
                }
            }
        });
    }

    //网络请求标签分类
    public void getLabelType() {
        if (UserManager.getUser() == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("pageSize", 50);
        params.put("plat", "1");
        RequestParams requestParams = ParamUtil.requestParams(params);
        MidenoService.postWithLoding(getActivity(), requestParams, ServiceInterface.getCloudLabelTypeList, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuc, String result, String data) {
                // The refresh spinner is stopped on both success and failure, since a
                // pull-to-refresh can end up on this path.
                stopRefresh();
                if (isSuc) {
                    // fastjson parses the data using the list type built by the Gson TypeToken,
                    // giving the MemberLabelGroup elements.
                    List<MemberLabelGroup> labelGroups = JSON.parseObject(data, new TypeToken<List<MemberLabelGroup>>() {
                    }.getType());
                    for (MemberLabelGroup labelGroup : labelGroups) {
                        labelGroup.setUserId(UserManager.getUser().getId());
                    }
                    EntityManagerFactory.getMemberLabelTypeManager().saveOrUpdate(labelGroups);
                    mLabelTypeList.clear();
                    //默认的未分组放在首位
                    MemberLabelGroup labelGroup = new MemberLabelGroup();
                    // The placeholder is built locally with id 2L and is not stored with the
                    // server groups. Later code uses index 0, not this id, to recognise it.
                    labelGroup.setId(2L);
                    labelGroup.setName("未分组");
                    mLabelTypeList.add(labelGroup);
                    mLabelTypeList.addAll(labelGroups);
                    mLabelTypeAdapter.notifyDataSetChanged();
                    getNetLabels();
                } else {
                    if (operateLayout != null) operateLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void stopRefresh() {
        if (labelRefreshLayout.isRefreshing()) {
            labelRefreshLayout.setRefreshing(false);
            selectedSize = 0;
            updateSelectView();
        }
    }

    //网络监听
    public void onNetworkStateChanged(boolean netWorkAvailable) {
        mCurrentFolderIndex = 0;
        page = 1;
        mLabelTypeAdapter.setSelectIndex(0);
        if (isEditMode) {
            isEditMode = false;
            switchToNotEditMode();
        }
        mLabelAdapter.getEmptyView().findViewById(R.id.delete_notice_tv).setVisibility(View.GONE);
        if (!netWorkAvailable){
            operateLayout.setVisibility(View.GONE);
        }else{
            operateLayout.setVisibility(View.VISIBLE);
        }
        getLabelType();
    }

    /**
     * 获取本地的标签
     */
    private void getLocalLabelTypes() {
        mLabelTypeList.clear();
        isLocalData = true;
        MemberLabelGroup groupDefault = new MemberLabelGroup();
        groupDefault.setId(2L);
        groupDefault.setName("未分组");
        mLabelTypeList.add(groupDefault);
        mLabelTypeAdapter.setSelectIndex(0);
        mLabelTypeAdapter.notifyDataSetChanged();
        getLocalLabels();
    }

    /**
     * 网络请求 网络模板列表
     */
    public void getNetLabels() {
        Timber.d("getNetData,page:" + page);
        HashMap<String, Object> params = new HashMap<>();
        int labelType = 2;
        if (mCurrentFolderIndex != 0) {
            labelType = 3;
            params.put("id", "" + mLabelTypeList.get(mCurrentFolderIndex).getId());
        }
        params.put("type", "" + labelType);
        params.put("plat", "1");
        params.put("page", page);
        params.put("page_size", pageSize);

        RequestParams requestParams = ParamUtil.requestParams(params);
        MidenoService.postWithLoding(getContext(), requestParams, ServiceInterface.getCloudLabelListByType, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuc, String result, String data) {
                // Same cleanup as stopRefresh: a request started by pull-to-refresh ends the
                // spinner and clears the selection count on both success and failure.
                if (labelRefreshLayout.isRefreshing()) {
                    labelRefreshLayout.setRefreshing(false);
                    selectedSize = 0;
                    updateSelectView();
                }
                if (isSuc) {
                    // Page 1 replaces the grid's contents. Later pages add to it.
                    if (page == 1) {
                        Timber.d("clear drafts");
                        drafts.clear();
                    }
                    List<TemContentBO> temContentBOS = JSON.parseObject(data, new TypeToken<List<TemContentBO>>() {
                    }.getType());
                    // The count is taken before filtering, so the load-more decision follows the
                    // server's page size. For example, if 20 items arrive and 3 are filtered out,
                    // the count is still 20 and load-more stays on.
                    int responseCount = 0;
                    if (temContentBOS != null && temContentBOS.size() > 0) {
                        responseCount = temContentBOS.size();
                        // An item is kept only if its data is non-empty and its id is not in
                        // localDeleteIds. All other items are removed from the parsed list.
                        for (Iterator<TemContentBO> iterator = temContentBOS.iterator(); iterator.hasNext(); ) {
                            TemContentBO next = iterator.next();
                            if (!TextUtils.isEmpty(next.getData())) {
                                if (!localDeleteIds.contains(next.getId())) {
                                    continue;
                                }
                            }
                            iterator.remove();
                        }
                    }
                    Map<Long, LabelDraft> uploadingIds = new HashMap<>();
                    // On page 1, drafts waiting in shouldUploadList that belong to the shown group
                    // go to the top. Drafts with no group count as placeholder drafts. Keying by
                    // id means each such draft appears once.
                    if (page == 1) {
                        for (LabelDraft labelDraft : shouldUploadList) {
                            // 当前正在被上传的labels
                            if (mLabelTypeList.get(mCurrentFolderIndex).getId().equals(labelDraft.getGroupId())) {
                                uploadingIds.put(labelDraft.getId(), labelDraft);
                            } else if (labelDraft.getGroupId() == null && mCurrentFolderIndex == 0) {
                                uploadingIds.put(labelDraft.getId(), labelDraft);
                            }
                        }
                        drafts.addAll(uploadingIds.values());
                    }
                    if (temContentBOS != null && temContentBOS.size() > 0) {
                        cloudTemplateData.clear();
                        for (int i = 0; i < temContentBOS.size(); i++) {
                            TemContentBO temContentBO = temContentBOS.get(i);
                            LabelDraft labelDraft = temContentBO.loadLabelDraft();
                            labelDraft.setNew_lable(temContentBO.getNew_lable());
                            cloudTemplateData.add(labelDraft);
                            // A server item whose id matches a pending local draft is skipped, so
                            // the local version shown above it wins. The index i stays aligned
                            // because cloudTemplateData is filled in the same order.
                            if (!uploadingIds.containsKey(labelDraft.getId())) {
                                drafts.add(cloudTemplateData.get(i));
                            }
                        }
                        // A short page means the end of the data. A full page registers the
                        // load-more listener again, which moves to the next page only while the
                        // grid shows server data.
                        if (responseCount < pageSize) {
                            mLabelAdapter.loadMoreEnd();
                        } else {
                            mLabelAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {
                                    if (!isLocalData) {
                                        page++;
                                        getNetLabels();
                                    }
                                }
                            }, rlvOneself);
                            mLabelAdapter.loadMoreComplete();
                        }
                        ;
                        Timber.d("~~~cloudTemplateData:" + cloudTemplateData.size());
                    } else {
                        // A successful but empty or fully filtered page also ends loading more,
                        // including on page 1.
                        if (mLabelAdapter != null)
                            mLabelAdapter.loadMoreEnd();
                    }
                    // Any successful server load marks the grid as server data, which enables the
                    // load-more listener and changes the value passed to later edit dialogs.
                    isLocalData = false;
                    Log.e("size", drafts.size() + "");
                    mLabelAdapter.notifyDataSetChanged();
                } else {
                    // On failure the page number is rolled back, so the next load-more asks for
                    // the same page again. The adapter's fail state is shown only when there are
                    // rows to show it under.
                    if (page > 1) {
                        page--;
                    }
                    if (drafts.size() > 0) {
                        mLabelAdapter.loadMoreFail();
                    }
                }
            }
        });
    }

    /**
     * Drafts with pending local edits. uploadLocalNameChanged adds to it, onUploadResultEvent
     * removes from it, and page 1 of getNetLabels shows them first.
     */
    private ArrayList<LabelDraft> shouldUploadList = new ArrayList<>();

    private boolean uploaded = false;

    /**
     * Starts true until the first successful server load. getLocalLabelTypes sets it back to true.
     */
    private boolean isLocalData = true;

    /**
     * Only UploadResultEvents with this request code are handled by onUploadResultEvent.
     */
    private static final int UPLOAD_REQUEST_CODE = 17;

    /**
     * 上传本地修改的标签（改名的）
     */
    private void uploadLocalNameChanged() {
        List<LabelDraft> localEditLabel = EntityManagerFactory.getLabelDraftManager().queryLocalEditLabelList(LocalEditType.CHANGE_NAME);
        if (localEditLabel.size() > 0) {
            changeNameNet(localEditLabel, 0);
        }
        shouldUploadList.addAll(localEditLabel);
    }

    /**
     * Runs on the thread that posts the event. For CREATE and UPDATE results it removes the first
     * pending draft with the same time, matching by time rather than id. Other result types leave
     * the list as is.
     */
    @Subscribe
    public void onUploadResultEvent(UploadResultEvent event) {
        if (event.getRequestCode() == UPLOAD_REQUEST_CODE) {
            LabelDraft labelDraft = event.getLabelDraft();
            if (event.getLocalEditType() == LocalEditType.CREATE || event.getLocalEditType() == LocalEditType.UPDATE) {
                for (Iterator<LabelDraft> it = shouldUploadList.iterator(); it.hasNext(); ) {
                    LabelDraft next = it.next();
                    if (next.getTime() == labelDraft.getTime()) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * For a bulk delete that succeeded, the current group's count drops by the number of deleted
     * ids and is saved, then the rows are removed and the selection reset. For a single delete,
     * the row was already removed in deleteDialog, so only the in-memory count drops by one.
     */
    @Subscribe
    public void onDeleteResultEvent(DeleteLabelsEvent event) {
        if (event.getType() == DeleteLabelsEvent.Type.DELETE_MULTI_SELECT) {
            if (event.isSuccess()) {
                MemberLabelGroup memberLabelGroup = mLabelTypeList.get(mCurrentFolderIndex);
                memberLabelGroup.setCount(memberLabelGroup.getCount() - event.getIds().size());
                EntityManagerFactory.getMemberLabelTypeManager().saveOrUpdate(memberLabelGroup);
                removeSelectLabelsFromAdapter(event.getIds());
                showSuccessMsg("删除成功");
            } else {
                ToastUtil.showToast("删除失败");
            }
        } else if (event.getType() == DeleteLabelsEvent.Type.DELETE_SINGLE_CLICK) {
            if (event.isSuccess()) {
                int count = mLabelTypeList.get(mCurrentFolderIndex).getCount() - 1;
                mLabelTypeList.get(mCurrentFolderIndex).setCount(count);
            }
        }
    }

    /**
     * 打开编辑页
     *
     * @param labelDraft 草稿
     * @param lable_name 标签名
     * @param edit       是否是编辑模式
     * @param label_copy 是否是复制模式
     */
    private void openStickerActivity(LabelDraft labelDraft, String lable_name, boolean edit, boolean label_copy) {
        Timber.d("openStickerActivity" + JSON.toJSONString(labelDraft));
        Intent intent = new Intent(this.getContext(), StickerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("LabelDraft", labelDraft);
        intent.putExtra("name", lable_name);
        intent.putExtra("lable_width", Integer.valueOf(labelDraft.getLable_width()));
        intent.putExtra("lable_height", Integer.valueOf(labelDraft.getLable_height()));
        intent.putExtra("edit", edit);
        intent.putExtra("copy", label_copy);
        intent.putExtra("sort_id", labelDraft.getSort_id());
        long time = labelDraft.getTime();
        // The folder name uses the draft time in pattern yyyy-MM-dd HH:mm:ss:SSS with the CHINA
        // locale. Changing the pattern would stop finding folders named with it.
        String tweetDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA).format(time);
        File labelDir = new File(Contants.PATH_DRAFT + File.separator + tweetDate);
        if (!labelDir.exists()) {
            intent.putExtra("is_net", true);
        }
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * 删除Item弹窗
     *
     * @param labelDraft               labelDraft
     * @param position                 position
     * @param editLabelDialogFragment editLabelDialogFragment
     */
    public void deleteDialog(LabelDraft labelDraft, int position, EditLabelDialogFragment editLabelDialogFragment) {
        showDeleteDialog(new BaseDialogFragment.OnClickListener() {
            @Override
            public void onClick(@NotNull DialogFragment dialogFragment, @NotNull View view) {
                dialogFragment.dismiss();
                int index = -1;
                // The list may have been reloaded since the dialog opened, so position may be
                // stale and the draft is found again by id. If no id matches, no row is removed.
                // The selection counter is corrected only when the list source is unchanged.
                for (int i = 0; i < drafts.size(); i++) {
                    if (drafts.get(i).getId().equals(labelDraft.getId())) {
                        index = i;
                        break;
                    }
                }
                if (isLocalData == editLabelDialogFragment.isLocalData()) {
                    if (labelDraft.isSelect()) selectedSize -= 1;
                }
                if (index >= 0) {
                    drafts.remove(index);
                    mLabelAdapter.notifyItemRemoved(index);
                }

                Timber.d("删除模板," + position + ",labelDraft.isUpload():" + labelDraft.isUpload());
                // A draft still marked CREATE exists only on the device, so only its database row
                // is deleted. Any other draft goes to DeleteTempletService with the single-delete
                // type, which onDeleteResultEvent handles when its event arrives.
                if (labelDraft.getLocalEditEventType() != LocalEditType.CREATE.code) {
                    new DeleteTempletService().start(getContext(), labelDraft.getId() + "", DeleteLabelsEvent.Type.DELETE_SINGLE_CLICK);
                } else {
                    EntityManagerFactory.getLabelDraftManager().deleteByKey(labelDraft.getId());
                }
                // The label's action dialog is closed as well, since the label it shows has been
                // deleted.
                editLabelDialogFragment.dismiss();
            }
        });
    }

    /**
     * Shared confirm dialog for single and bulk deletes. The caller's listener runs only from the
     * confirm button and must close the dialog itself.
     */
    private void showDeleteDialog(BaseDialogFragment.OnClickListener onClickListener) {
        new DeiUiDialogFragment.Builder()
                .setTitle("删除模板")
                .setMessage("您确定删除模板吗?")
                .addPositiveBtn("确定", onClickListener)
                .addNegativeBtn()
                .build()
                .show(getChildFragmentManager());
    }

    /**
     * Rows are not removed here. removeSelectLabelsFromAdapter runs only when a successful
     * DELETE_MULTI_SELECT event arrives.
     */
    public void deleteMultiLabelDialog() {
        showDeleteDialog(new BaseDialogFragment.OnClickListener() {
            @Override
            public void onClick(@NotNull DialogFragment dialogFragment, @NotNull View view) {
                List<LabelDraft> selectedLabels = null;
                selectedLabels = mLabelAdapter.getSelectLabels();
                deleteLabelListFromNet(selectedLabels);
                dialogFragment.dismiss();
            }
        });
    }

    private void deleteLabelListFromNet(List<LabelDraft> selectedLabels) {
        Map<String, String> idsAndTimes = getLabelIdsAndTimes(selectedLabels);
        String ids = idsAndTimes.get("ids");
        // With nothing selected the ids string is empty and no delete request is started.
        if (!ids.isEmpty()) {
            new DeleteTempletService().start(getActivity(), ids, DeleteLabelsEvent.Type.DELETE_MULTI_SELECT);
        }
    }

    private void showSuccessMsg(String msgText) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.deiui_ic_progress_done));
        DeiUiProgressUtil.INSTANCE.displayProgressAutoDismiss(getContext(), getChildFragmentManager(), msgText, 1, imageView);
    }

    /**
     * Joins ids and update times into two comma-separated strings, kept in the same order. Two
     * labels with ids 5 and 9 give ids "5,9". An empty list gives "" for both.
     */
    private Map<String, String> getLabelIdsAndTimes(List<LabelDraft> selectedLabels) {
        Map<String, String> result = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        StringBuilder sTimes = new StringBuilder();
        for (int i = 0; i < selectedLabels.size(); i++) {
            if (sb.length() > 0)
                sb.append(",");
            sb.append(selectedLabels.get(i).getId());

            if (sTimes.length() > 0)
                sTimes.append(",");
            sTimes.append(selectedLabels.get(i).getUpdateTime());
        }
        result.put("ids", sb.toString());
        result.put("times", sTimes.toString());
        return result;
    }

    /**
     * 获取本地的标签
     */
    @SuppressLint("StaticFieldLeak")
    public void getLocalLabels() {
        drafts.clear();
        new AsyncTask<String, String, List<LabelDraft>>() {
            @Override
            protected List<LabelDraft> doInBackground(String... urlAndParams) {

                List<LabelDraft> labelDrafts = EntityManagerFactory.getLabelDraftManager().queryAllByUser();
                for (LabelDraft labelDraft : labelDrafts)
                    labelDraft.setUpload(false);
                return labelDrafts;
            }

            @Override
            protected void onPostExecute(List<LabelDraft> result) {
                try {
                    drafts.addAll(result);
                    mLabelAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Timber.d("onPostExecute," + e.getMessage());
                }
            }
        }.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered check prevents an unregister call when no registration is active.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtil.resetToast();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_label_btn:
                deleteMultiLabelDialog();
                break;
            case R.id.tv_add_label_type:
                // The limit counts the placeholder too. At 21 entries, the placeholder plus 20
                // groups, adding is blocked.
                if (mLabelTypeList.size() > 20) {
                    ToastUtils.showToast("分组数目已达上限");
                    return;
                }
                showAddLabelTypeDialog();
                break;
            case R.id.tv_edit_label:
            case R.id.edit_tv:
                onEditClick();
                break;
            case R.id.move_label_btn:
                showMoveDialog();
                break;
        }
    }

    /**
     * Runs on the main thread because it changes views. Both handled ids leave edit mode. The
     * "show_edit" event that onEditClick posts to the same bus falls to default and is ignored
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusEntity entity) {
        switch (entity.getId()) {
            case "show_search": {
                isEditMode = false;
                mLabelTypeAdapter.onEditModeChanged(false);
                switchToNotEditMode();
                break;
            }
            case "hide_edit":
                isEditMode = false;
                mLabelTypeAdapter.onEditModeChanged(false);
                switchToNotEditMode();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles edit mode, updates the grid and group adapters to match, then broadcasts "show_edit"
     * on the default bus.
     */
    private void onEditClick() {
        isEditMode = !isEditMode;
        if (isEditMode) {
            switchToEditMode();
        } else {
            switchToNotEditMode();
        }
        mLabelTypeAdapter.onEditModeChanged(isEditMode);
        EventBus.getDefault().post(new EventBusEntity("show_edit"));
    }

    private void switchToEditMode() {
        ((TempletActivity) getActivity()).changeSearchIcon(true);
        actionGroup.setVisibility(View.VISIBLE);
        layoutEdit.setVisibility(View.VISIBLE);
        operateLayout.setVisibility(View.GONE);
        // Every draft is deselected on entry, because leaving edit mode does not clear select
        // flags, and selectedSize is reset to match.
        if (drafts.size() > 0) {
            for (LabelDraft labelDraft : drafts) {
                labelDraft.setSelect(false);
            }
        }
        mLabelAdapter.setEditMode(isEditMode);
        mLabelAdapter.notifyDataSetChanged();
        selectedSize = 0;
        updateSelectView();
    }

    /**
     * Hides the selection actions and shows the operate layout again. Select flags are left as
     * they are and are cleared the next time edit mode is entered.
     */
    private void switchToNotEditMode() {
        ((TempletActivity) getActivity()).changeSearchIcon(false);
        actionGroup.setVisibility(View.GONE);
        layoutEdit.setVisibility(View.GONE);
        operateLayout.setVisibility(View.VISIBLE);
        mLabelAdapter.setEditMode(false);
        mLabelAdapter.notifyDataSetChanged();
    }

    private void showMoveDialog() {
        List<String> targetName = new ArrayList<>();
        for (int i = 0; i < mLabelTypeList.size(); i++) {
            // The picker lists every group except the current one, so options1 indexes targetName,
            // not mLabelTypeList, and the group is looked up by name. isGroupNameAcceptable keeps
            // names unique.
            if (i != mCurrentFolderIndex)
                targetName.add(mLabelTypeList.get(i).getName());
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Iterator<MemberLabelGroup> iterator = mLabelTypeList.iterator();
                while (iterator.hasNext()) {
                    MemberLabelGroup next = iterator.next();
                    if (next.getName().equals(targetName.get(options1))) {
                        // Only real groups have a capacity of 40, and the placeholder target sends
                        // id 0 with no check. For example, with 35 labels in the target and 6
                        // selected, 41 exceeds 40 and the warning says 5 more fit.
                        if (!next.getName().equals("未分组")) {
                            if (next.getCount() >= 40) {
                                showWarning("当前分组已满\n删除或移动其他标签");
                                return;
                            }
                            int size = mLabelAdapter.getSelectLabels().size();
                            if (next.getCount() + size > 40) {
                                showWarning("分组标签数量上限40\n当前分组还可添加" + (40 - next.getCount()) + "组标签");
                                return;
                            }
                            moveOtherType(next.getId().intValue());
                        } else {
                            moveOtherType(0);
                        }
                        break;
                    }
                }
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setTitleText("选择分组")//标题
                .setLineSpacingMultiplier(2)
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCancelText("取消")
                .build();
        pvOptions.setPicker(targetName);
        pvOptions.show();
    }

    private void showWarning(String msgText) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.deiui_ic_progress_warning));
        DeiUiProgressUtil.INSTANCE.displayProgressAutoDismiss(getActivity(), getChildFragmentManager(), msgText, 1, imageView);
    }

    private void moveOtherType(int targetTypeId) {
        ServiceInterface url = ServiceInterface.moveCloudLabel;
        HashMap<String, Object> params = new HashMap<>();
        // The placeholder group is sent as source id 0, not its local id, and moveOtherType uses
        // the same 0 for a placeholder target.
        int sourceId = (mCurrentFolderIndex) == 0 ? 0 : mLabelTypeList.get(mCurrentFolderIndex).getId().intValue();
        params.put("id", sourceId + "");
        params.put("tid", targetTypeId + "");
        String labelIds = getLabelIdsAndTimes(mLabelAdapter.getSelectLabels()).get("ids");
        params.put("lable_ids", labelIds);
        params.put("plat", "1");
        RequestParams requestParams = ParamUtil.requestParams(params);
        MidenoService.postWithLoding(getActivity(), requestParams, url, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean isSuc, String result, String data) {
                if (isSuc) {
                    Timber.d("move label success");
                    // The joined ids are split back into strings, because
                    // removeSelectLabelsFromAdapter compares draft ids as strings.
                    List<String> idsList = Arrays.asList(labelIds.split(","));
                    removeSelectLabelsFromAdapter(idsList);
                    EntityManagerFactory.getMemberLabelTypeManager().moveLabels(sourceId, targetTypeId, idsList);
                    for (int i = 0; i < mLabelTypeList.size(); i++) {
                        MemberLabelGroup labelTypeBO = mLabelTypeList.get(i);
                        // Counts for the target group, and for the source group unless it is the
                        // placeholder, are reloaded from the database after the local move and
                        // redrawn one item at a time.
                        boolean shouldUpdate = labelTypeBO.getId() == targetTypeId;
                        if (sourceId != 0)
                            shouldUpdate = shouldUpdate || labelTypeBO.getId() == sourceId;
                        if (shouldUpdate) {
                            mLabelTypeList.set(i, EntityManagerFactory.getMemberLabelTypeManager().query(labelTypeBO.getId()));
                            mLabelTypeAdapter.notifyItemChanged(i);
                        }
                    }
                    showSuccessMsg("移动成功");
                } else {
                    ToastUtil.showToast("移动失败");
                }
            }
        });
    }

    /**
     * Removes every draft whose id, as a string, is in the list. It then redraws the grid and
     * resets the selection count, since the removed rows were the selected ones.
     */
    private void removeSelectLabelsFromAdapter(List<String> idsList) {
        Set<String> idSet = new HashSet<>(idsList);
        Iterator<LabelDraft> iterator = drafts.iterator();
        while (iterator.hasNext()) {
            if (idSet.contains(iterator.next().getId() + "")) {
                iterator.remove();
            }
        }
        mLabelAdapter.notifyDataSetChanged();
        selectedSize = 0;
        updateSelectView();
    }

    /**
     * Looks up the views in fragment_oneself and routes the delete, move, add-group and edit
     * buttons to onClick. edit_tv is handled in onClick but gets no listener here.
     */
    private void initBindView(View view) {

        rvLabelFolder = (RecyclerView) view.findViewById(R.id.rv_label_folder);
        rlvOneself = (RecyclerView) view.findViewById(R.id.rlv_oneself);
        labelRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.label_refresh_layout);
        actionGroup = (Group) view.findViewById(R.id.action_group);
        selectNumTv = (TextView) view.findViewById(R.id.select_num_tv);
        deleteLabelBtn = (AppCompatButton) view.findViewById(R.id.delete_label_btn);
        moveLabelBtn = (AppCompatButton) view.findViewById(R.id.move_label_btn);
        layoutEdit = (ConstraintLayout) view.findViewById(R.id.layout_edit);
        tvAddLabelType = (TextView) view.findViewById(R.id.tv_add_label_type);
        tvEditLabel = (TextView) view.findViewById(R.id.tv_edit_label);
        operateLayout = (ConstraintLayout) view.findViewById(R.id.layout_operate);

        deleteLabelBtn.setOnClickListener(this);
        moveLabelBtn.setOnClickListener(this);
        tvAddLabelType.setOnClickListener(this);
        tvEditLabel.setOnClickListener(this);
    }
}
