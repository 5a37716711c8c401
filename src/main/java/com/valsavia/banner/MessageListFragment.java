/*
 * Shows the signed-in user's messages in a pull-to-refresh list that loads pages from the server.
 * Resuming or pulling down sets pageNo to 0 and reloads; pulling up advances pageNo and asks for
 * the next page, and NewsListCallback receives each reply. A tap opens the screen that matches the
 * message title. A long press opens a confirmation dialog whose positive button,
 * DeleteConfirmListener, removes the message from newsAdapter.
 */
package com.valsavia.banner;

import android.content.Context;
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
import com.valsavia.model.sysinfo.adapters.NewsAdapter;
import com.valsavia.model.sysinfo.result.NewsBean;
import com.valsavia.module.ballwill.BallWillDetailActivity;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListFragment extends BaseFragment implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {

    // 界面控制组件
    PullToRefreshListView listView; //消息列表

    TextView emptyView;

    NewsAdapter newsAdapter;

    /**
     * Static, so every instance of this fragment shares one page counter; loadNews sends its
     * current value.
     */
    static int pageNo = 0; //当前请求的页数

    AppContext appContext;

    /**
     * Backing list handed to NewsAdapter in setupList.
     */
    List<NewsBean> newsList = new ArrayList<NewsBean>();

    public MessageListFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ballmanger_test, null);
        ViewUtils.inject(this, view);
        listView = (PullToRefreshListView)view.findViewById(R.id.ptrlistview_won);
        emptyView = (TextView)view.findViewById(R.id.tv_nosource_show);
        setupList();
        appContext = (AppContext)getActivity().getApplication();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page each time the fragment resumes, which replaces the list.
        pageNo = 0;
        loadNews();
    }

    private void setupList() {
        //加载更多设置
        listView.setOnRefreshListener(MessageListFragment.this);
        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set above.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        newsAdapter = new NewsAdapter(getActivity(),newsList, MessageListFragment.this);
        listView.setAdapter(newsAdapter);
        listView.setOnItemClickListener(this);
        // The long-click listener goes on the inner ListView from getRefreshableView, not on the
        // pull-to-refresh wrapper.
        listView.getRefreshableView().setOnItemLongClickListener(new ItemLongClickListener(MessageListFragment.this));
    }

    // 是否确认删除消息
    protected void confirmDelete(final int position) {
        final AlertDialogBuilder builder =new AlertDialogBuilder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("确定删除本条信息吗？");
        // The position is passed on unchanged; DeleteConfirmListener converts it to the adapter
        // index.
        builder.setPositiveButton("确定",new DeleteConfirmListener(MessageListFragment.this, position));
        builder.setNegativeButton("取消",new GuardedDismissListener(MessageListFragment.this));
        // Not cancelable, so Back or a touch outside does not close it; only the two buttons do.
        builder.setCancelable(false);
        builder.create().show();
    }
    /**
     *  获取消息
      */
    public void loadNews() {
        NewsListCallback callback = new NewsListCallback(MessageListFragment.this);
        String userId = "";// 获取消息需要携带token和userId
        String token = "";
        UserSession mUserSession = UserSession.getInstance(getActivity()
                .getApplicationContext());
        if (null != mUserSession) {
            userId = mUserSession.getUserId();
            token = mUserSession.getTokenKey();
        }
        // The reply arrives later in NewsListCallback; if no session object is returned, userId
        // and token go out empty.
        ApiRequests.messageList(callback, userId, token, "1", pageNo, "20") ;
    }

    //刷新（下拉刷新）
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting before the request makes the refresh ask for the first page again.
        pageNo = 0;
        loadNews();
    }

    //（上拉）加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request: 0 becomes 1, which asks for the second page. It
        // is rolled back if the request fails.
        pageNo++;
        loadNews();
    }

    //列表项目点击事件
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i - 1 converts the list position to the adapter index, so position 1 maps to the first
        // message.
        NewsBean newsBean = newsAdapter.getNews(i-1);
        // Routing goes by exact title text; a title that matches none of the four, or a fee notice
        // without ibillid, does nothing.
        if (newsBean.stitle != null && "邀请好友参加活动".equals(newsBean.stitle)) {
            // For an event invitation, ibillid is the event id, and the event opens as not
            // canceled.
            openEventDetail(getActivity(), newsBean.ibillid, false);
        }else if(newsBean.stitle != null && "邀请好友加入球会".equals(newsBean.stitle)){
            Bundle bundle=new Bundle();
            // For a club invitation, ibillid goes to BallWillDetailActivity as the club id.
            bundle.putString("iclubId", newsBean.ibillid);
            Intent intent=new Intent(getActivity(), BallWillDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }else if (newsBean.stitle != null && "新成员申请".equals(newsBean.stitle)) {
            // 新成员申请
            Bundle args = new Bundle();
            args.putString("userName",newsBean.sender);
            args.putString("ipubisherid",newsBean.senderid);
            ActivityLauncher.openDynamicPkList(getActivity(), args, 1);
        }
        else if (newsBean.stitle != null && "扣费通知".equals(newsBean.stitle) && newsBean.ibillid !=null && !"".equals(newsBean.ibillid)) {
            // 扣费通知
            Bundle args = new Bundle();
            args.putString("iclubeventsid", newsBean.ibillid);// 活动id
            ActivityLauncher.openEventPayedInfo(getActivity(), args);
        }
    }

    /**
     * 跳转到活动详情
     * 
     * @param context
     * @param eventsid
     */
    public void openEventDetail(Context context, final String eventsid, boolean isCanceled) {
        // The handler keeps the event id and context for use when the detail reply arrives.
        EventDetailCallback handler = new EventDetailCallback(MessageListFragment.this, eventsid, context);

        String token = "";
        String userId = "";
        // 拿取活动详情信息
        UserSession mUserSession = UserSession.getInstance(getActivity().getApplicationContext());
        if (null != mUserSession) {
            userId = mUserSession.getUserId();
            token = mUserSession.getTokenKey();
        }

        // isCanceled picks the request name that is sent: "clubzeventsdata" when true,
        // "clubeventsdetail" otherwise. The stored latitude and longitude go with it.
        ApiRequests.clubEventsDetail(handler, isCanceled ? "clubzeventsdata" : "clubeventsdetail", userId, token,
                eventsid, AppContext.getLatitude(), AppContext.getLongitude(), "0");
    }



}
