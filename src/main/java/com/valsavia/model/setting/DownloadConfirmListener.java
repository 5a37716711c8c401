/*
 * Dialog confirm handler that starts the activity's StartUpdateServiceRunnable on a new thread and
 * toasts that the download is running and can be followed in the notification bar.
 */
package com.valsavia.model.setting;

import android.content.DialogInterface;
import android.widget.Toast;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final AboutThisActivity.UpdateDialogTask outerListener;

    DownloadConfirmListener(AboutThisActivity.UpdateDialogTask outerListener) {
        this.outerListener = outerListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The runnable runs off the UI thread, so the toast below shows at once. The dialog is not
        // dismissed in this handler.
        new Thread(outerListener.activity.new StartUpdateServiceRunnable()).start();
        Toast.makeText(outerListener.activity.getApplicationContext(), "下载中,通知栏查看状态", Toast.LENGTH_SHORT).show();
    }
}
