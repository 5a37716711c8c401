/*
 * Switches three message fragments inside fl_news from the radio group. showTab adds a fragment
 * the first time with tag news_tab_<index>; later it only hides the others and shows that one, so
 * each tab keeps its views and state. After recreation, fragments found by those tags replace the
 * fresh instances, so showTab finds them added and does not add copies.
 */
package com.valsavia.model.sysinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.valsavia.banner.MessageListFragment;
import com.valsavia.banner.NewsFragment;
import com.valsavia.banner.NewsListFragment;
import com.valsavia.home.NewsReceiver;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

/**
 * 消息中心: hosts the three message tabs, system (gettype 0), club (1) and comments (2).
 */
public class NewsInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private static final String TAB_TAG = "news_tab_";

	private final Fragment[] tabs = { new NewsFragment(), new MessageListFragment(), new NewsListFragment() };
	/**
	 * Starts at -1 so the first showTab(0) is not skipped as the current tab.
	 */
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_systeminfo_news);
		if (savedInstanceState != null) {
			for (int i = 0; i < tabs.length; i++) {
				// The manager has brought back the fragments added before recreation; using them
				// keeps one instance per tag.
				Fragment restored = getSupportFragmentManager().findFragmentByTag(TAB_TAG + i);
				if (restored != null)
					tabs[i] = restored;
			}
		}
		// Opening the messages reads the news that the home dot announced.
		NewsReceiver.newsArrived = false;
		RadioGroup group = (RadioGroup) findViewById(R.id.radioGroup_news);
		group.setOnCheckedChangeListener(this);
		showTab(0);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id, the system tab included, falls back to tab 0.
		if (checkedId == R.id.rb_ballwill_news) {
			showTab(1);
		} else if (checkedId == R.id.rb_comment_news) {
			showTab(2);
		} else {
			showTab(0);
		}
	}

	private void showTab(int index) {
		// Re-checking the shown tab does nothing, which avoids an empty transaction.
		if (index == current)
			return;
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Only fragments already added can be hidden; one never opened is skipped.
		for (int i = 0; i < tabs.length; i++)
			if (i != index && tabs[i].isAdded())
				ft.hide(tabs[i]);
		if (tabs[index].isAdded())
			ft.show(tabs[index]);
		else
			ft.add(R.id.fl_news, tabs[index], TAB_TAG + index);
		ft.commit();
		current = index;
	}
}
