/*
 * Displays the joining member's head image in the dialog's headIcon. JoinMemberDialog.fillData
 * posts it with a 200 ms delay, after bindDialogViews has set headIcon.
 */
package com.valsavia.module.ballwill.bank;

import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.utils.ImageLoaderHelper;

class ImageLoadTask implements Runnable {
    ImageLoadTask(JoinMemberDialog owner, EventJoinMemBean member) {
        this.owner = owner;
        this.member = member;
    }

    final JoinMemberDialog owner;
    private final EventJoinMemBean member;

    @Override
    public void run() {
        ImageLoaderHelper.displayImage(member.sheadimagefile, owner.headIcon);
    }
}
