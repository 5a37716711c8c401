/*
 * Builds a banner carousel: a ViewPager of images with a page indicator at the bottom that
 * advances on its own every four seconds. refreshView supplies the list of item maps, installs a
 * new adapter that presents the list as an endless sequence by taking positions modulo its size,
 * and starts auto-play. Touching the pager pauses auto-play and lifting the finger resumes it,
 * while page changes keep the indicator in step. Tapping an image opens either a web view or the
 * news detail screen, depending on whether the item has a url.
 */
package com.valsavia.widget;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valsavia.home.HomeActivity;
import com.valsavia.model.news.NewsDetailActivity;
import com.valsavia.user.ValsaviaWebViewActivity;
import com.valsavia.utils.ImageManager;
import com.valsavia.utils.UIUtils;
import com.valsavia.www.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePicHolder implements ViewPager.OnPageChangeListener{
	private HomeActivity context;
	
	private View view;
	private ViewPager viewPager;
	private RelativeLayout.LayoutParams layoutParams;
	private PageIndicator indicatorView;
	private ViewPagerAdapter adapter;
	private AutoPlayTask autoPlayTask;
	private List<HashMap<String, String>> data;
	
	 public View getView(){
	        return view;
	    }
	
	 public int getDataSum() {
		 return (this.data!=null)?this.data.size():0;
	 }
	
	public HomePicHolder(HomeActivity context){
		this.context = context;
		view = initView();
	}
	
	public void refreshView(List<HashMap<String, String>> list){
		data = list;
		
		adapter = new ViewPagerAdapter();
		viewPager.setAdapter(adapter);
				
		//设置viewpager的位置
		indicatorView.setCount(data.size());
		// Moves two pages forward from the current position; with 3 items, position 0 becomes 2,
		// which shows the third item.
		viewPager.setCurrentItem(viewPager.getCurrentItem()+2);  
		autoPlayTask.start();

	}
	
	public void statr(){
		autoPlayTask.start();
	}
	public void stop(){
		autoPlayTask.stop();
	}
	
	public View initView(){
		RelativeLayout mHeadView = new RelativeLayout(UIUtils.getContext());
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
		mHeadView.setLayoutParams(params);
		
		viewPager = new ViewPager(UIUtils.getContext());
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		viewPager.setLayoutParams(layoutParams);
		indicatorView = new PageIndicator(UIUtils.getContext());
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorView.setIndicatorDrawable(UIUtils.getDrawable(R.drawable.indicator));
		
		layoutParams.setMargins(0, 0, 40, 20);
		indicatorView.setLayoutParams(layoutParams);
		indicatorView.setSelection(0);
		autoPlayTask = new AutoPlayTask();

		viewPager.setOnPageChangeListener(this);

		viewPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the event to the pager so swiping still works; auto-play
				// is paused while the finger is down.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					autoPlayTask.stop();
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					autoPlayTask.start();
				}
				return false;
			}
		});

		mHeadView.addView(viewPager);
		mHeadView.addView(indicatorView);
		return mHeadView;
	}
	
	private class ViewPagerAdapter extends PagerAdapter{

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView((ImageView)object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(UIUtils.getContext());
	
			int size = data.size();
			// Maps the endless position onto the list; e.g. position 5 with 3 items shows item 2.
			position%=size;
			final Map<String, String> map = data.get(position);			
			String imageUrl = map.get("image");
			// A missing or empty image url shows the default banner instead.
			if(imageUrl!=null&&imageUrl.length()>0)
				ImageManager.Load(imageUrl,image);
			else
				image.setImageResource(R.drawable.banner_default);
			
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Stores the item's iid as newsId in shared preferences before either
						// screen opens; on the detail-screen path this is the only item data
						// passed on.
						context.mApplication.getSharePreUtils().putString("newsId", map.get("iid"));
						Intent intent;
						// A non-empty url opens the web view with the item's title, image, url and
						// logo as extras.
						if (map.get("url") != null
								&& !"".equals(map.get("url"))) {
							intent = new Intent(context,
									ValsaviaWebViewActivity.class);
							intent.putExtra("title", "新闻详情");
							intent.putExtra("content",
									map.get("title"));
							intent.putExtra("imageUrl", map.get("image"));
							intent.putExtra("url", map.get("url"));
							intent.putExtra("logo", map.get("logo"));
						} else {
							intent = new Intent(context,
									NewsDetailActivity.class);
						}
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			container.addView(image);
			return image;
		}

		@Override
		public int getCount() {
			// 没有图片时不生成页面，避免对0取模
			return (data == null || data.isEmpty()) ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
	
	private class AutoPlayTask implements Runnable{
		/**
		 * Delay between automatic page advances, in milliseconds.
		 */
		private int AUTO_PLAY_TIME = 4000;
		private boolean has_auto_play = false;
		@Override
		public void run() {
			// Each run advances one page and posts itself again, forming a loop that lasts until
			// stop clears the flag and removes the pending post.
			if(has_auto_play){
				viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
				UIUtils.postDelayed(this, AUTO_PLAY_TIME);
			}
		}
		public void stop(){
			has_auto_play = false;
			UIUtils.removeCallbacks(this);
		}
		public void start(){
			// Removing any pending post first keeps repeated start calls from running several
			// loops at once; data must already be set by refreshView, and with one item or fewer
			// nothing is scheduled.
			UIUtils.removeCallbacks(this);
			if(data.size()>1){
				has_auto_play = true;
				UIUtils.postDelayed(this, AUTO_PLAY_TIME);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Maps the endless page position to an indicator dot; e.g. position 7 with 3 items selects
		// dot 1.
		indicatorView.setSelection(position%data.size());
	}

}
