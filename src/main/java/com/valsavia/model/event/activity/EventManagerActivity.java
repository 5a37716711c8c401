/*
 * Hosts the on-site management screen. It reads the event and two flags from the Intent, shows the
 * member fragment in the container, and swaps fragments through switchFragment as tabs change. The
 * member fragment reports its loaded list through onMembersLoaded, which stores it as JSON in the
 * app cache under eventJoinedList. That cache entry is reset to {} each time the screen is set up.
 * The public static fields outlive any one instance, and other classes can read and write them.
 */
package com.valsavia.model.event.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.EventBean;
import com.valsavia.model.event.addmember.EventChargeFragment;
import com.valsavia.model.event.addmember.EventManagerPayFragment;
import com.valsavia.model.event.addmember.EventMemberFragment;
import com.valsavia.model.event.result.EventMemberBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

/**
 * 现场管理Activity
 * <p>该Activity主要用于装配、切换各管理Fragment</p>
 */
public class EventManagerActivity extends BaseActivity implements
        EventMemberFragment.MemberCallback {

    /**
     * Being static, each of these values persists across instances until something overwrites it.
     */
    public static String from;// 来源
    public static boolean isPay = false;
    public static boolean refreshNeeded = false;
    public static boolean joinedChanged = false;
    public static boolean reloadNeeded = false;

    private CustomActionBar actionBar;
    private RadioGroup tabRadioGroup;

    /**
     * 三个Fragment以及管理器
     */
    EventMemberFragment memberFragment;
    EventManagerPayFragment statsFragment;
    EventChargeFragment listFragment;

    Fragment currentFragment;
    private FragmentManager fragmentManager;

    /**
     * 活动数据Bean
     */
    EventBean event;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_manager);

        readIntentExtras();

        bindViews();

        setupFragments();

        setupTabListener();
    }

    /**
     * 获取Intent传过来的Bundle数据
     */
    private void readIntentExtras() {
        Bundle extra = getIntent().getExtras();
        // Without extras, event stays null, and the static isPay and from keep whatever an earlier
        // instance set. With extras, a missing isPay key reads as false.
        if (extra != null) {
            event = (EventBean) extra.getSerializable("event");
            isPay = extra.getBoolean("isPay");
            from = extra.getString("from");
        }
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        this.actionBar = (CustomActionBar) findViewById(R.id.bar_event_manager);
        this.tabRadioGroup = (RadioGroup) findViewById(R.id.radioGroup_event_manager);
    }

    /**
     * 初始化标题栏和名单Fragment
     */
    private void setupFragments() {
        // 重置缓存的已参与名单
        onMembersLoaded(null);

        // 标题栏
        this.actionBar.setTitleName("现场管理");
        //"返回"键事件
        this.actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new EventManagerBackClickListener(this));
        this.actionBar.setRightButton("", View.GONE, null);//隐藏右侧按钮

        fragmentManager = getSupportFragmentManager();

        // 名单选择Fragment
        memberFragment = EventMemberFragment.newInstance(event);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace clears whatever is in the container, so the member fragment starts alone.
        // statsFragment and listFragment are not created in this method.
        transaction.replace(R.id.fl_event_manager, this.memberFragment);
        transaction.commit();
        currentFragment = memberFragment;
    }

    /**
     * 初始化TAG监听事件
     */
    private void setupTabListener() {
        tabRadioGroup
                .setOnCheckedChangeListener(new ManagerTabListener(this));
    }

    /**
     * Fragment切换功能集成方法，Tab切换的时候，就会切换Fragment
     */
    public void switchFragment(Fragment fromFragment, Fragment toFragment) {
        // Selecting the fragment already shown does nothing. The outgoing fragment is only hidden,
        // never removed, so it keeps its state. A fragment not yet added is added on first use and
        // shown again on later switches.
        if (currentFragment != toFragment) {
            currentFragment = toFragment;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!toFragment.isAdded()) {
                transaction.hide(fromFragment)
                    .add(R.id.fl_event_manager, toFragment).commit();
            } else {
                transaction.hide(fromFragment).show(toFragment).commit();
            }
        }
    }

    /**
     * 名单Fragment取消全选
     */
    public void refreshMemberFragment() {
        // This method and the next both act only on memberFragment, clearing or setting the
        // selection of all of its members.
        memberFragment.deselectAll();
    }

    /**
     * 名单Fragment全选
     */
    public void refreshStatsFragment() {
        memberFragment.selectAll();
    }

    @Override
    public void onMembersLoaded(EventMemberBean bean) {
        // A null bean is stored as {} in place of a member list.
        String json = "{}";
        if (bean != null) {
            json = JSONObject.toJSONString(bean);
        }
        mApplication.getCacheStore().putString("eventJoinedList", json);
    }
}
