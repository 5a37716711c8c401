/*
 * Shows the user's system messages in a pull-to-refresh list, fetched from the server twenty at a
 * time, with two reply titles filtered out. Tapping a message opens a screen chosen by its exact
 * title, and a long press asks before deleting it through the adapter. The list field is the
 * adapter's backing data: loadData clears it on a page-0 reply and appends each reply's items,
 * then notifies the adapter. A static page counter, reset to 0 on resume and pull-down and
 * increased on pull-up, decides which page loadData asks for. onCreateView must run before
 * onResume because loadData and its callbacks use the list view and adapter built there.
 */
package com.valsavia.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.model.sysinfo.NewsInfoActivity;
import com.valsavia.model.sysinfo.adapter.NewsSystemInfoAdapter;
import com.valsavia.model.sysinfo.result.GetNewsListResult;
import com.valsavia.model.sysinfo.result.NewsBean;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.util.FastDoubleClick;
import com.valsavia.www.view.dialog.BaseCustomeDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class NewsSystemInfoFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener {
    /**
     * Set up in onCreateView; initPtrlv and loadData's callbacks use it afterwards.
     */
    private PullToRefreshListView ptrlv;
    private TextView tvNoNews;
    /**
     * Handed to the adapter as its data, so changes here show only after notifyDataSetChanged.
     */
    private List<NewsBean> list = new ArrayList<NewsBean>();
    private NewsSystemInfoAdapter adapter;
    /**
     * Static, so every instance shares one page counter; loadData reads it when the request is
     * sent.
     */
    private static int page = 0;
    /**
     * Holds the raw list position of the last tap, so onActResultOK subtracts one just as
     * onItemClick does.
     */
    private int operPosition;// 用户点击的位置;
    private AppContext mApplication;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ballmanger_test,
                container, false);

        ViewUtils.inject(this, view);

        ptrlv = (PullToRefreshListView) view.findViewById(R.id.ptrlistview_won);
        tvNoNews = (TextView) view.findViewById(R.id.tv_nosource_show);

        // 绑定界面
        initPtrlv();

        // Kept for getEventDetail, which opens its CacheStore with it.
        mApplication = (AppContext) this.getActivity().getApplication();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, reloading from page 0.
        page = 0;
        // With page at 0, the success callback clears the old messages before adding the fresh
        // first page.
        loadData();
    }

    /**
     * 在此方法中初始化以后的PullToRefreshListView； 设置滑动监听； 设置Adater； 设置模式 其他属性
     */
    private void initPtrlv() {
        // 滑动刷新的监听

        ptrlv.setOnRefreshListener(this);

        // 设置模式
        ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
        // 初始化adapter
        adapter = new NewsSystemInfoAdapter(getActivity(), list, this);

        // The adapter shares the list object, so loadData's changes to it reach the screen.
        ptrlv.setAdapter(adapter);
        ptrlv.setOnItemClickListener(this);

        // 设置长按处理
        ptrlv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                initDialog(position);
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * position is the raw list position reported by the long press, one higher than the adapter
     * index.
     */
    protected void initDialog(final int position) {
        BaseCustomeDialogBuilder builder = new BaseCustomeDialogBuilder(this.getActivity());
        builder.setTitle("提示");
        builder.setMessage("确定删除本条信息吗？");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When isFastDClick(-1) is true the tap does nothing and the dialog stays open.
                if (FastDoubleClick.isFastDClick(-1))
                    return;
                // The pull-to-refresh list counts one row ahead of the data, so position 1 removes
                // adapter item 0.
                adapter.removeNews(position - 1);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (FastDoubleClick.isFastDClick(-2))
                    return;

                dialog.dismiss();
            }
        });

        // Back and outside taps cannot close the dialog; only the two buttons do.
        builder.setCancelable(false);

        builder.create().show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View child, int position,
                            long id) {
        // Saved so onActResultOK can later remove this same message.
        operPosition = position;
        // Tapping the first message gives position 1, which maps to adapter index 0.
        NewsBean bean = adapter.getItem(position - 1);

        // A message with no title opens nothing.
        if (bean.stitle != null) {

            Bundle dynamicBundle = new Bundle();
            dynamicBundle.putString("userName", bean.sender);
            dynamicBundle.putString("ipubisherid", bean.senderid);

            // Titles are matched exactly; the two friend titles open the same list screen and
            // differ only in the third argument, 1018 or 1.
            if ("请求加为好友".equals(bean.stitle)) {

                ActivitySwitcher.goPkDynamicList(getActivity(), dynamicBundle,
                        1018);
            } else if ("加为好友".equals(bean.stitle)) {
                ActivitySwitcher.goPkDynamicList(getActivity(), dynamicBundle,
                        1);

            } else if ("球馆场地预约成功".equals(bean.stitle)) {
                // The three venue-booking titles open the payment detail with action "1", "2" or
                // "0", and only when a bill id is present.
                if (bean.ibillid != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "1");
                    bundle.putString("ivenuesbookid", bean.ibillid);
                    ActivitySwitcher.goPayVenueDetail(getActivity(), bundle);
                }

            } else if ("球馆场地预约失败".equals(bean.stitle)) {

                if (bean.ibillid != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "2");
                    bundle.putString("ivenuesbookid", bean.ibillid);
                    ActivitySwitcher.goPayVenueDetail(getActivity(), bundle);

                }

            } else if ("场馆预订付款成功".equals(bean.stitle)) {
                if (bean.ibillid != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "0");
                    bundle.putString("ivenuesbookid", bean.ibillid);
                    ActivitySwitcher.goPayVenueDetail(getActivity(), bundle);
                }
            }
        }
    }

    /**
     * 加载数据
     */
    public void loadData() {

        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            public void onStart() {
                super.onStart();

            }

            @Deprecated
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                // Parsing happens only for HTTP 200 and content that CommonUtils.getResultVail
                // accepts; otherwise nothing changes except the refresh ending in onFinish.
                if (statusCode == 200 && CommonUtils.getResultVail(content)) {

                    GetNewsListResult result = JSON.parseObject(content, GetNewsListResult.class);
                    if (result == null) {
                        Toast.makeText(NewsSystemInfoFragment.this.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();

                    } else if (result.errinfo == null) {

                        // Clearing on page 0 makes a refresh replace the messages instead of
                        // appending duplicates.
                        if (page == 0 && !list.isEmpty()) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Items are added only while the requested page is below totalpage: with
                        // totalpage 3, pages 0 to 2 append, while a pull-up to page 3 adds nothing
                        // and leaves page at 3 until a reset.
                        if (result.totalpage > page) {
                            List<NewsBean> listBeans = new ArrayList<>();
                            // PK replies and dynamic replies are dropped, so one page can add
                            // fewer than twenty rows.
                            for (NewsBean bean : result.items) {
                                //过滤掉PK回复和动态回复信息
                                if (!"PK回复".equals(bean.stitle) &&
                                        !"动态回复".equals(bean.stitle)) {
                                    listBeans.add(bean);
                                }
                            }
                            list.addAll(listBeans);
                            adapter.notifyDataSetChanged();
                        }

                        // 设置listview 空值时显示的view;
                        ptrlv.setEmptyView(tvNoNews);

                    } else {
                        // A server error is shown as a toast; an error containing "未登录" also
                        // stores NewsInfoActivity in AppContext.toNextAct and opens the login
                        // screen.
                        Toast.makeText(NewsSystemInfoFragment.this.getActivity(), result.errinfo, Toast.LENGTH_SHORT)
                                .show();
                        if (result.errinfo.contains("未登录")) {
                            AppContext.toNextAct = NewsInfoActivity.class;
                            ActivitySwitcher.goLogin(NewsSystemInfoFragment.this.getActivity());
                        }

                    }

                }
            }

            @Deprecated
            public void onFailure(int statusCode, Throwable error, String content) {
                // A failure adds nothing here; onFinish still stops the refresh indicator.
                super.onFailure(statusCode, error, content);

            }

            // The library calls onFinish after success and after failure alike, so the pull
            // indicator always stops spinning.
            public void onFinish() {
                super.onFinish();
                // 告诉PullToRefreshListView 刷新完成
                ptrlv.onRefreshComplete();
            }

        };

        // If LocalUserInfo returns null, the request still goes out with empty credentials.
        String userId = "";
        String tokenKey = "";

        LocalUserInfo info = LocalUserInfo
                .getInstance(NewsSystemInfoFragment.this.getActivity().getApplicationContext());

        if (info != null) {
            userId = info.getUserId();

            tokenKey = info.getTokenKey();

        }
        // The request always asks for type "0" messages, twenty per page.
        String messageType = "0";
        String pagesize = "20";

        HttpClient.getMessageList(handler, userId, tokenKey, messageType, page, pagesize);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Pull-down reloads from the first page, which replaces the list.
        page = 0;

        loadData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Pull-up requests the next page, whose items are appended to the list.
        page = page + 1;

        loadData();
    }

    /**
     * @param context
     * @param ieventsid 球局EventsId
     */
    public void getEventDetail(final Context context, final String ieventsid,
                               final boolean isMangerZq) {

        // On success the event detail is stored as JSON under "EventDetail" in the "valsavia_data"
        // preferences, and the detail screen opens from the given context.
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

            @Deprecated
            public void onSuccess(int statusCode, String content) {

                super.onSuccess(statusCode, content);
                Log.i("请求成功， 结果： ", "" + statusCode + content);

                if (statusCode == 200 && CommonUtils.getResultVail(content)) {
                    EventDetailResult mDetailData = JSON.parseObject(content, EventDetailResult.class);
                    // The requested id is copied onto the parsed detail before it is cached.
                    mDetailData.ieventsid = ieventsid;
                    if (mDetailData.errinfo == null) {

                        // Uses mApplication, which is set in onCreateView, so the view must exist
                        // before this callback runs.
                        CacheStore spUtil = new CacheStore(mApplication, "valsavia_data");
                        spUtil.putString("EventDetail", JSONObject.toJSONString(mDetailData));
                        ActivitySwitcher.goEventDetail(context);

                    } else {
                        Toast.makeText(NewsSystemInfoFragment.this.getActivity(), mDetailData.errinfo, Toast.LENGTH_SHORT)
                                .show();

                    }

                }
            }

            @Deprecated
            public void onFailure(int statusCode, Throwable error, String content) {
                super.onFailure(statusCode, error, content);
                // Failures are only logged; nothing is shown to the user.
                Log.i("请求成功， 结果： ", "" + statusCode + error.getMessage() + content);

            }
        };

        String userId = "";

        String tokenKey = "";

        LocalUserInfo info = LocalUserInfo
                .getInstance(NewsSystemInfoFragment.this.getActivity().getApplicationContext());

        if (info != null) {
            userId = info.getUserId();

            tokenKey = info.getTokenKey();

        }
        String eventType = "0";

        // isMangerZq picks the request subtype: true sends "clubzeventsdata", false sends
        // "clubeventsdetail".
        String subType = isMangerZq ? "clubzeventsdata" : "clubeventsdetail";

        // The current coordinates from AppContext are sent along with the event id.
        HttpClient.getEventDetail(handler, subType, userId, tokenKey, ieventsid, AppContext.getIgisx(),
                AppContext.getIgisy(), eventType);

    }

    /**
     * 移除最后点击位置的消息
     */
    public void onActResultOK() {
        // Applies the same minus-one shift as onItemClick to the saved position of the last tapped
        // message.
        adapter.removeNews(operPosition - 1);
    }
}
