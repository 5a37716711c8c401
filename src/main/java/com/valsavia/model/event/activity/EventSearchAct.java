/*
 * Runs an activity search screen. On open it searches with the "KeyWord" extra, or with an empty
 * keyword when there are no extras, and shows the results in a list that can load more when
 * pulled. Text changes, clear, the search button, paging, item taps and pull-refresh each go to a
 * separate listener object that is built with this activity. searchActivities sends the request
 * with stored credentials. showResults keeps only entries of type 1 before passing them to the
 * adapter.
 */
package com.valsavia.model.event.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.valsavia.beans.SearchItemBean;
import com.valsavia.model.other.adapter.SearchResultAdapter;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.PulltorefreshListView;
import com.valsavia.widget.XListView;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动搜索页
 */
public class EventSearchAct extends BaseActivity {
    /**
     * Never assigned here, so the first search asks for page 0.
     */
    int pageNo;
    String keyword;

    EditText keywordInput;
    PulltorefreshListView resultListView;
    XListView listView;
    SearchResultAdapter resultAdapter;

    private ImageView clearButton;
    private Button searchButton;
    private ImageView scanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        bindViews();
        setupListeners();
        readKeywordAndSearch();
    }

    private void readKeywordAndSearch() {
        Bundle data = getIntent().getExtras();
        // If extras exist but hold no "KeyWord", getString gives null and that null is passed as
        // the keyword.
        searchActivities(data != null ? data.getString("KeyWord") : "", pageNo, false);
    }

    private void setupListeners() {

        // The scan button in the shared search layout is hidden on this screen.
        scanButton.setVisibility(View.GONE);

        keywordInput.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        searchButton.setOnClickListener(new SearchBackClickListener(this));

        resultAdapter = new SearchResultAdapter(this);
        listView.setPullLoadEnable(true);
        listView.setAdapter(resultAdapter);
        listView.setXListViewListener(new SearchListViewListener(this));
        listView.setOnItemClickListener(new SearchItemClickListener(this));

        resultListView.setPulltorefreshListViewCallback(new SearchPullRefreshListener(this));
    }

    protected void searchActivities(String keyword, int pageIndex, boolean needEndIndex) {
        // The handler carries needEndIndex and the keyword along with the request.
        SearchHttpHandler handler = new SearchHttpHandler(this, needEndIndex, keyword);
        // Credentials come from the app's preferences; missing values become empty strings and the
        // request is still sent.
        String iUserId = mApplication.getPrefs().getString(
                "iuserid", "");
        String tokenkey = mApplication.getPrefs().getString(
                "tokenkey", "");
        ApiRequests.clubSearch(handler, iUserId, tokenkey, keyword, pageIndex, "100");
    }

    protected void showResults(List<SearchItemBean> list, boolean needEndIndex) {
        List<SearchItemBean> activityList = new ArrayList<SearchItemBean>();
        // list must not be null. Every entry whose type is not 1 is dropped; when nothing matches,
        // an empty list still goes to the adapter, with needEndIndex forwarded unchanged.
        for (SearchItemBean item : list) {
            if (item.type == 1) {
                activityList.add(item);
            }
        }
        resultAdapter.updateItems(activityList, needEndIndex);
    }

    //绑定控件
    private void bindViews() {
        keywordInput = (EditText)findViewById(R.id.keyword_edt);
        clearButton = (ImageView) findViewById(R.id.del_btn);
        searchButton = (Button) findViewById(R.id.right_btn);
        resultListView = (PulltorefreshListView) findViewById(R.id.pulllistview);
        // The inner list comes from the wrapper view, so bindViews must run before setupListeners
        // configures it.
        listView = resultListView.getListView();

        scanButton = (ImageView)findViewById(R.id.imgv_ballwill_scan);
    }
}
