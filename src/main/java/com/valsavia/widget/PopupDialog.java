/*
 * Wraps an AlertDialog as a configurable popup with custom content, gravity, offsets, size, dim
 * level and animations. Settings are recorded through setters and only take effect when
 * buildDialog runs. show calls buildDialog on its first use and reuses the dialog after that.
 * buildDialog installs the content view, the back-key listener, dimming and cancel listener, then
 * applies gravity and size. getDialog returns null until the dialog has been built.
 */
package com.valsavia.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class PopupDialog {
    //内容布局
    private int layoutResId = -1;
    //布局大小
    private Point layoutSize = null;
    /**
     * Attached in buildDialog only when non-null.
     */
    private DialogInterface.OnCancelListener cancelListener = null;
    //方向及其偏移
    private Point gravityOffset = null;
    /**
     * When set, the horizontal offset is forced to 0 and the dialog is centered across.
     */
    private boolean centerHorizontal = false;
    private boolean centerVertical = false;
    //背景昏暗度
    private float dimAmount = 0.4f;
    //Dialog
    private AlertDialog dialog = null;
    //Activity
    protected Activity activity = null;
    private Point screenSize = null;
    private View contentView = null;
    /**
     * True once buildDialog has run; it keeps show from building a second dialog.
     */
    private boolean shown;
    //拦截退出键
    boolean backKeyBlocked;
    /**
     * -1 means keep the dialog window's default animations.
     */
    private int windowAnimations = -1;
    /**
     * Always returns true, so show never takes its error branch.
     */
    private boolean isReady() {
        return true;
    }

    /**
     * Settings changed after this runs are not reapplied, because show calls it only once.
     */
    public void buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("");
        builder.setCustomTitle(null);
        dialog = builder.create();
        dialog.setOwnerActivity(activity);
        if (windowAnimations != -1)
            dialog.getWindow().setWindowAnimations(windowAnimations);
        // 必须要show一下
        dialog.show();
        dialog.hide();
        // Touching outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);
        // The key listener reads backKeyBlocked on each key press, so that flag may change after
        // the build.
        dialog.setOnKeyListener(new PopupBackKeyListener(this));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        if (lp != null) {
            // The dim amount is 0.4 unless changed before the build.
            lp.dimAmount = dimAmount;
            dialog.getWindow().setAttributes(lp);
        }
        // 清除FLAG_ALT_FOCUSABLE_IM，使输入框可以弹出输入法
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 背景变暗
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        // With no layout set, an empty LinearLayout fills the dialog.
        if (contentView == null) {
            contentView = new LinearLayout(activity);
        }
        // The content is stretched to fill the dialog window; the window size itself is set by
        // applyLayoutSize.
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        dialog.setContentView(contentView,params);
        // Gravity comes before size; both change the window already created by the show and hide
        // calls.
        applyGravity();
        applyLayoutSize();
        // Marks the dialog as built, which also makes getDialog return it.
        shown = true;
    }

    public void show() {
        if (!isReady()) {
            Log.e("Marsor Error", "PopupDialog needs more params to run!");
            return;
        }
        // The first call builds the dialog; later calls only show it again.
        if (!shown) {
            buildDialog();
        }
        if (dialog != null)
            dialog.show();


    }

    /**
     * Positions the window from the centering flags and gravityOffset. The window defaults to the
     * top-left corner with no offset.
     */
    private void applyGravity() {
        if (dialog == null)
            return;
        if (dialog.getWindow().getAttributes() == null)
            return;

        if (gravityOffset == null)
            gravityOffset = new Point(0, 0);

        // The offset is the stored Point itself, so zeroing an axis below also changes
        // gravityOffset.
        Point offset = gravityOffset;

        int horizentalFlag = Gravity.LEFT, verticalFlag = Gravity.TOP;

        // An offset of (30, 50) with horizontal centering gives TOP | CENTER_HORIZONTAL with x = 0
        // and y = 50.
        if (centerHorizontal) {
            horizentalFlag = Gravity.CENTER_HORIZONTAL;
            offset.x = 0;
        }
        if (centerVertical) {
            verticalFlag = Gravity.CENTER_VERTICAL;
            offset.y = 0;
        }

        dialog.getWindow().setGravity(verticalFlag | horizentalFlag);
        dialog.getWindow().getAttributes().x = offset.x;
        dialog.getWindow().getAttributes().y = offset.y;
    }



    /**
     * Applies the stored width and height; the constructor defaults both to WRAP_CONTENT.
     */
    private final void applyLayoutSize() {
        if (dialog == null)
            return;
        if (dialog.getWindow().getAttributes() == null)
            return;
        if (layoutSize == null)
            return;

        dialog.getWindow().setLayout(layoutSize.x, layoutSize.y);
    }

    /**
     * Must be called before the first show, since later content changes are not installed.
     */
    public final void setContentLayout(int layoutID) {
        layoutResId = layoutID;

        if (layoutResId != -1) {
            LayoutInflater factory = LayoutInflater.from(activity);
            // The cast requires the layout's root view to be a LinearLayout.
            contentView = (LinearLayout) factory.inflate(layoutID, null);

        } else {
            // Passing -1 resets the content to an empty LinearLayout.
            contentView = new LinearLayout(activity);
        }
    }


    public final void setCenterHorizontal(boolean isCenterH) {
        centerHorizontal = isCenterH;
    }

    public final void setCenterVertical(boolean isVertical) {
        centerVertical = isVertical;
    }

    /**
     * Returns null before the first show and the built dialog after.
     */
    public final Dialog getDialog() {
        if (!shown)
            return null;
        return dialog;
    }

    /**
     * Reads the display size into screenSize. The constructor also sets the default wrap-content
     * layout size, so applyLayoutSize always has a size to apply.
     */
    public PopupDialog(Activity activity) {
        this.activity = activity;

        screenSize = new Point();
        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenSize.x = dm.widthPixels;
        screenSize.y = dm.heightPixels;

        //Default size wraps content
        if (layoutSize == null)
            layoutSize = new Point(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
