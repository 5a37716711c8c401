/*
 * Popup item listener that starts the PK-create screen with request code 1012, passing the
 * activity's topicTitle under the key "topic". It then dismisses the popup held in loadingDialog.
 */
package com.valsavia.model.dynamic;

import android.os.Bundle;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;

class TopicDynamicPkMenuItemTwoClick implements View.OnClickListener {

        final TopicDynamicPkListMenuClick parent;

        TopicDynamicPkMenuItemTwoClick(TopicDynamicPkListMenuClick parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("topic", parent.activity.topicTitle);
            // 1012 tells this launch apart from the dynamic-create item, which uses 1011.
            ActivityLauncher.openPkCreate(parent.activity, bundle, 1012);
            parent.activity.loadingDialog.dismiss();
        }
    }
