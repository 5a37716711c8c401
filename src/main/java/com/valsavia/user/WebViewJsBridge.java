/*
 * Exposes goActivity to JavaScript in the activity's WebView, so page actions can open app screens
 * or close the page.
 */
package com.valsavia.user;

import android.webkit.JavascriptInterface;

import com.valsavia.model.coach.CoachMainActivity;
import com.valsavia.model.dynamic.DynamicCreateActivity;
import com.valsavia.model.event.activity.EventListActivity;
import com.valsavia.model.pk.PkCreateActivity;
import com.valsavia.model.venue.VenueMainActivity;
import com.valsavia.utils.ActivityLauncher;

/**
 * 网页调用的JavaScript接口
 */
class WebViewJsBridge {

    final ValsaviaWebViewActivity activity;

    WebViewJsBridge(ValsaviaWebViewActivity activity){
        this.activity = activity;
    }

    /**
     * The action string picks the target. "orderno,X" opens payment for order X, and the codes 1
     * to 6 map to fixed screens or to finish. Any other value, including null, is ignored.
     */
    @JavascriptInterface
    public void goActivity(String action){
        if(action != null && action.startsWith("orderno")){
            // For "orderno,A123" the split gives two parts and A123 is the order number; "orderno"
            // alone gives one part, and nothing opens.
            String[] orderArr = action.split(",");
            if(orderArr.length >= 2){//有订单号
                ActivityLauncher.openPayCommon(activity, orderArr[1]);
            }
        }else if("1".equals(action)){//球馆
            ActivityLauncher.openActivity(activity, VenueMainActivity.class);
        }else if("2".equals(action)){//教练
            ActivityLauncher.openActivity(activity, CoachMainActivity.class);
        }else if("3".equals(action)){//活动
            ActivityLauncher.openActivity(activity, EventListActivity.class);
        }else if("4".equals(action)){//关闭页面
            activity.finish();
        }else if("5".equals(action)){//圈圈发表
            ActivityLauncher.openActivity(activity, DynamicCreateActivity.class);
        }else if("6".equals(action)){//约战发表
            ActivityLauncher.openActivity(activity, PkCreateActivity.class);
        }
    }
}
