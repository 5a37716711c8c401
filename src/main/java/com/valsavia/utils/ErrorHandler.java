/*
 * Turns download error codes into toasts, 0 for a failed server connection and 1 for a missing
 * server file, with other codes silent. It then always sends message 2 to the service's progress
 * handler.
 */
package com.valsavia.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ErrorHandler extends Handler {
  final UpdateService service;

  ErrorHandler(UpdateService updateService) {
    super();
    service = updateService;
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
    case 0:
      Toast.makeText(service.context, "服务器连接失败，请稍后再试！", Toast.LENGTH_SHORT)
              .show();
      break;
    case 1:
      Toast.makeText(service.context, "服务器端文件不存在，下载失败！",
              Toast.LENGTH_SHORT).show();
      break;
    default:
      break;
    }
    service.progressHandler.sendEmptyMessage(2);
  }
}
