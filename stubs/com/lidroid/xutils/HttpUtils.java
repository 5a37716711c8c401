// Stand-in for xUtils 2's HttpUtils: download() fetches a URL into a file on a worker thread and
// reports start, progress and the result to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	private final Handler main = new Handler(Looper.getMainLooper());

	public void download(final String url, final String target, final RequestCallBack<File> callback) {
		callback.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(target);
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					int code = conn.getResponseCode();
					if (code != 200)
						throw new HttpException(code, conn.getResponseMessage());
					final long total = conn.getContentLength();
					if (file.getParentFile() != null)
						file.getParentFile().mkdirs();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					long done = 0;
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
						done += n;
					}
					out.close();
					in.close();
					final long size = done;
					main.post(new Runnable() {
						@Override
						public void run() {
							// This is called once, after the whole file is written, where xUtils
							// reports progress repeatedly during the download; total is -1 when
							// the server sends no length.
							callback.onLoading(total, size, false);
							callback.onSuccess(new ResponseInfo<File>(200, file));
						}
					});
				} catch (final Exception e) {
					final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure(error, e.getMessage());
						}
					});
				}
			}
		}).start();
	}
}
