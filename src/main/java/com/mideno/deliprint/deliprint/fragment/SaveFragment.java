/*
 * Shows the signed-in user's saved label drafts in a two-column grid under a horizontal row of
 * folders, and keeps them in step with the server. onResume drives loading. getCloudUnMarkData
 * reconciles local edits with the server: it deletes, queues renamed drafts and uploads created or
 * updated ones. getLabelType rebuilds the folder list with a fixed first entry and then calls
 * getNetLabels, which pages in the current folder's cloud labels merged with still-queued local
 * drafts. Tapping a label opens EditLabelDialogFragment, whose callbacks route to print, edit,
 * copy, delete or rename; folder taps switch folders or, in edit mode, rename or delete the
 * selected folder. Local storage goes through EntityManagerFactory managers, network calls through
 * MidenoService, and upload results arrive as EventBus events.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.delicloud.app.deiui.feedback.dialog.BaseDialogFragment;
import com.delicloud.app.deiui.feedback.dialog.DeiUiActionSheetDialogFragment;
import com.delicloud.app.deiui.feedback.dialog.DeiUiDialogFragment;
import com.delicloud.app.deiui.feedback.dialog.DeiUiEditDialogFragment;
import com.delicloud.app.deiui.feedback.notice.DeiUiProgressUtil;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.EvenBus.DeleteLabelsEvent;
import com.mideno.deliprint.deliprint.EvenBus.UploadResultEvent;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.DraftSticker;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ClickUtils;
import com.mideno.deliprint.deliprint.Utils.CloneUtil;
import com.mideno.deliprint.deliprint.Utils.FileUtil;
import com.mideno.deliprint.deliprint.Utils.StringUtils;
import com.mideno.deliprint.deliprint.Utils.SystemFileUtils;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.view.EditLabelDialogFragment;
import com.mideno.deliprint.deliprint.View.device.DeviceListActivity;
import com.mideno.deliprint.deliprint.View.edit.PrintPreViewActivity;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.View.label.TempletActivity;
import com.mideno.deliprint.deliprint.adapter.MemberLabelGroupAdapter;
import com.mideno.deliprint.deliprint.adapter.MemberLabelTwoAdapter;
import com.mideno.deliprint.deliprint.data.CloudUmarkData;
import com.mideno.deliprint.deliprint.data.CloudUmarkModel;
import com.mideno.deliprint.deliprint.data.TemContentBO;
import com.mideno.deliprint.deliprint.data.UploadTemplatData;
import com.mideno.deliprint.deliprint.enums.LocalEditType;
import com.mideno.deliprint.deliprint.greendao.bean.MemberLabelGroup;
import com.mideno.deliprint.deliprint.greendao.manager.EntityManagerFactory;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * drafts backs mLabelAdapter and mLabelTypeList backs mLabelTypeAdapter. Both lists are changed in
 * place and never reassigned after initView, so every change must be followed by a notify call on
 * the matching adapter.
 */
public class SaveFragment extends Fragment {

    /**
     * Id of the most recently tapped folder, recorded in the folder click listener just before
     * onTypeClick runs.
     */
    Long save_id;

    RecyclerView rvLabelFolder;
    RecyclerView rlvOneself;
    /**
     * Ids taken from the comma-joined string built for locally logic-deleted drafts; getNetLabels
     * drops any cloud entry whose id is in this set so those labels stay hidden while their
     * deletion is pending.
     */
    Set localDeleteIds = new HashSet();
    /**
     * One-based page sent by getNetLabels; every folder switch resets it to 1 so the first
     * response replaces drafts instead of appending.
     */
    private int page = 1;
    /**
     * Page size sent to the server; a response with fewer entries than this is treated as the last
     * page.
     */
    private int pageSize = 30;
    /**
     * "More" row that opens TempletActivity; getNetLabels shows it only after a full cloud page
     * and hides it after a short one.
     */
    RelativeLayout lyMore;
    private MemberLabelTwoAdapter mLabelAdapter;
    /**
     * Rows shown in the label grid; the same instance is handed to mLabelAdapter, so clearing or
     * adding here and then notifying updates the view.
     */
    private ArrayList<LabelDraft> drafts;
    /**
     * Drafts converted from the latest cloud page; cleared for each page so index i lines up with
     * templateDatas index i in getNetLabels.
     */
    private List<LabelDraft> cloudTemplateData;

    /**
     * Once loaded, index 0 is the synthetic ungrouped entry added by getLabelType or
     * getLocalLabelTypes, and server folders follow it.
     */
    private List<MemberLabelGroup> mLabelTypeList = new ArrayList<>();
    private MemberLabelGroupAdapter mLabelTypeAdapter;

    /**
     * When true, label taps toggle selection and folder taps open the rename/delete sheet instead
     * of switching folders.
     */
    private boolean isEditMode;
    /**
     * Count of selected labels, raised and lowered by onLabelSelect and lowered again when a
     * selected label is deleted.
     */
    private int selectedSize = 0;
    /**
     * Index into mLabelTypeList of the folder whose labels are shown; 0 makes getNetLabels request
     * the ungrouped type without a folder id.
     */
    private int mCurrentFolderIndex = 0;

    /**
     * Filled by startUpload with the drafts handed to the upload service and by
     * uploadLocalNameChanged with renamed drafts; on page 1, getNetLabels shows the entries that
     * belong to the current folder, and onUploadResultEvent removes uploaded ones.
     */
    private ArrayList<LabelDraft> shouldUploadList = new ArrayList<>();//需上传修改过的远端模板

    /**
     * marklist from the server; startUpload compares its ids and timestamps against local UPDATE
     * drafts.
     */
    private List<CloudUmarkData> cloudUnMarkData;
    /**
     * oldlist from the server; deduplicated by timestamp, then its ids are deleted from the local
     * database.
     */
    private List<CloudUmarkData> cloudDeleteData;
    /**
     * Guards startUpload so the upload service is started at most once per fragment instance, even
     * though every onResume calls getCloudUnMarkData.
     */
    private boolean uploaded = false;

    /**
     * Attached to uploads started here; onUploadResultEvent ignores events that carry any other
     * code.
     */
    private static final int UPLOAD_REQUEST_CODE = 17;

    // 数据模式标识 true：本地数据 false：云端数据
    private boolean isLocalData = true;

