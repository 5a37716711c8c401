/*
 * Launches the camera from ChatActivity to take a photo for the chat, asking it to write the
 * picture to a fixed file in AppConfig.yqshDir, and then closes the image picker popup.
 */
package com.valsavia.model.ballwill.friends;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valsavia.context.AppConfig;

import java.io.File;

class ChatPhotoCaptureListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatPhotoCaptureListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        try {
            final File path = new File(AppConfig.yqshDir);
            // The directory is created on demand so the output file has a folder to be written
            // into.
            if (!path.exists()) {
                path.mkdirs();
            }
            final Intent i = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(AppConfig.yqshDir,
                            String.format("yqsh_chat_%d", 1))));
            // Request code 1 marks the camera result; the gallery pick uses 2.
            activity.startActivityForResult(i, 1);
            activity.imagePicker.dismiss();
        }
        catch (final Exception ex) {
            Log.v("GetUserPhoto", "Camera launch failed", ex);
            Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }
}
