/*
 * Receives the server reply to the delete request sent by DynamicPkListAdapter.deleteDynamic and
 * reports the outcome with a toast. A 200 reply with a body is parsed as DynamicHomeBean. A null
 * errinfo counts as success and removes the row through the adapter's PK list activity; otherwise
 * errinfo itself is shown. A transport failure shows a generic network-error toast.
 */
package com.valsavia.model.dynamic.adapter;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.dynamic.result.DynamicHomeBean;
import com.valsavia.utils.StringUtils;

class DeleteResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final DynamicPkListAdapter adapter;
    private final int position;

    DeleteResponseHandler(DynamicPkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        // A status other than 200, or an empty body, falls through with no toast and no row
        // change.
        if (statusCode == 200 && StringUtils.isNotEmpty(responseString)) {
            CmdBaseResult result = JSON.parseObject(responseString, DynamicHomeBean.class);

            // A body that fastjson parses to null is reported the same way as a network failure.
            if (result == null) {
                Toast.makeText(adapter.context, "网络请求异常", Toast.LENGTH_SHORT).show();
            } else {
                // On success, the removed index is the position captured when the delete icon's
                // listener was created, not a fresh lookup by id.
                if (result.errinfo == null) {
                    /* 删除成功，从列表中移除这条动态 */

                    adapter.pkActivity.removeItem(position);
                    Toast.makeText(adapter.context, "删除成功", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(adapter.context, result.errinfo, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Deprecated
    @Override
    public void onFailure(int statusCode, Throwable error, String responseString) {
        super.onFailure(statusCode, error, responseString);
        Toast.makeText(adapter.context, "网络请求异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
