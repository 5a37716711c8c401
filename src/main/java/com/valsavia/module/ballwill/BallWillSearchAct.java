/*
 * Searches clubs and shows the hits in a pull-to-refresh list. onCreate finds the views and binds
 * listeners for the keyword box, the clear and close buttons, list refresh, item clicks and the
 * scan button. It then searches the intent's KeyWord extra at pageIndex. search sends the keyword,
 * page and the session's user id and token through ApiRequests.clubSearch, using a
 * BallWillSearchResponseHandler that holds the more flag and keyword. showResults forwards the
 * items and that flag to the adapter, and a scan result returned for request code 1001 is searched
 * from page 0.
 */
package com.valsavia.module.ballwill;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.valsavia.beans.SearchItemBean;
import com.valsavia.model.other.adapter.SearchResultAdapter;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.PulltorefreshListView;
import com.valsavia.widget.XListView;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.List;

public class BallWillSearchAct extends BaseActivity {

    EditText keywordEdit;
    private ImageView delButton;
    private Button rightButton;

    PulltorefreshListView pullListView;
    XListView listView;

    SearchResultAdapter adapter;

    String keyWord;
    int pageIndex;
    private ImageView scanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);

        // findViews must run before bindListeners, which dereferences every view found here;
        // listView comes from pullListView, so it exists only after this call.
        findViews();

        bindListeners();

        this.searchFromIntent();
    }

    private void searchFromIntent() {

        Bundle extras = this.getIntent().getExtras();

        // An intent with no extras searches an empty keyword. With extras but no KeyWord entry,
        // Bundle.getString returns null and null is what gets searched.
        String keyWord = "";
        if (extras != null) {
            keyWord = extras.getString("KeyWord");
        }
        this.search(keyWord, pageIndex, false);
    }

    private void bindListeners() {

        SearchTextWatcher watcher = new SearchTextWatcher(this);
        keywordEdit.addTextChangedListener(watcher);
        delButton.setOnClickListener(new SearchClearClickListener(this));
        rightButton.setOnClickListener(new SearchCloseListener(this));

        adapter = new SearchResultAdapter(this);
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new SearchRefreshListener(this));
        listView.setOnItemClickListener(new BallWillSearchItemClickListener(this));

        pullListView.setPulltorefreshListViewCallback(new BallWillSearchRefreshListener(this));

        this.scanButton.setOnClickListener(new BallWillSearchScanClickListener(this));
    }

    protected void search(String keyWord, int pageIndex, boolean more) {
        BallWillSearchResponseHandler handler = new BallWillSearchResponseHandler(this, more, keyWord);
        // Empty strings are sent when UserSession.getInstance returns null, so the search request
        // still goes out.
        String userId = "";
        String tokenKey = "";
        UserSession session = UserSession.getInstance(this.getApplicationContext());
        if (session != null) {
            userId = session.getUserId();
            tokenKey = session.getTokenKey();
        }

        ApiRequests
                .clubSearch(handler, userId, tokenKey, keyWord, pageIndex, "100");

    }

    protected void showResults(List<SearchItemBean> items, boolean more) {
        adapter.updateItems(items, more);
    }

    private void findViews() {
        this.keywordEdit = (EditText) this.findViewById(R.id.keyword_edt);
        this.delButton = (ImageView) this.findViewById(R.id.del_btn);
        this.rightButton = (Button) this.findViewById(R.id.right_btn);
        pullListView = (PulltorefreshListView) findViewById(R.id.pulllistview);

        listView = pullListView.getListView();
        this.scanButton = (ImageView) this.findViewById(R.id.imgv_ballwill_scan);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request code 1001 is handled, and resultCode is not checked; every request code
            // still reaches super afterwards.
            case 1001:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // 取出扫描到的内容
                        String result = bundle.getString("result");
                        if (result != null && result.contains("iclubid")) {
                            // Example: for text containing iclubid and
                            // "...sclubno=A12&sclubname=...", startIndex points at "sclubno=" and
                            // adding its 8 characters lands on "A12". The substring up to
                            // "&sclubname=" is then searched from page 0.
                            int startIndex = result.indexOf("sclubno=");
                            int endIndex = result.indexOf("&sclubname=");
                            // Without the "&sclubname=" marker nothing is searched.
                            if (endIndex != -1) {
                                String id = result.substring(startIndex+8, endIndex);
                                search(id, 0, false);
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
