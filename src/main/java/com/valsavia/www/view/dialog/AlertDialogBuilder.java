/*
 * Adds alias methods over BaseCustomeDialogBuilder; each forwards to one inherited setter and
 * returns this, so calls chain. init and its two aliases replace the inherited dialog field with a
 * new BaseCustomDialog built from the stored context. Everything set before a reset is dropped,
 * and calls after it apply to the new dialog.
 */
package com.valsavia.www.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

/** The other names of BaseCustomeDialogBuilder's setters, as the screens call them. */
public class AlertDialogBuilder extends BaseCustomeDialogBuilder {

	/**
	 * Kept so init can later build a new dialog with the same context that was given to the
	 * constructor.
	 */
	private final Context context;

	public AlertDialogBuilder(Context context) {
		super(context);
		this.context = context;
	}

	/** Starts over with an empty dialog. */
	public AlertDialogBuilder init() {
		// Replaces the dialog object; the old one is no longer reached through this builder, so
		// the earlier title, message and buttons do not carry over.
		dialog = new BaseCustomDialog(context);
		return this;
	}

	/**
	 * initialize and clear both just call init.
	 */
	public AlertDialogBuilder initialize() {
		return init();
	}

	public AlertDialogBuilder clear() {
		return init();
	}

	/**
	 * setTitleText, setDialogTitle and title all forward to setTitle.
	 */
	public AlertDialogBuilder setTitleText(CharSequence title) {
		setTitle(title);
		return this;
	}

	public AlertDialogBuilder setDialogTitle(CharSequence title) {
		setTitle(title);
		return this;
	}

	public AlertDialogBuilder title(CharSequence title) {
		setTitle(title);
		return this;
	}

	/**
	 * hideTitle and setNoTitle both call setTitleInvisible.
	 */
	public AlertDialogBuilder hideTitle() {
		setTitleInvisible();
		return this;
	}

	public AlertDialogBuilder setNoTitle() {
		setTitleInvisible();
		return this;
	}

	/**
	 * Four names, setMessageText, setContentText, setDialogMessage and message, forward the String
	 * unchanged to setMessage.
	 */
	public AlertDialogBuilder setMessageText(String message) {
		setMessage(message);
		return this;
	}

	public AlertDialogBuilder setContentText(String message) {
		setMessage(message);
		return this;
	}

	public AlertDialogBuilder setDialogMessage(String message) {
		setMessage(message);
		return this;
	}

	public AlertDialogBuilder message(String message) {
		setMessage(message);
		return this;
	}

	/**
	 * setConfirmButton, setPositive, setPositiveText and positiveButton all map to
	 * setPositiveButton with the same text and listener.
	 */
	public AlertDialogBuilder setConfirmButton(String text, DialogInterface.OnClickListener listener) {
		setPositiveButton(text, listener);
		return this;
	}

	public AlertDialogBuilder setPositive(String text, DialogInterface.OnClickListener listener) {
		setPositiveButton(text, listener);
		return this;
	}

	public AlertDialogBuilder setPositiveText(String text, DialogInterface.OnClickListener listener) {
		setPositiveButton(text, listener);
		return this;
	}

	public AlertDialogBuilder positiveButton(String text, DialogInterface.OnClickListener listener) {
		setPositiveButton(text, listener);
		return this;
	}

	/**
	 * Likewise, four names map to setNegativeButton.
	 */
	public AlertDialogBuilder setCancelButton(String text, DialogInterface.OnClickListener listener) {
		setNegativeButton(text, listener);
		return this;
	}

	public AlertDialogBuilder setNegative(String text, DialogInterface.OnClickListener listener) {
		setNegativeButton(text, listener);
		return this;
	}

	public AlertDialogBuilder setNegativeText(String text, DialogInterface.OnClickListener listener) {
		setNegativeButton(text, listener);
		return this;
	}

	public AlertDialogBuilder negativeButton(String text, DialogInterface.OnClickListener listener) {
		setNegativeButton(text, listener);
		return this;
	}

	/**
	 * Four names map to setCancelable with the flag unchanged.
	 */
	public AlertDialogBuilder setDialogCancelable(boolean cancelable) {
		setCancelable(cancelable);
		return this;
	}

	public AlertDialogBuilder setCanCancel(boolean cancelable) {
		setCancelable(cancelable);
		return this;
	}

	public AlertDialogBuilder setCancelableOption(boolean cancelable) {
		setCancelable(cancelable);
		return this;
	}

	public AlertDialogBuilder cancelable(boolean cancelable) {
		setCancelable(cancelable);
		return this;
	}
}
