/*
 * Shows a club's members as an expandable list grouped by first letter, with officers in a leading
 * group, plus a flat search list and a letter index. onCreate reads intent extras, binds views and
 * listeners, fills the letter buckets, shows any cached result read from "<ballId>.txt", then
 * requests the list from the server through MemberListHandler. Display runs groupMembers to fill
 * membersByLetter, then buildGroups turns that map into the ordered single-key maps the adapter
 * expects. Menu labels depend on the caller's role and map by exact string to listeners, and
 * removal and rights changes send the adapter's selected members as JSON array text.
 */
package com.valsavia.module.ballwill.mem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.ClubMember;
import com.valsavia.module.ballwill.mem.adapter.MemberExpandableAdapter;
import com.valsavia.module.ballwill.mem.adapter.MemberListAdapter;
import com.valsavia.module.ballwill.mem.result.BallWillMMListResult;
import com.valsavia.session.UserSession;
import com.valsavia.utils.FileUtils;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.ListPopup;
import com.valsavia.widget.MyLetterListView;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BallMementsAct extends BaseActivity {
    EditText searchEdit;
    private Button searchButton;
    ExpandableListView expandableListView;
    MyLetterListView letterListView;
    CustomActionBar actionBar;
    ListView listView;

    MemberExpandableAdapter expandAdapter;
    MemberListAdapter listAdapter;

    String ballId;
    private String memberType;

    BallWillMMListResult listResult;
    /**
     * Index order sets group order; index 0 gets a bucket but groupMembers never files a member
     * under it.
     */
    private String[] letters = new String[]{"↑", "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Each map holds exactly one key, the group title, so scrollToGroup can read it as the first
     * key.
     */
    private List<HashMap<String, List<ClubMember>>> groups = new ArrayList<HashMap<String, List<ClubMember>>>();
    /**
     * Keyed by letter, by "#" for names outside A–Z, and by the officer key for the officer group.
     */
    HashMap<String, List<ClubMember>> membersByLetter = new HashMap<String, List<ClubMember>>();
    List<String> menuItems = new ArrayList<String>();
    HashMap<String, View.OnClickListener> menuActions = new HashMap<String, View.OnClickListener>();
    String selectedMember = null;
    /**
     * Starts true, is set to true each time showMembers runs, and is set to false only after a
     * usable cached result has been shown.
     */
    boolean refreshing = true;
    /**
     * Read from the "Action" extra; 0, the default, makes the menu button visible.
     */
    int action = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ballwill_mems_search_layout);
        // Must run before bindViews, which passes memberType to the expandable adapter, and before
        // bindListeners, which reads action.
        this.readIntent();
        bindViews();
        bindListeners();
        this.initLetterBuckets();
        // Shows the cached list first; loadMembers then asks the server for the current one.
        this.loadCache();
        this.loadMembers();
    }

    private void loadCache() {
        // The cache file is named after the club id, for example "42.txt"; a null or empty read
        // leaves the screen empty until the request answers.
        String result = FileUtils.readFile(String.format("%s.txt", this.ballId), this);
        if (result != null && !"".equals(result)) {
            this.listResult = JSON.parseObject(result,
                    BallWillMMListResult.class);
            if (listResult != null && this.listResult.errinfo == null) {
                // Clearing also drops the empty buckets made by initLetterBuckets; groupMembers
                // recreates any bucket it needs.
                membersByLetter.clear();
                showMembers(this.listResult);

                refreshing = false;
            }
        }
    }

    final void loadMembers() {
        MemberListHandler handler = new MemberListHandler(this);

        UserSession session = UserSession.getInstance(this.getApplicationContext());
        ApiRequests.clubMemberList(handler,
                session.getUserId(), session.getTokenKey(), this.ballId, "0", "0", "", null);
    }

    /**
     * Appends to membersByLetter without clearing it first, so callers that replace the list clear
     * the map beforehand, as loadCache does.
     */
    protected void showMembers(BallWillMMListResult result) {
        refreshing = true;
        if (result != null) {
            groupMembers(result.items);

            buildGroups();

            this.expandAdapter.setGroups(this.groups);
            // Every group is expanded so that all members are visible at once.
            for (int i = 0; i < this.groups.size(); i++) {
                this.expandableListView.expandGroup(i);
            }
        }
    }

    /**
     * The officer group is always added first, even when it holds no members; letter groups follow
     * in letters order, and empty or missing letters are left out.
     */
    private void buildGroups() {
        this.groups.clear();
        List<ClubMember> menements = this.membersByLetter.get("会长、管理员");
        HashMap<String, List<ClubMember>> manaMaps = new HashMap<String, List<ClubMember>>();
        manaMaps.put("会长、管理员", menements);
        this.groups.add(manaMaps);
        for (int i = 0; i < this.letters.length; i++) {
            List<ClubMember> ms = this.membersByLetter.get(this.letters[i]);
            if (ms != null && ms.size() > 0) {
                HashMap<String, List<ClubMember>> maps = new HashMap<String, List<ClubMember>>();
                maps.put(this.letters[i], ms);
                this.groups.add(maps);
            }
        }
    }

    /**
     * A null or empty list returns at once and leaves membersByLetter unchanged, including any
     * earlier officer entry.
     */
    private <T> void groupMembers(List<ClubMember> items) {
        if (items == null || items.size() <= 0)
            return;
        List<ClubMember> menements = new ArrayList<ClubMember>();
        for (ClubMember m : items) {
            String f = StringUtils.getFirstLetter(m.sclubmembername
                    .toUpperCase(Locale.US));
            boolean contains = false;
            // Starts at index 1, so "↑" never matches; a result such as "1" or "↑" is filed under
            // "#".
            for (int i = 1; i < this.letters.length; i++) {
                if (f.equals(this.letters[i])) {
                    contains = true;
                    break;
                }
            }

            if (!contains)
                f = "#";

            // The bucket is created even when the member turns out to be an officer, which can
            // leave an empty letter bucket that buildGroups then skips.
            if (this.membersByLetter.get(f) == null) {
                this.membersByLetter.put(f, new ArrayList<ClubMember>());
            }

            // Club officers go into their own group instead of a letter group
            if (m.sclubmembertype.equals("会长")
                    || m.sclubmembertype.equals("管理员")
                    || m.sclubmembertype.equals("财务管理员")) {
                menements.add(m);
            } else {
                List<ClubMember> mems = this.membersByLetter.get(f);
                mems.add(m);
                this.membersByLetter.put(f, mems);
            }
        }

        // The officer list replaces any earlier officer entry on each call instead of being
        // appended to.
        Collections.sort(menements, new MemberTypeComparator(this));
        this.membersByLetter.put("会长、管理员", menements);
    }

    private void initLetterBuckets() {
        for (int i = 0; i < this.letters.length; i++) {
            this.membersByLetter.put(this.letters[i],
                    new ArrayList<ClubMember>());
        }
    }

    /**
     * With no extras, ballId stays null and memberType stays null; the menus are still built
     * either way.
     */
    private void readIntent() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            this.ballId = bundle.getString("BallId");
            this.memberType = bundle.getString("mymembertype");
            // A missing or empty role falls back to the ordinary member role, which only gets the
            // two menu items every role gets.
            if (this.memberType == null || "".equals(this.memberType)) {
                this.memberType = "会员";
            }

            this.action = bundle.getInt("Action", 0);
        }

        initMenus();
    }

    private void initMenus() {
        this.menuItems = buildMenuItems();
        this.menuActions = createMenuActions();
    }

    /**
     * Keys must equal the labels built in buildMenuItems exactly, since labels are looked up here
     * by string.
     */
    private HashMap<String, View.OnClickListener> createMenuActions() {
        HashMap<String, View.OnClickListener> maps = new HashMap<String, View.OnClickListener>();

        maps.put("设置管理员", new AdminRoleClickListener(
                this));

        maps.put("设置财务管理员", new FinanceRoleClickListener(
                this));

        maps.put("移除管理权限", new RemoveAdminClickListener(
                this));

        maps.put("移除成员", new MemberRoleClickListener(
                this));

        maps.put("邀请好友加入", new AddMemberClickListener(
                this));

        maps.put("回到首页", new InviteClickListener(this));

        return maps;
    }

    protected void removeMembers() {
        MemberListCallback handler = new MemberListCallback(this);

        UserSession session = UserSession.getInstance(this.getApplicationContext());
        ApiRequests.clubMemberRemove(handler,
                session.getUserId(), session.getTokenKey(), this.ballId, buildRemoveJson());
    }

    /**
     * List.toString wraps the items in brackets and joins them with ", ", so two selected members
     * give JSON array text like [{"iremovecustomerid":...}, {"iremovecustomerid":...}], and no
     * selection gives "[]".
     */
    private String buildRemoveJson() {
        List<ClubMember> ms = this.expandAdapter.getSelectedMembers();
        List<String> ids = new ArrayList<String>();
        for (ClubMember m : ms) {
            JSONObject obj = new JSONObject();
            obj.put("iremovecustomerid", m.icustomerid);
            ids.add(obj.toString());
        }

        return ids.toString();
    }

    /**
     * Hides the menu image and shows a done button whose listener carries permissionType for the
     * chosen action.
     */
    protected void enterSelectMode(String permissionType) {
        this.actionBar.setRightImgButton(0, View.GONE, null);
        this.actionBar.setRightButton("完成",
                View.VISIBLE, new MementsTabClickListener(
                this, permissionType));
    }

    /**
     * Clears the selection and role filter and brings back the menu image button, whatever action
     * the screen was opened with.
     */
    protected void exitSelectMode() {
        this.selectedMember = null;
        this.expandAdapter.setRoleFilter("", false);
        this.actionBar.setRightButton("", View.GONE, null);
        this.actionBar.setRightImgButton(R.drawable.img_right_dot,
                View.VISIBLE, new MementsMenuClickListener(
                this));
    }

    View.OnClickListener createMenuItemClickListener(
            final ListPopup listPopup) {
        return new MementsMenuItemClickListener(this, listPopup);
    }

    protected void setMemberRights(String permissionType) {
        MementsRequestHandler handler = new MementsRequestHandler(this);

        UserSession session = UserSession.getInstance(this.getApplicationContext());
        ApiRequests.clubMemberRight(handler,
                session.getUserId(), session.getTokenKey(), this.ballId, this.buildRightsJson(permissionType));
    }

    /**
     * Builds the same bracketed array text as buildRemoveJson, with each object also carrying the
     * same righttype for every selected member.
     */
    private String buildRightsJson(String permissionType) {
        List<ClubMember> ms = this.expandAdapter.getSelectedMembers();
        List<String> ids = new ArrayList<String>();
        for (ClubMember m : ms) {
            JSONObject obj = new JSONObject();
            obj.put("iupcustomerid", m.icustomerid);
            obj.put("righttype", permissionType);
            ids.add(obj.toString());
        }

        return ids.toString();
    }

    /**
     * The chairman role gets all three role-management items, the chairman and both admin roles
     * get member removal, and every role gets the last two items.
     */
    private List<String> buildMenuItems() {

        List<String> items = new ArrayList<String>();
        if (this.memberType != null && "会长".equals(this.memberType)) {
            items.add("设置财务管理员");
            items.add("设置管理员");
            items.add("移除管理权限");
        }

        if (this.memberType != null
                && ("管理员".equals(this.memberType)
                || "财务管理员".equals(this.memberType) || "会长"
                .equals(this.memberType))) {
            items.add("移除成员");
        }

        items.add("邀请好友加入");
        items.add("回到首页");
        return items;
    }

    private void bindListeners() {

        actionBar
                .setLeftButton(0,
                        R.drawable.bg_status_left_goback,
                        new FinishClickListener2(this));
        actionBar.setTitleName("球会成员");
        actionBar.setRightButton("", View.GONE, null);
        // The menu button is only shown when no action was passed in
        boolean isEdit = (this.action == 0);
        actionBar.setRightImgButton(R.drawable.img_right_dot,
                isEdit ? View.VISIBLE : View.GONE, new MemberMenuClickListener(this));

        listView.setOnItemClickListener(new MemberItemClickListener(this));
        letterListView
                .setOnTouchingLetterChangedListener(new LetterSelectListener(this));

        expandableListView.setOnChildClickListener(new ChildClickListener(this));
        listView.setAdapter(listAdapter);

        expandableListView.setOnGroupClickListener(new GroupClickListener(this));

        SearchTextWatcher watcher = new SearchTextWatcher(this);
        searchEdit.addTextChangedListener(watcher);
    }

    /**
     * Spaces are stripped from names but not from the keyword, and both sides are lowercased, so
     * "LiM" matches "Li Ming" through "liming". An empty keyword matches every member. listResult
     * must already be set by the cache or the server response, since its items are read directly.
     */
    final void filterMembers(String keyword) {
        List<ClubMember> ls = new ArrayList<ClubMember>();
        for (ClubMember m : this.listResult.items) {
            String curName = m.sclubmembername.replace(" ", "").toLowerCase(Locale.US);
            if (curName.indexOf(keyword.toLowerCase(Locale.US)) >= 0) {
                ls.add(m);
            }
        }

        this.listAdapter.setMembers(ls);
    }

    /**
     * Scans groups in display order and selects the first whose title equals tag; an unknown tag
     * leaves the list where it is.
     */
    protected void scrollToGroup(String tag) {
        for (int i = 0; i < this.groups.size(); i++) {
            if (this.groups.get(i).keySet().iterator().next().equals(tag)) {
                this.expandableListView.setSelectedGroup(i);
                break;
            }
        }
    }

    private void bindViews() {
        actionBar = (CustomActionBar) this.findViewById(R.id.topBar);

        this.searchEdit = (EditText) this.findViewById(R.id.edt);
        this.searchButton = (Button) this.findViewById(R.id.search_btn);
        letterListView = (MyLetterListView) this.findViewById(R.id.letterView);

        this.expandableListView = (ExpandableListView) this
                .findViewById(R.id.expandablelistview);

        // memberType must already be set here, which is why readIntent runs before bindViews.
        this.expandAdapter = new MemberExpandableAdapter(this, memberType,
                false);
        this.expandableListView.setAdapter(expandAdapter);

        this.listView = (ListView) this.findViewById(R.id.listview);
        this.listAdapter = new MemberListAdapter(this);
        this.listView.setAdapter(listAdapter);
    }
}
