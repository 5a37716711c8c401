/*
 * Builds and drives a looping image banner: a ViewPager fills a RelativeLayout, with a
 * PageIndicator pinned bottom centre. setData installs an adapter that reports Integer.MAX_VALUE
 * pages and maps each position onto the item list by modulo, so swiping appears endless.
 * onPageSelected maps the page back the same way to light the matching dot. AutoScroller advances
 * one page every 4000 ms while running, and BannerTouchListener pauses it during a touch.
 * createView runs from the constructor and must come before setData, which uses the pager,
 * indicator and autoScroller it creates.
 */
package com.valsavia.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valsavia.home.HomeActivity;
import com.valsavia.utils.AndroidUtils;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.www.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Auto-scrolling image banner with a page indicator.
 */
public class CollectHandler implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private BannerAdapter adapter;
    private List<HashMap<String,String>> items;
    private PageIndicator indicator;
    private View view;
    /**
     * Package-visible so BannerClickListener can reach it through the adapter to start screens and
     * reach the application's data store.
     */
    HomeActivity activity;
    private RelativeLayout.LayoutParams layoutParams;

    public View getView() {
        return view;
    }

    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public CollectHandler(HomeActivity context) {
        activity=context;
        this.view = createView();
    }

    /**
     * items must not be null, since its size is read at once. Each call builds a fresh adapter for
     * the new list.
     */
    public void setData(List<HashMap<String,String>> items) {
        this.items = items;
        adapter = new BannerAdapter();
        pager.setAdapter(adapter);
        indicator.setCount(items.size());
        // Moves two pages ahead of wherever the pager reports after the adapter is set. From page
        // 0 it lands on page 2, which shows item 2 % size, for example item 0 with two items.
        pager.setCurrentItem(pager.getCurrentItem() + 2);
        // resume only schedules scrolling when there is more than one item.
        autoScroller.resume();
    }

    public void pauseAutoScroll() {
        autoScroller.pause();
    }
    
    public View createView() {
        // The root carries AbsListView layout params, the type a list view expects of its child
        // views.
        RelativeLayout root = new RelativeLayout(AndroidUtils.getContext());
        root.setLayoutParams(new AbsListView.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)));

        pager = new ViewPager(AndroidUtils.getContext());
     	layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        pager.setLayoutParams(layoutParams);

        indicator = new PageIndicator(AndroidUtils.getContext());
       
        // layoutParams is reassigned to a new object here, so the pager keeps its own full-size
        // params while the indicator gets these.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	indicator.setIndicatorDrawable(AndroidUtils.getDrawable(R.drawable.indicator));
    	layoutParams.setMargins(0, 0, 40, 20);
    	indicator.setLayoutParams(layoutParams);
    	indicator.setSelection(0);
    	
        // Created here rather than in setData, so pauseAutoScroll and the touch listener work even
        // before any data arrives.
        autoScroller = new AutoScroller();

        pager.setOnPageChangeListener(this);
        pager.setOnTouchListener(new BannerTouchListener(this));

        root.addView(pager);
        root.addView(indicator);

		return root;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Maps the virtual page back to a dot. For example, page 7 with 3 items selects dot 1.
        indicator.setSelection(arg0 % items.size());
    }

    /**
     * Pager adapter over a practically unbounded range of pages, each backed by one list item. The
     * same item can be shown by many positions.
     */
    class BannerAdapter extends PagerAdapter {
        // Owning handler, reached by the click listeners of the pages
        final CollectHandler collectHandler = CollectHandler.this;

        private BannerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
        	ImageView imageView = new ImageView(AndroidUtils.getContext());

            // Wraps the virtual position. For example, position 5 with 3 items shows item 2.
            int realPosition = position % items.size();
            Map item = items.get(realPosition);
          
            String imageUrl = (String) item.get("image");
            
            if (imageUrl != null && imageUrl.length() > 0) {
                ImageLoaderHelper.displayImage(imageUrl, imageView);
            } else {
                imageView.setImageResource(R.drawable.banner_default);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each page view gets its own click listener bound to the item it shows.
            imageView.setOnClickListener(new BannerClickListener(this, item));

            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages let the user keep swiping in one direction without reaching
            // an end.
            return Integer.MAX_VALUE;
        }
        
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The object returned by instantiateItem is the page view itself, so identity
            // comparison is enough.
            return arg0 == arg1;
        }
    }

    AutoScroller autoScroller;
    /**
     * Self-reposting timer that advances the pager one page per interval (4000 ms) while running
     * is true.
     */
    class AutoScroller implements Runnable {
        private boolean running = false;
        private int interval = 4000;

        private AutoScroller() {
        }

        @Override
        public void run() {
            // Reposts itself only while running. pause clears the flag and removes the pending
            // post, so the chain ends.
            if (running) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                AndroidUtils.postDelayed(this, interval);
            }
        }

        public void pause() {
            running = false;
            AndroidUtils.removeCallbacks(this);
        }

        public void resume() {
            // Removing any pending post first keeps repeated resume calls from stacking several
            // timers, which would scroll faster than the interval.
            AndroidUtils.removeCallbacks(this);
            // With one item, or none, auto scroll stays stopped.
            if (items != null && items.size() > 1) {
            	running = true;
                AndroidUtils.postDelayed(this, interval);
            }
        }
    }
}
