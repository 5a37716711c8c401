/*
 * Popup item listener that starts the dynamic-create screen with request code 1011, passing the
 * activity's topicTitle under the key "topic". It then dismisses the popup held in loadingDialog.
 */
package com.valsavia.model.dynamic;

import android.os.Bundle;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;

class TopicDynamicPkMenuItemOneClick implements View.OnClickListener {

        final TopicDynamicPkListMenuClick parent;

        TopicDynamicPkMenuItemOneClick(TopicDynamicPkListMenuClick parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("topic", parent.activity.topicTitle);
            // 1011 tells this launch apart from the PK-create item, which uses 1012.
            ActivityLauncher.openDynamicCreate(parent.activity, bundle, 1011);
            parent.activity.loadingDialog.dismiss();
        }
    }
