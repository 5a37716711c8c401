/*
 * Binds a list of feed entries to list rows, each showing either a regular post (type "0") with
 * zero, one or several images, or a two-sided PK entry with left and right images and scores.
 * getView fills each recycled row and wires click handlers that open the image viewer, detail
 * screens, a share window, a delete confirmation dialog or a like toggle. Delete and like send
 * requests through HttpClient with the user id and token read from the application's preferences.
 * After a successful delete the owning DynamicPkListActivity removes the row. A successful like
 * toggle edits the bean list in place and sends message 11 to the caller's Handler. The list is
 * held by reference, so the caller and this adapter see the same bean objects.
 */
package com.valsavia.model.dynamic.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.model.dynamic.result.DynamicGoodResult;
import com.valsavia.model.dynamic.result.DynamicHomeBean;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.DensityUtil;
import com.valsavia.utils.HttpClient;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.NoScrollGridView;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.ShareWindowNew;
import com.valsavia.widget.ViewPagerExampleActivity;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.util.FastDoubleClick;
import com.valsavia.www.view.dialog.BaseCustomeDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DynPkListAdapter extends BaseAdapter{
	
	/**
	 * Used for inflating rows, loading images, starting activities and reaching the application
	 * object; both constructors set it.
	 */
	private Activity context;
	private List<DynamicPkListBean> list;
	/**
	 * Compared with the logged-in user's id in getView to decide whether delete buttons show; the
	 * second constructor leaves it null, which hides them on every row.
	 */
	private String ipubisherid;
	/**
	 * Same object as context when built through the first constructor, and the target of
	 * deleteDynamic(position) after a successful delete. The second constructor leaves it unset,
	 * but it also hides the delete button, the only path to this call.
	 */
	private DynamicPkListActivity activity;
	/**
	 * Receives message what=11 after a like toggle, with obj the row position as a string, arg1
	 * the new like state (1 liked, 0 not) and arg2 the new count.
	 */
	private Handler handler;
	/**
	 * Reassigned at the start of every getView call before any use, so it only refers to the row
	 * being bound at that moment; the click listeners never read it.
	 */
	private ViewHolder viewHolder;
	/**
	 * Constructor for the PK list screen: keeps the activity both as the context and as the delete
	 * target, plus the publisher id that enables delete buttons.
	 */
	public DynPkListAdapter(DynamicPkListActivity context,List<DynamicPkListBean> list,String ipubisherid,Handler handler) {
		this.context=context;
		this.list=list;
		this.ipubisherid=ipubisherid;
		this.activity = context;
		this.handler = handler;
	}
	
	/**
	 * Constructor without a publisher id or delete target; rows built this way never show the
	 * delete button.
	 */
	public DynPkListAdapter(Activity context, List<DynamicPkListBean> list,Handler handler) {
		this.handler=handler;
		this.context=context;
		this.list=list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return list!=null && !list.isEmpty()?list.size():0;
	}

	@Override
	public DynamicPkListBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when entries are removed.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are inflated and looked up only for a new row; recycled rows reuse the holder
		// stored in their tag, so every view below must be set again for each position or it keeps
		// an earlier row's content.
		if(convertView == null){
			viewHolder = new ViewHolder();
			// Inflated against parent with attachToRoot false, because the list view attaches
			// returned rows itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_list,parent,false);
			viewHolder.imgHead = (RoundedCornersImage) convertView.findViewById(R.id.img_head_dynamic_list);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name_dynamic_list);
			viewHolder.imgShow = (ImageView) convertView.findViewById(R.id.iv_one);
			viewHolder.imgGif = (ImageView) convertView.findViewById(R.id.iv_img_gif);
			viewHolder.rlDynamic = (RelativeLayout) convertView.findViewById(R.id.relative_dynamic);
			viewHolder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridView);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_dynamic_list);
			viewHolder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location_dynamic_list);
			viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date_dynamic_list);
			viewHolder.imgDelete = (ImageView) convertView.findViewById(R.id.imgv_delete_dynamic_list);
			viewHolder.tvGood = (TextView) convertView.findViewById(R.id.tv_good_dynamic_list);
			viewHolder.tvComment = (TextView) convertView.findViewById(R.id.tv_comment_dynamic_list);
			viewHolder.rlPkShow = (RelativeLayout) convertView.findViewById(R.id.view_pk_show);
			viewHolder.imgLeftHead = (RoundedCornersImage) convertView.findViewById(R.id.left_imgview);
			viewHolder.imgRightHead = (RoundedCornersImage) convertView.findViewById(R.id.right_imgview);
			viewHolder.tvLeftScore = (TextView) convertView.findViewById(R.id.leftTextView);
			viewHolder.tvRightScore = (TextView) convertView.findViewById(R.id.rightTextView);
			viewHolder.imgShare = (ImageView) convertView.findViewById(R.id.img_share_dynamic_list);
			viewHolder.imgIsGood = (ImageView) convertView.findViewById(R.id.imgv_good_dynamic_list);
			viewHolder.ismanager = (ImageView) convertView.findViewById(R.id.iv_ismanager);
			viewHolder.tvOfficial = (TextView) convertView.findViewById(R.id.tv_official);
			viewHolder.llGood = (LinearLayout) convertView.findViewById(R.id.ll_good_dynamic_list);
			convertView.setTag(viewHolder);
		} else{ 
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The poster's avatar loads for both kinds of entry.
		ImageManager.Load(list.get(position).getHead(), viewHolder.imgHead);
		// "0" marks a regular post; any other type value, including null, takes the PK branch.
		if("0".equals(list.get(position).getItype())) {
			viewHolder.rlPkShow.setVisibility(View.GONE);
			viewHolder.rlDynamic.setVisibility(View.VISIBLE);
			// Final so the listeners created below keep this position's image list even after the
			// row is recycled for another entry.
			final List<DynamicImageUrlListBean> simageurllist = list.get(position).getSimageurllist();
			// No images: the grid, the single image and the gif badge are all hidden.
			if(simageurllist.size() == 0) {
				viewHolder.gridView.setVisibility(View.GONE);
				viewHolder.imgShow.setVisibility(View.GONE);
				viewHolder.imgGif.setVisibility(View.GONE);
				
			} else if(simageurllist.size() == 1) {
				viewHolder.gridView.setVisibility(View.GONE);
				viewHolder.imgShow.setVisibility(View.VISIBLE);
				// Tapping the single image opens the viewer with a one-element list and no
				// firstPage extra.
				viewHolder.imgShow.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Bundle imgBundle = new Bundle();
						ArrayList<String > imgShowList = new ArrayList<String>();
						imgShowList.add(simageurllist.get(0).getSimageurl());
						imgBundle.putStringArrayList("image", imgShowList);
						Intent intent = new Intent(context, ViewPagerExampleActivity.class);
						intent.putExtras(imgBundle);
						context.startActivity(intent);
					}
				});
				// The image box is 202dp high and its width keeps the image's aspect ratio as
				// height * iwidth / iheight in integer pixels; multiplying first keeps precision.
				// For example, if dip2px gives 404, an 800x600 image gets 404 * 800 / 600 = 538px.
				int iheight = simageurllist.get(0).getIheight();
				int iwidth = simageurllist.get(0).getIwidth();
				int height = DensityUtil.dip2px(context, 202);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height * iwidth /iheight, height);
				viewHolder.imgShow.setLayoutParams(params);
				// A URL ending in ".gif" shows the gif badge over a still bitmap of the image with
				// the source data cached on disk; other images use the ALL disk cache strategy.
				if(simageurllist.get(0).getSimageurl().endsWith(".gif")) {
					viewHolder.imgGif.setVisibility(View.VISIBLE);
					Glide.with(context).load(simageurllist.get(0).getSimageurl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.imgShow);					
				} else {
					viewHolder.imgGif.setVisibility(View.GONE);
					Glide.with(context).load(simageurllist.get(0).getSimageurl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.imgShow);
				}
			} else if(simageurllist.size() > 1) {
				// Two or more images go into the grid instead of the single image view.
				viewHolder.imgGif.setVisibility(View.GONE);
				viewHolder.imgShow.setVisibility(View.GONE);
				viewHolder.gridView.setVisibility(View.VISIBLE);
				// A new grid adapter is set on every bind, so a recycled grid never shows the
				// previous post's images.
				MyGridAdapter myGridAdapter = new MyGridAdapter(simageurllist,context);
				viewHolder.gridView.setAdapter(myGridAdapter);
				viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Inside this listener position is the grid cell, not the row. With
						// exactly four images, cell 2 is ignored and later cells shift down by
						// one, so cells 0, 1, 3, 4 open images 0, 1, 2, 3; tapping cell 4 starts
						// the viewer at image 3.
						if(simageurllist.size() == 4 && position == 2) {
							
						} else {
							// The viewer gets every image URL of the post in list order, plus the
							// page to open first.
							Intent intent = new Intent(context, ViewPagerExampleActivity.class);
							ArrayList<String > imgShowList = new ArrayList<String>();
							for(DynamicImageUrlListBean dy : simageurllist) {
								imgShowList.add(dy.getSimageurl());
							}
							intent.putExtra("firstPage", simageurllist.size() == 4 && position > 2 ? position -1:position);
							intent.putExtra("image", imgShowList);
							context.startActivity(intent);
						}
					}
				});
			}
		} else{
			// PK entry: the post layout is hidden and the two-sided layout shown.
			viewHolder.rlDynamic.setVisibility(View.GONE);
			viewHolder.rlPkShow.setVisibility(View.VISIBLE);
			// The left and right images open the same image list in the viewer, starting at page 0
			// and page 1. The list is read at click time, so the viewer gets whatever the entry
			// holds then.
			viewHolder.imgLeftHead.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ViewPagerExampleActivity.class);
					ArrayList<String > newlist = new ArrayList<String>();
					if(list.get(position).getSimageurllist() != null) {
						for(DynamicImageUrlListBean bean:list.get(position).getSimageurllist()){
							newlist.add(bean.getSimageurl());
						}
					}
					intent.putExtra("firstPage", 0);
					intent.putExtra("image", newlist);
					context.startActivity(intent);
				}
			});
			viewHolder.imgRightHead.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ViewPagerExampleActivity.class);
					ArrayList<String > newlist = new ArrayList<String>();
					if(list.get(position).getSimageurllist() != null) {
						for(DynamicImageUrlListBean bean:list.get(position).getSimageurllist()){
							newlist.add(bean.getSimageurl());
						}
					}
					intent.putExtra("firstPage", 1);
					intent.putExtra("image", newlist);
					context.startActivity(intent);
				}
			});
			// Images are cleared when absent so a recycled row drops an earlier row's PK pictures:
			// one image clears only the right side, none clears both.
			if(list.get(position).getSimageurllist() != null && list.get(position).getSimageurllist().size() > 0) {
				ImageManager.Load(list.get(position).getSimageurllist().get(0).getSimageurl(),viewHolder.imgLeftHead);
				if(list.get(position).getSimageurllist().size() >= 2) {
					ImageManager.Load(list.get(position).getSimageurllist().get(1).getSimageurl(),viewHolder.imgRightHead);
				} else {
					viewHolder.imgRightHead.setImageDrawable(null);
				}
			} else {
				viewHolder.imgLeftHead.setImageDrawable(null);
				viewHolder.imgRightHead.setImageDrawable(null);
			}
			viewHolder.tvLeftScore.setText(list.get(position).getIcent1());
			viewHolder.tvRightScore.setText(list.get(position).getIcent2());
		}
		// "1" in ismanager shows both the official label here and the manager icon below.
		// Otherwise the label is GONE but the icon only INVISIBLE, so the icon still takes up its
		// space.
		if("1".equals(list.get(position).getIsmanager())){
			viewHolder.tvOfficial.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tvOfficial.setVisibility(View.GONE);
		}
		viewHolder.tvName.setText(list.get(position).getName());
		viewHolder.tvContent.setText(list.get(position).getScontent());
		viewHolder.tvLocation.setText(list.get(position).getSaddress());
		if("1".equals(list.get(position).getIsmanager())){
			viewHolder.ismanager.setVisibility(View.VISIBLE);
		}else{
			viewHolder.ismanager.setVisibility(View.INVISIBLE);
		}
		// The date is shown only when dtime is present and parses as yyyy-MM-dd HH:mm:ss, else it
		// is left empty. It is shown as MM-dd HH:mm, dropping year and seconds.
		viewHolder.tvDate.setText("");
		// Text that fails to parse is only printed to the log; the date view stays blank because
		// it was cleared just above.
		if(list.get(position).getDtime() != null && !"".equals(list.get(position).getDtime())) {
			try {
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
		        Date date =formatter.parse(list.get(position).getDtime());
		        SimpleDateFormat newFormatter = new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault());
		        viewHolder.tvDate.setText(newFormatter.format(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Tags such as "tvGood5" tie these views to their row position, so code holding the list
		// view can find them with findViewWithTag("tvGood" + position).
		viewHolder.tvGood.setText(list.get(position).getIpraiseqty());
		viewHolder.tvGood.setTag("tvGood"+position);
		viewHolder.tvComment.setText(list.get(position).getIbackqty());
		viewHolder.tvComment.setTag("tvComment"+position);
		// The delete button's visibility depends only on the adapter's publisher id matching the
		// logged-in user's id, so it is the same for every row, not set per entry.
		if(ipubisherid != null && ipubisherid.equals(LocalUserInfo.getInstance(context.getApplicationContext()).getUserId())) {
			viewHolder.imgDelete.setVisibility(View.VISIBLE);
		} else {
			viewHolder.imgDelete.setVisibility(View.GONE);
		}
		viewHolder.imgIsGood.setTag("imgIsGood"+position);
		// "1" shows the selected like icon; any other value, including null, shows the plain one.
		if("1".equals(list.get(position).getIsmypraise())) {
			viewHolder.imgIsGood.setImageResource(R.drawable.icon_good_dynamic_sel);
		} else {
			viewHolder.imgIsGood.setImageResource(R.drawable.icon_good_dynamic);
		}
		// Like, comment and delete all need login. When login is needed they store
		// DynamicPkListActivity in AppContext.activityClass and open login instead of acting.
		viewHolder.llGood.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppContext application = (AppContext) context
						.getApplication();
				if (CommonUtils.checkNeedLogin(application)) {  // 检查是否登录
					AppContext.activityClass = DynamicPkListActivity.class;
					ActivitySwitcher.goLogin(context);
				} else {
					// The like request goes to the post or the PK endpoint according to the
					// entry's type, using the same "0" test as the layout.
					if("0".equals(list.get(position).getItype())){
						goodForDynamic(list.get(position).getId(),position);
					} else {
						goodForPk(list.get(position).getId(),position);
					}
				}
			}
		});
		viewHolder.tvComment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppContext application = (AppContext) context
						.getApplication();
				if (CommonUtils.checkNeedLogin(application)) {  // 检查是否登录
					AppContext.activityClass = DynamicPkListActivity.class;
					ActivitySwitcher.goLogin(context);
				} else {
					// Opens the entry's detail screen with isRepeat "1", passing request code 1016
					// for posts and 1015 for PKs.
					if("0".equals(list.get(position).getItype())) {
						Bundle bundle = new Bundle();
						bundle.putString("idynamicid",list.get(position).getId());
						bundle.putString("isRepeat", "1");
						ActivitySwitcher.goDynamicDetailsAct(context, bundle, 1016);
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("ipkId",list.get(position).getId());
						bundle.putString("isRepeat", "1");
						ActivitySwitcher.goPkDetailsAct(context, bundle, 1015);
					}
				}
			}
		});
		viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppContext application = (AppContext) context
						.getApplication();
				if (CommonUtils.checkNeedLogin(application)) {  // 检查是否登录
					AppContext.activityClass = DynamicPkListActivity.class;
					ActivitySwitcher.goLogin(context);
				} else {
					// The entry's type decides which delete request the dialog will send.
					showDeleteDialog(list.get(position).getId(),position,list.get(position).getItype());
				}
			}
		});
		viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The entry's first image URL becomes the share image, or an empty string when
				// there is none.
				initPop(list.get(position).getSimageurllist() != null && list.get(position).getSimageurllist().size() > 0? list.get(position).getSimageurllist().get(0).getSimageurl() : "",list.get(position).getId(),list.get(position).getItype());
			}
		});
		return convertView;
	}
	
	/**
	 * Caches a row's child views so recycled rows skip findViewById; stored as the row view's tag.
	 */
	private class ViewHolder{
		RelativeLayout rlDynamic,rlPkShow;
		RoundedCornersImage imgHead;
		RoundedCornersImage imgLeftHead;
		RoundedCornersImage imgRightHead;
		ImageView imgShow;
		ImageView imgGif;
		ImageView imgDelete;
		ImageView ismanager;
		NoScrollGridView gridView;
		TextView tvName;
		TextView tvContent;
		TextView tvLocation;
		TextView tvDate;
		TextView tvGood;
		TextView tvComment;
		TextView tvLeftScore;
		TextView tvRightScore;
		ImageView imgShare;
		ImageView imgIsGood;
		TextView tvOfficial;
		LinearLayout llGood;
	}
	
	/**
	 * Builds a confirmation dialog whose message and positive action depend on type: "0" deletes a
	 * post, anything else deletes a PK. The dialog is set non-cancelable, leaving its two buttons
	 * to close it.
	 */
	private void showDeleteDialog(final String id,final int position,String type){
		BaseCustomeDialogBuilder builder = new BaseCustomeDialogBuilder(context);
		builder.setTitle("提示");
		if ("0".equals(type)) {
			builder.setMessage("您确定删除这条动态吗?");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// FastDoubleClick filters repeated taps keyed by the button constant; a
					// filtered tap neither sends the request nor dismisses the dialog.
					if(!FastDoubleClick.isFastDClick(android.content.DialogInterface.BUTTON_POSITIVE)){
						deleteDynamic(id,position);
						dialog.dismiss();
					}
				}
			});
		} else {
			builder.setMessage("您确定删除这条Pk内容吗?");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(!FastDoubleClick.isFastDClick(android.content.DialogInterface.BUTTON_POSITIVE)){
						deletePk(id,position);
						dialog.dismiss();
					}
				}
			});
		}
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(!FastDoubleClick.isFastDClick(android.content.DialogInterface.BUTTON_NEGATIVE)){
					dialog.dismiss();
				}
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}
	/**
	 * Sends a post delete request; position is captured now and used when the asynchronous reply
	 * arrives.
	 */
	protected void deleteDynamic(String idynamicid, final int position) {
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Only a 200 reply that passes CommonUtils.getResultVail is parsed; other replies
				// and failures end silently, with no toast.
				if (statusCode == 200) {
					if (CommonUtils.getResultVail(content)) {
						DynamicHomeBean result = JSON.parseObject(content,DynamicHomeBean.class);
						if (result == null) {
							Toast.makeText(context, "网络请求异常", Toast.LENGTH_SHORT).show();
						} else {
							// A null errinfo means success, and the owning activity removes the
							// row at the captured position; otherwise errinfo is shown as a toast.
							if (result.errinfo == null) { 
								activity.deleteDynamic(position);
								Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
							} else {  // error
								Toast.makeText(context, result.errinfo, Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
			
			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);

			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		AppContext application = (AppContext) context
				.getApplication();
		// Credentials come from the application's preferences and fall back to empty strings when
		// absent.
		String iuserId = application.getPrefs().getString("iuserid", "");
		String tokeyKey = application.getPrefs().getString(
				"tokenkey", "");
		HttpClient.removeDynamci(listener, iuserId, tokeyKey, idynamicid);
	
	}
	/**
	 * Same flow as deleteDynamic but sent to the PK delete endpoint; on success it also calls
	 * activity.deleteDynamic with the captured position.
	 */
	protected void deletePk(String iPkId, final int position) {
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if (statusCode == 200) {
					if (CommonUtils.getResultVail(content)) {
						DynamicHomeBean result = JSON.parseObject(content,DynamicHomeBean.class);
						if (result == null) {
							Toast.makeText(context, "网络请求异常", Toast.LENGTH_SHORT).show();
						} else {
							if (result.errinfo == null) { 
								activity.deleteDynamic(position);
								Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
							} else {  // error
								Toast.makeText(context, result.errinfo, Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
			
			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);

			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		AppContext application = (AppContext) context
				.getApplication();
		String iuserId = application.getPrefs().getString("iuserid", "");
		String tokeyKey = application.getPrefs().getString(
				"tokenkey", "");
		HttpClient.removePK(listener, iuserId, tokeyKey, iPkId);
	}
	/**
	 * Fills the share map with the title, the image URL, and a link and text chosen by type ("0"
	 * for posts, otherwise PK), with the entry id appended as a query parameter.
	 */
	protected void initPop(String url,String id,String type) {
		HashMap<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("title", "羽球生活");
		mapData.put("imageurl", url);
		if("0".equals(type)) {
			mapData.put("url", "http://www.share-host.example/share/dynamic.html?idynamicid=" + id);
			mapData.put("text", "我在羽球生活发布了一条动态，赶快来查看吧！");
		} else {
			mapData.put("url", "http://www.share-host.example/share/pkdetail.html?ipkid=" + id);
			mapData.put("text", "我在羽球生活发布了一条PK，赶快来查看吧！");
		}
		String title =  "羽球生活";
		ShareWindowNew window = new ShareWindowNew(context,title, mapData, 3);
		window.show();
		window.setExitBallWillListener(false, null);
	}
	
	/**
	 * 动态点赞
	 */
	private void goodForDynamic(String idynamicid,final int position) {
		// The reply's flag gives the new state: "1" means now liked, "0" means no longer liked.
		// The bean is updated in place and the handler told, so the list is not reloaded.
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				
				if (statusCode == 200) { // 200
					if (CommonUtils.getResultVail(content)) { // result真实性
						DynamicGoodResult goodResult = JSON
								.parseObject(content, DynamicGoodResult.class);
						if (goodResult == null) {
							Toast.makeText(context, "网络请求异常",
									Toast.LENGTH_SHORT).show();
						} else {
							if (goodResult.errinfo == null) { // success
								Message msg = Message.obtain();
								msg.what=11;
								msg.obj=position+"";
								// len is the current count, or 0 when missing or empty;
								// non-numeric text makes parseInt throw. Example: with count "7",
								// flag "1" stores "8" and sends arg1=1, arg2=8, and flag "0"
								// stores "6" and sends arg1=0, arg2=6.
								int len=list.get(position).getIpraiseqty()!=null&& !"".equals(list.get(position).getIpraiseqty())?Integer.parseInt(list.get(position).getIpraiseqty()):0;
								if ("1".equals(goodResult.getFlag())) {//点赞
									list.get(position).setIsmypraise("1");
									// The stored count changes only when one was present; a
									// missing count stays missing while arg2 still reports len+1,
									// that is 1.
									if(list.get(position).getIpraiseqty()!=null&& !"".equals(list.get(position).getIpraiseqty())){
										list.get(position).setIpraiseqty(String.valueOf(len+1));
									}
									msg.arg1=1;
									msg.arg2=len+1;
								} else if ("0".equals(goodResult.getFlag())) { //取消点赞
									list.get(position).setIsmypraise("0");
									if(list.get(position).getIpraiseqty()!=null&& !"".equals(list.get(position).getIpraiseqty())){
										int qty = Integer.parseInt(list.get(position).getIpraiseqty());
										// The stored count is lowered only when it is above zero,
										// so it never goes below 0.
										if(qty>0){
											list.get(position).setIpraiseqty(String.valueOf(len-1));
										}
									}
									msg.arg1=0;
									msg.arg2=len-1;
								}
								// Sent only when errinfo is null. A flag other than "1" or "0"
								// still sends it, with arg1 and arg2 left at 0 as Message.obtain()
								// returns them.
								handler.sendMessage(msg);
							} else {  // error
								Toast.makeText(context, goodResult.errinfo,
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
			
			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);

			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		AppContext application = (AppContext) context
				.getApplication();
		String iuserId = application.getPrefs().getString("iuserid", "");
		String tokeyKey = application.getPrefs().getString(
				"tokenkey", "");
		// The request runs asynchronously; the listener above handles the reply when it completes.
		HttpClient.setGoodDynamic(listener, iuserId, tokeyKey, idynamicid);
	}

	/**
	 * pk点赞
	 */
	private void goodForPk(String ipkId,final int position) {
		// Same handling as goodForDynamic, sent to the PK like endpoint; it updates the same bean
		// fields and sends a message of the same shape.
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				
				if (statusCode == 200) { // 200
					if (CommonUtils.getResultVail(content)) { // result真实性
						DynamicGoodResult goodResult = JSON
								.parseObject(content, DynamicGoodResult.class);
						if (goodResult == null) {
							Toast.makeText(context, "网络请求异常",
									Toast.LENGTH_SHORT).show();
						} else {
							if (goodResult.errinfo == null) { // success
								Message msg = Message.obtain();
								msg.what=11;
								msg.obj=position+"";
								int len=list.get(position).getIpraiseqty()!=null&& !"".equals(list.get(position).getIpraiseqty())?Integer.parseInt(list.get(position).getIpraiseqty()):0;
								if ("1".equals(goodResult.getFlag())) {//点赞
									list.get(position).setIsmypraise("1");
									if(list.get(position).getIpraiseqty()!=null&& !"".equals(list.get(position).getIpraiseqty())){
										list.get(position).setIpraiseqty(String.valueOf(len+1));
									}
									msg.arg1=1;
									msg.arg2=len+1;
								} else if ("0".equals(goodResult.getFlag())) { //取消点赞
									list.get(position).setIsmypraise("0");
									if(list.get(position).getIpraiseqty()!=null&& !"".equals(list.get(position).getIpraiseqty())){
										int qty = Integer.parseInt(list.get(position).getIpraiseqty());
										if(qty>0){
											list.get(position).setIpraiseqty(String.valueOf(len-1));
										}
									}
									msg.arg1=0;
									msg.arg2=len-1;
								}
								handler.sendMessage(msg);
							} else {  // error
								Toast.makeText(context, goodResult.errinfo,
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
			
			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);

			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		AppContext application = (AppContext) context
				.getApplication();
		String iuserId = application.getPrefs().getString("iuserid", "");
		String tokeyKey = application.getPrefs().getString(
				"tokenkey", "");
		// Sends the PK like toggle with the stored user id and token.
		HttpClient.setGoodPk(listener, iuserId, tokeyKey, ipkId);
	}

}
