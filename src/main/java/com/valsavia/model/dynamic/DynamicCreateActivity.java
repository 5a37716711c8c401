/*
 * Gathers tags in onCreate from the launch extra "topic" and from recent topics stored as JSON
 * under usedTopic, then draws everything with refresh. It registers a DynamicCreateStatusCallback
 * in the static BaseActivity.callback so location text can arrive. Topic and image pickers return
 * through onActivityResult, which adds to tags or images and redraws. Submitting hands the text,
 * the location text and the image paths to ApiRequests.dynamicPublish. setCreatedDynamicId records
 * the new id, which then blocks further submits and becomes the activity's result.
 */
package com.valsavia.model.dynamic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.model.dynamic.result.TopicRecentlyUsedBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.ShowImageActivity;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态：文字、话题标签、最多9张图片和位置
 */
public class DynamicCreateActivity extends BaseActivity implements View.OnClickListener {

    private static final int MAX_IMAGES = 9;
    private static final int REQ_TOPIC = 1;
    private static final int REQ_IMAGES = 2;

    /**
     * Shows the location text, which the submit sends as the post's location.
     */
    TextView statusText;
    View loadingIcon;
    View loadingView;
    /** 可点选插入内容的话题标签 */
    List<String> tags = new ArrayList<String>();
    /** 五个分享选项，最多选中一个 */
    CompoundButton checkedOption;
    CompoundButton optionJ, optionK, optionL, optionM, optionN;

