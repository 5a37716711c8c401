/*
 * Callback contract for a task: setup hook, background work returning a ResBase subtype, then a
 * result handler.
 */
package com.valsavia.www.server.task;

import com.valsavia.www.server.object1.ResBase;

public interface OnTaskListener<T extends ResBase> {
	public void onTaskBefore();

	public T onTasking();

	public void onTaskAfter(T pRes);

}
