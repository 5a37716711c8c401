/*
 * Builds and shows CustomDialog instances: a confirm dialog whose positive button runs the
 * caller's listener beside a cancel button, and a one-button message dialog that just closes.
 */
package com.valsavia.www.server.click;

import android.content.Context;
import android.content.DialogInterface;

import com.valsavia.www.view.dialog.CustomDialog;

public class DialogUtil {
	
	public static void showConfirmDialog(Context context,String titleStr, String comfirmStr, 
			DialogInterface.OnClickListener comfirmListener) {
		CustomDialog dialog = new CustomDialog(context);
		dialog.setTitleText(titleStr);
		dialog.setPositiveButton(comfirmStr, comfirmListener);
		// The cancel label is fixed text and its listener only dismisses, so the caller's listener
		// runs on confirm alone.
		dialog.setNegativeButton("取消", new CancelClickListener());
		dialog.show();
	}
	
	public static void showMessageDialog(Context context,String titleStr,String confirmStr){
		CustomDialog dialog = new CustomDialog(context);
		dialog.setTitleText(titleStr);
		dialog.setPositiveButton(confirmStr, new DismissClickListener());
		dialog.show();
	}
	

}
