/*
 * Handles the feed reply for one request. requestData builds it, it remembers the tab the request
 * was made for, and it writes results back into the fragment. A successful reply is parsed into
 * fragment.result and passed on through addItems and, on the first tab, bindHotTopics; for page 0
 * it also updates the cache that loadData reads. Server errors and failures roll pageNo back, and
 * onFinish ends the pull-to-refresh spinner.
 */
package com.valsavia.home.dynpk;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.common.base.CacheStore;
import com.valsavia.home.HomeActivity;
import com.valsavia.home.result.DynpkResultBean;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.utils.StringUtils;

import java.util.List;

class DynpkResponseHandler extends AsyncHttpResponseHandler {
    final DynpkFragment fragment;
    /**
     * The tab the request was made for; a reply that comes after a switch to the other tab is
     * dropped.
     */
    private final String type;
    DynpkResponseHandler(DynpkFragment fragment){
        this.fragment = fragment;
        this.type = fragment.type;
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode,String content) {
        super.onSuccess(statusCode, content);
        // A fragment that left its activity meanwhile has nothing to show the reply on.
        if (!type.equals(fragment.type) || fragment.getActivity() == null) {
            return;
        }
        // Non-200 codes and empty bodies change nothing.
        if(statusCode==200) {
            if (StringUtils.isNotEmpty(content)) {
                fragment.result = JSON.parseObject(content, DynpkResultBean.class);
                if (fragment.result == null) {
                    Toast.makeText(fragment.getActivity(), "网络请求异常", Toast.LENGTH_SHORT).show();
                } else if (fragment.result.errinfo == null) {
                    if (fragment.pageNo == 0) {
                        CacheStore store = new CacheStore(fragment.getActivity().getApplicationContext(), "valsavia_data");
                        String result = store.getString("dynpkContent" + fragment.type, "");
                        // When the reply equals the cached text, the list that loadData already
                        // filled from the cache stays as it is and nothing is written.
                        if (!result.equals(content)) {
                            List<DynamicPkListBean> items = fragment.result.getItems();
                            fragment.addItems(items);
                            if ("".equals(fragment.type)) {
                                fragment.bindHotTopics();
                            }
                            store.putString("dynpkContent" + fragment.type, content);
                        }
                    } else {
                        // Later pages always append. They also replace result, so on the first tab
                        // the banners and topics are rebuilt from each page's reply.
                        List<DynamicPkListBean> items = fragment.result.getItems();
                        fragment.addItems(items);
                        if ("".equals(fragment.type)) {
                            fragment.bindHotTopics();
                        }
                    }
                } else {
                    Toast.makeText(fragment.getActivity(), fragment.result.errinfo, Toast.LENGTH_SHORT).show();
                    // The page that failed is asked for again on the next pull-up.
                    if (fragment.pageNo > 0) {
                        fragment.pageNo--;
                    }
                    // A reply whose error text contains this phrase sends the user to the login
                    // screen.
                    if(fragment.result.errinfo.contains("未登录")){
                        ((HomeActivity)fragment.getActivity()).goToLogin();
                    }
                }
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode,Throwable error,String content) {

        super.onFailure(statusCode, error, content);
        // A page > 0 is rolled back only if the tab has not changed since the request was made.
        if (type.equals(fragment.type) && fragment.pageNo > 0) {
            fragment.pageNo--;
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs even when onSuccess dropped the reply, so the spinner is taken down in that case
        // too.
        fragment.listView.onRefreshComplete();
    }
}
