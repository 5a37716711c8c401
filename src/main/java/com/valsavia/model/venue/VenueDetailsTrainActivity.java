/*
 * Lists a venue's training items as radio buttons and turns the chosen one into a payment order.
 * The items come from the VenueDetailsBean passed under "VenueInfo"; when it or its trainitems
 * list is missing or empty, the screen closes. Submitting requires login and a valid mobile
 * number. It also requires a selected index, which is used to read the item, write its id, price
 * and type into preferences, and open PayActivity2 with the item's description.
 */
package com.valsavia.model.venue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.model.pay.PayActivity2;
import com.valsavia.model.venue.result.TrainsItem;
import com.valsavia.model.venue.result.VenueDetailsBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class VenueDetailsTrainActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView closeButton;
	private RadioGroup trainGroup;
	private TextView submitButton;
	private VenueDetailsBean venueDetails;
	private List<TrainsItem> trainItems;
	private TrainsItem selectedTrain;
	/**
	 * -1 means nothing is chosen, and submitOrder refuses to continue; any other value is used as
	 * an index into trainItems.
	 */
	int selectedIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diaolg_train_venue_details);
		bindViews();
		readVenueExtras();
		// finish() in readVenueExtras only schedules the close, so this second check and return
		// stop populateTrainRadios from walking a null or empty list; it also covers an intent
		// with no extras at all.
		if (trainItems == null || trainItems.size() == 0) {
			finish();
			return;
		}
		setupListeners();
	}

	private void bindViews() {
		closeButton = (ImageView) findViewById(R.id.imgv_close_venue_train);
		trainGroup = (RadioGroup) findViewById(R.id.rg_venue_train);
		submitButton = (TextView) findViewById(R.id.tv_submit);
	}

	private void readVenueExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			venueDetails = (VenueDetailsBean) bundle
					.getSerializable("VenueInfo");
			if (venueDetails != null) {
				trainItems = venueDetails.trainitems;
			} else {
				showToast("暂无培训信息", Toast.LENGTH_SHORT);
				finish();
			}
			if (trainItems == null || trainItems.size() == 0) {
				showToast("暂无培训信息", Toast.LENGTH_SHORT);
				finish();
			}
		}
	}

	private void setupListeners() {
		populateTrainRadios();
		// Raises the submit button above its siblings in the layout's drawing order.
		submitButton.bringToFront();
		closeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	private void populateTrainRadios() {
		for (int i = 0; i < trainItems.size(); i++) {
			RadioButton button = (RadioButton) View.inflate(this,
					R.layout.item_train_venue, null);
			// Ids are offset by 10000, so item i can be found again as id minus 10000; for example
			// the third item gets 10002.
			button.setId(i + 10000);
			button.setText(trainItems.get(i).traindecribe);
			trainGroup.addView(button);
		}
		trainGroup.setOnCheckedChangeListener(new VenueTrainRadioListener(this));
	}

	@Override
	public void onClick(View view) {
		if (ClickDebouncer.isRepeatClick(view.getId())) {
			return;
		}

		switch (view.getId()) {
		case R.id.imgv_close_venue_train:
			finish();
			break;

		case R.id.tv_submit:
			// Uses the same login and mobile-number gate as the venue detail screen before any
			// order data is written.
			if (StringUtils.needLogin(mApplication) == true) {
				AppContext.activityClass = VenueDetailsTrainActivity.class;
				ActivityLauncher.openLogin((Context) this);
				return;
			}
			if (!StringUtils.isMobileNumber(UserSession.getInstance(mApplication)
					.getFactMobile())) {
				showBindPhoneDialog();
				return;
			}
			submitOrder();
			break;
		}
	}

	private void showBindPhoneDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.init();
		builder.setMessageText(getResources().getString(R.string.need_bind_phone));
		builder.setConfirmButton("去绑定",
				new VenueTrainLoginDialogListener(this));
		builder.setCancelButton("忽略",
				new VenueTrainDismissListener(this));
		builder.setCancelableOption(false);
		builder.create().show();
	}

	// 提交订单
	private void submitOrder() {
		if (selectedIndex == -1) {
			Toast.makeText(getApplicationContext(), "请选择培训项目",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			// selectedIndex is trusted to lie within trainItems; it is not range-checked here.
			selectedTrain = trainItems.get(selectedIndex);

			String itranid = selectedTrain.trainid;
			String traindesc = selectedTrain.traindecribe;
			String totalPrice = selectedTrain.trainprice;

			// These preferences are written before PayActivity2 starts, so they are in place when
			// that screen opens.
			mApplication.getPrefs().putString("orderType_sel", "场馆培训 ");
			mApplication.getPrefs().putString("ORDER_sportType", "场馆培训");
			mApplication.getPrefs().putString("ORDER_trainId", itranid);
			mApplication.getPrefs().putString("ORDER_totalPrice", totalPrice);
			Intent lastIntent = new Intent(this, PayActivity2.class);
			List<String> desList = new ArrayList<String>();
			desList.add(traindesc);

			Bundle bundle = new Bundle();
			// The cast holds because desList was created as an ArrayList.
			bundle.putStringArrayList("orderdes", (ArrayList<String>) desList);

			lastIntent.putExtras(bundle);
			startActivity(lastIntent);
			// Closing here means that going back from the payment screen does not return to this
			// picker.
			finish();
		}
	}

}
