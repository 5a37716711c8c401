/*
 * Updates the download notification according to the message code. Code 0 writes the speed and
 * arg1 as a percentage into its text and progress bar, then re-posts notification 0. Code 1
 * cancels it and calls onDownloadFinished(1), code 2 only cancels it, and other codes do nothing.
 */
package com.valsavia.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.valsavia.www.R;

class ProgressHandler extends Handler {
  final UpdateService service;

  ProgressHandler(UpdateService updateService) {
    super();
    service = updateService;
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
    case 0: {
      // refresh speed and progress in the notification
      RemoteViews contentView = service.notification.contentView;
      // A negative speed shows as 0; with arg1 = 42 the text reads the formatted speed followed by
      // "/S   42%".
      contentView.setTextViewText(R.id.rate, new StringBuilder()
              .append(
                      service.downloadSpeed < 0L ? (Object) Integer.valueOf(0)
                              : (Object) UpdateService.formatSize(Long
                              .parseLong(String.valueOf(service.downloadSpeed))))
              .append("/S   ").append(message.arg1).append("%")
              .toString());
      contentView.setProgressBar(R.id.progress, 100, message.arg1,
              false);
      service.notificationManager.notify(0, service.notification);
      break;
    }
    case 1:
      service.notificationManager.cancel(0);
      service.onDownloadFinished(1);
      break;
    case 2:
      service.notificationManager.cancel(0);
      break;
    default:
      break;
    }
  }
}
