/*
 * Opens the system image picker so a picture can be chosen for ChatActivity, then dismisses the
 * picker popup.
 */
package com.valsavia.model.ballwill.friends;

import android.content.Intent;
import android.view.View;

class ChatImagePickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatImagePickListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Any earlier photo is cleared before the pick starts, so a previous bitmap is not carried
        // into this one.
        activity.photoBitmap = null;
        final Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        // Request code 2 tells the gallery result apart from the camera capture, which uses
        // request code 1.
        activity.startActivityForResult(i, 2);
        activity.imagePicker.dismiss();
    }
}
