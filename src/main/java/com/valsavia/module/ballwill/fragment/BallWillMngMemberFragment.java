/*
 * Shows a club's members to a manager in two switchable views: a flat list sorted by balance or
 * filtered by a search box, and an expandable list with officers first and then groups by initial
 * letter. On creation it loads the charge types and shows any member list cached in a per-club
 * file. It then requests the list from the server; each accepted reply replaces the shared result,
 * rebuilds the id index and letter groups, refreshes both adapters and rewrites the cache. A
 * per-member popup offers role changes, renaming, charge-type changes and removal; each successful
 * server reply is applied locally through memberChanged, onMoneyChanged or removeBallWillSuccess,
 * which edit result.items and rootHash and then call refreshListView. The cache file is written
 * again from result whenever the fragment pauses.
 */
package com.valsavia.module.ballwill.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.ClubMember;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.module.ballwill.BallWillChangeChargeTypeWindow;
import com.valsavia.module.ballwill.BallWillManagerActivity;
import com.valsavia.module.ballwill.adapter.BallWillMngOrderLetterAdapter;
import com.valsavia.module.ballwill.adapter.BallWillMngOrderMoneyAdapter;
import com.valsavia.module.ballwill.mem.BallWillCardActivity;
import com.valsavia.module.ballwill.mem.result.BallWillMMListResult;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.module.ballwill.result.BallWillAllChargeTypeBean;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.FileUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.widget.MyLetterListView;
import com.valsavia.widget.expandable.SwipeMenuExpandable;
import com.valsavia.widget.expandable.SwipeMenuExpandableCreator;
import com.valsavia.widget.expandable.SwipeMenuExpandableItem;
import com.valsavia.widget.expandable.SwipeMenuExpandableListView;
import com.valsavia.widget.swipe.SwipeMenu;
import com.valsavia.widget.swipe.SwipeMenuCreator;
import com.valsavia.widget.swipe.SwipeMenuItem;
import com.valsavia.widget.swipe.SwipeMenuListView;
import com.valsavia.www.R;
import com.valsavia.www.server.util.FastDoubleClick;
import com.valsavia.www.view.dialog.BaseCustomeDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Must be hosted by BallWillManagerActivity, because findViewByIds casts getActivity() to it;
 * create it through getInstance so the club id and role arrive as arguments.
 */
public class BallWillMngMemberFragment extends Fragment {

