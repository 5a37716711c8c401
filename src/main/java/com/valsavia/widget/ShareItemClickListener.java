/*
 * Sends a tap in the share grid to the owning SharePopup2, chosen by the tapped item's "imageId"
 * drawable. The targets are in-app friend or invite pages, WeChat web or text shares, one-key
 * shares to Weibo, QQ and QZone, or spreadsheet export. After the chosen action runs, the popup is
 * dismissed.
 */
package com.valsavia.widget;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valsavia.module.ballwill.BallWillDetailActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

import java.util.HashMap;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final SharePopup2 owner;

    ShareItemClickListener(SharePopup2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
        // Each item map must hold an Integer under "imageId". An id that matches no case only
        // dismisses the popup.
        switch ((Integer) item.get("imageId")) {
            case R.drawable.share_friend: {
                // When login is needed, the detail activity is recorded as the return target,
                // login opens, and the method returns before the dismiss below, so the popup stays
                // open. Share type 1 opens the ball-friends page and type 2 the invite page; other
                // types do nothing here.
                if (StringUtils.needsLogin((AppContext) owner.activity.getApplication())) {
                    AppContext.activityClass = BallWillDetailActivity.class;
                    ActivityLauncher.openLogin(owner.activity);
                    return;
                } else {
                    if (owner.shareType == 1) {
                        owner.openBallwillDetail();
                    } else if (owner.shareType == 2) {
                        owner.openInvite();
                    }
                }
                break;
            }
            case R.drawable.share_friend_circle: {
                //微信
                owner.shareWebpage(WechatMoments.NAME);
                break;
            }
            case R.drawable.share_weibo_xinlang: {
                //新浪
                owner.shareByOneKey(false, SinaWeibo.NAME, false);
                break;
            }
            case R.drawable.share_qq: {
                //qq
                owner.shareByOneKey(false, QQ.NAME, false);
                break;
            }
            case R.drawable.share_qzone: {
                //qq空间
                owner.shareByOneKey(false, QZone.NAME, false);
                break;
            }
            case R.drawable.share_wechat: {
                //微信
                if (owner.shareData != null && owner.shareData.get("comment") != null && owner.shareType == 5) {
                    owner.shareTextToWeChat(Wechat.NAME);
                } else {
                    owner.shareWebpage(Wechat.NAME);
                }
                break;
            }
            case R.drawable.share_excel: {
                owner.exportExcel();
                break;
            }
        }
        owner.popupWindow.dismiss();
    }
}
