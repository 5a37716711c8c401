/*
 * Shows the user's messages in a pull-to-refresh ListView backed by a NewsAdapter over newsList.
 * Every load goes through loadNews, which reads the session and requests the page held in the
 * static pageIndex, using a new NewsListHandler. onResume and pull-down reset pageIndex to 0, and
 * pull-up moves it forward by one. Tapping a row opens a PK or dynamic detail screen chosen by the
 * row's title. A long press opens a dialog asking whether to delete the row.
 */
package com.valsavia.banner;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.valsavia.model.pk.PkDetailsActivity;
import com.valsavia.model.sysinfo.adapters.NewsAdapter;
import com.valsavia.model.sysinfo.result.NewsBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心列表fragment
 */
public class NewsListFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>
{

    PullToRefreshListView listView;

    TextView emptyView;

    /**
     * 列表适配器
     */
    NewsAdapter adapter;

    /**
     * Created with the fragment and handed to NewsAdapter in setupListView; this class never
     * assigns a different list to the field.
     */
    List<NewsBean> newsList = new ArrayList<NewsBean>();

    /**
     * Because it is static, the page number is shared by every instance of this fragment and
     * outlives any single fragment object.
     */
    static int pageIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_ballmanger_test, null);
        ViewUtils.inject(this, view);
        listView = (PullToRefreshListView) view.findViewById(R.id.ptrlistview_won);
        emptyView = (TextView) view.findViewById(R.id.tv_nosource_show);
        // Must run after listView and emptyView are looked up, since setupListView calls methods
        // on listView straight away.
        setupListView();
        return view;
    }

    /**
     * 初始化界面
     */
    private void setupListView()
    {
        // 下拉上拉刷新监听
        listView.setOnRefreshListener(this);
        // BOTH enables onPullDownToRefresh for pull-down and onPullUpToRefresh for pull-up.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        // The adapter receives this fragment as well as the list.
        adapter = new NewsAdapter(getActivity(), newsList, this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        // Registered on the inner ListView from getRefreshableView, not on the
        // PullToRefreshListView wrapper.
        listView.getRefreshableView().setOnItemLongClickListener(new ItemLongClickListener2(this));
    }

    /**
     * 长按删除item
     */
    protected void confirmDelete(final int position)
    {
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(getActivity());
        alertDialog.setTitle((CharSequence) "提示");
        alertDialog.setMessage("确定删除本条信息吗？");
        // 点击确定删除
        alertDialog.setPositiveButton("确定", new DeleteConfirmListener2(this, position));
        // 点击取消按钮
        alertDialog.setNegativeButton("取消", new DeleteCancelListener(this));
        // Marked not cancelable, which leaves the two buttons as the way to close the dialog.
        alertDialog.setCancelable(false);
        alertDialog.create().show();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads from the first page, which replaces the list.
        pageIndex = 0;
        loadNews();
    }

    /**
     * 加载评论消息
     */
    public void loadNews()
    {
        NewsListHandler handler = new NewsListHandler(this);
        String userId = "";
        String tokenKey = "";
        // When no login is stored, the session holds an empty User, so userId and tokenKey stay
        // empty strings and the request is still sent.
        final UserSession session = UserSession.getInstance(getActivity().getApplicationContext());
        if (session != null)
        {
            userId = session.getUserId();
            tokenKey = session.getTokenKey();
        }
        ApiRequests.messageList(handler, userId, tokenKey, "2", pageIndex, "20");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        pageIndex = 0;
        loadNews();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Incremented before loading, so a pull-up from page 0 requests page 1.
        pageIndex++;
        loadNews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Bundle bundle = new Bundle();
        // The list position here is one higher than the adapter index: position 1 reads
        // getNews(0). The title is compared by calling equals on the constant, so a null or
        // unknown title matches neither branch and the tap does nothing.
        if ("PK回复".equals(adapter.getNews(position - 1).stitle))
        {
            bundle.putString("ipkId", adapter.getNews(position - 1).ibillid);
            Intent intent = new Intent(getActivity(), PkDetailsActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else if ("动态回复".equals(adapter.getNews(position - 1).stitle))
        {
            bundle.putString("idynamicid", adapter.getNews(position - 1).ibillid);
            ActivityLauncher.openDynamicDetails(getActivity(), bundle, 1);
        }
    }

}
