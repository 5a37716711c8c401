/*
 * When the letter index bar changes, shows the letter in a short toast and then passes it to
 * selectGroup.
 */
package com.valsavia.module.ballwill;

import android.widget.Toast;
import com.valsavia.widget.MyLetterListView.LetterChangeListener;

class BallMemBalanceLetterListener implements LetterChangeListener {
	final BallMemBalanceAct owner;
	BallMemBalanceLetterListener(BallMemBalanceAct owner) { this.owner=owner; }
	@Override public void onLetterChanged(String letter) {
		owner.showToast(letter, Toast.LENGTH_SHORT);
		owner.selectGroup(letter);
	}
}
