/*
 * Shows a club's members and the club balance in two views: an expandable list grouped by first
 * letter with a letter index, and a flat list for search results. onCreate binds views and
 * listeners, gives each section letter an empty list, then requests the members. onMembersLoaded
 * sorts the response into membersByLetter, turns that into groupedMembers for the grouped adapter
 * and shows the balance. filterMembers then picks the view the ViewSwitcher shows, and selectGroup
 * jumps the grouped list to a letter picked on the index.
 */
package com.valsavia.module.ballwill;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valsavia.beans.ClubMember;
import com.valsavia.module.ballwill.adapter.GroupedMemberAdapter;
import com.valsavia.module.ballwill.adapter.MemberAdapter;
import com.valsavia.module.ballwill.mem.result.BallWillMMListResult;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.MyLetterListView;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class BallMemBalanceAct extends BaseActivity {

    private CustomActionBar actionBar;
    TextView balanceText, sortText;
    EditText searchEdit;
    private Button searchButton;
    private MyLetterListView letterView;
    ExpandableListView memberExpandableList;
    private ListView memberListView;
    private ViewSwitcher memberSwitcher;
    MemberAdapter listAdapter;
    
    GroupedMemberAdapter expandableAdapter;
    BallWillMMListResult result;
    String ballId;
    /**
     * Section keys in display order. groupMembers only matches the entries after "↑", so "↑" never
     * gets members and any name whose letter is not matched falls into "#".
     */
    private String[] sectionLetters = {"↑", "A","B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Each map here has a single key. A map's position in this list is its group index in the
     * expandable list, which selectGroup relies on.
     */
    private List<HashMap<String, List<ClubMember>>> groupedMembers = new ArrayList<HashMap<String, List<ClubMember>>>();
    private HashMap<String, List<ClubMember>> membersByLetter = new HashMap<String, List<ClubMember>>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ballwill_mems_banlance_layout);
        // Views must be bound before bindListeners attaches to them, and every letter list must
        // exist before the response is grouped.
        readBallId();
        findViews();
        bindListeners();
        
        initLetterMap();
        loadMembers();
    }

    private void loadMembers() {
        BallMemBalanceHandler handler = new BallMemBalanceHandler(this);
        UserSession session = UserSession.getInstance(getApplicationContext());
        // With no session, both credentials are sent as empty strings and the request still goes
        // out.
        String userId = session != null ? session.getUserId() : "";
        String tokenKey = session != null ? session.getTokenKey() : "";
        ApiRequests.clubMemberList(handler, userId, tokenKey, 
                ballId, "0", "0", "", null);
    }

    protected void onMembersLoaded(BallWillMMListResult result) {
        groupMembers(result.items);
        
        buildGroups();
        expandableAdapter.setGroups(groupedMembers);
        // Every group is expanded so all members show without tapping the headers.
        for (int i = 0; i < groupedMembers.size(); ++i)
        {
        	memberExpandableList.expandGroup(i);
        }
        balanceText.setText(result.clubbalance);
        
        // An empty query shows either the grouped view or the full sorted flat list, depending on
        // the sort label.
        filterMembers("");
    }
    
    // 管理人员组在前，其后为非空的字母分组
    private void buildGroups() {
    	// The management group is added first even when it is empty. Letter groups follow in
    	// sectionLetters order, and only if they hold at least one member. For example, members
    	// only under "B" and "#" give three groups: management, "B" and "#".
    	groupedMembers.clear();
    	{
    		List<ClubMember> mngMems = membersByLetter.get("会长、管理员");
    		HashMap<String, List<ClubMember>> map = new HashMap<String, List<ClubMember>>();
    		map.put("会长、管理员", mngMems);
    		groupedMembers.add(map);
    	}
		for (int i = 0; i < sectionLetters.length; ++i)
		{
			List<ClubMember> mems = membersByLetter.get(sectionLetters[i]);
			if (mems != null && mems.size() > 0)
			{
				HashMap<String, List<ClubMember>> map = new HashMap<String, List<ClubMember>>();
	    		map.put(sectionLetters[i], mems);
	    		groupedMembers.add(map);
	    	}
    	}
    }

	// 按名字首字母分组，会长和管理员单独成组
	private void groupMembers(List<ClubMember> items) {
    	List<ClubMember> mngGroup = new ArrayList<ClubMember>();
		for (ClubMember at : items)
		{
			// The name is upper-cased with Locale.US so that the letter from getFirstLetter can be
			// compared with the upper-case section keys.
			String name = at.sclubmembername.toUpperCase(Locale.US);
			String groupName = StringUtils.getFirstLetter(name);
			boolean contains = false;
			for (int i = 1; i < sectionLetters.length; ++i)
			{
				if (groupName.equals(sectionLetters[i]))
				{
					contains = true;
					break;
				}
			}
			if (!contains)
				groupName = "#";
			
			if (membersByLetter.get(groupName) == null)
	    	{
	    		List<ClubMember> list = new ArrayList<ClubMember>();
				membersByLetter.put(groupName, list);
	    	}
			
			// Members of type 会长, 管理员 or 财务管理员 go only into the management group and are left out
			// of their letter group.
			if (at.sclubmembertype.equals("会长")
					|| at.sclubmembertype.equals("管理员")
					|| at.sclubmembertype.equals("财务管理员"))
			{
				mngGroup.add(at);
			}
			else
			{
				List<ClubMember> list = membersByLetter.get(groupName);
				list.add(at);
				membersByLetter.put(groupName, list);
			}
		}
		membersByLetter.put("会长、管理员", mngGroup);
	}

	private void initLetterMap() {
    	for (int i = 0; i < sectionLetters.length; ++i)
		{
			List<ClubMember> list = new ArrayList<ClubMember>();
			membersByLetter.put(sectionLetters[i], list);
		}
	}

	private void readBallId() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			ballId = extras.getString("BallId");
		}
	}

	private void bindListeners() {
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BallMemBalanceBackListener(this));
		actionBar.setTitleName("球会成员");
		actionBar.setRightButton("", View.GONE, null);
		actionBar.setRightImgButton(R.drawable.img_right_dot, View.GONE, null);
		
		searchEdit.setOnFocusChangeListener(new BallMemBalanceFocusListener(this));
		
		memberListView.setOnItemClickListener(new BallMemBalanceItemClickListener(this));
		
		letterView.setOnTouchingLetterChangedListener(new BallMemBalanceLetterListener(this));
		
		memberExpandableList.setOnChildClickListener(new BallMemBalanceChildClickListener(this));

		memberListView.setAdapter(listAdapter);
		
		memberExpandableList.setOnGroupClickListener(new BallMemBalanceGroupClickListener(this));
		sortText.setOnClickListener(new BallMemBalanceSortClickListener(this));
		
		BallMemBalanceSearchWatcher watcher = new BallMemBalanceSearchWatcher(this);
        searchEdit.addTextChangedListener(watcher);
	}

	public void filterMembers(String text) {
		// The grouped view shows only when the query is empty and the sort label is not 按字母排序. Any
		// text, or that label, switches to the flat list and hides the letter index.
		if (text.length() <= 0 && !sortText.getText().equals("按字母排序"))
        {
        	letterView.setVisibility(View.VISIBLE);
        	memberSwitcher.setDisplayedChild(0);
        }
        else
        {
        	applyFilter(text.toString());
        	letterView.setVisibility(View.GONE);
        	memberExpandableList.setVisibility(View.GONE);
        	memberListView.setVisibility(View.VISIBLE);
        	memberSwitcher.setDisplayedChild(1);
        }
	}
	
	private void applyFilter(String text) {
		List<ClubMember> found = new ArrayList<ClubMember>();
		// Reads the result field, not the parameter of onMembersLoaded, so the field must be set
		// before filtering.
		List<ClubMember> list = result.items;
		if (text.length() > 0)
		{
			for (ClubMember at : list)
			{
				// Spaces are removed from the name but not from the query, and both are
				// lower-cased with Locale.US. For example, "Li Ming" becomes "liming", so "lim"
				// matches but "i m" does not.
				if (at.sclubmembername.replace(" ", "").toLowerCase(Locale.US).indexOf(text.toLowerCase(Locale.US)) >= 0)
					found.add(at);
			}
		}
		else
		{
			found.addAll(list);
			// With no query every member is listed, in the order given by BalanceComparator.
			Collections.sort(found, new BalanceComparator(this));
		}
		listAdapter.setMembers(found);
	}

	protected void selectGroup(String letter) {
		// Finds the first group whose key equals the letter. If no group has that letter, for
		// example one with no members, the selection stays as it was.
		for (int i = 0; i < groupedMembers.size(); ++i) {
			HashMap<String,List<ClubMember>> group = groupedMembers.get(i);
			Iterator<String> iter = group.keySet().iterator();
			while (iter.hasNext())
			{
				String key = iter.next();
				if (key.equals(letter)) {
					memberExpandableList.setSelectedGroup(i);
					return;
				}
			}
		}
	}

	private void findViews() {
    	actionBar = (CustomActionBar) findViewById(R.id.topBar);
    	searchEdit = (EditText)findViewById(R.id.edt);
    	searchButton = (Button) findViewById(R.id.search_btn);
        letterView = (MyLetterListView) findViewById(R.id.letterView);
        sortText = (TextView) findViewById(R.id.sort_tv);
        memberSwitcher = (ViewSwitcher) findViewById(R.id.listview_switcher);
        memberExpandableList = (ExpandableListView) findViewById(R.id.expandablelistview);
        
        expandableAdapter = new GroupedMemberAdapter(this, false);
        memberExpandableList.setAdapter(expandableAdapter);
        
        memberListView = (ListView) findViewById(R.id.listview);
        listAdapter = new MemberAdapter(this);
        memberListView.setAdapter(listAdapter);
        
        balanceText = (TextView) findViewById(R.id.ballwill_balance_textview);
    }

}
