/*
 * Shows a pull-to-refresh list of club members in pages of 15, with a search box that swaps in a
 * second adapter for search results. Every request goes through loadData, whose
 * BallwillListHandler stores the reply in result and then calls onMembersLoaded or onSearchLoaded.
 * Each mode check here decides between browse and search by whether searchKeyword is empty. Browse
 * pages leave out members already in the event's joined list read from preferences. Tapping a row
 * opens an AddBallwillMemberPopup whose confirm button is wired to a ClubMemberClickListener.
 */
package com.valsavia.model.event.addmember;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.ClubMember;
import com.valsavia.model.event.activity.AddBallwillMemberPopup;
import com.valsavia.model.event.activity.EventAddPeopleJoinActivity;
import com.valsavia.model.event.adapter.AddPeopleAdapter;
import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.model.event.result.EventMemberBean;
import com.valsavia.module.ballwill.mem.result.BallWillMMListResult;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.server.click.ClickDebouncer;

import java.util.ArrayList;
import java.util.List;

public class BallwillMemberFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * 搜索内容
     */
    private EditText searchEdit;
    /**
     * 搜索
     */
    private TextView searchButton;
    /**
     * 球会人员列表
     */
    PullToRefreshListView listView;
    /**
     * 球会人员Adapter
     */
    AddPeopleAdapter memberAdapter;
    /**
     * 搜索人员Adapter
     */
    private AddPeopleAdapter searchAdapter;
    /**
     * 球会人员页码
     */
    private int pageNum = 0;
    /**
     * Last browse page that loaded successfully, -1 when none has.
     */
    private int loadedPage = -1;
    /**
     * These are the lists the two adapters were built with; code in this file only changes them in
     * place and then calls notifyDataSetChanged, so each adapter keeps seeing the same list.
     */
    private List<ClubMember> members = new ArrayList<ClubMember>();
    private List<ClubMember> searchMembers = new ArrayList<ClubMember>();
    /**
     * 搜索页码
     */
    private int searchPage = 0;
    /**
     * Last search page that loaded successfully, -1 when none has.
     */
    private int loadedSearchPage = -1;
    /**
     * Empty means browse mode; any other value means search mode and is sent as the query.
     */
    String searchKeyword = "";

    /**
     * The most recently opened popup; ClubMemberClickListener submits through this field.
     */
    AddBallwillMemberPopup joinDialog;

    /**
     * The latest parsed list reply, written by BallwillListHandler just before it calls one of the
     * load callbacks.
     */
    BallWillMMListResult result;

    public static BallwillMemberFragment newInstance(String clubId, String eventId) {
        BallwillMemberFragment fragment = new BallwillMemberFragment();
        Bundle args = new Bundle();
        args.putString("iclubid", clubId);
        args.putString("ieventid", eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_event_add_ballwill, container, false);

        bindViews(v);
        initList();
        // 加载数据
        loadData();
        return v;
    }

    /**
     * 初始化控件
     */
    private void bindViews(View v) {
        searchEdit = (EditText) v.findViewById(R.id.edt_search_charge_content);
        searchButton = (TextView) v.findViewById(R.id.tv_search_charge_content);
        listView = (PullToRefreshListView) v.findViewById(R.id.ptrlv_charge_ballwill);
    }

    /**
     * 初始化列表
     */
    private void initList() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        memberAdapter = new AddPeopleAdapter(getActivity(), members);
        listView.setAdapter(memberAdapter);
        searchAdapter = new AddPeopleAdapter(getActivity(), searchMembers);
        // 初始化搜索控件
        initSearch();

        searchButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * 初始化搜索功能
     */
    private void initSearch() {
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * 加载数据
     */
    private void loadData() {
        AsyncHttpResponseHandler handler = new BallwillListHandler(this);
        UserSession user = UserSession.getInstance(getActivity().getApplicationContext());
        String iCustomerId = user.getUserId();
        String KeyStr = user.getTokenKey();

        // With no arguments there is no club id, so no request is sent.
        if (getArguments() != null) {
            // 搜索时使用搜索页码
            int page = "".equals(searchKeyword) ? pageNum : searchPage;
            ApiRequests.clubMemberList(handler, iCustomerId, KeyStr, getArguments().getString("iclubid"),
                    String.valueOf(page), "15", searchKeyword, "");
        }
    }

    /**
     * 加载球会人员完成
     */
    protected void onMembersLoaded() {
        // The page is recorded only here, after a success, so a failed pull-up is retried with the
        // same page number.
        loadedPage = pageNum;
        // Page 0 comes from the first load or a pull-down, so the list is replaced rather than
        // appended to.
        if (pageNum == 0) {
            members.clear();
        }

        EventMemberBean checkedList = null;
        // The joined list is read from the host activity's preferences under "eventJoinedList",
        // with an empty object as the default. A failed cast or unparsable JSON lands in the
        // catch, and the page is then shown unfiltered.
        try {
            checkedList = JSONObject.parseObject(((EventAddPeopleJoinActivity) getActivity())
                    .mApplication.getPrefs().getString("eventJoinedList", "{}"), EventMemberBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            checkedList = null;
        }

        if (checkedList != null && checkedList.items != null) {
            // 过滤已报名的人员
            List<ClubMember> list = new ArrayList<ClubMember>();
            // Members whose icustomerid equals that of any joined entry are dropped. Every member
            // is compared with every joined entry, so 15 members against 10 joined entries make
            // 150 comparisons.
            for (ClubMember ballwillMember : result.items) {
                boolean notJoined = true;
                for (EventJoinMemBean joinMem : checkedList.items) {
                    if (ballwillMember.icustomerid.equals(joinMem.icustomerid)) {
                        notJoined = false;
                    }
                }
                if (notJoined) {
                    list.add(ballwillMember);
                }
            }
            members.addAll(list);
        } else {
            members.addAll(result.items);
        }
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * 加载搜索完成
     */
    protected void onSearchLoaded() {
        // Search results are appended as they arrive, without the joined-list filtering that
        // browse pages get.
        loadedSearchPage = searchPage;
        if (searchPage == 0) {
            searchMembers.clear();
        }
        searchMembers.addAll(result.items);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_search_charge_content:
                searchKeyword = searchEdit.getText().toString();
                if (searchKeyword != null && !"".equals(searchKeyword)) {
                    // A new search starts from page 0 and forgets the last loaded search page, so
                    // onSearchLoaded clears the old results.
                    searchPage = 0;
                    loadedSearchPage = -1;
                    listView.setAdapter(searchAdapter);
                    loadData();
                } else {
                    Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down reloads page 0 of whichever mode is active, and the load callback then
        // clears that list.
        if ("".equals(searchKeyword)) {
            pageNum = 0;
        } else {
            searchPage = 0;
        }
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if ("".equals(searchKeyword)) {
            // The next page follows the last one that loaded. With loadedPage 2 this asks for page
            // 3; if page 3 fails, loadedPage stays 2, so the next pull-up asks for page 3 again.
            // With nothing loaded yet, -1 gives page 0.
            pageNum = loadedPage + 1;
        } else {
            searchPage = loadedSearchPage + 1;
        }
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("".equals(searchKeyword)) {
            // The list position is lowered by one before it indexes the adapter, so position 1
            // reads item 0.
            showMemberDialog(memberAdapter.getClubMember(position - 1));
        } else {
            showMemberDialog(searchAdapter.getClubMember(position - 1));
        }
    }

    /**
     * joinDialog is assigned before the listener is attached, so the listener submits through this
     * same popup.
     */
    private void showMemberDialog(ClubMember member) {
        // 弹窗
        joinDialog = new AddBallwillMemberPopup(getActivity(), member.simagefile, member.sclubmembername, member.ssex);
        joinDialog.setSureClickListener(new ClubMemberClickListener(this, member));
        joinDialog.show();
    }
}