    public static SaveFragment newInstance() {
        return new SaveFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_oneself, container, false);
    }

    @Nullable
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initBindView must come first: initView sets a listener on lyMore, and the two
        // RecyclerView setups use the views it looks up. initView also creates drafts before
        // initLabelRv passes it to the adapter.
        initBindView(view);
        initView();
        initLabelRv();
        initLabelFolderRv();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back from login, the editor or printing reloads folders
        // and labels.
        super.onResume();

        // Both requests start here; when getLabelType's response arrives it calls getNetLabels for
        // the current folder.
        if(UserManager.getUser() != null){
            getCloudUnMarkData();
            getLabelType();
        }else{

            // Signed out: the empty view becomes a login prompt, which the adapter shows in place
            // of rows while drafts is empty.
            View view =  View.inflate(getActivity(), R.layout.layout_label_onlogin, null);
            TextView login_btn = (TextView) view.findViewById(R.id.login_btn);
            mLabelAdapter.setEmptyView(view);

            login_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), LoginNewActivity.class));
                }
            });

        }

    }

    /**
     * Registers with EventBus so onUploadResultEvent receives upload results; onDestroyView
     * unregisters, so each view creation is matched by one registration.
     */
    private void initView() {

        //注册event bus
        EventBus.getDefault().register(this);

        // Fresh lists are created on each view creation, before initLabelRv binds drafts to the
        // adapter.
        drafts = new ArrayList<>();
        cloudTemplateData = new ArrayList<>();

        Timber.d("serviceRunning:" + UploadTempletService.isServiceRunning());

        //获取远端未标记数据
        cloudUnMarkData = new ArrayList<>();
        cloudDeleteData = new ArrayList<>();

        // The template screen opens only when ClickUtils.isFastClick() returns true.
        lyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    Intent intent = new Intent(getContext(), TempletActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
    }


    /**
     * Change animations are disabled so notify calls do not cross-fade rows. GAP_HANDLING_NONE
     * keeps the staggered grid from moving items between its two columns to fill gaps.
     */
    private void initLabelRv() {
        ((SimpleItemAnimator) rlvOneself.getItemAnimator()).setSupportsChangeAnimations(false);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rlvOneself.setLayoutManager(staggeredGridLayoutManager);

        mLabelAdapter = new MemberLabelTwoAdapter(R.layout.item_oneself_list, drafts);
        rlvOneself.setAdapter(mLabelAdapter);
        mLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a tap only toggles the row's select_iv and the label dialog is not
                // opened.
                if (isEditMode) {
                    onLabelSelect(view.findViewById(R.id.select_iv), position);//编辑模式下
                    return;
                }
                // position indexes drafts directly. loadLabelData runs before the dialog opens, so
                // missing cover and sticker files start copying or downloading while the user
                // chooses an action.
                LabelDraft labelDraft = drafts.get(position);
                loadLabelData(labelDraft);
                // isLocalData is passed so the dialog keeps the data mode it was opened in;
                // deleteDialog compares that value with the current mode.
                EditLabelDialogFragment editLabelDialogFragment = new EditLabelDialogFragment(labelDraft, isLocalData);

                editLabelDialogFragment.setOnCreateResultListener(new EditLabelDialogFragment.CreateLabelResultInterface() {
                    @Override
                    public void onPrintResult(boolean isPrint, int position2, int allPrintTimes, String msg) {
                        // The callbacks ignore position2 and allPrintTimes and act on the
                        // labelDraft and position captured from the tap.
                        onItemPrintClick(labelDraft);
                    }

                    @Override
                    public void onEditResult(boolean isEdit, int position2, int allPrintTimes, String msg) {
                        // Edit opens the editor with edit true and copy false, using msg as the
                        // title.
                        openStickerActivity(labelDraft, msg, true, false);
                    }

                    @Override
                    public void onCopyResult(boolean isCopy, int position2, int allPrintTimes, String msg) {
                        // The copy appends "(1)", so a 23-character name would become 26
                        // characters and is refused, while a 22-character name becomes exactly 25
                        // and passes.
                        if ((labelDraft.getLable_name() + "(1)").length() > 25) {
                            ToastUtil.showToast("标签名称超出25个字符");
                            return;
                        }
                        onItemCopyClick(labelDraft);
                    }

                    @Override
                    public void onDeleteResult(boolean inDelete, int position2, int allPrintTimes, String msg) {
                        // The tapped position is passed along, but deleteDialog finds the draft
                        // again by id before removing a row.
                        deleteDialog(labelDraft, position, editLabelDialogFragment);//弹窗
                    }

                    @Override
                    public void onOutsideResult(boolean isOut, int position2, int allPrintTimes, String msg) {
                        // Dismissing the dialog from outside carries the possibly edited name in
                        // msg; onItemOutSideClick applies it only when it differs.
                        onItemOutSideClick(msg, labelDraft, position);
                    }

                });

                // The child fragment manager ties the dialog to this fragment's lifecycle.
                editLabelDialogFragment.show(getChildFragmentManager(), "EditLabelDialogFragment");//弹窗

            }
        });

        // Child clicks reach onLabelSelect, which acts only when the clicked view is select_iv.
        mLabelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onLabelSelect(view, position);//对应的选中监听
            }
        });
        mLabelAdapter.openLoadAnimation();

        // The default empty view hides the delete notice with INVISIBLE, so its space stays in the
        // layout.
        View view = View.inflate(getActivity(), R.layout.layout_label_empty, null);
        view.findViewById(R.id.delete_notice_tv).setVisibility(View.INVISIBLE);
        mLabelAdapter.setEmptyView(view);

    }

    /**
     * 加载标签数据，如果是网络数据，则需要下载到本地
     * @param labelDraft
     */
    private void loadLabelData(LabelDraft labelDraft) {
        // The cover is fetched only when it is a URL and SystemFileUtils reports nothing at the
        // getLocalCoverPath() path. That path names the target directory and file.
        if (labelDraft.getLable_cover().startsWith("http")){
            if (!SystemFileUtils.isNonEmptyFile(labelDraft.getLocalCoverPath())) {
                // FileCallback receives the parent directory and the file name separately, so the
                // download lands exactly at getLocalCoverPath().
                File cacheCoverImage = new File(labelDraft.getLocalCoverPath());
                OkGo.<File>get(labelDraft.getLable_cover())
                        .tag(this)
                        .execute(new FileCallback(cacheCoverImage.getParentFile().getAbsolutePath(), cacheCoverImage.getName()) {
                            @Override
                            public void onSuccess(Response<File> response) {
                            }
                        });
            }
        }

        // Each sticker that has a path but no file at its local drawable path is either copied
        // from an existing file at that path or queued here for download.
        List<DraftSticker> draftStickersNeedDownload = new ArrayList<>();

        for (int i = 0; i < labelDraft.getDraftStickers().size(); i++) {
            DraftSticker draftSticker = labelDraft.getDraftStickers().get(i);
            if (!TextUtils.isEmpty(draftSticker.getPath())) {
                if (!new File(draftSticker.getLocalDrawablePath()).exists()) {
                    if (new File(draftSticker.getPath()).exists()) {
                        FileUtil.CopySdcardFile(draftSticker.getPath(), draftSticker.getLocalDrawablePath());
                    } else {
                        draftStickersNeedDownload.add(draftSticker);
                    }
                }
            }
        }

        // Queued stickers download one after another, starting at index 0.
        if (draftStickersNeedDownload.size() > 0) {
            downloadSticker(labelDraft, draftStickersNeedDownload, 0);
        }

        // The draft is saved right away. downloadSticker saves it again after its last download,
        // once the sticker paths point at local files.
        EntityManagerFactory.getLabelDraftManager().saveOrUpdate(labelDraft);
    }

    /**
     * Downloads are chained: the next index starts only from the success callback, and only when
     * the saved file is non-empty, so two downloads never overlap.
     */
    private void downloadSticker(final LabelDraft labelDraft, final List<DraftSticker> draftStickersNeedDownload, final int index) {
        DraftSticker draftSticker = draftStickersNeedDownload.get(index);
        // A sticker without an id gets the current time in milliseconds as a string; the loop
        // below matches stickers on this id.
        if (draftSticker.getSticker_id() == null) {
            draftSticker.setSticker_id(System.currentTimeMillis() + "");
        }
        File cacheStickerImage = new File(draftSticker.getLocalDrawablePath());
        OkGo.<File>get(draftSticker.getPath())
                .tag(this)
                .execute(new FileCallback(cacheStickerImage.getParentFile().getAbsolutePath(), cacheStickerImage.getName()) {
                    @Override
                    public void onSuccess(Response<File> response) {

                        //文件下载成功

                        if (SystemFileUtils.isNonEmptyFile(cacheStickerImage.getAbsolutePath())) {
                            //修改地址
                            draftSticker.setPath(draftSticker.getLocalDrawablePath());

                            for (int i = 0; i < labelDraft.getDraftStickers().size(); i++) {
                                if (draftSticker.getSticker_id().equals(labelDraft.getDraftStickers().get(i).getSticker_id())) {
                                    draftSticker.setPath(draftSticker.getLocalDrawablePath());
                                }
                            }

                            // With three queued stickers, indexes 0 and 1 each start the next
                            // download, and at index 2 the check 2 + 1 == 3 triggers the final
                            // save.
                            if (index + 1 == draftStickersNeedDownload.size()) {
                                EntityManagerFactory.getLabelDraftManager().saveOrUpdate(labelDraft);
                            } else {
                                downloadSticker(labelDraft, draftStickersNeedDownload, index + 1);
                            }
                        }

                    }
                });


    }

    /**
     * Folders scroll horizontally. The long-click listener returns false, so a long press is not
     * consumed and does nothing here.
     */
    private void initLabelFolderRv() {
        rvLabelFolder.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mLabelTypeAdapter = new MemberLabelGroupAdapter(R.layout.item_person_label_folder, mLabelTypeList);
        rvLabelFolder.setAdapter(mLabelTypeAdapter);
        mLabelTypeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        mLabelTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                save_id =  mLabelTypeList.get(position).getId();
                onTypeClick(position);
            }
        });

    }

    /**
     * In edit mode, only a tap on the already selected folder opens the rename/delete sheet, and
     * never for index 0, the ungrouped entry. Outside edit mode, a tap on a different folder
     * switches to it; a tap on the current one does nothing.
     */
    private void onTypeClick(int index) {
        if (isEditMode) {
            if(index != 0) {
                if (index == mCurrentFolderIndex) {
                    showChangeTypeNameOrDeleteDialog(index);
                }
            }
        } else {
            if (mCurrentFolderIndex != index) {
                mCurrentFolderIndex = index;
                mLabelTypeAdapter.setSelectIndex(mCurrentFolderIndex);
                drafts.clear();
                // Rows are cleared and the grid refreshed before the request, so the old folder's
                // labels disappear at once instead of after the response.
                mLabelAdapter.notifyDataSetChanged();// 1、刷新界面
                page = 1;
                getNetLabels();
            }
        }

    }

    /**
     * 修改组或者删除
     *
     * @param position
     */
    private void showChangeTypeNameOrDeleteDialog(int position) {
        // Reached only from onTypeClick with position equal to mCurrentFolderIndex, so both sheet
        // actions act on the selected folder; the which argument is not used.
        new DeiUiActionSheetDialogFragment.Builder()
                .addSheetItem("修改分组名", DeiUiActionSheetDialogFragment.SheetItemColor.Blue, new DeiUiActionSheetDialogFragment.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showChangeFolderNameDialog(position);
                    }
                }).addSheetItem("删除分组", DeiUiActionSheetDialogFragment.SheetItemColor.Red, new DeiUiActionSheetDialogFragment.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                showDeleteLabelTypeDialog(position);
            }
        }).build()
                .show(getChildFragmentManager());
    }

    /**
     * 删除标签组，标签组内标签都会被删除
     * @param position
     */
    private void showDeleteLabelTypeDialog(int position) {
        // The confirm button dismisses the dialog right after starting the request, without
        // waiting for the server's answer.
        new DeiUiDialogFragment.Builder()
                .setTitle("删除该分组，分组内所有标签将都会删除，是否删除?")
                .addPositiveBtn("删除", new BaseDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(@NotNull DialogFragment dialogFragment, @NotNull View v) {
                        deleteLabelType(position);
                        dialogFragment.dismiss();
                    }
                })
                .addNegativeBtn()
                .build()
                .show(getChildFragmentManager());
    }

    /**
     * The folder is removed on the server by id; local data and the list change only when result
     * is true, and a failure leaves everything as it was.
     */
    private void deleteLabelType(int position) {
        HashMap<String, Object> map = new HashMap<>();
        // The id is read before any removal, while position still points at the folder being
        // deleted.
        map.put("id", mLabelTypeList.get(position).getId());
        RequestParams requestParams = ParamUtil.requestParams(map);
        MidenoService.postWithLoding(getActivity(), requestParams, ServiceInterface.deleteCloudLabelType, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean result, String resultMsg, String data) {
                if (result) {


                    // The folder's local record and drafts are removed before the list entry,
                    // while position still points at this folder. In edit mode, onTypeClick
                    // ignores index 0, so folder 0 is selected and reloaded here. Outside edit
                    // mode onTypeClick switches to folder 0 and reloads.
                    EntityManagerFactory.getMemberLabelTypeManager().deleteFolder(mLabelTypeList.get(position), drafts);
                    //更新界面
                    mLabelTypeList.remove(position);
                    mLabelTypeAdapter.notifyItemRemoved(position);
                    if (isEditMode) {
                        mCurrentFolderIndex = 0;
                        mLabelTypeAdapter.setSelectIndex(mCurrentFolderIndex);
                        drafts.clear();
                        mLabelAdapter.notifyDataSetChanged();
                        page = 1;
                        getNetLabels();
                    }
                    onTypeClick(0);

                } else {
                    ToastUtil.showToast("删除失败，请检查网络连接后重试");
                }
            }
        });
    }

    //添加组成功之后，要刷新组界面
    private void addLabelTypeNet(String groupName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", groupName);
        RequestParams requestParams = ParamUtil.requestParams(map);
        MidenoService.postWithLoding(getActivity(), requestParams, ServiceInterface.addCloudLabelType, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean result, String resultMsg, String data) {
                if (result) {
                    if (data != null) {
                        addLabelTypeLocal(JSON.parseObject(data, MemberLabelGroup.class));
                    } else {
                        Timber.d("" + resultMsg);
                    }
                } else {
                    ToastUtil.showToast("添加失败，请检查网络连接后重试");
                }
            }
        });
    }

    /**
     * The folder is tagged with the current user's id and inserted at index 1, so the ungrouped
     * entry stays at index 0 and the new folder leads the user folders.
     */
    private void addLabelTypeLocal(MemberLabelGroup typeResult) {
        typeResult.setUserId(UserManager.getUser().getId());
        EntityManagerFactory.getMemberLabelTypeManager().addDraftFolder(typeResult);
        mLabelTypeList.add(1, typeResult);
        mLabelTypeAdapter.notifyDataSetChanged();
    }

    /**  标签组修改弹窗
     * 修改文件夹名称
     *
     * @param position 文件夹下标
     */
    private void showChangeFolderNameDialog(int position) {
        // Validation failures show a toast and keep the dialog open, because dismiss is called
        // only inside the accepted branch. An unchanged name skips the network call.
        showLabelTypeNameDialog(false, new DeiUiEditDialogFragment.OnPositiveClickListener() {
            @Override
            public void onClick(@NotNull DeiUiEditDialogFragment dialogFragment, @Nullable String name) {
                // The current folder's index is passed so its own name does not count as a
                // duplicate.
                if (isGroupNameAcceptable(name, mCurrentFolderIndex)) {
                    if (!mLabelTypeList.get(mCurrentFolderIndex).getName().equals(name)) {
                        changeLabelTypeNameNet(name, position);
                    } else {
                        //名称未修改
                        Timber.d("名称未修改");
                    }
                    dialogFragment.dismiss();
                }

            }
        });
    }


    /**
     * add chooses between the new-folder and rename titles. The input is capped at 10 characters,
     * and the counter is set up once the dialog is shown.
     */
    private void showLabelTypeNameDialog(boolean add, DeiUiEditDialogFragment.OnPositiveClickListener listener) {
        String title = add ? "新建分组名称" : "修改分组名称";
        DeiUiEditDialogFragment.Builder builder = new DeiUiEditDialogFragment.Builder()
                .setTitle(title)
                .setEditHint("仅限中英文、数字")
                .setEditTextMaxLength(10)
                .addEditPositiveBtn(listener)
                .addNegativeBtn();
        if (!add) {
            // Renaming pre-fills the field with the name of the currently selected folder.
            builder.setEditString(mLabelTypeList.get(mCurrentFolderIndex).getName());
        }
        DeiUiEditDialogFragment dialogFragment = builder.build();
        dialogFragment.show(getChildFragmentManager());
        // The edit text and counter are looked up in onShow because they are only available once
        // the dialog is displayed.
        dialogFragment.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                EditText editText = (EditText) dialogFragment.getChildView(R.id.easy_alert_dialog_edit_text);
                TextView tv = (TextView) dialogFragment.getChildView(R.id.edit_text_length);
                tv.setVisibility(View.VISIBLE);
                // Initial counter: a pre-filled four-character name shows "4/10", an empty field
                // "0/10".
                tv.setText((editText.getText() != null ? editText.getText().toString().length() : 0) + "/10");

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // When StringUtils.stringFilter changes the text, setText writes the
                        // filtered value back. That fires onTextChanged again with text that
                        // already passes, so the second pass makes no change and the loop stops;
                        // the cursor is then moved to the end.
                        String editable = editText.getText().toString();
                        String str = StringUtils.stringFilter(editable);//过滤
                        if (!editable.equals(str)) {
                            editText.setText(str);
                            //设置新的光标所在位置
                            editText.setSelection(str.length());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s != null) {
                            // The counter shows the trimmed length, so "ab " displays "2/10"
                            // although the field holds three characters.
                            tv.setText(s.toString().trim().length() + "/10");
                        }
                    }
                });
            }
        });
    }

    /**
     * On success the list entry is replaced by the group the server returns, not by the typed
     * name, and stored locally.
     */
    private void changeLabelTypeNameNet(String name, int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mLabelTypeList.get(position).getId());
        map.put("name", name);
        RequestParams requestParams = ParamUtil.requestParams(map);
        MidenoService.postWithLoding(getActivity(), requestParams, ServiceInterface.updateCloudLabelType, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean result, String resultMsg, String data) {
                if (result) {
                    changeFolderNameLocal(JSON.parseObject(data, MemberLabelGroup.class), position);
                    showSuccessMsg("修改成功");
                } else {
                    ToastUtil.showToast("修改失败，请检查网络状态后重试");
                }
            }
        });
    }

    /**
     * Renames go out one at a time. Each success resets the draft's edit type to NONE, saves it
     * and then sends index i + 1. A failure is logged and ends the chain, so the remaining drafts
     * keep their edit type.
     */
    private void changeNameNet(final List<LabelDraft> labelDrafts, final int i) {
        HashMap<String, Object> map = new HashMap<>();
        final LabelDraft labelDraft = labelDrafts.get(i);
        map.put("time", labelDraft.getUpdateTime());
        map.put("plat", "1");
        map.put("lable_name", labelDraft.getLable_name());
        RequestParams requestParams = ParamUtil.requestParams(map);
        MidenoService.postWithLoding(getContext(), requestParams, ServiceInterface.chnageLabelNew, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean result, String resultMsg, String data) {
                if (result) {
                    labelDraft.setLocalEditEventType(LocalEditType.NONE.code);
                    EntityManagerFactory.getLabelDraftManager().saveOrUpdate(labelDraft);
                    if (i + 1 < labelDrafts.size()) {
                        changeNameNet(labelDrafts, i + 1);
                    }
                } else {
                    Timber.d("同步云端失败" + resultMsg);
                }
            }
        });
    }

    /**
     * Empty names are rejected. Every folder except the one at index is checked with exact,
     * case-sensitive equals, including the ungrouped entry at index 0, so its name cannot be
     * reused.
     */
    private boolean isGroupNameAcceptable(String name, int index) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("分组名称不能为空");
            return false;
        }
        for (int i = 0; i < mLabelTypeList.size(); i++) {
            if (mLabelTypeList.get(i).getName().equals(name) && index != i) {
                //名字重复
                ToastUtil.showToast("分组名称已存在，请重新输入");
                return false;
            }
        }
        return true;
    }

    /**
     * The server's group object is tagged with the current user's id before the local update, and
     * replaces the entry at position.
     */
    private void changeFolderNameLocal(MemberLabelGroup typeResult, int position) {
        typeResult.setUserId(UserManager.getUser().getId());
        EntityManagerFactory.getMemberLabelTypeManager().update(typeResult);
        mLabelTypeList.set(position, typeResult);
        mLabelTypeAdapter.notifyDataSetChanged();
    }


    /**
     * The view's selected state is the source of truth: it is flipped first, then copied to the
     * draft, and selectedSize follows it. Clicks on any other child view are ignored.
     */
    public void onLabelSelect(View view, int position) {

        if (view.getId() == R.id.select_iv) {

            view.setSelected(!view.isSelected());
            drafts.get(position).setSelect(view.isSelected());
            if (view.isSelected()) {
                selectedSize++;
            } else {
                selectedSize--;
            }

        }
    }

    /**
     * Checks run in order: printer connection (opening the device list if none), empty sticker
     * content, then multi-column support on the current printer. Only when all pass does the
     * preview open, with the draft under the extra "lable".
     */
    private void onItemPrintClick(LabelDraft labelDraft) {
        if (!PrinterConnectManager.isPrinterConnected()) {
            ToastUtil.showToast("请连接打印机！");
            startActivity(new Intent(getContext(), DeviceListActivity.class));
        } else {
            if (labelDraft.getDraftStickers() == null || labelDraft.getDraftStickers().size() == 0) {
                ToastUtil.showToast("标签内容为空");
            } else if (labelDraft.getMultiColumnPrintConfig() != null && PrinterConnectManager.isCurrentPrinterNotSupportMultiColumn()) {
                ToastUtil.showToast("暂不支持该机型");
            } else {
                Intent intent = new Intent(getContext(), PrintPreViewActivity.class);
                intent.putExtra("lable", labelDraft);
                startActivity(intent);
            }
        }
    }

    /**
     * msg is the name from the dialog; an unchanged name does nothing. The edit type becomes
     * CHANGE_NAME only when it was NONE, so pending CREATE, UPDATE or DELETE marks are kept. The
     * draft is saved locally before the server rename, which runs only for drafts flagged as
     * uploaded.
     */
    private void onItemOutSideClick(String msg, LabelDraft labelDraft, int position) {
        if (!labelDraft.getLable_name().equals(msg)) {
            labelDraft.setLable_name(msg);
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
     * CloneUtil.clone produces the copy; its IOException and ClassNotFoundException are only
     * printed. The copy gets a new time-based id, the "(1)" suffix and the CREATE type so it later
     * uploads as a new label. It is not saved here but opened in the editor with copy set.
     */
    private void onItemCopyClick(LabelDraft draft) {
        try {
            LabelDraft labelDraft = CloneUtil.clone(draft);
            labelDraft.setUserId(UserManager.getUser().getId());
            //复制labelDraft
            labelDraft.setId(System.currentTimeMillis());
            labelDraft.setLable_name(draft.getLable_name() + "(1)");
            labelDraft.setTime(System.currentTimeMillis());
            labelDraft.setLocalEditEventType(LocalEditType.CREATE.code);

            showSuccessMsg("复制成功");

            openStickerActivity(labelDraft, labelDraft.getLable_name(), false, true);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the first 30 folders. The response is ignored once the host activity is gone or
     * finishing; isDestroyed exists only from API 17, hence the version check.
     */
    public void getLabelType() {

        if (UserManager.getUser() == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("pageSize", 30);
        map.put("plat", "1");
        RequestParams requestParams = ParamUtil.requestParams(map);
        MidenoService.postWithLoding(getActivity(), requestParams, ServiceInterface.getCloudLabelTypeList, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean result, String resultMsg, String data) {
                stopRefresh();
                if (getActivity() == null) return;
                if (android.os.Build.VERSION.SDK_INT >= 17) {
                    if (getActivity().isDestroyed() || getActivity().isFinishing()) return;
                }

                if (result) {
                    // fastjson parses the data with the Type taken from a Gson TypeToken, yielding
                    // a list of MemberLabelGroup.
                    List<MemberLabelGroup> labelTypeList = JSON.parseObject(data, new TypeToken<List<MemberLabelGroup>>() {
                    }.getType());
                    for (MemberLabelGroup labelType : labelTypeList) {
                        labelType.setUserId(UserManager.getUser().getId());
                    }
                    EntityManagerFactory.getMemberLabelTypeManager().saveOrUpdate(labelTypeList);
                    mLabelTypeList.clear();
                    // The list is rebuilt with the synthetic ungrouped entry at index 0, followed
                    // by the server folders in response order.
                    MemberLabelGroup typeAll = new MemberLabelGroup();
                    typeAll.setId(2L);
                    typeAll.setName("未分组");
                    mLabelTypeList.add(typeAll);
                    mLabelTypeList.addAll(labelTypeList);//添加其他的分组
                    mLabelTypeAdapter.notifyDataSetChanged();
                    // Labels reload for the current mCurrentFolderIndex with the current page.
                    getNetLabels();//刷新分组请求一下未分组数据
                }
            }
        });
    }

    /**
     * Offline variant: only the ungrouped entry is listed, index 0 is selected, and all of the
     * user's drafts load from the database.
     */
    private void getLocalLabelTypes() {
        // 更新分组+
        mLabelTypeList.clear();
        isLocalData = true;
        MemberLabelGroup typeAll = new MemberLabelGroup();
        typeAll.setId(2L);
        typeAll.setName("未分组");
        mLabelTypeList.add(typeAll);
        //刷新数据
        mLabelTypeAdapter.setSelectIndex(0);
        mLabelTypeAdapter.notifyDataSetChanged();

        //请求数据修改
        getLocalLabels();

    }

    public void getNetLabels() {
        Timber.d("getNetData,page:" + page);
        HashMap<String, Object> map = new HashMap<>();

        // For index 0 only type "2" is sent; for index 3, type "3" is sent with the id of
        // mLabelTypeList.get(3).
        int type = mCurrentFolderIndex == 0 ? 2 : 3; //1,默认标签类别(全部);2,默认标签类别(未分类)3,用户标签类别4,官方标签类别
        if (mCurrentFolderIndex != 0) {
            map.put("id", "" + mLabelTypeList.get(mCurrentFolderIndex).getId());
        }
        map.put("type", "" + type);
        map.put("plat", "1");
        Log.e("page", page+"");
        map.put("page", page);
        map.put("page_size", pageSize);
        RequestParams requestParams = ParamUtil.requestParams(map);
        MidenoService.postWithLoding(getContext(), requestParams, ServiceInterface.getCloudLabelListByType, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean result, String resultMsg, String data) {
                if (result) {
                    // Page 1 replaces the rows; later pages append to them.
                    if (page == 1) {
                        Timber.d("clear drafts");
                        drafts.clear();
                    }
                    List<TemContentBO> templateDatas;
                    int cloudLoadedSize = 0;
                    templateDatas = JSON.parseObject(data, new TypeToken<List<TemContentBO>>(){}.getType());
                    // Entries with empty data or with an id in localDeleteIds are removed.
                    // cloudLoadedSize is counted before this filtering, so 30 returned entries
                    // with 2 removed still count as a full page.
                    if (templateDatas != null && templateDatas.size() > 0) {
                        cloudLoadedSize = templateDatas.size();
                        Iterator<TemContentBO> i = templateDatas.iterator();
                        while (i.hasNext()) {
                            TemContentBO dataNew = i.next();
                            if (!TextUtils.isEmpty(dataNew.getData())) {
                                if (localDeleteIds.contains(dataNew.getId())) {//判断是否已经删除过
                                    i.remove();
                                }
                            } else {
                                //模板为空，不添加
                                i.remove();
                            }
                        }
                    }
                    //处理本地未成功上传的标签
                    Map<Long, LabelDraft> tempMap = new HashMap<>();
                    // On page 1, queued local drafts are shown first: those whose group id matches
                    // the current folder, plus those with no group while index 0 is selected. The
                    // map is keyed by id, so each appears once.
                    if (page == 1) {
                        for (LabelDraft labelDraft : shouldUploadList) {

                            if (mLabelTypeList.get(mCurrentFolderIndex).getId().equals(labelDraft.getGroupId())) {
                                //若本地和其分组一至，则过滤本地数据
                                tempMap.put(labelDraft.getId(), labelDraft);
                            } else if(labelDraft.getGroupId() == null && mCurrentFolderIndex == 0) {
                                tempMap.put(labelDraft.getId(), labelDraft);
                            }
                        }
                        drafts.addAll(tempMap.values());
                    }

                    if (templateDatas != null && templateDatas.size() > 0) {

                        cloudTemplateData.clear();

                        for (int i = 0; i < templateDatas.size(); i++) {
                            TemContentBO data2 = templateDatas.get(i);
                            LabelDraft draft = data2.loadLabelDraft();
                            draft.setNew_lable(data2.getNew_lable());
                            cloudTemplateData.add(draft);
                            // A cloud draft whose id matches a queued local draft is skipped, so
                            // the local version is the one shown.
                            if (!tempMap.containsKey(draft.getId())) {    //去重复
                                drafts.add(cloudTemplateData.get(i));
                            }

                        }
                        // For example, 12 entries with pageSize 30 ends loading and hides the
                        // "More" row; exactly 30 shows it.
                        if (cloudLoadedSize < pageSize) {
                            mLabelAdapter.loadMoreEnd();
                            lyMore.setVisibility(View.GONE);
                        } else {
                            lyMore.setVisibility(View.VISIBLE);
                        }
                        Timber.d("~~~cloudTemplateData:" + cloudTemplateData.size());
                    } else {
                        // An empty page ends loading but leaves the "More" row's visibility
                        // unchanged.
                        if (mLabelAdapter != null) {
                            mLabelAdapter.loadMoreEnd();
                        }
                    }


                    // From here on the grid holds cloud data, and label dialogs opened later
                    // receive false.
                    isLocalData = false;

                    Log.e("size",drafts.size()+"");
                    mLabelAdapter.notifyDataSetChanged();

                } else {
                    // On failure, the adapter's load-more failure state is set only when rows are
                    // already shown; an empty grid just stays empty.
                    if (drafts.size() > 0) {
                        mLabelAdapter.loadMoreFail();
                    }
                }
            }
        });
    }

    private void stopRefresh() {
    }

    /**
     * 获取远端未标记数据
     */
    public void getCloudUnMarkData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("plat", "1");
        RequestParams requestParams = ParamUtil.requestParams(map);
        MidenoService.postWithLoding(getContext(), requestParams, ServiceInterface.getCloudUmarkList, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean result, String resultMsg, String data) {
                // Order matters: duplicate delete records are removed first, then those drafts are
                // removed locally, then logically deleted drafts are sent to the server, then
                // renamed drafts are queued in shouldUploadList, then drafts not yet synced are uploaded.
                if (result) {
                    // marklist feeds the upload check in startUpload, and oldlist feeds the local
                    // deletion; a failed request does nothing at all.
                    CloudUmarkModel cloudUmarkModel = JSON.parseObject(data, CloudUmarkModel.class);
                    cloudUnMarkData = cloudUmarkModel.marklist;
                    cloudDeleteData = cloudUmarkModel.oldlist;
                    // Deduplication and local deletion run only when oldlist has entries; the
                    // steps after this run on every successful response.
                    if (cloudDeleteData != null && cloudDeleteData.size() > 0) {
                        Timber.d("cloudDeleteData:" + cloudDeleteData.toString());
                        deWeight(cloudDeleteData);
                        startDeleteLocalLabel();
                    }
                    //开始处理删除逻辑服务
                    deleteNetLabelsFromLocalLogicDeleted();
                    //开始处理更改名称逻辑
                    uploadLocalNameChanged();
                    startUpload();
                }
            }
        });


    }

    /**
     * After the first call, later calls return at once. The batch is built only when
     * UploadTempletService reports that it is not running.
     */
    private void startUpload() {

        if (uploaded) return;
        uploaded = true;
        if (!UploadTempletService.isServiceRunning()) {
            List<LabelDraft> createList = EntityManagerFactory.getLabelDraftManager().queryLocalEditLabelList(LocalEditType.CREATE);
            List<LabelDraft> updateList = EntityManagerFactory.getLabelDraftManager().queryLocalEditLabelList(LocalEditType.UPDATE);
            List<LabelDraft> uploadList = new ArrayList<>();

            // Every local CREATE draft is uploaded.
            uploadList.addAll(createList);
            // An UPDATE draft is left out when marklist holds its id with a timestamp not older
            // than the draft's time, and is flagged as uploaded instead. With local time 1000 and
            // server timestamp 1200 it is skipped; with local time 1500 it is uploaded.
            for (int i = 0; i < updateList.size(); i++) {
                LabelDraft uploadDraft = updateList.get(i);
                boolean isNotInDelete = true;
                for (int j = 0; j < cloudUnMarkData.size(); j++) {
                    if (uploadDraft.getId().longValue() == Long.valueOf(cloudUnMarkData.get(j).id).longValue()) {
                        if (uploadDraft.getTime() <= Long.valueOf(cloudUnMarkData.get(j).timestamp)) {
                            uploadDraft.setUpload(true);
                            isNotInDelete = false;
                        }

                    }
                }
                if (isNotInDelete) {
                    uploadList.add(updateList.get(i));
                }
            }

            // The batch is queued in shouldUploadList so getNetLabels keeps showing these drafts
            // until upload results remove them.
            if (uploadList.size() > 0) {
                new UploadTempletService().start(getContext(), UPLOAD_REQUEST_CODE, new UploadTemplatData(uploadList));
                shouldUploadList.addAll(uploadList);
            }
        }
    }

    /**
     * Keeps the first record for each timestamp in the original order and rewrites the list in
     * place, so [A at t1, B at t1, C at t2] becomes [A, C].
     */
    private void deWeight(List<CloudUmarkData> duplicateDataList) {
        LinkedHashMap<String, CloudUmarkData> map = new LinkedHashMap<>();
        for (CloudUmarkData data : duplicateDataList) {
            if (!map.containsKey(data.timestamp)) {
                map.put(data.timestamp, data);
            }
        }
        duplicateDataList.clear();
        duplicateDataList.addAll(map.values());
    }

    @SuppressLint("StaticFieldLeak")
    private void startDeleteLocalLabel() {
        List<Long> ids = new ArrayList<>();
        if (cloudDeleteData != null && cloudDeleteData.size() > 0) {
            for (int k = 0; k < cloudDeleteData.size(); k++) {
                ids.add(Long.valueOf(cloudDeleteData.get(k).id));
            }
        }
        EntityManagerFactory.getLabelDraftManager().deleteOnExistByIds(ids);
    }

    /**
     * Drafts marked DELETE are joined into a comma-separated id string, recorded in localDeleteIds
     * so cloud pages hide them, and passed to DeleteTempletService.
     */
    private void deleteNetLabelsFromLocalLogicDeleted() {
        List<LabelDraft> logicDeleteDraft = EntityManagerFactory.getLabelDraftManager().queryLocalEditLabelList(LocalEditType.DELETE);
        if (logicDeleteDraft.size() > 0) {
            Map<String, String> labelIdsAndTimes = getLabelIdsAndTimes(logicDeleteDraft);
            String deleteIds = labelIdsAndTimes.get("ids");
            localDeleteIds.addAll(Arrays.asList(deleteIds.split(",")));

            new DeleteTempletService().start(getActivity(), deleteIds, DeleteLabelsEvent.Type.DELETE_FORM_LOGIC);
        }
    }

    /**
     * Entries that are neither CREATE nor UPDATE are dropped before the current CHANGE_NAME drafts
     * are added. Renamed drafts queued on an earlier resume are therefore replaced by the fresh
     * query instead of duplicated, and drafts whose rename has synced to NONE leave the queue.
     */
    private void uploadLocalNameChanged() {
        List<LabelDraft> nameChangedLabelDraft = EntityManagerFactory.getLabelDraftManager().queryLocalEditLabelList(LocalEditType.CHANGE_NAME);
        Iterator<LabelDraft> iterator = shouldUploadList.iterator();
        while (iterator.hasNext()) {
            LabelDraft draft = iterator.next();
            if (draft.getLocalEditEventType() != LocalEditType.CREATE.code && draft.getLocalEditEventType() != LocalEditType.UPDATE.code) {
                iterator.remove();
            }
        }
        shouldUploadList.addAll(nameChangedLabelDraft);
    }


    /**
     * Only CREATE and UPDATE results with this fragment's request code matter. The first queued
     * draft whose time equals the uploaded draft's time is removed.
     */
    @Subscribe
    public void onUploadResultEvent(UploadResultEvent event) {
        if (event.getRequestCode() == UPLOAD_REQUEST_CODE) {
            LabelDraft labelDraft = event.getLabelDraft();
            if (event.getLocalEditType() == LocalEditType.CREATE || event.getLocalEditType() == LocalEditType.UPDATE) {
                Iterator<LabelDraft> iterator = shouldUploadList.iterator();
                while (iterator.hasNext()) {
                    LabelDraft draft = iterator.next();
                    if (draft.getTime() == labelDraft.getTime()) {
                        iterator.remove();
                        break;
                    }
                }
            }


        }
    }

    /**
     * The availability flag is not read; the view always returns to the first folder and reloads
     * the folder list, which then reloads its labels.
     */
    public void onNetworkStateChanged(boolean isNetworkAvaliable) {
        //刷新服务器上最新数据
        mCurrentFolderIndex = 0;
        getLabelType();
    }

    /**
     * CLEAR_TOP is set on the intent. Width and height are parsed with Integer.valueOf, so a
     * non-numeric size throws NumberFormatException before the editor opens.
     */
    private void openStickerActivity(LabelDraft labelDraft, String lable_title, boolean edit, boolean copy) {
        Timber.d("openStickerActivity" + JSON.toJSONString(labelDraft));
        Intent intent = new Intent(getContext(), StickerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("LabelDraft", labelDraft);
        intent.putExtra("name", lable_title);
        intent.putExtra("lable_width", Integer.valueOf(labelDraft.getLable_width()));
        intent.putExtra("lable_height", Integer.valueOf(labelDraft.getLable_height()));
        intent.putExtra("edit", edit);
        intent.putExtra("copy", copy);
        intent.putExtra("sort_id", labelDraft.getSort_id());

        // The draft folder is named by the draft's time formatted to the millisecond; when no such
        // folder exists under Contants.PATH_DRAFT, the editor is told the label comes from the
        // network.
        long sd = labelDraft.getTime();
        String formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA).format(sd);
        File draftFolder = new File(Contants.PATH_DRAFT + File.separator + formatTime);
        if (!draftFolder.exists()) {
            intent.putExtra("is_net", true);
        }
        startActivity(intent);
    }

    public void deleteDialog(LabelDraft labelDraft, int position, EditLabelDialogFragment editLabelDialogFragment) {
        showDeleteDialog(new BaseDialogFragment.OnClickListener() {
            @Override
            public void onClick(@NotNull DialogFragment dialogFragment, @NotNull View v) {
                //判断index是否匹配
                dialogFragment.dismiss();


                int i = -1;
                // The list may have been reloaded since the dialog opened, so the clicked position
                // may point at another row and the draft is found again by id. If no id matches,
                // no row is removed.
                for (int k = 0; k < drafts.size(); k++) {
                    if (drafts.get(k).getId().equals(labelDraft.getId())) {
                        i = k;
                        break;
                    }
                }
                // selectedSize is lowered only when the data mode still matches the one the label
                // dialog was opened in.
                if (isLocalData == editLabelDialogFragment.isLocalData()) {
                    if (labelDraft.isSelect()) {
                        selectedSize--;
                    }
                }


                if (i >= 0) {
                    drafts.remove(i);
                    mLabelAdapter.notifyItemRemoved(i);//删除之后直接刷新
                }

                Timber.d("删除模板," + position + ",labelDraft.isUpload():" + labelDraft.isUpload());


                // CREATE drafts were never uploaded, so only the local record is deleted; every
                // other draft goes to DeleteTempletService by id.
                if (labelDraft.getLocalEditEventType() == LocalEditType.CREATE.code) {
                    EntityManagerFactory.getLabelDraftManager().deleteByKey(labelDraft.getId());//本地删除

                } else {
                    new DeleteTempletService().start(getContext(), labelDraft.getId() + "", DeleteLabelsEvent.Type.DELETE_SINGLE_CLICK);

                }

                // Closes the label action dialog that opened this confirmation as well.
                editLabelDialogFragment.dismiss();//关闭拴体
            }
        });
    }

    /**
     * Shared confirmation dialog for single and multi-select deletes; the negative button only
     * closes it.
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
     * Deletes whatever the adapter reports as selected once the user confirms.
     */
    public void deleteMultiLabelDialog() {
        showDeleteDialog(new BaseDialogFragment.OnClickListener() {
            @Override
            public void onClick(@NotNull DialogFragment dialogFragment, @NotNull View v) {
                List<LabelDraft> selectList = mLabelAdapter.getSelectLabels();
                deleteLabelListFromNet(selectList);//批量删除
                dialogFragment.dismiss();
            }
        });
    }

    /**
     * With no selection the id string is empty and no delete service is started.
     */
    private void deleteLabelListFromNet(List<LabelDraft> cloudDrafts) {
        Map<String, String> labelIdsAndTimes = getLabelIdsAndTimes(cloudDrafts);
        String deleteIds = labelIdsAndTimes.get("ids");
        if (!deleteIds.isEmpty()) {
            new DeleteTempletService().start(getActivity(), deleteIds, DeleteLabelsEvent.Type.DELETE_MULTI_SELECT);
        }
    }

    /**
     * Shows a done icon with the message through DeiUiProgressUtil, which dismisses it by itself.
     */
    private void showSuccessMsg(String msg) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.deiui_ic_progress_done));
        DeiUiProgressUtil.INSTANCE.displayProgressAutoDismiss(getContext(), getChildFragmentManager(), msg, 1, imageView);
    }

    /**
     * Builds comma-joined ids and update times in the same order: drafts with ids 5 and 9 give
     * "5,9"; an empty list gives empty strings for both keys.
     */
    private Map<String, String> getLabelIdsAndTimes(List<LabelDraft> cloudDrafts) {
        Map<String, String> map = new HashMap<>();
        StringBuilder idBuilder = new StringBuilder();
        StringBuilder timeBuilder = new StringBuilder();
        for (int j = 0; j < cloudDrafts.size(); j++) {
            if (idBuilder.length() > 0) {
                idBuilder.append(",");
            }
            idBuilder.append(cloudDrafts.get(j).getId());

            if (timeBuilder.length() > 0) {
                timeBuilder.append(",");
            }
            timeBuilder.append(cloudDrafts.get(j).getUpdateTime());
        }
        map.put("ids", idBuilder.toString());
        map.put("times", timeBuilder.toString());
        return map;
    }

    /**
     * drafts is cleared at once on the main thread. The database query runs in the background,
     * where every loaded draft's upload flag is reset to false, and the results are appended back
     * on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public void getLocalLabels() {
        drafts.clear();
        new AsyncTask<String, String, List<LabelDraft>>() {

            @Override
            protected List<LabelDraft> doInBackground(String... userId) {

                List<LabelDraft> labels = EntityManagerFactory.getLabelDraftManager().queryAllByUser();
                for (LabelDraft labelDraft : labels) {
                    labelDraft.setUpload(false);
                }
                return labels;
            }

            @Override
            protected void onPostExecute(List<LabelDraft> labels) {
                try {
                    // Any exception while adding or notifying is only logged.
                    drafts.addAll(labels);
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

        // Paired with the registration in initView, so no upload events are delivered once the
        // view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ToastUtil.resetToast() runs when the fragment itself is destroyed, after the view has
        // already been torn down.
        ToastUtil.resetToast();
    }

    private void initBindView(View view) {
         // Looks up the three views the setup methods use; this must run before initView and the
         // RecyclerView setups.
         rvLabelFolder = view.findViewById(R.id.rv_label_folder);
         rlvOneself = view.findViewById(R.id.rlv_oneself);
         lyMore = view.findViewById(R.id.ly_more);
    }
}
