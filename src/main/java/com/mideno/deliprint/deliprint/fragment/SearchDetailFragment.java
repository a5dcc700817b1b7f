/*
 * Shows a list of search results passed in as a serialized list and reacts to taps according to
 * the type argument. Entries of type 3 hold a label draft as JSON. Tapping one opens
 * `EditLabelDialogFragment`, whose callbacks print, edit, copy, delete or rename that draft.
 * Entries of type 2 open `LabelDetialActivity` with the whole entry as JSON. Views are bound in
 * `onViewCreated` before `initView` reads the arguments. `mData` and `temListAdapter` are shared
 * by the delete and rename paths, so list changes show at once. The print and edit paths finish
 * the host activity after starting the next screen.
 */
package com.mideno.deliprint.deliprint.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.delicloud.app.deiui.feedback.dialog.BaseDialogFragment;
import com.delicloud.app.deiui.feedback.dialog.DeiUiDialogFragment;
import com.delicloud.app.deiui.feedback.notice.DeiUiProgressUtil;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.EvenBus.DeleteLabelsEvent;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.CloneUtil;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.Utils.view.EditLabelDialogFragment;
import com.mideno.deliprint.deliprint.View.device.DeviceListActivity;
import com.mideno.deliprint.deliprint.View.edit.PrintPreViewActivity;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.View.label.LabelDetialActivity;
import com.mideno.deliprint.deliprint.data.TemContentBO;
import com.mideno.deliprint.deliprint.enums.LocalEditType;
import com.mideno.deliprint.deliprint.greendao.manager.EntityManagerFactory;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class SearchDetailFragment extends Fragment  {
    ListView contentList;
    LinearLayout emptyLy;

    private List<TemContentBO> mData;
    private LogoListAdapter temListAdapter;
    private int mType;
    /**
     * The list must be `Serializable` at runtime for the cast to work. `type` selects what a tap
     * does: 3 opens the edit dialog, 2 opens the detail screen, and any other value makes taps do
     * nothing.
     */
    public static SearchDetailFragment newInstance(List<TemContentBO> mData, int type) {
        SearchDetailFragment fragment = new SearchDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("content",(Serializable) mData);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_layout, container, false);
    }

    @Nullable
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because `initView` toggles `emptyLy` and `contentList`.
        initBindView(view);
        initView();

    }

    private void initView() {
        mData = (List<TemContentBO>) getArguments().getSerializable("content");
        mType = getArguments().getInt("type");
        // A null or empty list shows the empty layout and creates no adapter, so `temListAdapter`
        // stays null.
        if (mData != null && !mData.isEmpty()) {
            emptyLy.setVisibility(View.GONE);
            contentList.setVisibility(View.VISIBLE);
            temListAdapter = new LogoListAdapter(getActivity(), mData);
            temListAdapter.setOnItemClickListener(new LogoListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(TemContentBO bo, int position) {
                    if (mType == 3) {
                        // The entry's data string is the draft in JSON form. The cover is kept on
                        // the entry, not in that JSON, so it is copied onto the parsed draft here.
                        final LabelDraft lable = JSON.parseObject(bo.getData(), LabelDraft.class);
                        Log.e("cover", "" + bo.getLable_cover());
                        lable.setLable_cover(bo.getLable_cover());
                        EditLabelDialogFragment editLabelDialogFragment = new EditLabelDialogFragment(lable, false);
                        editLabelDialogFragment.setOnCreateResultListener(new EditLabelDialogFragment.CreateLabelResultInterface() {
                            @Override
                            public void onPrintResult(boolean result, int type, int width, String name) {
                                Log.e("lable", JSON.toJSONString(lable));
                                onItemPrintClick(lable);
                            }

                            @Override
                            public void onEditResult(boolean result, int type, int width, String name) {
                                Log.e("lable", JSON.toJSONString(lable));
                                openStickerActivity(lable, name, false);
                            }

                            @Override
                            public void onCopyResult(boolean result, int type, int width, String name) {
                                // Checks the name the copy would get. A 22-character name becomes
                                // exactly 25 characters with "(1)" and passes. A 23-character name
                                // becomes 26 and is refused.
                                if ((lable.getLable_name() + "(1)").length() > 25) {
                                    ToastUtil.showToast("标签名称超出25个字符");
                                } else {
                                    onItemCopyClick(lable);
                                }

                            }

                            @Override
                            public void onDeleteResult(boolean result, int type, int width, String name) {
                                // `position` is the adapter index captured when the entry was
                                // tapped. `deleteDialog` later uses it to pick the id and to
                                // remove the row.
                                deleteDialog(position, editLabelDialogFragment);
                            }

                            @Override
                            public void onOutsideResult(boolean result, int type, int width, String name) {
                                onItemOutSideClick(name, lable, position);
                            }
                        });
                        editLabelDialogFragment.show(getChildFragmentManager(), "EditLabelDialogFragment");
                    } else if (mType == 2) {
                        // Sends the whole search entry, not a parsed draft, and marks it with
                        // `is_net` true.
                        Intent intent = new Intent(getContext(), LabelDetialActivity.class);
                        intent.putExtra("tempBo", JSON.toJSONString(bo));
                        intent.putExtra("is_net", true);
                        startActivity(intent);
                    }
                }
            });

            contentList.setAdapter(temListAdapter);
        } else {
            emptyLy.setVisibility(View.VISIBLE);
            contentList.setVisibility(View.GONE);
        }
    }

    private void onItemPrintClick(LabelDraft lableDraft) {
        // Checks run in this order: printer connected (otherwise the device list opens), non-empty
        // stickers, then multi-column support. The first failing check shows a toast and stops.
        if (!PrinterConnectManager.isPrinterConnected()) {
            ToastUtil.showToast("请连接打印机！");
            startActivity(new Intent(getContext(), DeviceListActivity.class));
            return;
        }
        if (lableDraft.getDraftStickers() == null || lableDraft.getDraftStickers().size() == 0) {
            ToastUtil.showToast("标签内容为空");
            return;
        }

        if (lableDraft.getMultiColumnPrintConfig() != null && PrinterConnectManager.isCurrentPrinterNotSupportMultiColumn()) {
            ToastUtil.showToast("暂不支持该机型");
            return;
        }

        Intent intent = new Intent(getContext(), PrintPreViewActivity.class);
        // `FLAG_ACTIVITY_CLEAR_TOP` plus finishing the host activity means the search screen is
        // not left underneath the preview.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("lable", lableDraft);
        startActivity(intent);
        getActivity().finish();
    }

    private void openStickerActivity(LabelDraft lableDraft, String name, boolean copy) {
        Timber.d("openStickerActivity" + JSON.toJSONString(lableDraft));
        Intent intent = new Intent(getContext(), StickerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("LabelDraft", lableDraft);
        intent.putExtra("name", name);
        // Width and height are held on the draft as strings and passed to the editor as ints.
        intent.putExtra("lable_width", Integer.valueOf(lableDraft.getLable_width()));
        intent.putExtra("lable_height", Integer.valueOf(lableDraft.getLable_height()));
        intent.putExtra("edit", true);//是添加模板还是编辑模板
        intent.putExtra("copy", copy);
        intent.putExtra("sort_id", lableDraft.getSort_id());
        long time1 = lableDraft.getTime();
        // A local draft is stored under a folder named from its time, formatted down to
        // milliseconds. The path built here is therefore the one that copy would have.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA).format(time1);
        String labelPathStr = Contants.PATH_DRAFT + File.separator + time;
        File labelPath = new File(labelPathStr);
        // no local draft file means the label comes from the server
        if (!labelPath.exists()) {
            intent.putExtra("is_net", true);
        }
        startActivity(intent);
        getActivity().finish();
    }

    private void onItemCopyClick(LabelDraft dBean) {
        try {
            // The clone is changed without touching the shown draft. It gets the current user, an
            // id and a time from the clock, a "(1)" suffix and the local CREATE type. It then
            // opens in the editor with `copy` set to true.
            LabelDraft copyBean = CloneUtil.clone(dBean);
            copyBean.setUserId(UserManager.getUser().getId());
            copyBean.setId(System.currentTimeMillis());
            copyBean.setLable_name(copyBean.getLable_name() + "(1)");
            copyBean.setTime(System.currentTimeMillis());
            copyBean.setLocalEditEventType(LocalEditType.CREATE.code);
            showSuccessMsg("复制成功");
            openStickerActivity(copyBean, copyBean.getLable_name(), true);
        } catch (IOException | ClassNotFoundException e) {
            // If cloning throws, the trace is printed, and neither the success message nor the
            // editor appears.
            e.printStackTrace();
        }
    }

    private void showSuccessMsg(String msg) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.deiui_ic_progress_done));
        DeiUiProgressUtil.INSTANCE.displayProgressAutoDismiss(
                getContext(),
                getChildFragmentManager(),
                msg,
                1.0,
                imageView);
    }

    private void showDeleteDialog(BaseDialogFragment.OnClickListener listener) {

        DeiUiDialogFragment.Builder builder = new DeiUiDialogFragment.Builder().setTitle("删除模板").setMessage("您确定删除模板吗?")
                .addPositiveBtn("确定", listener).addNegativeBtn();
        DeiUiDialogFragment dialogFragment = builder.build();
        dialogFragment.show(getChildFragmentManager());
    }

    public void deleteDialog(int position, EditLabelDialogFragment editLabelDialogFragment) {
        showDeleteDialog(new BaseDialogFragment.OnClickListener() {
            @Override
            public void onClick(@NotNull DialogFragment dia, @NotNull View view) {
                dia.dismiss();
                // The delete request goes out by entry id before the row is removed. This order
                // matters, because after `mData.remove` the same position points at a different
                // entry.
                new DeleteTempletService().start(getContext(), mData.get(position).getId() + "", DeleteLabelsEvent.Type.DELETE_SINGLE_CLICK);
                mData.remove(position);
                temListAdapter.notifyDataSetChanged();
                // Closes the edit dialog as well, since its draft no longer exists in the list.
                editLabelDialogFragment.dismiss();
            }
        });

    }

    private void onItemOutSideClick(String lableName, LabelDraft dBean, int position) {
        // The shown name changes right away, before the server request is sent.
        mData.get(position).setLable_name(lableName);
        temListAdapter.notifyDataSetChanged();
        HashMap<String, Object> params = new HashMap<>();
        params.put("time", mData.get(position).getUpdateTime());
        params.put("plat", "1");
        params.put("lable_name", lableName);
        RequestParams requestParams = ParamUtil.requestParams(params);
        // The request identifies the label by its update time and sends the new name with `plat`
        // "1". The callback then sets the entry's string id, parsed as a long, and the new name on
        // the draft and writes it through the local draft manager.
        MidenoService.postWithLoding(this.getContext(), requestParams, ServiceInterface.chnageLabelNew, new MidenoService.Listener() {
            @Override
            public void onFinish(boolean s, String msg, String result) {
                dBean.setId(Long.parseLong(mData.get(position).getId()));
                dBean.setLable_name(lableName);
                EntityManagerFactory.getLabelDraftManager().update(dBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called from `onViewCreated` before `initView`, which depends on both views being non-null.
     */
    private void initBindView(View view) {
        emptyLy = view.findViewById(R.id.empty_ly);
        contentList = view.findViewById(R.id.content_list);
    }
}
