/*
 * Sends a customerAttention request for the card's ballMemId when the view is clicked, and an
 * ApplyResultCallback handles the reply. Repeat clicks are ignored. A user who needs to log in
 * goes to the login screen instead, after BallWillCard is stored in AppContext.activityClass.
 */
package com.valsavia.module.ballwill.mem;

import android.content.Context;
import android.view.View;

import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.click.ClickDebouncer;

class ApplyClickListener implements View.OnClickListener {

	final BallWillCard card;

	ApplyClickListener(BallWillCard card) {
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		if (!ClickDebouncer.isRepeatClick(v.getId())) {
			if (StringUtils.needLogin(card.mApplication)) {
				AppContext.activityClass = BallWillCard.class;
				ActivityLauncher.openLogin((Context) card);
			} else {
				ApplyResultCallback payHandler = new ApplyResultCallback(this);
				UserSession session = UserSession
						.getInstance(card.getApplicationContext());
				// Empty strings are sent when no session exists.
				String userId = "";
				String token = "";
				if (session != null) {
					userId = session.getUserId();
					token = session.getTokenKey();
				}
				ApiRequests.customerAttention(payHandler, userId, token,
						card.ballMemId);
			}
		}
	}
}
