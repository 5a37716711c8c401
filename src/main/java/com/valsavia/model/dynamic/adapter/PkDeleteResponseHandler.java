/*
 * Turns the reply to a PK delete request into UI feedback: a 200 reply with a body is parsed by
 * fastjson, and only its errinfo is checked. If errinfo is absent, the row at the stored index is
 * removed through the adapter's pkActivity. Otherwise errinfo, or a network-error text, is shown
 * as a toast.
 */
package com.valsavia.model.dynamic.adapter;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.dynamic.result.DynamicHomeBean;
import com.valsavia.utils.StringUtils;

/**
 * Handles the server reply to a PK delete for the row position captured at click time.
 */
class PkDeleteResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    /**
     * Row index fixed at construction and passed unchanged to removeItem when the reply succeeds.
     */
    private final int position;

    PkDeleteResponseHandler(DynamicPkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final DynamicPkListAdapter adapter;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        // A non-200 status or an empty body falls through silently, with no toast and no removal.
        if (statusCode == 200 && StringUtils.isNotEmpty(responseString)) {
            CmdBaseResult result = JSON.parseObject(responseString,
                    DynamicHomeBean.class);
            if (null == result) {
                Toast.makeText(adapter.context, "网络请求异常",
                        Toast.LENGTH_SHORT).show();
            } else if (null == result.errinfo) {
                // PK deleted: drop the item at this position
                adapter.pkActivity.removeItem(position);
                Toast.makeText(adapter.context, "删除成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(adapter.context, result.errinfo,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Deprecated
    @Override
    public void onFailure(int statusCode, Throwable e, String responseString) {
        super.onFailure(statusCode, e, responseString);
        // Any transport failure shows the same text as an unparseable reply, whatever the status.
        Toast.makeText(adapter.context, "网络请求异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
