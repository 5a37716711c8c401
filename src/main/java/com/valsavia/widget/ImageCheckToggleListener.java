/*
 * Toggles a grid cell's checkbox when its image is tapped, so the image and the checkbox behave
 * the same.
 */
package com.valsavia.widget;

import android.view.View;
import android.widget.CheckBox;

class ImageCheckToggleListener implements View.OnClickListener
{
    private final CheckBox checkBox;
    final ImagePickerAdapter adapter;

    ImageCheckToggleListener(ImagePickerAdapter adapter, CheckBox checkBox) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        // Changing the checked state triggers the checkbox's own change listener, which updates
        // the selection.
        checkBox.setChecked(!checkBox.isChecked()) ;
    }
}
