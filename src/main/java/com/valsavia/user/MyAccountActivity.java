/*
 * Hosts the account overview screen: a custom top bar, a RadioGroup of tabs and a FrameLayout that
 * shows one fragment at a time. onCreate inflates the layout, looks up the views, then installs
 * the overview fragment and registers the tab listener. The fragment manager and currentFragment
 * set in setupContent are what switchFragment relies on later. Switching hides the old fragment
 * instead of replacing it, so each fragment keeps its state once it has been added. Activity
 * results with request code 1031 are passed on to resultFragment before the base class sees them.
 */
package com.valsavia.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.valsavia.user.account.MyAccountBallWillFragment;
import com.valsavia.user.account.MyAccountFragment;
import com.valsavia.user.account.MyAccountVenueFragment;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

/**
 * @Description: 账户总览界面
 */
public class MyAccountActivity extends BaseActivity {

    /**
     * Static, so the value is shared by every instance of this activity and outlives any single
     * one.
     */
    public static boolean sNeedRefresh = false;
    public static boolean sUpdateFlag = false;
    private CustomActionBar topBar;
    private RadioGroup radioGroup;
    private FragmentManager fragmentManager;
    /**
     * Fragment now visible in fl_my_account; switchFragment compares against it to skip redundant
     * transactions.
     */
    Fragment currentFragment;
    MyAccountFragment overviewFragment;
    MyAccountVenueFragment secondaryFragment;
    MyAccountBallWillFragment resultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        initState();
        initViews();
        setupContent();
    }

    private void initState() {

    }

    private void initViews() {
        topBar = (CustomActionBar) findViewById(R.id.topBar_my_account);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup_my_account);
    }

    private void setupContent() {
        topBar.setTitleName("账户总览");
        topBar.setLeftButton(0, R.drawable.bg_status_left_goback,new MyAccountCloseListener(this));
        topBar.setRightText("", View.GONE, null);
        topBar.setRightImage(0,View.GONE, null);

        setupTabListener();
        fragmentManager = getSupportFragmentManager();
        overviewFragment = new MyAccountFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace clears anything already in the container, so the overview fragment becomes its
        // only child at startup.
        transaction.replace(R.id.fl_my_account, overviewFragment);
        transaction.commit();
        currentFragment = overviewFragment;
    }

    private void setupTabListener() {
        radioGroup.setOnCheckedChangeListener(new MyAccountTabChangeListener(this));
    }

    /**
     * Does nothing when to is already current. Otherwise it hides from and, in one transaction,
     * either adds to on its first visit or shows it on later visits, so fragments stay attached
     * and keep their views. For example, overview then venue then overview: the first switch adds
     * the venue fragment, and the second only hides venue and shows overview. The caller must pass
     * the fragment actually visible as from, because this method does not read currentFragment for
     * it.
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.fl_my_account, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 1031:
                // Result 1031 goes to the club balance fragment, which started it, if the result is OK.
                if(resultFragment != null && resultCode == Activity.RESULT_OK){
                    resultFragment.handleActivityResult(data);
                }
                break;
        }
        // Request codes other than 1031 are handled only by this super call.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
