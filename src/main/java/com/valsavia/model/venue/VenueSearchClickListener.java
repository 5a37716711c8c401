/*
 * Starts a venue search from the main list. The search text becomes activity.keyword, paging
 * resets to 0 and the list reloads, then the keyboard is hidden.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.widget.Toast;

/*
 * 场馆搜索按钮 点击事件
* */
class VenueSearchClickListener implements View.OnClickListener
{
    final VenueMainActivity activity;
    
    VenueSearchClickListener( VenueMainActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick( View v )
    {
        if ( "".equals( activity.searchBar.getSearchText() ) ) {
            activity.showToast( "请输入搜索内容", Toast.LENGTH_SHORT );
        }
        else
        {
            activity.keyword	= activity.searchBar.getSearchText();
            // Resetting to page 0 also makes VenueListLoadHandler overwrite the cached first page
            // when the reply arrives.
            activity.pageIndex	= 0;
            activity.loadVenueList();
            activity.searchBar.hideInput();
        }
    }
}
