/*
 * Switches the search box of BallFriendsAct into its editing look on a focus change: a left-align
 * rule is added to the search icon's layout params, the icon is hidden, typed text is left-aligned
 * and the hint is cleared.
 */
package com.valsavia.model.ballwill.friends;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 搜索框焦点监听
 */
class BallFriendsFocusListener implements View.OnFocusChangeListener {

	final BallFriendsAct activity;

	BallFriendsFocusListener(BallFriendsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.leftImageView
				.getLayoutParams();
		// hasFocus is not checked, so these same steps run when focus is lost as well as gained.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		// 隐藏搜索小图标
		activity.leftImageView.setVisibility(View.GONE);
		// 输入内容居左显示
		activity.searchEdit.setGravity(Gravity.LEFT);
		// 隐藏hint
		activity.searchEdit.setHint("");
	}
}
