/*
 * Shows one news item. onCreate inflates the layout, binds and blanks the views and sets up the
 * action bar, then requests the item whose id is stored under the newsId preference. The main
 * scroll area stays hidden until NewsDetailResponseHandler parses a successful reply and calls
 * showNewsDetail, which fills the title, date, content and picture. Analytics sessions are
 * reported in onResume and onPause.
 */
package com.valsavia.model.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valsavia.utils.HttpRequestUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.ResNewsDetail;

/**
 * 新闻详情页
 */
public class NewsDetailActivity extends BaseActivity {

	private CustomActionBar actionBar;
	private TextView titleView;
	private TextView newspaperNameView;
	private TextView dateView;
	private TextView timeView;
	private TextView contentView;
	private ImageView picView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_newsdetail);
		// initViews must run first so the view fields exist before a reply can arrive and fill
		// them.
		initViews();
		loadNewsDetail();
	}

	private void loadNewsDetail() {
		// Hidden so blank content is not shown; the handler makes it visible only for a reply
		// without errinfo.
		findViewById(R.id.sc_main).setVisibility(View.GONE);
		NewsDetailResponseHandler handler = new NewsDetailResponseHandler(this);
		// reqMap is inherited, so it is cleared to drop keys left by earlier requests before iid
		// is added.
		reqMap.clear();
		// Falls back to an empty id when no newsId has been stored.
		String iid = mApplication.getPreferences().getString("newsId", "");
		reqMap.put("iid", iid);
		HttpRequestUtils.sendRequest(handler, "newsdetail", reqMap);
	}

	/**
	 * Called by the response handler. newspaperNameView and timeView are not touched here, so they
	 * keep the empty text clearViews set.
	 */
	final void showNewsDetail(ResNewsDetail detail) {
		titleView.setText(detail.getTitle());
		dateView.setText(detail.getDate());
		contentView.setText(detail.getDescribe());
		loadUrlPic(picView, detail.getSimageurl());
	}

	private void initViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topBar);
		titleView = (TextView) findViewById(R.id.tv_title);
		newspaperNameView = (TextView) findViewById(R.id.tv_newspaperName);
		dateView = (TextView) findViewById(R.id.tv_date);
		timeView = (TextView) findViewById(R.id.tv_time);
		contentView = (TextView) findViewById(R.id.tv_newscontent);
		picView = (ImageView) findViewById(R.id.iv_newspic);
		
		clearViews();
		// actionBar
		actionBar.setTitleName("新闻详情");
		// The left button closes the screen through BackClickListener.
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BackClickListener(this));
		actionBar.setRightButton("创建", 8, null);
		actionBar.setRightImgButton(0, 8, null);
	}

	private void clearViews() {
		titleView.setText("");
		newspaperNameView.setText("");
		dateView.setText("");
		timeView.setText("");
		contentView.setText("");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
