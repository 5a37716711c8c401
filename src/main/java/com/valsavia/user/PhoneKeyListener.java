/*
 * Limits the login phone field to the ten digit characters and asks for the phone keypad.
 */
package com.valsavia.user;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 登录手机号输入: digits only, with the phone keyboard.
 */
class PhoneKeyListener extends NumberKeyListener {

	/**
	 * Built once and shared; NumberKeyListener drops each typed character that is not in this
	 * array.
	 */
	private static final char[] ACCEPTED = "0123456789".toCharArray();

	final LoginActivity activity;

	PhoneKeyListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_PHONE;
	}

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}
}
