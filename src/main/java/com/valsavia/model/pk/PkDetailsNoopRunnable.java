/*
 * Runnable with an empty run body; it only keeps a reference to the comment handler that created
 * it.
 */
package com.valsavia.model.pk;

class PkDetailsNoopRunnable implements Runnable {
	final PkDetailsCommentHandler handler;

	PkDetailsNoopRunnable(PkDetailsCommentHandler handler) {
		this.handler = handler;
	}
	@Override
	public void run() {
	}
}
