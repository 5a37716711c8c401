/*
 * Handles the publish button. Users who need to log in are sent to login; others get a new
 * CreatePopup whose two choices open the dynamic or PK editor.
 */
package com.valsavia.home.dynpk;

import android.view.View;

import com.valsavia.home.HomeActivity;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CreatePopup;

class PublishClickListener implements View.OnClickListener {
    final DynpkFragment fragment;
    PublishClickListener(DynpkFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        if(StringUtils.needLogin(((HomeActivity)fragment.getActivity()).mApplication)){
            ((HomeActivity)fragment.getActivity()).goToLogin();
        }else{
            // The popup is stored on the fragment so that the two choice listeners can dismiss it.
            fragment.publishMenu = new CreatePopup(fragment.getActivity());//选择发布动态或pk窗口
            fragment.publishMenu.setDynamicCreateListener(new DynamicCreateClickListener(this));
            fragment.publishMenu.setPkCreateListener(new PkCreateClickListener(this));
            fragment.publishMenu.show();
        }
    }
}
