/*
 * Handles the reply to a bank card deletion in FinancialWithdrawFragment. On success without
 * errinfo, it removes the entry at the position captured at construction from bankItems, selects
 * the first card and redraws the list. An errinfo, or a body that parses to null, is reported in a
 * toast, and a non-200 or empty reply is ignored.
 */
package com.valsavia.module.ballwill.details;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class MemberDeleteResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FinancialWithdrawFragment fragment;

    private final int position;

    MemberDeleteResponseHandler(FinancialWithdrawFragment fragment, int i)
    {
        super();
        this.fragment = fragment;
        position = i;
    }

    @Override
    @Deprecated
    public void onSuccess(int i, String s)
    {
        super.onSuccess(i, s);
        if(i != 200 || !StringUtils.isNotEmpty(s))
            return;
        CmdBaseResult cmdbaseresult = JSON.parseObject(s, CmdBaseResult.class);
        if(cmdbaseresult == null)
        {
            Toast.makeText(fragment.getActivity(), "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        } else
        {
            if(cmdbaseresult.errinfo == null)
            {
                Toast.makeText(fragment.getActivity(), "\u5220\u9664\u6210\u529F", Toast.LENGTH_SHORT).show();
                // position is the list index that was captured when the request was made.
                fragment.bankItems.remove(position);
                fragment.bankCardAdapter.setSelectedIndex(0);
                fragment.bankCardAdapter.notifyDataSetChanged();
                return;
            }
            Toast.makeText(fragment.getActivity(), cmdbaseresult.errinfo, Toast.LENGTH_SHORT).show();
        }
    }
}
