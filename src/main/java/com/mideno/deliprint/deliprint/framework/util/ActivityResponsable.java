/*
 * Declares the user-feedback calls an implementer must supply: a toast, showing and dismissing a
 * progress dialog, and two-button alert dialogs.
 */
package com.mideno.deliprint.deliprint.framework.util;

import android.content.DialogInterface;

public interface ActivityResponsable {
	public void toast(String text);
	
	/**
	 * The cancel flag and listener control whether, and how, the user can dismiss the progress
	 * dialog.
	 */
	public void showProgressDialog(String msg, boolean cancel, DialogInterface.OnCancelListener onCancelListener);
	
	public void showProgressDialog(String msg);
	
	public void dismissProgressDialog();
	
	public void alert(String title, String text, String positiveBtnText, DialogInterface.OnClickListener positiveListener,
                      String negativeBtnText, DialogInterface.OnClickListener negativeListener);
	
	/**
	 * Same as the previous alert, with an extra flag for whether the dialog can be cancelled.
	 */
	public void alert(String title, String text, String positiveBtnText, DialogInterface.OnClickListener positiveListener,
                      String negativeBtnText, DialogInterface.OnClickListener negativeListener, Boolean cancelable);
	
}
