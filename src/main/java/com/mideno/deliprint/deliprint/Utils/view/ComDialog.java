/*
 * A DialogFragment that builds an AlertDialog in onCreateDialog from a content string and a
 * listener held in plain fields. Both are read only when the dialog is created, so setContent and
 * setDialogClickListener must be called before it is shown. Neither is put in the fragment's
 * arguments or saved state, so a fragment the system recreates starts with null content and no
 * listener.
 */
package com.mideno.deliprint.deliprint.Utils.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Confirm dialog with the text set by setContent and a cancel and a confirm button. The buttons
 * only report to the listener; the listener decides when to dismiss.
 */
public class ComDialog extends DialogFragment {

    private String content;
    /**
     * May be null; both buttons then report nothing.
     */
    private onDialogClickListener dialogClickListener;

    public interface onDialogClickListener {
        void onSureClick();

        void onCancelClick();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDialogClickListener(onDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    /**
     * The button texts are fixed: the negative button is cancel and the positive one is confirm,
     * and each calls the matching listener method.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(content)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogClickListener != null) {
                            dialogClickListener.onCancelClick();
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogClickListener != null) {
                            dialogClickListener.onSureClick();
                        }
                    }
                })
                .create();
    }
}
