/*
 * Collects a PK post from two score texts, a left and a right photo, an optional venue and a text,
 * then sends it with pkPublish using the user id and token key from prefs. Photos come back
 * through onActivityResult, which stores the first picked path for whichever side pendingImageSide
 * names. A venue search asks venuesListChoose with the typed keyword and hands the reply to
 * PkCreateVenueSearchHandler. Once onPkCreated has stored an id, the submit button does nothing
 * more.
 */
package com.valsavia.model.pk;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 发布PK：两边比分（0..35）、左右两张照片、场馆和说明
 */
public class PkCreateActivity extends BaseActivity implements View.OnClickListener {

    /** 左边比分、右边比分 */
    TextView dateText, timeText;
    TextView venueText;
    /**
     * Stays null unless set from outside this file; submit then sends an empty string instead.
     */
    String venueId;
    /** 正在选择哪一边的照片："left" 或 "right" */
    String pendingImageSide;
    /** 五个分享选项，最多选中一个 */
    CompoundButton selectedOption;
    CompoundButton firstOption, secondOption, thirdOption, fourthOption, fifthOption;

    private EditText contentEdit;
    private EditText venueKeyEdit;
    private ImageView leftImage, rightImage;
    /**
     * Each path is null until a photo is picked for that side, and submit refuses while either one
     * is null.
     */
    private String leftPath, rightPath;
    /**
     * Null until onPkCreated runs; after that, each submit tap returns at once, so a second tap
     * cannot publish the post again.
     */
    private String createdPkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_create);
        dateText = (TextView) findViewById(R.id.tv_score1_pk_create);
        timeText = (TextView) findViewById(R.id.tv_score2_pk_create);
        venueText = (TextView) findViewById(R.id.tv_venue_pk_create);
        venueKeyEdit = (EditText) findViewById(R.id.edt_venue_pk_create);
        contentEdit = (EditText) findViewById(R.id.edt_content_pk_create);
        leftImage = (ImageView) findViewById(R.id.iv_left_pk_create);
        rightImage = (ImageView) findViewById(R.id.iv_right_pk_create);
        firstOption = (CompoundButton) findViewById(R.id.rb_qq_pk_create);
        secondOption = (CompoundButton) findViewById(R.id.rb_qzone_pk_create);
        thirdOption = (CompoundButton) findViewById(R.id.rb_wechat_pk_create);
        fourthOption = (CompoundButton) findViewById(R.id.rb_wechat_comment_pk_create);
        fifthOption = (CompoundButton) findViewById(R.id.rb_weibo_pk_create);
        firstOption.setOnCheckedChangeListener(new ToggleFirstOptionListener(this));
        secondOption.setOnCheckedChangeListener(new ToggleSecondOptionListener(this));
        thirdOption.setOnCheckedChangeListener(new ToggleThirdOptionListener(this));
        fourthOption.setOnCheckedChangeListener(new ToggleFourthOptionListener(this));
        fifthOption.setOnCheckedChangeListener(new ToggleFifthOptionListener(this));
        dateText.setOnClickListener(new CreateDatePickerClickListener(this));
        timeText.setOnClickListener(new CreateTimePickerClickListener(this));
        leftImage.setOnClickListener(new PkCreateLeftImageClickListener(this));
        rightImage.setOnClickListener(new PkCreateRightImageClickListener(this));
        findViewById(R.id.tv_cancel_pk_create).setOnClickListener(new PkCreateCancelListener(this));
        findViewById(R.id.tv_submit_pk_create).setOnClickListener(this);
        findViewById(R.id.tv_search_venue_pk_create).setOnClickListener(this);
        // A null or empty topic leaves the text box blank; a topic "abc" prefills it as "#abc#".
        String topic = getIntent().getStringExtra("topic");
        if (topic != null && !"".equals(topic)) {
            contentEdit.setText("#" + topic + "#");
        }
    }

    /** 按关键字找场馆，取第一个结果 */
    private void searchVenue(String keyword) {
        // The keyword is trimmed by the caller and sent even when empty; the user id and token key
        // fall back to "" when prefs lack them.
        ApiRequests.venuesListChoose(new PkCreateVenueSearchHandler(this), mApplication.getPrefs().getString("iuserid", ""),
                mApplication.getPrefs().getString("tokenkey", ""), null, 0, 1, "", "", keyword, "");
    }

    /**
     * Called with the id of the published PK; it only records the id, and onClick's submit branch
     * checks it.
     */
    void onPkCreated(String pkId) {
        createdPkId = pkId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_venue_pk_create:
                searchVenue(venueKeyEdit.getText().toString().trim());
                break;
            case R.id.tv_submit_pk_create:
                // Stops repeat publishing once a PK id has been recorded.
                if (createdPkId != null) {
                    return;
                }
                // An empty score text means that side's score has not been chosen yet.
                if ("".equals(dateText.getText().toString()) || "".equals(timeText.getText().toString())) {
                    showToast("请选择比分", Toast.LENGTH_SHORT);
                    return;
                }
                if (leftPath == null || rightPath == null) {
                    showToast("请选择双方照片", Toast.LENGTH_SHORT);
                    return;
                }
                showProgressDialog("", "发布中...");
                // The photo paths were checked non-null above, so both File objects always get a
                // path; a missing venue is sent as "".
                ApiRequests.pkPublish(new PkCreateSubmitHandler(this), mApplication.getPrefs().getString("iuserid", ""),
                        mApplication.getPrefs().getString("tokenkey", ""), dateText.getText().toString(),
                        timeText.getText().toString(), contentEdit.getText().toString().trim(),
                        venueId == null ? "" : venueId, new File(leftPath), new File(rightPath));
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled here; a result with no intent or no extras, such as a
        // cancelled pick, is ignored.
        if (requestCode != 2 || data == null || data.getExtras() == null) {
            return;
        }
        // The "dataList" extra is read as a list of file paths; a null or empty list changes
        // nothing.
        ArrayList<String> picked = (ArrayList<String>) data.getExtras().getSerializable("dataList");
        if (picked == null || picked.isEmpty()) {
            return;
        }
        // Only the first path is used even if several were picked.
        String path = picked.get(0);
        // Any value other than "left", including null, puts the photo on the right side.
        if ("left".equals(pendingImageSide)) {
            leftPath = path;
            // BitmapFactory.decodeFile returns null when the file cannot be decoded, leaving the
            // view blank while the path is still kept for upload.
            leftImage.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            rightPath = path;
            rightImage.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
