/*
 * Keeps the picker adapter's selected paths in step with one grid cell's checkbox. Checking adds
 * the cell's path only if it is absent and the limit allows, plays a scale animation, and
 * otherwise reverts the check and shows a toast. Unchecking removes the path when present.
 */
package com.valsavia.widget;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

class ImageCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
    final ImagePickerAdapter adapter;
    private final int position;
    private final CheckBox checkBox;

    ImageCheckedChangeListener(ImagePickerAdapter adapter,int position,CheckBox checkBox) {
        this.adapter = adapter;
        this.position = position;
        this.checkBox=checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // Grid position 0 is the camera tile, so image index is position - 1; position 3 maps
            // to imagePaths.get(2).
            if (!adapter.selectedPaths.contains(adapter.imagePaths.get(position - 1))) {
                if (adapter.selectedPaths.size() < adapter.maxSelect)//不能超过最大数
                {
                    adapter.playScaleAnimation(checkBox);
                    adapter.selectedPaths.add(adapter.imagePaths.get(position - 1)) ;
                } else {
                    // Unchecking here calls this listener again with false, and that call removes
                    // nothing because the path was never added.
                    compoundButton.setChecked(false);


                    Toast.makeText(adapter.activity, "最多添加"+adapter.maxSelect+"张", Toast.LENGTH_SHORT).show() ;
                }
            }
        } else {
            // Already-absent paths are skipped, so programmatic unchecks during view binding leave
            // the list unchanged.
            if (adapter.selectedPaths.contains(adapter.imagePaths.get(position - 1))) {
                adapter.selectedPaths.remove(adapter.imagePaths.get(position - 1)) ;
            }
        }
    }
}
