/*
 * Routes a tap in the share grid to the SharePopup method for that target, keyed by the drawable
 * id stored under "imageId" in the tapped item.
 */
package com.valsavia.widget;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valsavia.www.R;

import java.util.HashMap;

class SharePopupItemClickListener implements AdapterView.OnItemClickListener {

    final SharePopup sharePopup;

    SharePopupItemClickListener(SharePopup sharePopup) {
        this.sharePopup = sharePopup;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The item must be a HashMap whose "imageId" is a non-null Integer; otherwise the cast or
        // unboxing throws.
        int imageId = (Integer) ((HashMap<String, Object>) arg0.getItemAtPosition(arg2)).get("imageId");
        switch (imageId) {
            // Both WeChat entries go through the WeChat SDK directly, Sina Weibo, QQ and QZone
            // through OnekeyShare with a preset platform and silent mode off, and the share_friend
            // entry through SMS; any other id does nothing.
            case R.drawable.share_wechat:
                sharePopup.shareToWeChat(Wechat.NAME);
                break;
            case R.drawable.share_friend_circle:
                sharePopup.shareToWeChat(WechatMoments.NAME);
                break;
            case R.drawable.share_weibo_xinlang:
                sharePopup.shareByOneKey(false, SinaWeibo.NAME, false);
                break;
            case R.drawable.share_qq:
                sharePopup.shareByOneKey(false, QQ.NAME, false);
                break;
            case R.drawable.share_qzone:
                sharePopup.shareByOneKey(false, QZone.NAME, false);
                break;
            case R.drawable.share_friend:
                sharePopup.shareBySms();
                break;
            default:
                break;
        }
    }
}