    /**
     * iclubId names the cache file and goes with every request; mymembertype is passed to both
     * adapters, while showPop checks result.mymembertype instead.
     */
    private String iclubId, mymembertype;
    private EditText edt;
    private SwipeMenuListView swipListView;
    private BallWillMngOrderMoneyAdapter orderMoneyAdapter;
    private TextView ballwill_balance_textview;
    private SwipeMenuExpandableListView expanableListView;
    private BallWillMngOrderLetterAdapter orderLetterAdapter;
    private MyLetterListView letterView;
    private TextView tvCurrentOrder;
    private PopupWindow pop;
    private TextView tvSort;
    /**
     * The last member list accepted, from cache or server; it is null until one of them succeeds.
     * While it is null, loadData(String) does nothing and changeChargeType only shows a toast.
     */
    private BallWillMMListResult result;
    private PopupWindow changeNamePop;
    /**
     * Labels for the side index bar. sortBallFriends matches initials only from index 1, so "↑"
     * never gets a group, and any initial outside these labels is filed under "#".
     */
    private String[] letters = new String[]{
            "↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};
    /**
     * Scratch value for recomputing the club total; it is an int, so fractions of clubbalance are
     * dropped.
     */
    private int totalMoney = 0;
    /**
     * Groups for the expandable list in display order. Each map holds exactly one key, the group
     * title, which selectText reads with iterator().next().
     */
    private List<HashMap<String, List<ClubMember>>> expandGroupList = new ArrayList<HashMap<String, List<ClubMember>>>();
    /**
     * Members keyed by initial, plus the "会长、管理员" key for officers; sortBallFriends clears and
     * rebuilds it on every refresh.
     */
    private HashMap<String, List<ClubMember>> groupMap = new HashMap<String, List<ClubMember>>();
    /**
     * Holds the same ClubMember objects as result.items, keyed by icustomerid, so a field written
     * here also changes the list item; the update methods use it to find the object to remove and
     * re-add.
     */
    private HashMap<String, ClubMember> rootHash = new HashMap<>();
    private boolean noCache = true;
    /**
     * When true, the unfiltered flat list is sorted by ascending balance; when false, descending.
     * tvSort toggles it.
     */
    private boolean littleFirst = true;
    /**
     * Charge types for the change dialog, with a fixed "普通会员" entry at index 0. It stays empty
     * until loadChargeData succeeds, and changeChargeTypeDialog will not open while it is empty.
     */
    private List<BallWillAddChargeTypeBean> chargeList = new ArrayList<>();
    private BallWillChangeChargeTypeWindow chargeWindow;

    /**
     * onCreateView reads the values back under the same keys "iclubid" and "mymembertype"; passing
     * them through setArguments keeps them across fragment re-creation.
     */
    public static BallWillMngMemberFragment getInstance(String iclubid, String mymembertype) {
        BallWillMngMemberFragment fragment = new BallWillMngMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("iclubid", iclubid);
        bundle.putString("mymembertype", mymembertype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ballwill_manager_member, container, false);
        // Without arguments, nothing is wired up: the view is returned with no adapters, listeners
        // or data.
        if (getArguments() != null) {
            this.iclubId = getArguments().getString("iclubid");
            this.mymembertype = getArguments().getString("mymembertype");
            // The order matters. Views must be found before listeners attach to them, and getCache
            // runs before the network load so a cached list shows at once before the server reply
            // replaces it.
            findViewByIds(view);
            loadChargeData();
            setListeners();
            getCache();
            loadData();
        }
        return view;
    }

    private void findViewByIds(View view) {
        // Both adapters receive this cast activity, so any other host activity throws
        // ClassCastException here.
        BallWillManagerActivity context = ((BallWillManagerActivity) getActivity());
        this.edt = (EditText) view.findViewById(R.id.edt);
        this.swipListView = (SwipeMenuListView) view.findViewById(R.id.listview);
        this.orderMoneyAdapter = new BallWillMngOrderMoneyAdapter(context, mymembertype, iclubId);
        this.swipListView.setAdapter(orderMoneyAdapter);
        this.ballwill_balance_textview = (TextView) view.findViewById(R.id.ballwill_balance_textview);
        this.expanableListView = (SwipeMenuExpandableListView) view.findViewById(R.id.expandablelistview);
        this.orderLetterAdapter = new BallWillMngOrderLetterAdapter(context, false, mymembertype, iclubId);
        this.expanableListView.setAdapter(orderLetterAdapter);
        this.letterView = (MyLetterListView) view.findViewById(R.id.letterView);
        this.tvCurrentOrder = (TextView) view.findViewById(R.id.tv_cur_order_ballwill_member);
        this.tvSort = (TextView) view.findViewById(R.id.tv_sort_arrow);
    }

    private void setListeners() {



        // This runs on losing focus as well as gaining it, so once the box has been touched it
        // stays left-aligned with no hint.
        edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edt.setGravity(Gravity.LEFT);
                edt.setHint("");
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit chooses the visible list again and refilters it; non-empty text
                // forces the flat list whichever order is selected.
                switchListView(s.toString());
            }
        };
        edt.addTextChangedListener(watcher);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xf9,
                        0x3f, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // position indexes the adapter's current list, which is filtered or sorted, so the tapped
        // row maps to the matching member.
        swipListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Intent intent = new Intent(getActivity(), BallWillCardActivity.class);
                intent.putExtra("iclubId", iclubId);
                // The member's icustomerid is sent under the extra name "iuserId".
                intent.putExtra("iuserId", orderMoneyAdapter.getItem(position).icustomerid);
                intent.putExtra("from", "BallWillMng");
                // The activity starts the card screen, so the result with request code 1010
                // reaches the activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent, 1010);
            }
        });

        swipListView.setMenuCreator(null);

        // step 2. listener item click event
        swipListView
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                   int index) {
                        // Tapping a swiped row's menu item asks for confirmation before removing
                        // that member from the club.
                        String icustomerid = orderMoneyAdapter.getItem(position).icustomerid;
                        showDialog(icustomerid);

                        return false;
                    }
                });

        // Touching a letter in the side bar scrolls the expandable list to that letter's group, if
        // one exists.
        letterView.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                selectText(s);
            }
        });

        SwipeMenuExpandableCreator creator2 = new SwipeMenuExpandableCreator() {

            @Override
            public void create(SwipeMenuExpandable menu) {
                // create "delete" item
                SwipeMenuExpandableItem deleteItem = new SwipeMenuExpandableItem(getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xf9,
                        0x3f, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        expanableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView listview, View view, int groupPosition, int childPosition, long id) {

                Intent intent = new Intent(getActivity(), BallWillCardActivity.class);
                intent.putExtra("iclubId", iclubId);
                // getGroup returns the member list of the tapped group, and childPosition indexes
                // into it.
                intent.putExtra("iuserId", orderLetterAdapter.getGroup(groupPosition).get(childPosition).icustomerid);
                intent.putExtra("from", "BallWillMng");
                getActivity().startActivityForResult(intent, 1010);

                return true;
            }
        });


        expanableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so a user can expand groups but never collapse
                // them; refreshListView also expands every group.
                expanableListView.expandGroup(groupPosition);
                return true;
            }
        });

        expanableListView.setMenuCreator(null);

        // step 2. listener item click event
        expanableListView
                .setOnMenuItemClickListener(new SwipeMenuExpandableListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int groupPosition, int childPosition,
                                                   SwipeMenuExpandable menu, int index) {
                        // Same confirmation flow as the flat list, here resolving the member by
                        // group and child position.
                        String icustomerid = orderLetterAdapter.getChild(groupPosition, childPosition).icustomerid;
                        showDialog(icustomerid);

                        return false;
                    }
                });

        tvCurrentOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label names the mode a tap switches to. While it reads "首字母排序" the balance
                // list is showing, so a tap shows the letter groups and relabels to "余额排序", and
                // the reverse. This toggle ignores the search text, which only switchListView
                // checks.
                if ("首字母排序".equals(tvCurrentOrder.getText().toString())) {
                    tvCurrentOrder.setText("余额排序");
                    expanableListView.setVisibility(View.VISIBLE);
                    letterView.setVisibility(View.VISIBLE);
                    swipListView.setVisibility(View.GONE);
                    tvSort.setVisibility(View.GONE);
                } else {
                    tvCurrentOrder.setText("首字母排序");
                    expanableListView.setVisibility(View.GONE);
                    letterView.setVisibility(View.GONE);
                    swipListView.setVisibility(View.VISIBLE);
                    tvSort.setVisibility(View.VISIBLE);
                }
            }
        });
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with tvCurrentOrder, the label names the order a tap switches to: tapping
                // "从大到小" makes the order descending and relabels to "从小到大".
                if ("从大到小".equals(tvSort.getText().toString())) {
                    littleFirst = false;
                    tvSort.setText("从小到大");
                } else {
                    littleFirst = true;
                    tvSort.setText("从大到小");
                }

                // Re-sorts with an empty query, so all members are listed even when the search box
                // still holds text.
                loadData("");
            }
        });
    }

    /**
     * Fetches the club's charge types. On a failure or an error reply, chargeList keeps its
     * previous contents.
     */
    private void loadChargeData() {
        AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            @Deprecated
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.i("请求主页面数据", "结果-------" + content);
                if (statusCode == 200) {
                    if (CommonUtils.getResultVail(content)) {
                        // Only a reply that passes CommonUtils.getResultVail is parsed; any other
                        // reply is silently ignored.
                        BallWillAllChargeTypeBean result = JSON.parseObject(content, BallWillAllChargeTypeBean.class);
                        if (result == null) {
                            Toast.makeText(getActivity(), "网络数据异常", Toast.LENGTH_SHORT).show();
                        } else {
                            if (result.errinfo == null) {
                                // The list is rebuilt in place. The fixed "普通会员" entry at index 0
                                // is the name that changeChargeType sends as "delete".
                                chargeList.clear();
                                chargeList.add(new BallWillAddChargeTypeBean("普通会员", "delete"));
                                chargeList.addAll(result.getItems());
                            } else {
                                Toast.makeText(getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            @Deprecated
            public void onFailure(int statusCode, Throwable error, String content) {
                super.onFailure(statusCode, error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
        // Empty credentials are sent when no local user info is available; every request in this
        // class follows the same pattern.
        String userId = "";
        String tokenKey = "";
        LocalUserInfo remInfo = LocalUserInfo.getInstance(getActivity().getApplicationContext());
        if (remInfo != null) {
            userId = remInfo.getUserId();
            tokenKey = remInfo.getTokenKey();
        }
        HttpClient.allChargeType(listener, userId, tokenKey, iclubId);
    }

    /**
     * Builds a full-screen popup of actions for one member. Which actions appear depends on the
     * viewer's role in result.mymembertype and the target's sclubmembertype. The hiding rules
     * below run in sequence and only ever hide, so each later rule can only remove more actions.
     */
    protected void showPop(final ClubMember clubMember) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop_window, null);
        // Each call builds a new window over the whole screen and stores it in pop, which the
        // action handlers below dismiss.
        pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);//创建popupwindow
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            pop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

        TextView tvSetFin = (TextView) view.findViewById(R.id.tv_fin_pop);
        View line01 = view.findViewById(R.id.line_pop_01);
        View line02 = view.findViewById(R.id.line_pop_02);
        View line03 = view.findViewById(R.id.line_pop_03);
        View line04 = view.findViewById(R.id.line_pop_04);
        View line05 = view.findViewById(R.id.line_pop_05);
        TextView tvSetMng = (TextView) view.findViewById(R.id.tv_mng_pop);
        TextView tvRemoveMng = (TextView) view.findViewById(R.id.tv_remove_mng_pop);
        TextView tvRemoveClub = (TextView) view.findViewById(R.id.tv_remove_club_pop);
        TextView tvExit = (TextView) view.findViewById(R.id.tv_exit_pop);
        TextView tvEditName = (TextView) view.findViewById(R.id.tv_editName_mng_pop);
        TextView tvChargeType = (TextView) view.findViewById(R.id.tv_charge_type);
        // A viewer who is not "会长" sees no charge-type or role actions, only rename, remove and
        // exit.
        if (!"会长".equals(result.mymembertype)) {
            tvChargeType.setVisibility(View.GONE);
            tvSetFin.setVisibility(View.GONE);
            tvSetMng.setVisibility(View.GONE);
            tvRemoveMng.setVisibility(View.GONE);
            line01.setVisibility(View.GONE);
            line02.setVisibility(View.GONE);
            line03.setVisibility(View.GONE);
            line05.setVisibility(View.GONE);
        }
        // For a target who is "会长", only rename and exit remain; removal is hidden too.
        if ("会长".equals(clubMember.sclubmembertype)) {
            tvChargeType.setVisibility(View.GONE);
            line05.setVisibility(View.GONE);
            tvSetFin.setVisibility(View.GONE);
            tvSetMng.setVisibility(View.GONE);
            tvRemoveMng.setVisibility(View.GONE);
            tvRemoveClub.setVisibility(View.GONE);
            line01.setVisibility(View.GONE);
            line02.setVisibility(View.GONE);
            line03.setVisibility(View.GONE);
            line04.setVisibility(View.GONE);
        }
        // Each of the remaining checks hides the action that would give the target a role they
        // already hold: a "财务管理员" cannot be made finance manager again, a "管理员" cannot be made
        // manager, and a "会员" has no manager role to remove.
        if ("财务管理员".equals(clubMember.sclubmembertype)) {
            tvSetFin.setVisibility(View.GONE);
            line01.setVisibility(View.GONE);
        }
        if ("管理员".equals(clubMember.sclubmembertype)) {
            tvSetMng.setVisibility(View.GONE);
            line02.setVisibility(View.GONE);
        }
        if ("会员".equals(clubMember.sclubmembertype)) {
            tvRemoveMng.setVisibility(View.GONE);
            line03.setVisibility(View.GONE);
        }

        tvChargeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the member's current price name so the dialog can preselect it.
                changeChargeTypeDialog(clubMember.icustomerid, clubMember.sclubpricename);

                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });

        tvSetFin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role codes sent are "2" for finance manager, "1" for manager and "0" for
                // ordinary member; resetClubMMArticle maps the same codes back to type names on
                // success.
                resetClubMMArticle(clubMember.icustomerid, "2");

                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        tvSetMng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetClubMMArticle(clubMember.icustomerid, "1");
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        tvRemoveMng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetClubMMArticle(clubMember.icustomerid, "0");
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });

        tvEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeNamePop(clubMember.icustomerid);
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        tvRemoveClub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, then the confirmation dialog opens.
                if (pop.isShowing()) {
                    pop.dismiss();
                }
                showDialog(clubMember.icustomerid);
            }
        });
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
    }

    /**
     * Shows a full-screen popup with a name box. Confirming sends the typed name through
     * changeNameLoad and closes the popup, even when the name is then rejected as empty.
     */
    protected void showChangeNamePop(final String icustomerid) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_ballwill_mng_dialog_editname, null);
        changeNamePop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);//创建popupwindow
        changeNamePop.setOutsideTouchable(true);
        changeNamePop.setBackgroundDrawable(new BitmapDrawable());
        changeNamePop.setFocusable(true);
        if (changeNamePop.isShowing()) {
            changeNamePop.dismiss();
        } else {
            changeNamePop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

        final EditText edtName = (EditText) view.findViewById(R.id.edt_name_ballwill_card);
        TextView tvYes = (TextView) view.findViewById(R.id.tv_yes_ballwill_card);
        TextView tvNo = (TextView) view.findViewById(R.id.tv_no_ballwill_card);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNameLoad(icustomerid, edtName.getText().toString());

                if (changeNamePop.isShowing()) {
                    changeNamePop.dismiss();
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeNamePop.isShowing()) {
                    changeNamePop.dismiss();
                }
            }
        });

    }

    protected void changeNameLoad(final String icustomerid, final String sclubmembername) {
        // Only the exact empty string is refused; a name made of spaces is sent as is.
        if ("".equals(sclubmembername)) {
            Toast.makeText(getActivity(), "名片不能为空", Toast.LENGTH_SHORT).show();
        } else {
            AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                @Deprecated
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Log.i("请求主页面数据", "结果-------" + content);
                    if (statusCode == 200) {
                        if (CommonUtils.getResultVail(content)) {
                            CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
                            if (result == null) {
                                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                            } else {
                                if (result.errinfo == null) {
                                    Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                                    // Only the name is updated locally; null type and price name
                                    // tell memberChanged to leave those fields unchanged.
                                    memberChanged(null, icustomerid, sclubmembername, null);

                                } else {
                                    Toast.makeText(getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }

                @Override
                @Deprecated
                public void onFailure(int statusCode, Throwable error, String content) {
                    super.onFailure(statusCode, error, content);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            };
            String userId = "";
            String tokenKey = "";
            LocalUserInfo remInfo = LocalUserInfo.getInstance(getActivity().getApplicationContext());
            if (remInfo != null) {
                userId = remInfo.getUserId();
                tokenKey = remInfo.getTokenKey();
            }
            HttpClient.editClubCard(listener, userId, tokenKey, iclubId, icustomerid, sclubmembername);
        }
    }

    /**
     * Opens the charge-type picker with the member's current type preselected; on confirm it sends
     * the chosen type through changeChargeType and closes the picker.
     */
    private void changeChargeTypeDialog(final String icustomerid, String sclubpricename) {
        if (chargeList.size() > 0) {
            // Stays 0, the "普通会员" entry, when no name matches; if several entries match, the last
            // one wins. For example, a null sclubpricename matches nothing, so index 0 is
            // preselected.
            int curPosition = 0;
            /**
             * 先拿到当前修改的权限
             */
            for (int i = 0; i < chargeList.size(); i++) {
                if (chargeList.get(i).getSclubpricename().equals(sclubpricename)) {
                    curPosition = i;
                }
            }
            chargeWindow = new BallWillChangeChargeTypeWindow(getActivity(), chargeList);
            chargeWindow.setCurPriceType(curPosition);
            chargeWindow.setSureOnClicke(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeChargeType(icustomerid, chargeWindow.getSelectedType().getSclubpricename(), chargeWindow.getSelectedType().getMprice());
                    chargeWindow.disMiss();
                }
            });
            chargeWindow.show();
        } else {
            // An empty list means loadChargeData has not succeeded yet, so no dialog opens.
            Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a role change for one member, with the body built by getJsonArrayStr; on success the
     * new role name is applied locally.
     */
    protected void resetClubMMArticle(final String icustomId, final String type) {
        AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            @Deprecated
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.i("请求主页面数据", "结果-------" + content);
                if (statusCode == 200) {
                    if (CommonUtils.getResultVail(content)) {
                        CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
                        if (result == null) {
                            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                        } else {
                            if (result.errinfo == null) {
                                Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                                // An unknown type code leaves typeName empty, which memberChanged
                                // treats as no role change.
                                String typeName = "";
                                if ("0".equals(type)) {
                                    typeName = "会员";
                                } else if ("1".equals(type)) {
                                    typeName = "管理员";
                                } else if ("2".equals(type)) {
                                    typeName = "财务管理员";
                                }
                                memberChanged(typeName, icustomId, null, null);

                            } else {
                                Toast.makeText(getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            @Deprecated
            public void onFailure(int statusCode, Throwable error, String content) {
                super.onFailure(statusCode, error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
        String userId = "";
        String tokenKey = "";
        LocalUserInfo remInfo = LocalUserInfo.getInstance(getActivity().getApplicationContext());
        if (remInfo != null) {
            userId = remInfo.getUserId();
            tokenKey = remInfo.getTokenKey();
        }
        HttpClient.resetClubMMArticle(listener, userId, tokenKey, iclubId, getJsonArrayStr(icustomId, type));
    }

    /**
     * Builds a JSON object with the two fields iupcustomerid and righttype; for example ("77",
     * "1") gives those fields set to "77" and "1".
     */
    private String getJsonArrayStr(String icustomerid, String type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("iupcustomerid", icustomerid);
        jsonObject.put("righttype", type);
        return jsonObject.toString();
    }

    /**
     * Needs a loaded member list, otherwise it only shows a toast. Unlike most handlers here, this
     * one judges a reply by content != null rather than by CommonUtils.getResultVail.
     */
    private void changeChargeType(final String icustomId, String priceName, String price) {
        if (result == null) {
            Toast.makeText(getActivity(), "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            final String chargePriceName = priceName;
            AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                @Deprecated
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Log.i("请求主页面数据", "结果-------" + content);
                    if (statusCode == 200) {
                        if (content != null) {

                            CmdBaseResult cmdResult = JSON.parseObject(content, CmdBaseResult.class);
                            if (cmdResult == null) {
                                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                            } else {
                                if (cmdResult.errinfo == null) {
                                    Toast.makeText(getActivity(), "调整成功", Toast.LENGTH_SHORT).show();

                                    // The local record stores the displayed name, for example
                                    // "普通会员", even though the server received "delete" for it.
                                    memberChanged(null, icustomId, null, chargePriceName);
                                } else {
                                    Toast.makeText(getActivity(), cmdResult.errinfo, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }

                @Override
                @Deprecated
                public void onFailure(int statusCode, Throwable error, String content) {
                    super.onFailure(statusCode, error, content);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            };
            String userId = "";
            String tokenKey = "";
            LocalUserInfo remInfo = LocalUserInfo.getInstance(getActivity().getApplicationContext());
            if (remInfo != null) {
                userId = remInfo.getUserId();
                tokenKey = remInfo.getTokenKey();
            }
            // The "普通会员" label is sent to the server as "delete"; any other name is sent
            // unchanged.
            HttpClient.changeChargeType(listener, userId, tokenKey, iclubId,
                    getMemberData(icustomId, priceName != null && "普通会员".equals(priceName) ? "delete" : priceName));
        }
    }

    /**
     * Builds a JSON object with the fields icustomerid and sclubpricename, serialized with
     * toJSONString.
     */
    private String getMemberData(String icustomerid, String priceName) {
        JSONObject object = new JSONObject();
        object.put("icustomerid", icustomerid);
        object.put("sclubpricename", priceName);
        return object.toJSONString();
    }

    /**
     * Scans the groups in order for one whose single key equals the touched letter. A letter with
     * no group, such as "↑" or a letter with no members, selects nothing.
     */
    protected void selectText(String s) {
        for (int i = 0; i < expandGroupList.size(); i++) {
            HashMap<String, List<ClubMember>> listMap = expandGroupList.get(i);
            if (listMap.keySet().iterator().next().equals(s)) {

                expanableListView.setSelectedGroup(i);
                break;
            }
        }
    }

    /**
     * Chooses which list is visible and refills the flat list. The flat list wins whenever text is
     * entered or the label reads "首字母排序", which means balance mode is current; only an empty query
     * in letter mode shows the groups, and the groups are never filtered by the query.
     */
    public void switchListView(String s) {

        if (s.length() > 0 || tvCurrentOrder.getText().equals("首字母排序")) {
            letterView.setVisibility(View.GONE);
            expanableListView.setVisibility(View.GONE);
            swipListView.setVisibility(View.VISIBLE);
            tvSort.setVisibility(View.VISIBLE);
        } else {
            letterView.setVisibility(View.VISIBLE);
            expanableListView.setVisibility(View.VISIBLE);
            swipListView.setVisibility(View.GONE);
            tvSort.setVisibility(View.GONE);
        }
        // The flat list is refilled even when it is hidden, so it is up to date when the user
        // switches to it.
        loadData(s.toString());
    }

    /**
     * Fills the flat adapter. A non-empty query filters result.items and keeps their stored order;
     * an empty query lists every member sorted by balance in the direction littleFirst gives.
     */
    @SuppressLint("DefaultLocale")
    private void loadData(String str) {
        if (result != null) {
            List<ClubMember> resultList = new ArrayList<ClubMember>();
            List<ClubMember> list = result.items;
            if (str.length() > 0) {
                try {
                    for (ClubMember bean : list) {

                        // Spaces are removed from the name but not from the query, and both are
                        // lowercased: query "ab" matches the name "A Bc" through "abc", but "a b"
                        // does not. Queries longer than six characters also match inside smobile
                        // or scustomercode; for example, the seven-character "1380013" matches any
                        // mobile number containing it.
                        if (bean.sclubmembername.replace(" ", "").toLowerCase().toLowerCase()
                                .indexOf(str.toLowerCase()) >= 0
                                || (str.length() > 6 ? (bean.smobile.contains(str.toLowerCase())
                                || bean.scustomercode.contains(str.toLowerCase())) : false)) {
                            resultList.add(bean);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while matching, such as one from a null field, drops the
                    // search: a toast appears and the full sorted list is shown instead.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "搜索结果异常", Toast.LENGTH_SHORT).show();
                    loadData("");
                    return;
                }
            } else {
                // A copy of the items is sorted, so result.items keeps its order for the filter
                // path.
                resultList.addAll(list);
                if (littleFirst) {
                    // 从小到大
                    Collections.sort(resultList, new Comparator<ClubMember>() {
                        @SuppressLint("UseValueOf")
                        @Override
                        public int compare(ClubMember o1, ClubMember o2) {
                            // Balances are compared as doubles, so "12.2" orders before "12.7".
                            return new Double(o1.mbalance).compareTo(new Double(o2.mbalance));
                        }
                    });
                } else {
                    // 从大到小
                    Collections.sort(resultList, new Comparator<ClubMember>() {
                        @SuppressLint("UseValueOf")
                        @Override
                        public int compare(ClubMember o1, ClubMember o2) {
                            // The operands are swapped for descending order. new Double(String)
                            // parses the balance, so a non-numeric balance throws
                            // NumberFormatException here.
                            return new Double(o2.mbalance).compareTo(new Double(o1.mbalance));
                        }
                    });
                }
            }
            orderMoneyAdapter.setDataList(resultList);

        }
    }

    /**
     * Reads "<iclubId>mng.txt", for example "88mng.txt" for club "88", the same file that
     * loadData() and onPause write. It is shown only when the file is non-empty and parses to a
     * result without errinfo.
     */
    private void getCache() {
        String jsonData = FileUtils.getContext(String.format("%smng.txt", iclubId), getActivity());

        if (jsonData != null && !"".equals(jsonData)) {
            result = JSON.parseObject(jsonData, BallWillMMListResult.class);
            if (result != null) {
                if (result.errinfo == null) {
                    rootData(result);
                    noCache = false;
                }
            }
        }
    }

    /**
     * Requests the member list from the server. A valid reply becomes result, is rendered through
     * rootData and is cached; an error reply only shows a toast, and the cached list stays on
     * screen.
     */
    private void loadData() {
        AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            @Deprecated
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                if (statusCode == 200) {
                    if (CommonUtils.getResultVail(content)) {
                        BallWillMMListResult listResult = JSON.parseObject(content, BallWillMMListResult.class);
                        if (listResult == null) {
                            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                        } else {
                            if (listResult.errinfo == null) {
                                // The shared result is replaced before rootData, so later edits
                                // and the cache write on pause work on the server's copy.
                                result = listResult;
                                rootData(result);
                                // The raw reply text is cached, not a re-serialized object.
                                FileUtils.writeContext(String.format("%smng.txt", iclubId), content, getActivity());
                            } else {
                                Toast.makeText(getActivity(), listResult.errinfo, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            @Deprecated
            public void onFailure(int statusCode, Throwable error, String content) {
                super.onFailure(statusCode, error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
        String userId = "";
        String tokenKey = "";
        LocalUserInfo remInfo = LocalUserInfo.getInstance(getActivity().getApplicationContext());
        if (remInfo != null) {
            userId = remInfo.getUserId();
            tokenKey = remInfo.getTokenKey();
        }

        HttpClient.getBallWillMMList(listener, userId, tokenKey, iclubId, "0", "0", "", null);
    }

    /**
     * 初始化数据
     *
     * @param result
     */
    private void rootData(BallWillMMListResult result) {
        // Rebuilds rootHash from the items, then refreshes. A null or empty item list leaves
        // rootHash as it was, but refreshListView is still called.
        noCache = true;
        if (result.items != null && !result.items.isEmpty()) {
            rootHash.clear();
            for (ClubMember member : result.items) {
                rootHash.put(member.icustomerid, member);
            }
        }
        refreshListView(result);
    }

    /**
     * 刷新列表
     */
    protected void refreshListView(BallWillMMListResult result) {
        // The order matters: groupMap must be rebuilt before fillDataList reads it, and
        // expandGroupList filled before the adapter receives it.
        sortBallFriends(result.items);
        fillDataList();
        orderLetterAdapter.setData(expandGroupList);
        for (int i = 0; i < expandGroupList.size(); i++) {
            expanableListView.expandGroup(i);
        }
        // The club total is shown as a whole number, so "1234.56" becomes 1234; a null or
        // non-numeric clubbalance throws here.
        ballwill_balance_textview.setText(String.valueOf((int) Double.parseDouble(result.clubbalance)));
        // Reapplies the search box content, so the visible list and the filter stay in place
        // across a data refresh.
        if (!"".equals(edt.getText().toString())) {

            switchListView(edt.getText().toString());
        } else {
            switchListView("");
        }
    }

    /**
     * Files the members into groupMap by initial. For example, if CommonUtils.getFirstChar returns
     * "T" for "TOM", that member goes under "T"; a return value not in letters goes under "#".
     * Officers ("会长", "管理员", "财务管理员") go to the separate officer list instead, though their letter
     * key is still created, possibly left empty.
     */
    @SuppressLint("DefaultLocale")
    private void sortBallFriends(List<ClubMember> items) {

        groupMap.clear();
        List<ClubMember> memberList = new ArrayList<>();
        // Reset after each member so a match does not carry over to the next one.
        boolean isContainsChar = false;
        for (ClubMember bean : items) {
            String firstChar = CommonUtils.getFirstChar(bean.sclubmembername
                    .toUpperCase());
            for (int j = 1; j < letters.length; j++) {
                if (firstChar.equals(letters[j])) {
                    isContainsChar = true;
                    break;
                }
            }
            firstChar = isContainsChar ? firstChar : "#";
            isContainsChar = false;
            if (groupMap.get(firstChar) == null)
                groupMap.put(firstChar, new ArrayList<ClubMember>());
            // sclubmembertype must not be null, since equals is called on it.
            if (bean.sclubmembertype.equals("会长") || bean.sclubmembertype.equals("管理员") || bean.sclubmembertype.equals("财务管理员")) {
                memberList.add(bean);
            } else {
                List<ClubMember> beanList = groupMap.get(firstChar);
                beanList.add(bean);
                groupMap.put(firstChar, beanList);
            }
        }
        // The officer list is stored under a key that is not in letters, so fillDataList picks it
        // up separately.
        groupMap.put("会长、管理员", memberList);

    }

    /**
     * 分组显示字母
     */
    private void fillDataList() {
        // Puts the officer group first, even when it is empty, then the letter groups in the order
        // of letters, skipping missing or empty ones. For example, members under "B" and "#" give
        // the groups officers, "B", "#".
        expandGroupList.clear();
        List<ClubMember> friendList = groupMap.get("会长、管理员");
        HashMap<String, List<ClubMember>> listMap = new HashMap<>();
        listMap.put("会长、管理员", friendList);
        expandGroupList.add(listMap);
        for (int i = 0; i < letters.length; i++) {
            List<ClubMember> friendList1 = groupMap.get(letters[i]);
            if (friendList1 != null && friendList1.size() > 0) {
                HashMap<String, List<ClubMember>> listMap1 = new HashMap<>();
                listMap1.put(letters[i], friendList1);
                expandGroupList.add(listMap1);
            }
        }
    }

    /**
     * Applies member edits carried in an Intent's extras. It acts only when the name, id and type
     * are all non-empty, and the id must already be in rootHash. Each field that differs from the
     * stored member is written into that object, the object is moved to the end of result.items,
     * and a single refresh follows if anything changed.
     */
    public void memberChanged(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            String isRemoved = bundle.getString("isRemoved");// 是否移除
            String sclubmembertype = bundle.getString("sclubmembertype");//成员类型
            String icustomerid = bundle.getString("icustomerid");//名片id
            String sclubmembername = bundle.getString("sclubmembername");//名称
            String sclubpricename = bundle.getString("sclubpricename");//消费权限名称
            String mbalance = bundle.getString("mbalance");//余额
            boolean needRefresh = false;
            if (sclubmembername != null && !"".equals(sclubmembername) &&
                    icustomerid != null && !"".equals(icustomerid) &&
                    sclubmembertype != null && !"".equals(sclubmembertype)) {
                // 更新用户的角色
                if (sclubmembertype != null && !"".equals(sclubmembertype) && !sclubmembertype.equals(rootHash.get(icustomerid).sclubmembertype)) {
                    // Removing and re-adding keeps result.items holding the same object. The
                    // change in position does not matter, because every view re-sorts or regroups.
                    result.items.remove(rootHash.get(icustomerid));
                    rootHash.get(icustomerid).sclubmembertype = sclubmembertype;
                    result.items.add(rootHash.get(icustomerid));
                    needRefresh = true;
                }
                if (sclubmembername != null && !"".equals(sclubmembername) && !sclubmembername.equals(rootHash.get(icustomerid).sclubmembername)) {
                    result.items.remove(rootHash.get(icustomerid));
                    rootHash.get(icustomerid).sclubmembername = sclubmembername;
                    result.items.add(rootHash.get(icustomerid));
                    needRefresh = true;
                }
                if (sclubpricename != null && !sclubpricename.equals(rootHash.get(icustomerid).sclubpricename)) {
                    result.items.remove(rootHash.get(icustomerid));
                    rootHash.get(icustomerid).sclubpricename = sclubpricename;
                    result.items.add(rootHash.get(icustomerid));
                    needRefresh = true;
                }
                // Worked balance example: clubbalance "500.0", stored balance "20", new balance
                // "50" gives 500 + 50 − 20 = 530, shown as "530". A null or empty stored balance
                // counts as 0.
                if (mbalance != null && !"".equals(mbalance)) {
                    double balance = Double.parseDouble(mbalance);

                    String left = rootHash.get(icustomerid).mbalance;
                    if (left == null || "".equals(left)) {
                        left = "0";
                    }
                    double leftMoney = Double.parseDouble(left);
                    if (balance != leftMoney) {
                        result.items.remove(rootHash.get(icustomerid));
                        rootHash.get(icustomerid).mbalance = String.valueOf(balance);
                        result.items.add(rootHash.get(icustomerid));

                        // The fraction of clubbalance is truncated before adding, and the sum is
                        // truncated again.
                        totalMoney = (int) Double.parseDouble(result.clubbalance);
                        totalMoney = (int) (totalMoney + balance - leftMoney);
                        result.clubbalance = String.valueOf(totalMoney);
                        ballwill_balance_textview.setText(result.clubbalance);
                        needRefresh = true;
                    }
                }
                // "1" removes the member from both the list and the index after the other updates,
                // and forces a refresh.
                if ("1".equals(isRemoved)) {
                    result.items.remove(rootHash.get(icustomerid));
                    rootHash.remove(icustomerid);
                    needRefresh = true;
                }
                if (needRefresh) {
                    refreshListView(result);
                }
            }
        }
    }

    /**
     * Applies role, name and price-name changes after this fragment's own requests succeed. A null
     * or empty role or name means unchanged, while the price name is compared whenever it is
     * non-null, so an empty string can replace it. The id must already be in rootHash.
     */
    public void memberChanged(String sclubmembertype, String icustomerid, String sclubmembername, String sclubpricename) {
        boolean needRefresh = false;
        if (icustomerid != null && !"".equals(icustomerid)) {
            // 更新用户的角色
            if (sclubmembertype != null && !"".equals(sclubmembertype) && !sclubmembertype.equals(rootHash.get(icustomerid).sclubmembertype)) {
                result.items.remove(rootHash.get(icustomerid));
                rootHash.get(icustomerid).sclubmembertype = sclubmembertype;
                result.items.add(rootHash.get(icustomerid));
                needRefresh = true;
            }
            if (sclubmembername != null && !"".equals(sclubmembername) && !sclubmembername.equals(rootHash.get(icustomerid).sclubmembername)) {
                result.items.remove(rootHash.get(icustomerid));
                rootHash.get(icustomerid).sclubmembername = sclubmembername;
                result.items.add(rootHash.get(icustomerid));
                needRefresh = true;
            }
            if (sclubpricename != null && !sclubpricename.equals(rootHash.get(icustomerid).sclubpricename)) {
                result.items.remove(rootHash.get(icustomerid));
                rootHash.get(icustomerid).sclubpricename = sclubpricename;
                result.items.add(rootHash.get(icustomerid));
                needRefresh = true;
            }
            if (needRefresh) {
                refreshListView(result);
            }
        }
    }

    /**
     * Adds changedBalance to the club total, puts the given member object in place for its id in
     * both result.items and rootHash, then refreshes. Example: "300.5" and −20 gives 300 − 20 =
     * 280.
     */
    public void onMoneyChanged(int changedBalance, ClubMember clubmember) {
        //总额修改
        totalMoney = (int) Double.parseDouble(result.clubbalance);
        totalMoney += changedBalance;
        result.clubbalance = String.valueOf(totalMoney);
        ballwill_balance_textview.setText(result.clubbalance);

        //单个修改
        result.items.remove(rootHash.get(clubmember.icustomerid));
        result.items.add(clubmember);
        rootHash.put(clubmember.icustomerid, clubmember);

        refreshListView(result);
    }

    /**
     * Asks for confirmation before removal. The dialog cannot be cancelled by the back key or an
     * outside touch, so only its buttons close it.
     */
    protected void showDialog(final String icustomerid) {
        BaseCustomeDialogBuilder builder = new BaseCustomeDialogBuilder(getActivity());
        builder.setTitle("移出球会");
        builder.setMessage("确定要将成员移出球会吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // When FastDoubleClick.isFastDClick reports a quick repeat tap, the tap is ignored
                // and the dialog stays open.
                if (!FastDoubleClick.isFastDClick(-1)) {

                    exitBallWill(icustomerid);

                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!FastDoubleClick.isFastDClick(-2)) {
                    dialog.dismiss();
                }
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 移出成员
     */
    protected void exitBallWill(final String icustomerid) {
        // Sends the removal for one member with a body containing iremovecustomerid; on success it
        // shows the server's successinfo and updates the local data.
        AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            @Deprecated
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.i("请求主页面数据", "结果-------" + content);
                if (statusCode == 200) {
                    if (content != null) {

                        CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
                        if (result == null) {
                            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                        } else {
                            if (result.errinfo == null) {
                                Toast.makeText(getActivity(), result.successinfo, Toast.LENGTH_SHORT).show();
                                removeBallWillSuccess(icustomerid);
                            } else {
                                Toast.makeText(getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            @Deprecated
            public void onFailure(int statusCode, Throwable error, String content) {
                super.onFailure(statusCode, error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
        String userId = "";
        String tokenKey = "";
        LocalUserInfo remInfo = LocalUserInfo.getInstance(getActivity().getApplicationContext());
        if (remInfo != null) {
            userId = remInfo.getUserId();
            tokenKey = remInfo.getTokenKey();
        }
        HttpClient.removeBallWillMMAction(listener, userId, tokenKey, iclubId, getRemoveIds(icustomerid));
    }

    /**
     * Subtracts the member's whole-number balance from the club total, then drops the member; the
     * id must be in rootHash and its balance must parse as a number.
     */
    protected void removeBallWillSuccess(String icustomerid) {

        // Example: a balance of "45.8" gives −45. onMoneyChanged re-adds the same object and
        // refreshes, and the lines below remove it and refresh again.
        onMoneyChanged(0 - (int) Double.parseDouble(rootHash.get(icustomerid).mbalance), rootHash.get(icustomerid));

        result.items.remove(rootHash.get(icustomerid));
        rootHash.remove(icustomerid);

        refreshListView(result);
    }

    /**
     * Wraps the id in a JSON object under iremovecustomerid.
     */
    private String getRemoveIds(String ids) {
        JSONObject obj = new JSONObject();
        obj.put("iremovecustomerid", ids);
        return obj.toString();
    }

    /**
     * Example: 90 dp at density 2.0 gives 180 px; the cast truncates any fraction.
     */
    private int dp2px(int dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getActivity().getResources().getDisplayMetrics());
        return px;
    }

    @Override
    public void onPause() {
        // Writes the current result as JSON to the file getCache reads, so local edits show on the
        // next open even before the server replies.
        FileUtils.writeContext(String.format("%smng.txt", iclubId), JSONObject.toJSONString(result), getActivity());
        super.onPause();
    }
}
