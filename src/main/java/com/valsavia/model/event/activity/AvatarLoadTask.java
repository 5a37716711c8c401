/*
 * Runnable that, when run, loads an event member's head image into a rounded image view through
 * ImageLoaderHelper.
 */
package com.valsavia.model.event.activity;

import com.valsavia.model.event.result.EventMemBean;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;

class AvatarLoadTask implements Runnable {
    private final EventMemBean bean;
    private final RoundedCornersImage imageView;
    final EventDetailActivity activity;

    AvatarLoadTask(EventDetailActivity eventdetailactivity, EventMemBean eventmembean, RoundedCornersImage roundedcornersimage)
    {
        activity = eventdetailactivity;
        bean = eventmembean;
        imageView = roundedcornersimage;
    }

    public void run()
    {
        // Passes the bean's sheadimagefile value unchanged to the helper, together with the target
        // view captured at construction.
        ImageLoaderHelper.displayImage(bean.sheadimagefile, imageView);
    }
}
