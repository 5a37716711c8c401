/*
 * Binds a list of dynamic posts to list rows. Each row is chosen by itype as either a normal post
 * with no image, one image or one or two image grids, or a two-sided PK layout. getView reuses
 * rows through a view holder kept in the row's tag, then wires click listeners that capture the
 * row position and the shared dynamicList. Praise and share go through praise, unpraise and share.
 * The response handlers later write the new praise state back into dynamicList and post it to
 * handler, so the list and the handler are shared with those classes.
 */
package com.valsavia.model.dynamic.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valsavia.home.HomeActivity;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.DensityUtil;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.NoScrollGridView;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.SharePopup2;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class DynamicListAdapter extends BaseAdapter {

	/**
	 * Delegates to getItemAt, which indexes dynamicList directly, so the position must be below
	 * getCount.
	 */
	@Override
	public Object getItem(int arg0) {
		return getItemAt(arg0);
	}

	/**
	 * One field reused by every getView call; it only points at the row being bound, and listeners
	 * receive positions and lists, never the holder.
	 */
	private DynamicItemViewHolder holder;

	HomeActivity activity;
	/**
	 * Passed to both praise response handlers, which post a message with what 11 carrying the
	 * position, praise flag and new count.
	 */
	Handler handler; // get good update
	/**
	 * Read only when binding the delete icon; while it is null the icon stays hidden on every row.
	 */
	private String currentUserId;

	/**
	 * Shared with the caller and with every listener and response handler, which all index it by
	 * the position captured at bind time.
	 */
	List<DynamicPkListBean> dynamicList;

	public DynamicListAdapter(HomeActivity activity,
			List<DynamicPkListBean> dynamicList, Handler handler) {
		this.handler = handler;
		this.activity = activity;
		this.dynamicList = dynamicList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown instead of failing.
		return (dynamicList == null || dynamicList.isEmpty()) ? 0 : dynamicList
				.size();
	}

	public DynamicPkListBean getItemAt(int position) {
		return dynamicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's child views so a recycled row skips findViewById; kept in the row view's tag.
	 */
	private class DynamicItemViewHolder {
		RoundedCornersImage head;
		TextView name;
		ImageView ivOne;//加载单张图片
		ImageView ivGif;
		ImageView ivManager;
		NoScrollGridView gridView;
		NoScrollGridView gridView2;
		TextView content;
		TextView location;
		TextView date;
		ImageView deleteIcon;
		TextView goodCount;
		TextView commentCount;

		// PK
		RelativeLayout pkLayout; //布局
		RelativeLayout dynamicLayout; //布局
		RoundedCornersImage leftImage; //左图
		RoundedCornersImage rightImage; //右图
		TextView leftText; //左文字
		TextView rightText; //右文字
		/**
		 * Five avatar slots for the praise list; at most the first five praisers are shown.
		 */
		ImageView[] pkImages = new ImageView[5];
		
		TextView officialText; //官方
		
		ImageView shareIcon;		
		ImageView goodIcon;
		LinearLayout goodLayout;		
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated and its views are looked up once; a recycled row brings its holder
		// back from the tag.
		if (convertView == null) {
			holder = new DynamicItemViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_dynamic_list, parent, false);

			holder.head = (RoundedCornersImage) convertView
					.findViewById(R.id.img_head_dynamic_list);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_name_dynamic_list);
			// 单张图片

			holder.ivOne = (ImageView) convertView.findViewById(R.id.iv_one);
			holder.ivGif = (ImageView) convertView.findViewById(R.id.iv_img_gif);

			holder.pkImages[0] = (ImageView) convertView.findViewById(R.id.iv1);
			holder.pkImages[1] = (ImageView) convertView.findViewById(R.id.iv2);
			holder.pkImages[2] = (ImageView) convertView.findViewById(R.id.iv3);
			holder.pkImages[3] = (ImageView) convertView.findViewById(R.id.iv4);
			holder.pkImages[4] = (ImageView) convertView.findViewById(R.id.iv5);

			holder.dynamicLayout = (RelativeLayout) convertView
					.findViewById(R.id.relative_dynamic);
			// gridview 自定义 图片显示
			holder.gridView = (NoScrollGridView) convertView
					.findViewById(R.id.gridView);
			holder.gridView2 = (NoScrollGridView) convertView
					.findViewById(R.id.gridView2);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_content_dynamic_list);
			holder.location = (TextView) convertView
					.findViewById(R.id.tv_location_dynamic_list);
			holder.date = (TextView) convertView
					.findViewById(R.id.tv_date_dynamic_list);
			holder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.imgv_delete_dynamic_list);
			holder.goodCount = (TextView) convertView
					.findViewById(R.id.tv_good_dynamic_list);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.tv_comment_dynamic_list);

			holder.pkLayout = (RelativeLayout) convertView
					.findViewById(R.id.view_pk_show);
			holder.leftImage = (RoundedCornersImage) convertView
					.findViewById(R.id.left_imgview);
			holder.rightImage = (RoundedCornersImage) convertView
					.findViewById(R.id.right_imgview);
			holder.leftText = (TextView) convertView
					.findViewById(R.id.leftTextView);
			holder.rightText = (TextView) convertView
					.findViewById(R.id.rightTextView);

			holder.shareIcon = (ImageView) convertView
					.findViewById(R.id.img_share_dynamic_list);
			holder.goodIcon = (ImageView) convertView
					.findViewById(R.id.imgv_good_dynamic_list);
			holder.ivManager = (ImageView) convertView.findViewById(R.id.iv_ismanager);
			holder.officialText = (TextView) convertView
					.findViewById(R.id.tv_official);
			holder.goodLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_good_dynamic_list);
			convertView.setTag(holder);

		} else {
			

			holder = (DynamicItemViewHolder) convertView.getTag();
		}
		
		
		ImageLoaderHelper.displayImage(dynamicList.get(position).getHead(),
				holder.head);
		// itype "0" is a normal post with an image area; any other value, including null, shows
		// the PK layout.
		if ("0".equals(dynamicList.get(position).getItype())) { 
			holder.pkLayout.setVisibility(View.GONE);
			holder.dynamicLayout.setVisibility(View.VISIBLE);
			// This branch needs a non-null image list.
			List<DynamicImageUrlListBean> imagelist = dynamicList.get(position)
					.getSimageurllist();
			
			// Each case sets the visibility of the image views it uses, because a recycled row may
			// still show another row's layout.
			if (imagelist.size() == 0) {			
				
				holder.gridView.setVisibility(View.GONE);
				holder.gridView2.setVisibility(View.GONE);
				holder.ivOne.setVisibility(View.GONE);
				
				holder.ivGif.setVisibility(View.GONE);
			} else if (imagelist.size() == 1) {
				
				holder.gridView.setVisibility(View.GONE);
				holder.gridView2.setVisibility(View.GONE);
				holder.ivOne.setVisibility(View.VISIBLE);
				//点击放大图片
				holder.ivOne.setOnClickListener(new ImagePreviewListener(this, imagelist));
				
				//当图片的宽高比大于1.3时,即可判定为长图；
				RelativeLayout.LayoutParams ll;
				int ivHeight = imagelist.get(0).getIheight();
				int ivWidth = imagelist.get(0).getIwidth();
				// Computed before the size checks; a zero height gives infinity or NaN from double
				// division rather than an exception, and the positive-size checks then decide the
				// layout.
				double b = (double) ivWidth / ivHeight;
								
				// Wide images (ratio above 1.3) and any manager post keep their aspect ratio at
				// full screen width; e.g. 800x400 on a 1080-pixel screen gives 1080*400/800 = 540
				// pixels high. All others get a fixed 300 dp height.
				if (ivWidth > 0 && ivHeight > 0 && (b > 1.3
						|| ("1").equals(dynamicList.get(position).getIsmanager()))) {
					int screenWidth = DensityUtil
							.getScreenWidth(activity);// 屏幕宽度（像素）
					int height = (screenWidth * ivHeight) / ivWidth;
					ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,height);
				} else {
					int width = RelativeLayout.LayoutParams.MATCH_PARENT;
					int height = DensityUtil
							.dpToPx(activity, 300.0F);
					ll = new RelativeLayout.LayoutParams(width, height);
				}
				holder.ivOne.setLayoutParams(ll);
				
				ImageLoaderHelper.displayImage(
						imagelist.get(0).getSimageurl(), holder.ivOne);
				//判断是否为gif图
				if(imagelist.get(0).getSimageurl().endsWith(".gif")){
					// Only a URL ending in lowercase ".gif" shows the badge.
					holder.ivGif.setVisibility(View.VISIBLE);
				}else{
					holder.ivGif.setVisibility(View.GONE);
				}
				
			} else if (imagelist.size() > 1) {
				holder.ivGif.setVisibility(View.GONE);
				holder.ivOne.setVisibility(View.GONE);
				holder.gridView.setVisibility(View.VISIBLE);
				ImageGridAdapter mImageAdapter;
				int columns;
				int secColumns;
				int firSize;

				// Layout by count: 2 or 4 use one 2-column grid; 3, 6 or 9 use one 3-column grid;
				// 5 splits 2 + 3, 7 splits 4 + 3 and 8 splits 2 + 6, with the second part in a
				// 3-column grid. Any other count leaves columns at 0 and puts every image in the
				// first grid; secList stays null unless there is a split.
				List<DynamicImageUrlListBean> secList = null;
				
				List<DynamicImageUrlListBean> firList = new ArrayList<DynamicImageUrlListBean>();
				
				// firSize > 0 时前 firSize 张在第一个表格，其余在第二个表格
				if (imagelist.size() == 2 || imagelist.size() == 4) {
					holder.gridView2.setVisibility(View.GONE);
					secColumns = 0;
					columns = 2;
					firSize = 0;
				} else if (imagelist.size() == 3 || imagelist.size() == 6 || imagelist.size() == 9) {
					holder.gridView2.setVisibility(View.GONE);
					secColumns = 0;
					columns = 3;
					firSize = 0;
				} else if (imagelist.size() == 5) {
					holder.gridView2.setVisibility(View.VISIBLE);
					secColumns = 3;
					columns = 2;
					firSize = 2;
				} else if (imagelist.size() == 7) {
					holder.gridView2.setVisibility(View.VISIBLE);
					secColumns = 3;
					columns = 2;
					firSize = 4;
				} else if (imagelist.size() == 8) {
					holder.gridView2.setVisibility(View.VISIBLE);
					secColumns = 3;
					columns = 2;
					firSize = 2;
				} else {
					secColumns = 0;
					columns = 0;
					firSize = 0;
				}
				
				// Example with 7 images: indexes 0 to 3 go to firList and 4 to 6 to secList.
				if (firSize > 0) {
					secList = new ArrayList<DynamicImageUrlListBean>();
					for (int i = 0; i < imagelist.size(); i++) {
						if (i < firSize) {
							firList.add(imagelist.get(i));
						} else {
							secList.add(imagelist.get(i));
						}
					}
				} else {
					firList.addAll(imagelist);
				}
				
				holder.gridView.setNumColumns(columns);
				mImageAdapter = new ImageGridAdapter(
						firList, activity, columns);

				holder.gridView.setAdapter(mImageAdapter);
				
				// The listener receives the full imagelist, not just firList.
				holder.gridView.setOnItemClickListener(new ImageItemClickListener2(this, imagelist));
				
				// Only the split counts 5, 7 and 8 give the second grid an adapter.
				if (secColumns != 0 && firSize != 0) {
					holder.gridView2.setNumColumns(secColumns);
					ImageGridAdapter mImageAdapter2 = new ImageGridAdapter(
							secList, activity, secColumns);
					holder.gridView2.setAdapter(mImageAdapter2);
					
					// Receives the full list plus firSize, the number of images in the first grid.
					holder.gridView2.setOnItemClickListener(new ImageOffsetClickListener2(this, imagelist, firSize));
				}
				
			}

		} else { 			

			// pk动态
			holder.dynamicLayout.setVisibility(View.GONE); //隐藏
			holder.pkLayout.setVisibility(View.VISIBLE); //显示
			// Both listeners capture the position, not the bean.
			holder.leftImage.setOnClickListener(new PkImageFirstClickListener(this, position)); //选中第一个图片
			holder.rightImage
					.setOnClickListener(new PkImageSecondClickListener(this, position));//选中第二个图片
			// The PK sides use getSimageshortcut; the right image is loaded only when there are at
			// least two entries.
			if (dynamicList.get(position).getSimageurllist() != null && dynamicList.get(position).getSimageurllist().size() > 0) {
				ImageLoaderHelper.displayImage(dynamicList.get(position)
						.getSimageurllist().
						get(0).getSimageshortcut(), holder.leftImage);
				if (dynamicList.get(position).getSimageurllist().size() >= 2) {
					ImageLoaderHelper.displayImage(dynamicList
							.get(position).getSimageurllist().get(1).getSimageshortcut(),
							holder.rightImage);
				}
			}
			holder.leftText.setText(dynamicList.get(position).getIcent1()); //左文字
			holder.rightText.setText(dynamicList.get(position).getIcent2()); //右文字

		}
		//是否为官方动态
		if (("1").equals(dynamicList.get(position).getIsmanager())) {
			holder.officialText.setVisibility(View.VISIBLE);//显示官方
		} else {
			holder.officialText.setVisibility(View.GONE);
		}
		
		holder.name.setText(dynamicList.get(position).getName());
		// A null sex leaves whatever compound drawable the recycled row already had; any value
		// other than "男" gets the woman icon.
		if (dynamicList.get(position).getSex() != null) {
			Drawable d;
			if (("男").equals(dynamicList.get(position).getSex())) {
				d = activity.getResources().getDrawable(R.drawable.icon_men_coach);
			} else {
				d = activity.getResources().getDrawable(R.drawable.woman);
			}
			// setCompoundDrawables draws with the drawable's existing bounds, so they are set to
			// its minimum size first.
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			holder.name.setCompoundDrawables(null, null, d, null);
		}
		final String content = dynamicList.get(position).getScontent();
		// Topic spans are added only when there is text and a non-empty topic list; otherwise
		// plain text is set.
		if (content != null
				&& dynamicList.get(position).getTopicitems() != null
				&& !dynamicList.get(position).getTopicitems()
						.isEmpty()) {

			SpannableString spanableInfo = new SpannableString(content);
			for (TopicListBeanItems items : dynamicList.get(position).getTopicitems()) {
				// indexOf from j finds the next occurrence, and after a span j jumps to the
				// match's last character so the increment moves past it. Example: "#a# and #a#"
				// with topic "#a#": j 0 spans 0 to 3 and j becomes 3; the next find is 8, spanning
				// 8 to 11.
				for (int j = 0; j < content.length(); j++) {
					if (content.indexOf(items.getStopic(), j) >= 0) {
						spanableInfo.setSpan(
								new TopicClickableSpan(this, items),
								content.indexOf(items.getStopic(), j),
								content.indexOf(items.getStopic(), j)
										+ items.getStopic().length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						j = Math.max(j, content.indexOf(items.getStopic(), j)
								+ items.getStopic().length() - 1);
					}
				}
			}
			holder.content.setText(spanableInfo);
			// setMovementMethod makes the spans respond to clicks and also makes the view
			// focusable, so focusable is switched off after it, not before.
			holder.content
					.setMovementMethod(LinkMovementMethod.getInstance());
			holder.content.setFocusable(false);

		} else {

			holder.content.setText(content);
		}
		// Set in both branches, so plain and span text share the same click listener.
		holder.content.setOnClickListener(new PkPraiseClickListener(this, position));
		
		holder.location.setText(dynamicList.get(position).getSaddress());
		// ivManager uses INVISIBLE, which keeps its space, while officialText uses GONE.
		if (("1").equals(dynamicList.get(position).getIsmanager())) {
			holder.ivManager.setVisibility(View.VISIBLE);//官图标
		} else {
			holder.ivManager.setVisibility(View.INVISIBLE);
		}
		
		// Server time "yyyy-MM-dd HH:mm:ss" is shown as "MM-dd HH:mm". On a parse failure the date
		// text is left empty.
		holder.date.setText("");
		if (dynamicList.get(position).getDtime() != null && !"".equals(dynamicList.get(position).getDtime())) {
			Date date1 = null;
			try {
				date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
						.parse(dynamicList.get(position).getDtime());
				SimpleDateFormat dateformat1 = new SimpleDateFormat(
						"MM-dd HH:mm", Locale.getDefault());
				holder.date.setText(dateformat1.format(date1));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		//点赞中设置 点赞或者评论
		holder.goodCount.setText(dynamicList.get(position).getIpraiseqty());
		// Tags carry the row position, e.g. "tvGood3" for row 3, and are rewritten on each bind,
		// so a recycled view holds only its current row's tag.
		holder.goodCount.setTag("tvGood" + position);
		holder.commentCount.setText(dynamicList.get(position).getIbackqty());
		holder.commentCount.setTag("tvComment" + position);
		// The delete icon appears only when currentUserId is non-null and equals the session
		// user's id.
		if (currentUserId != null && currentUserId.equals(UserSession.getInstance(this.activity.getApplicationContext()).getUserId())) {
			holder.deleteIcon.setVisibility(View.VISIBLE);
		} else {
			holder.deleteIcon.setVisibility(View.GONE);
		}
		
		holder.goodIcon.setTag("imgIsGood" + position);
		if (("1").equals(dynamicList.get(position).getIsmypraise())) {
			holder.goodIcon.setImageResource(R.drawable.icon_good_dynamic_sel);
			
			
		} else {
			holder.goodIcon.setImageResource(R.drawable.icon_good_dynamic);
		}
		// Built on each bind: img_default while loading, for an empty URL and on failure, cached
		// in memory and on disk, and drawn with 5 dp rounded corners.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(
						activity, 5.0F)))
				.build();
		//点赞头像显示
		for (int i = 0; i < holder.pkImages.length; i++) {
			
			// All five slots are hidden and untagged first because a recycled row may have shown
			// more avatars or kept another row's head tags.
			holder.pkImages[i].setVisibility(View.GONE);
			holder.pkImages[i].setTag(null);
		}

		List<DynamicDetailsPraiseItemsBean> items = dynamicList
				.get(position).getPraiseitems();
		// A null praise list leaves all five slots hidden and untagged.
		if (items != null) {
			boolean isGet = false;
			// Caps the shown praisers at five.
			int num2 = items.size() > 5 ? 5 : items.size();
			for (int i = 0; i < num2; i++) {
				holder.pkImages[i].setVisibility(View.VISIBLE);
				// The current user's own praise is found by user id.
				if (activity.mApplication.getPrefs().getString("iuserid", "").equals(items.get(i).getIpraiseuserid())) {
					holder.pkImages[i].setTag(position + "head");
					isGet = true;
				}
				// When all praisers fit (fewer than five) and the current user is not among them,
				// the next, still hidden slot is tagged position + "head2"; e.g. row 7 with 3
				// praisers tags slot 3 "7head2". Because the size is below five, i + 1 stays
				// inside the array.
				if (i == items.size() - 1 && items.size() < 5 && !isGet) {
					holder.pkImages[i + 1].setTag(position + "head2");
				}
				ImageLoaderHelper.displayImage(items.get(i).getSpraisehead(), holder.pkImages[i], options);
			}
			// With no praisers, slot 0 carries the "head2" tag.
			if (items.size() == 0) {
				holder.pkImages[0].setTag(position + "head2");
			}
		}
		// Praise, comment and share clicks are all bound to the row position.
		holder.goodLayout.setOnClickListener(new PkVoteClickListener(this,
				position));
		holder.commentCount.setOnClickListener(new PkRepeatClickListener(this,
				position));
		//分享
		holder.shareIcon.setOnClickListener(new PkShareListener(this, position));

		return convertView;
	}

	final int randomColor() {

		Random random = new Random();
		int red, green, blue;

		// nextInt(190) gives 0 to 189, so each channel falls between 32 and 221, keeping colours
		// away from pure black and white.
		red = random.nextInt(190) + 32;
		green = random.nextInt(190) + 32;
		blue = random.nextInt(190) + 32;

		return Color.rgb(red, green, blue);

	}
	//分享
	protected void share(String imageUrl, String id, String type) {
		HashMap map = new HashMap();
		map.put("title", "羽球生活");
		map.put("imageurl", imageUrl);
		// Type "0" builds the dynamic share link with idynamicid; any other type, including null,
		// builds the PK link with ipkid.
		if ("0".equals(type)) {
			map.put("url", "http://www.sharehost.example/share/dynamic.html?idynamicid="
					+ id);
			map.put("text", "我在羽球生活发布了一条动态，赶快来查看吧！");
		} else {
			map.put("url", "http://www.sharehost.example/share/pkdetail.html?ipkid="
					+ id);
			map.put("text", "我在羽球生活发布了一条PK，赶快来查看吧！");
		}
		SharePopup2 sharePopup = new SharePopup2(activity, "羽球生活", map, 3);
		sharePopup.showPopup();
		sharePopup.setExitButton(false, null);

	}
	//点赞
	final void praise(String id, int position) {

		
		// The handler is bound to this row's position and updates that row when the reply arrives.
		PraiseResponseHandler2 myPraiseResponseHandler = new PraiseResponseHandler2(
				this, position);
		AppContext mApplication = (AppContext) activity
				.getApplication();
		// User id and token come from preferences and default to empty strings when missing.
		ApiRequests.dynamicPraise(myPraiseResponseHandler, mApplication
				.getPrefs().getString("iuserid", ""), mApplication
				.getPrefs().getString("tokenkey", ""), id);

	}

	final void unpraise(String id, int position) {

		// Same flow as praise, but through ApiRequests.pkPraise with CancelPraiseResponseHandler.
		CancelPraiseResponseHandler myCancelPraiseResponseHandler = new CancelPraiseResponseHandler(
				this, position);
		AppContext mApplication = (AppContext) activity
				.getApplication();
		ApiRequests.pkPraise(myCancelPraiseResponseHandler, mApplication
				.getPrefs().getString("iuserid", ""), mApplication
				.getPrefs().getString("tokenkey", ""), id);

	}

}
