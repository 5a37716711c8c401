/*
 * Keeps eight on/off notification flags (sound, shock, system, club, event, friends, no-disturb
 * and accept) in the private "notifyState" SharedPreferences file and shows each as a checkbox
 * icon. loadSettings reads every flag, paints the icons and only then attaches the click handlers.
 * onClick drops repeated clicks through ClickDebouncer, flips the matching flag, repaints its icon
 * and writes all eight flags back through saveSettings. The boolean fields are the in-memory copy
 * the handlers toggle, so they and prefs must be loaded before any click is handled.
 */
package com.valsavia.model.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;

public class NotificationSettingActivity extends BaseActivity implements
        View.OnClickListener {

    private CustomActionBar actionBar;

    /**
     * Rows that act as the click target for four of the toggles; the other four toggles listen on
     * their icons directly.
     */
    private RelativeLayout soundLayout;
    private RelativeLayout shockLayout;
    private RelativeLayout noDisturbLayout;
    private RelativeLayout acceptLayout;

    private ImageView soundIcon;
    private ImageView shockIcon;
    private ImageView sysIcon;
    private ImageView clubIcon;
    private ImageView eventIcon;
    private ImageView friendsIcon;
    private ImageView noDisturbIcon;
    private ImageView acceptIcon;

    /**
     * Opened in loadSettings and reused by saveSettings, so saving before loading would fail on a
     * null reference.
     */
    private SharedPreferences prefs;

    /**
     * In-memory copies of the stored flags; onClick flips these and saveSettings writes them back.
     */
    private boolean soundOn;
    private boolean shockOn;
    private boolean sysOn;
    private boolean clubOn;
    private boolean eventOn;
    private boolean friendsOn;
    private boolean noDisturbOn;
    private boolean acceptOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notification);

        initActionBar();
        initViews();
        loadSettings();
    }

    private void initActionBar() {
        actionBar = (CustomActionBar) findViewById(R.id.bar_setting_notification);
        actionBar.setTitleName("通知");
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
                new NotificationSettingFinishListener(this));
        actionBar.setRightButton("创建球会", 8, null);
    }

    private void initViews() {
        soundIcon = (ImageView) findViewById(R.id.imgv_sound_notify_setting);
        shockIcon = (ImageView) findViewById(R.id.imgv_shock_notify_setting);
        sysIcon = (ImageView) findViewById(R.id.imgv_sys_notify_setting);
        clubIcon = (ImageView) findViewById(R.id.imgv_club_notify_setting);
        eventIcon = (ImageView) findViewById(R.id.imgv_event_notify_setting);
        friendsIcon = (ImageView) findViewById(R.id.imgv_frinds_notify_setting);
        noDisturbIcon = (ImageView) findViewById(R.id.imgv_nodistrub_notify_setting);
        soundLayout = (RelativeLayout) findViewById(R.id.rl_sound_notify_setting);
        shockLayout = (RelativeLayout) findViewById(R.id.rl_shock_notify_setting);
        noDisturbLayout = (RelativeLayout) findViewById(R.id.rl_nodistrub_notify_setting);
        acceptLayout = (RelativeLayout) findViewById(R.id.rl_accept_notify_setting);
        acceptIcon = (ImageView) findViewById(R.id.imgv_accept_notify_setting);
    }

    private void loadSettings() {
        prefs = getSharedPreferences("notifyState", Context.MODE_PRIVATE);

        // A missing key defaults to true, so on first use every option shows as checked. The keys,
        // including the "isNoDistrub" spelling, must match those in saveSettings or a saved value
        // would never be read back.
        soundOn = prefs.getBoolean("isSound", true);
        shockOn = prefs.getBoolean("isShock", true);
        sysOn = prefs.getBoolean("isSys", true);
        clubOn = prefs.getBoolean("isClub", true);
        eventOn = prefs.getBoolean("isEvent", true);
        friendsOn = prefs.getBoolean("isFriends", true);
        noDisturbOn = prefs.getBoolean("isNoDistrub", true);
        acceptOn = prefs.getBoolean("isAcceptNoti", true);

        // Icons are painted from the loaded values before listeners exist, so the screen never
        // shows a state that differs from what is stored.
        updateCheckbox(soundIcon, soundOn);
        updateCheckbox(shockIcon, shockOn);
        updateCheckbox(sysIcon, sysOn);
        updateCheckbox(clubIcon, clubOn);
        updateCheckbox(eventIcon, eventOn);
        updateCheckbox(friendsIcon, friendsOn);
        updateCheckbox(noDisturbIcon, noDisturbOn);
        updateCheckbox(acceptIcon, acceptOn);

        // Sound, shock, no-disturb and accept listen on the whole row, while system, club, event
        // and friends listen only on their icon; the case ids in onClick follow this split, so
        // moving a listener means changing its case id too.
        noDisturbLayout.setOnClickListener(this);
        shockLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        acceptLayout.setOnClickListener(this);
        sysIcon.setOnClickListener(this);
        clubIcon.setOnClickListener(this);
        eventIcon.setOnClickListener(this);
        friendsIcon.setOnClickListener(this);
    }

    /**
     * Rewrites all eight keys on every save, not just the one that changed, so the file always
     * matches the in-memory fields. commit writes synchronously before returning.
     */
    private void saveSettings() {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("isSound", soundOn);
        editor.putBoolean("isShock", shockOn);
        editor.putBoolean("isSys", sysOn);
        editor.putBoolean("isClub", clubOn);
        editor.putBoolean("isEvent", eventOn);
        editor.putBoolean("isFriends", friendsOn);
        editor.putBoolean("isNoDistrub", noDisturbOn);
        editor.putBoolean("isAcceptNoti", acceptOn);

        editor.commit();
    }

    /**
     * Checked shows bg_checkbox_f and unchecked shows bg_checkbox; this is the only place the two
     * drawables are chosen.
     */
    private void updateCheckbox(ImageView imageView, boolean isChecked) {
        if (isChecked) {
            imageView.setImageDrawable(getResources().getDrawable(
                    R.drawable.bg_checkbox_f));
        } else {
            imageView.setImageDrawable(getResources().getDrawable(
                    R.drawable.bg_checkbox));
        }
    }

    @Override
    public void onClick(View v) {
        // A repeated click on the same view id returns before the switch, so it neither toggles
        // nor saves.
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }

        // Example: with soundOn true, tapping the sound row sets it false, swaps the icon to
        // bg_checkbox, and the save below stores isSound=false.
        switch (v.getId()) {
            case R.id.rl_sound_notify_setting:
                soundOn = toggleValue(soundOn);
                updateCheckbox(soundIcon, soundOn);
                break;

            case R.id.rl_shock_notify_setting:
                shockOn = toggleValue(shockOn);
                updateCheckbox(shockIcon, shockOn);
                break;

            case R.id.imgv_sys_notify_setting:
                sysOn = toggleValue(sysOn);
                updateCheckbox(sysIcon, sysOn);
                break;

            case R.id.imgv_club_notify_setting:
                clubOn = toggleValue(clubOn);
                updateCheckbox(clubIcon, clubOn);
                break;

            case R.id.imgv_event_notify_setting:
                eventOn = toggleValue(eventOn);
                updateCheckbox(eventIcon, eventOn);
                break;

            case R.id.imgv_frinds_notify_setting:
                friendsOn = toggleValue(friendsOn);
                updateCheckbox(friendsIcon, friendsOn);
                break;

            case R.id.rl_nodistrub_notify_setting:
                noDisturbOn = toggleValue(noDisturbOn);
                updateCheckbox(noDisturbIcon, noDisturbOn);
                break;

            case R.id.rl_accept_notify_setting:
                acceptOn = toggleValue(acceptOn);
                updateCheckbox(acceptIcon, acceptOn);
                break;
        }

        // Runs after each click that passes the debouncer, persisting the new value at once so
        // leaving the screen needs no extra save.
        saveSettings();
    }

    private boolean toggleValue(boolean currentValue) {
        return !currentValue;
    }
}