    private EditText contentEdit;
    private TextView imageCountText;
    private LinearLayout tagLayout;
    private LinearLayout imageLayout;
    /**
     * Picked image paths in pick order, kept free of duplicates and at most MAX_IMAGES by
     * onActivityResult.
     */
    private final ArrayList<String> images = new ArrayList<String>();
    /**
     * Null until setCreatedDynamicId runs; once set, submit taps do nothing.
     */
    private String createdDynamicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_show);
        contentEdit = (EditText) findViewById(R.id.edt_content_dynamic_show);
        imageCountText = (TextView) findViewById(R.id.tv_size_img_dynamic_show);
        tagLayout = (LinearLayout) findViewById(R.id.ll_tags_dynamic_show);
        imageLayout = (LinearLayout) findViewById(R.id.ll_img_dynamic_show);
        statusText = (TextView) findViewById(R.id.tv_location_dynamic_show);
        loadingIcon = findViewById(R.id.iv_loading_dynamic_show);
        loadingView = findViewById(R.id.ll_loading_dynamic_show);
        optionJ = (CompoundButton) findViewById(R.id.rb_qq_dynamic_show);
        optionK = (CompoundButton) findViewById(R.id.rb_qzone_dynamic_show);
        optionL = (CompoundButton) findViewById(R.id.rb_wechat_dynamic_show);
        optionM = (CompoundButton) findViewById(R.id.rb_wechat_comment_dynamic_show);
        optionN = (CompoundButton) findViewById(R.id.rb_weibo_dynamic_show);
        optionJ.setOnCheckedChangeListener(new OptionJCheckListener(this));
        optionK.setOnCheckedChangeListener(new OptionKCheckListener(this));
        optionL.setOnCheckedChangeListener(new OptionLCheckListener(this));
        optionM.setOnCheckedChangeListener(new OptionMCheckListener(this));
        optionN.setOnCheckedChangeListener(new OptionNCheckListener(this));
        findViewById(R.id.tv_cancel_dynamic_show).setOnClickListener(new DynamicCreateCancelListener(this));
        findViewById(R.id.tv_submit_dynamic_show).setOnClickListener(this);
        findViewById(R.id.tv_topic_dynamic_show).setOnClickListener(this);
        findViewById(R.id.iv_add_img_dynamic_show).setOnClickListener(this);

        // 定位结果到来时显示地址
        DynamicCreateStatusCallback location = new DynamicCreateStatusCallback(this);
        // The static callback is overwritten, so any screen registered before stops receiving
        // location text from AppLocationListener.
        BaseActivity.callback = location;
        // An address that is already known is shown at once instead of waiting for the next fix.
        if (AppContext.address != null && !"".equals(AppContext.address)) {
            location.onResult(AppContext.address);
        }

        String topic = getIntent().getStringExtra("topic");
        if (topic != null && !"".equals(topic)) {
            // The launch topic is added first, so it leads the tag row.
            tags.add(topic);
        }
        String used = mApplication.getPrefs().getString("usedTopic", "");
        if (!"".equals(used)) {
            TopicRecentlyUsedBean recent = JSONObject.parseObject(used, TopicRecentlyUsedBean.class);
            if (recent != null && recent.topicList != null) {
                for (TopicListBeanItems item : recent.topicList) {
                    // Recent topics are appended only if not already present, so the launch topic
                    // is not shown twice.
                    if (!tags.contains(item.getStopic())) {
                        tags.add(item.getStopic());
                    }
                }
            }
        }
        // selectTag runs once the list is complete; indexOf finds the launch topic at position 0.
        if (topic != null && !"".equals(topic)) {
            selectTag(tags, tags.indexOf(topic));
        }
        refresh();
    }

    /** 把第 index 个标签以 #话题# 的形式放进内容 */
    void selectTag(List<String> list, int index) {
        // An out-of-range index, such as -1 from indexOf, is ignored.
        if (index < 0 || index >= list.size()) {
            return;
        }
        String tag = "#" + list.get(index) + "#";
        String content = contentEdit.getText().toString();
        // A tag already in the text is not added again. A new one goes in front, e.g. "hello" with
        // topic tennis becomes "#tennis#hello", and the cursor moves to the end.
        if (!content.contains(tag)) {
            contentEdit.setText(tag + content);
            contentEdit.setSelection(contentEdit.getText().length());
        }
    }

    /** 重画标签和已选图片 */
    void refresh() {
        // Both rows are cleared and rebuilt from tags and images each time, so refresh can follow
        // any change.
        tagLayout.removeAllViews();
        for (String tag : tags) {
            TextView view = new TextView(this);
            view.setText("#" + tag + "#");
            view.setPadding(12, 6, 12, 6);
            view.setOnClickListener(new DynamicCreateTagClickListener(this, tag));
            tagLayout.addView(view);
        }
        imageLayout.removeAllViews();
        // The thumbnail side is 64dp in pixels, e.g. 192 at density 3.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (String path : images) {
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageBitmap(decodeThumbnail(path, size));
            imageLayout.addView(view, new LinearLayout.LayoutParams(size, size));
        }
        // For example, "3/9" with three images.
        imageCountText.setText(images.size() + "/" + MAX_IMAGES);
    }

    /** 按缩略图尺寸缩小采样后解码图片 */
    private static Bitmap decodeThumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads only the dimensions. An unreadable file leaves the loop at sample 1, and
        // the final decode returns null, so its ImageView stays empty.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while both halved sides still reach size. A 4000x3000 image with size
        // 192 stops at 8, giving about 500x375, since 16 would give 187 on the short side.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 发布成功：带回新动态的ID */
    void setCreatedDynamicId(String id) {
        createdDynamicId = id;
        // The id goes back under idynamicid with RESULT_OK to the activity that started this one.
        Intent data = new Intent();
        data.putExtra("idynamicid", id);
        setResult(RESULT_OK, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_dynamic_show:
                String content = contentEdit.getText().toString().trim();
                // Empty text is allowed when at least one image is picked; after trim, spaces
                // alone count as empty.
                if ("".equals(content) && images.isEmpty()) {
                    showToast("请输入内容或选择图片", Toast.LENGTH_SHORT);
                    return;
                }
                // Once a publish has set the id, the tap is ignored, so the same post is not sent
                // again.
                if (createdDynamicId != null) {
                    return;
                }
                // Sends whatever the location text shows right now, along with the stored
                // credentials, which are empty when absent.
                ApiRequests.dynamicPublish(new DynamicCreateResponseCallback(this),
                        mApplication.getPrefs().getString("iuserid", ""), mApplication.getPrefs().getString("tokenkey", ""),
                        content, statusText.getText().toString(), images);
                break;
            case R.id.tv_topic_dynamic_show:
                ActivityLauncher.openTopicSearchList(this, new Bundle(), REQ_TOPIC);
                break;
            case R.id.iv_add_img_dynamic_show:
                if (images.size() >= MAX_IMAGES) {
                    showToast("最多添加" + MAX_IMAGES + "张", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent(this, ShowImageActivity.class);
                // The picker is told how many slots remain, e.g. 9 - 4 = 5.
                intent.putExtra("sum", MAX_IMAGES - images.size());
                startActivityForResult(intent, REQ_IMAGES);
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without extras, such as a cancelled picker, are ignored before the request code
        // is checked.
        if (data == null || data.getExtras() == null) {
            return;
        }
        if (requestCode == REQ_TOPIC && resultCode == RESULT_OK) {
            String topic = data.getExtras().getString("topic");
            if (topic != null && !"".equals(topic)) {
                // A new topic goes to the front of the tags; an existing one keeps its place, and
                // either way it is put into the text.
                if (!tags.contains(topic)) {
                    tags.add(0, topic);
                }
                selectTag(tags, tags.indexOf(topic));
                refresh();
            }
        } else if (requestCode == REQ_IMAGES) {
            // The image result is read whatever its resultCode.
            ArrayList<String> picked = (ArrayList<String>) data.getExtras().getSerializable("dataList");
            if (picked != null) {
                for (String path : picked) {
                    // Paths already present or beyond the ninth are dropped, e.g. 7 held plus 4
                    // picked keeps only 2.
                    if (images.size() < MAX_IMAGES && !images.contains(path)) {
                        images.add(path);
                    }
                }
                // The DynamicCreateRefreshTask is posted to contentEdit's message queue, so it
                // runs after this callback returns.
                contentEdit.post(new DynamicCreateRefreshTask(this));
            }
        }
    }
}
