/*
 * Single-method callback that receives a string result; BaseActivity keeps static instances of it.
 */
package com.valsavia.www.main;

/**
 * BaseActivity 内静态回调的通用接口。
 */
public interface ResultCallback {
	void onResult(String result);
}
