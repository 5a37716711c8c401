/*
 * Back button handler that finishes VenueMainActivity with no confirmation and no state saved.
 */
package com.valsavia.model.venue;

import android.view.View;

/*
*  返回键监听
*
* */
class VenueMainBackListener implements View.OnClickListener
{
    final VenueMainActivity activity;
    
    VenueMainBackListener( VenueMainActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick( View v )
    {
        activity.finish();
    }
}
