/*
 * Shows the club just created, using the name, club number and id passed in the intent extras, and
 * lets the user share it. Views are found first, then filled from the extras, then given their
 * click listeners. shareBall builds a map with a title, text, image path and url, where the url
 * ends with ballId, and shows a SharePopup2 with it.
 */
package com.valsavia.module.ballwill;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.widget.SharePopup2;

import java.util.HashMap;

public class CreateBallWillSuccessAct extends BaseActivity {

    private Button operButton;
    private TextView nameText;
    private TextView idText;

    private Button shareButton;

    private String ballName;
    private String ballNoCode;

    String ballId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_ballwill_success);

        findViews();

        fillBallInfo();

        bindListeners();

    }

    private void fillBallInfo() {

        Bundle extras = this.getIntent().getExtras();

        // With no extras, the texts stay as laid out and ballName, ballNoCode and ballId stay
        // null; shareBall and buildShareText then use those nulls as they are.
        if (extras != null) {

            ballName = extras.getString("BallName");
            nameText.setText(ballName);

            ballNoCode = extras.getString("BallNoCode");
            idText.setText("球会ID:" + ballNoCode);

            ballId = extras.getString("BallId");
        }
    }

    private void bindListeners() {
        operButton.setOnClickListener(new CreateBallWillSuccessViewClickListener(this));
        shareButton.setOnClickListener(new CreateBallWillSuccessActionClickListener(this));

    }

    protected void shareBall() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("title", "羽球生活");
        map.put("text", buildShareText());
        map.put("imagepath", null);
        String url = "http://www.club-share.example/share/clubdetial.html?id=" + ballId;
        map.put("url", url);
        SharePopup2 menuWindow = new SharePopup2(this, ballName, map, ballId);
        menuWindow.showPopup();
        menuWindow.setExitButton(false, null);
    }

    private String buildShareText() {
        // Example: name "Sunday Club" and number "1234" give "我刚才创建了球会：Sunday
        // Club!球会号：1234快来加入吧!". A null name is written as empty text, but a null ballNoCode is
        // appended as "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append("我刚才创建了球会：");
        buffer.append((ballName!=null?ballName:""));
        buffer.append("!球会号：");
        buffer.append(ballNoCode);
        buffer.append("快来加入吧!");
        return buffer.toString();
    }

    private void findViews() {

        operButton = (Button) this.findViewById(R.id.operBtn);
        nameText = (TextView) this.findViewById(R.id.tv_name_info);
        idText = (TextView) this.findViewById(R.id.tv_id_info);
        shareButton = (Button) this.findViewById(R.id.shareBtn);
    }
}
