/*
 * Runnable that makes the chat input of the comment callback's activity focusable, also in touch
 * mode, and gives it focus.
 */
package com.valsavia.model.dynamic;

class FocusSearchRunnable implements Runnable {
	final DynamicDetailsCommentCallback holder;
	FocusSearchRunnable(DynamicDetailsCommentCallback holder){
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.activity.chatInput.setFocusable(true);
		holder.activity.chatInput.setFocusableInTouchMode(true);
		holder.activity.chatInput.requestFocus();			
	}

}
