/*
 * Runs an OnTaskListener on an Android AsyncTask so that the before hook, the background work and
 * the after hook happen in that order.
 */
package com.valsavia.www.server.task;

import android.content.Context;
import android.os.AsyncTask;

import com.valsavia.www.server.object1.ResBase;

public class TaskUtil {

	/**
	 * Each call builds and starts a new task; pContext is taken but not read here.
	 */
	public static <T extends ResBase> void doAsync(Context pContext,
			final OnTaskListener<T> mTaskListener) {
		new AsyncTask<Void, Void, T>() {

			@Override
			public void onPreExecute() {
				// Runs on the UI thread before doInBackground starts.
				mTaskListener.onTaskBefore();
				super.onPreExecute();
			}

			@Override
			public T doInBackground(Void... params) {
				return mTaskListener.onTasking();
			}

			@Override
			public void onPostExecute(T result) {
				// Receives whatever onTasking returned, including null, back on the UI thread.
				mTaskListener.onTaskAfter(result);
				super.onPostExecute(result);
			}
		}.execute((Void[]) null);
	}
}
