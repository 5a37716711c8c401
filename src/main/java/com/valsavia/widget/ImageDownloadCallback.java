package com.valsavia.widget;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valsavia.context.AppConfig;

import java.io.File;

/**
 * xUtils download callback that reports the start, success and failure of an image download with
 * toasts.
 */
class ImageDownloadCallback extends RequestCallBack<File> {
    final ViewPagerExampleActivity activity;

    ImageDownloadCallback(ViewPagerExampleActivity activity) {
        this.activity = activity;
    }
    /**
     * Shows the start toast before handing on to the base callback.
     */
    @Override
    public void onStart() {
        Toast.makeText(activity, "开始下载", Toast.LENGTH_SHORT).show();
        super.onStart();
    }

    /**
     * On success, asks the media scanner to pick up the downloaded file twice: once by broadcast
     * and once through MediaScannerConnection. This lets the gallery list the new image.
     */
    @Override
    public void onSuccess(ResponseInfo<File> fileResponseInfo) {
        Toast.makeText(activity, "图片下载成功", Toast.LENGTH_SHORT).show();

        //创建广播
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        //设置图片路径
        intent.setData(Uri.fromFile(fileResponseInfo.result));
        activity.mApplication.sendBroadcast(intent);
        //扫描文件
        MediaScannerConnection.scanFile(activity,
                new String[] { fileResponseInfo.result.getAbsolutePath() }, null,
                null) ;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Toast.makeText(activity, "图片下载失败", Toast.LENGTH_SHORT).show();
    }
}
