/*
 * Shows the dynamics and PK posts of one topic in a pull-to-refresh list and keeps the rows in
 * step with the detail screens. onCreate reads the topic title and id from the intent extras and
 * wires the action bar and adapter. It then calls loadList, which sends a paged request with a
 * response handler built on this activity. showList merges pkResult into the shared items list the
 * adapter displays, and pageIndex decides whether it replaces or appends. Clicking a row records
 * clickedPosition and opens a detail screen, and onActivityResult patches that row's praise and
 * comment state in place instead of reloading.
 */
package com.valsavia.model.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valsavia.model.dynamic.adapter.DynamicPkListAdapter;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicPkBean;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.DensityUtil;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.CreatePopup;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题下的动态与PK列表界面
 * 
 */
public class TopicDynamicPkListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	
	private CustomActionBar actionBar;	// 标题栏

	PullToRefreshListView listView;
	/**
	 * Backing list shared with every DynamicPkListAdapter built here; it is cleared and refilled
	 * in place, so each adapter keeps seeing the same list object.
	 */
	List<DynamicPkListBean> items = new ArrayList<DynamicPkListBean>();

	/**
	 * Latest page of results; showList reads its items, so it must be set before showList runs.
	 */
	DynamicPkBean pkResult;

	CreatePopup loadingDialog;

	private DynamicPkListAdapter adapter;

	/**
	 * Zero-based page sent with each request; pull-down resets it to 0 and pull-up adds one, and
	 * page 0 is what makes showList replace rather than append.
	 */
	private int pageIndex = 0;

	/**
	 * Index into items of the row last opened, shared between onItemClick and onActivityResult.
	 */
	private int clickedPosition = 0;

	String topicTitle;
	private String topicId;

	/**
	 * Set by loadList when a different title is passed in, and reset to false at the start of
	 * every loadList call.
	 */
	boolean topicChanged;

	int pageSize = 11;

	private RelativeLayout chatLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_list);

		// The title starts empty so the comparison in loadList never sees null, even when the
		// intent carries no extras.
		topicTitle = "";
		topicChanged = false;

		readExtras();
		bindViews();
		setupViews();

		loadList(topicId, topicTitle);
	}

	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// With no extras topicId stays null while the title stays empty.
			topicTitle = extras.getString("stopic", "");
			topicId = extras.getString("itopicId");
		}
	}

	private void bindViews() {
		actionBar = (CustomActionBar) this.findViewById(R.id.bar_dynamic_list);
		listView = (PullToRefreshListView) this.findViewById(R.id.ptrlv_dynamic_list);
		chatLayout = (RelativeLayout) findViewById(R.id.rl_chat_dynamic_list);
	}

	private void setupViews() {
		actionBar.setTitleName(topicTitle);
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new TopicDynamicPkListBackClick(this));
		actionBar.setRightButton("发布", 0, new TopicDynamicPkListMenuClick(this));
		chatLayout.setVisibility(View.GONE);
		// Mode.BOTH enables both callbacks below: pull-down reloads page 0 and pull-up fetches the
		// next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter keeps the title as it is at this point, which is why showList can rebuild
		// the adapter after a topic switch.
		adapter = new DynamicPkListAdapter(this, items, handler, topicTitle);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	public void loadList(String topicId, String stopic) {

		topicChanged = false;

		// Topic switches are detected by title alone: a different title resets paging, updates the
		// title bar and stores the new id. onCreate passes the current title, so its first load
		// resets nothing.
		if (!stopic.equals(topicTitle)) {

			pageIndex = 0;
			topicTitle = stopic;
			this.topicId = topicId;
			actionBar.setTitleName(topicTitle);
			topicChanged = true;
		}

		// The user id and token come from stored preferences, empty when absent; two empty
		// arguments precede the page index and topic id.
		ApiRequests.dynamicAndPk(new TopicDynamicPkListResponseHandler(this), mApplication.getPrefs().getString("iuserid", ""), mApplication.getPrefs().getString("tokenkey", ""), "", "", String.valueOf(pageIndex), topicId);
	}

	/**
	 * Page 0 replaces the list and later pages append. An empty or missing page refreshes the
	 * view and shows a toast. A new adapter is built on request because an adapter keeps the
	 * title it was given.
	 */
	protected void showList(boolean needCreateNewAdapter) {

		if (pageIndex == 0)
			items.clear();

		if (pkResult.getItems() != null && !pkResult.getItems().isEmpty()) {
			items.addAll(pkResult.getItems());
			if (needCreateNewAdapter) {
				adapter = new DynamicPkListAdapter(TopicDynamicPkListActivity.this, items, handler, topicTitle);
				listView.setAdapter(adapter);
			} else
				adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetChanged();
			Toast.makeText(TopicDynamicPkListActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 0;
		loadList(topicId, topicTitle);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex++;
		loadList(topicId, topicTitle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Codes 1011 and 1012 reload the first page only when the other screen reports RESULT_OK.
		case 1011:
		case 1012:
			try {
				if (resultCode == RESULT_OK) {
					pageIndex = 0;
					loadList(topicId, topicTitle);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		// 1016 and 1015 are the request codes onItemClick uses for dynamic and PK details; their
		// extras carry the updated praise count, reply count and the user's own praise flag.
		case 1016:
		case 1015:
			try {

				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						String ipraiseqty = bundle.getString("ipraiseqty");
						String ibackqty = bundle.getString("ibackqty");
						String ismypraise = bundle.getString("ismypraise");
						// Row views are found by tags built from the clicked position;
						// findViewWithTag only searches views currently inside the list, so a row
						// scrolled out of view gives null.
						TextView tvGood = (TextView) listView.findViewWithTag("tvGood" + clickedPosition);
						TextView tvComment = (TextView) listView.findViewWithTag("tvComment" + clickedPosition);
						ImageView imgIsGood = (ImageView) listView.findViewWithTag("imgIsGood" + clickedPosition);
						ImageView imgPraiseHead = (ImageView) listView.findViewWithTag(clickedPosition + "head");
						ImageView imgPraiseHead2 = (ImageView) listView.findViewWithTag(clickedPosition + "head2");

						// The bean is updated as well as the views, so the adapter shows the new
						// values when the row is bound again.
						items.get(clickedPosition).setIbackqty(ibackqty);
						items.get(clickedPosition).setIpraiseqty(ipraiseqty);
						items.get(clickedPosition).setIsmypraise(ismypraise);

						tvGood.setText(ipraiseqty);
						tvComment.setText(ibackqty);

						DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default).showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default)
								.cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(this, 5.0F))).build();

						// The stored head URL falls back to "1", so a user with no stored head
						// never gets an avatar added below.
						String headurl = mApplication.getPrefs().getString("userhead", "1");
						DynamicDetailsPraiseItemsBean dynamicDetailsPraiseItemsBean = new DynamicDetailsPraiseItemsBean(mApplication.getPrefs().getString("iuserid", ""), mApplication.getPrefs().getString("userhead", ""), mApplication
								.getPrefs().getString("sname", ""));
						int size = 0;
						int cnt = 0; // 初始状态，默认点赞列表里未添加点赞个人信息
						int index = 0;
						// Only the first five praise entries are scanned for the current user.
						// Example: entries [a, me, b] give cnt 1 and index 1; if the id appears
						// twice, index ends on the later one.
						if (items.get(clickedPosition).getPraiseitems().size() > 5) {
							size = 5;
						} else {
							size = items.get(clickedPosition).getPraiseitems().size();
						}
						for (int i = 0; i < size; i++) {
							if (dynamicDetailsPraiseItemsBean.getIpraiseuserid().equals(items.get(clickedPosition).getPraiseitems().get(i).getIpraiseuserid())) {// 已在点赞列表里
								cnt = 1;
								index = i;
							}
						}
						// On praise, the user's entry is appended only if the scan missed it and
						// only while the avatar view is hidden. The first head view is preferred,
						// and the second is used only when the first is not found.
						if ("1".equals(ismypraise)) {
							if (!"1".equals(headurl)) {
								if (imgPraiseHead != null) {
									if (View.GONE == imgPraiseHead.getVisibility()) {
										if (cnt == 0) {
											items.get(clickedPosition).getPraiseitems().add(dynamicDetailsPraiseItemsBean);
										}
										imgPraiseHead.setVisibility(View.VISIBLE);
										ImageLoaderHelper.displayImage(headurl, imgPraiseHead, options);
									}
								} else if (imgPraiseHead2 != null && View.GONE == imgPraiseHead2.getVisibility()) {
									if (cnt == 0) {
										items.get(clickedPosition).getPraiseitems().add(dynamicDetailsPraiseItemsBean);
									}
									imgPraiseHead2.setVisibility(View.VISIBLE);
									ImageLoaderHelper.displayImage(headurl, imgPraiseHead2, options);
								}
							}
							imgIsGood.setImageResource(R.drawable.icon_good_dynamic_sel);
						} else {
							// On unpraise, the entry found by the scan is removed at index and a
							// visible avatar is hidden; an already hidden avatar leaves the list
							// unchanged.
							if (null != imgPraiseHead) {
								if (imgPraiseHead.getVisibility() == View.VISIBLE) {
									if (cnt == 1) {
										items.get(clickedPosition).getPraiseitems().remove(index);
									}
									imgPraiseHead.setVisibility(View.GONE);
								}
							} else if (null != imgPraiseHead2) {
								if (imgPraiseHead2.getVisibility() == View.VISIBLE) {
									if (cnt == 1) {
										items.get(clickedPosition).getPraiseitems().remove(index);
									}
									imgPraiseHead2.setVisibility(View.GONE);
								}
							}
							imgIsGood.setImageResource(R.drawable.icon_good_dynamic);
						}

					}
				}
			} catch (Exception e) {
				// Any exception while applying the result is printed, and the remaining updates
				// for this row are skipped.
				e.printStackTrace();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The list position counts one header row before the data, so one is subtracted to get an
		// index into the adapter's items.
		clickedPosition = position - 1;
		// An itype of "0" opens dynamic details with request code 1016; any other value opens PK
		// details with 1015.
		if ("0".equals(adapter.getPkItem(clickedPosition - 0).getItype())) {// 动态
			bundle.putString("idynamicid", adapter.getPkItem(clickedPosition - 0).getId());
			bundle.putString("sex", adapter.getPkItem(clickedPosition - 0).getSex());
			// The praise count string goes through Integer.parseInt, so it must hold a decimal
			// integer or the click throws.
			bundle.putInt("ipraiseqty", Integer.parseInt(adapter.getPkItem(clickedPosition - 0).getIpraiseqty()));
			ActivityLauncher.openDynamicDetails(this, bundle, 1016);
		} else {
			bundle.putString("ipkId", adapter.getPkItem(clickedPosition - 0).getId());
			bundle.putString("sex", adapter.getPkItem(clickedPosition - 0).getSex());
			bundle.putInt("ipraiseqty", Integer.parseInt(adapter.getPkItem(clickedPosition - 0).getIpraiseqty()));
			ActivityLauncher.openPkDetails(this, bundle, 1015);
		}
	}

	/**
	 * Field initializers run at construction, before onCreate, so this handler is already set when
	 * setupViews passes it to the adapter.
	 */
	private Handler handler = new TopicDynamicPkPraiseHandler(TopicDynamicPkListActivity.this);

}
