/*
 * Inflates the first step of event creation, where the user picks a one-time or a recurring event,
 * and adds it to the given parent view. The two text views act as a pair of toggles, and a
 * non-null view tag marks the selected one. Picking one deselects the other with a shrink
 * animation, highlights itself with a grow animation and tells CreateEventAct to continue with
 * "Once" or "Cycle". saveCreateEventData copies the club and fee type from the activity's detail
 * result into its create bean.
 */
package com.valsavia.model.event.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.valsavia.www.R;
import com.valsavia.www.server.util.FastDoubleClick;

public class EventFirstView {
	private TextView onceEventTextView, cycleEventTextView;
	private CreateEventAct activity;
	private View contentView;
	private ViewGroup parentView = null;

	public EventFirstView(CreateEventAct activity, ViewGroup root) {
		this.activity = activity;
		this.parentView = root;
		OnCreate();
	}

	private void OnCreate() {
		contentView = LayoutInflater.from(activity).inflate(
				R.layout.create_event_one_step_layout, null);
		onceEventTextView = (TextView) contentView
				.findViewById(R.id.once_event_textview);
		cycleEventTextView = (TextView) contentView
				.findViewById(R.id.cycleEventTextView);

		// In mode 2 both choices are disabled, so the event kind cannot be changed.
		if (activity.mode == 2) {
			onceEventTextView.setEnabled(false);
			cycleEventTextView.setEnabled(false);
		}

		onceEventTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// FastDoubleClick filters rapid repeat taps on the same view id, and only a tap it
				// lets through goes on.
				if (FastDoubleClick.isFastDClick(v.getId()) == false) {
					// If the other choice is selected, it scales back from 1.05 to 1.0 around its
					// centre over 500 ms, clears its tag and returns to the plain colour.
					// fillAfter keeps the final scale.
					if (cycleEventTextView.getTag() != null) {
						AnimationSet animationSet = new AnimationSet(true);
						ScaleAnimation scaleAnimation = new ScaleAnimation(
								1.05f, 1.0f, 1.05f, 1.0f,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						scaleAnimation.setDuration(500);
						animationSet.addAnimation(scaleAnimation);
						animationSet.setFillAfter(true);
						cycleEventTextView.startAnimation(animationSet);
						cycleEventTextView.setTag(null);
						cycleEventTextView.setBackgroundColor(activity
								.getResources().getColor(R.color.line_color2));
					}
					// A tap on the choice that is already selected does nothing, so goNextStep
					// runs only when the selection changes to this choice.
					if (v.getTag() == null) {
						AnimationSet animationSet = new AnimationSet(true);
						ScaleAnimation scaleAnimation = new ScaleAnimation(
								1.0f, 1.05f, 1.0f, 1.05f,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						scaleAnimation.setDuration(500);
						v.setBackgroundColor(activity.getResources().getColor(
								R.color.home_blue));
						animationSet.addAnimation(scaleAnimation);
						animationSet.setFillAfter(true);
						onceEventTextView.startAnimation(animationSet);
						v.setTag("true");
						activity.goNextStep("Once");
					}
				}
			}
		});
		cycleEventTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (FastDoubleClick.isFastDClick(v.getId()) == false) {
					// This mirrors the once listener with the roles swapped: it deselects the once
					// view if it is tagged and then selects this one.
					if (onceEventTextView.getTag() != null) {
						AnimationSet animationSet = new AnimationSet(true);
						ScaleAnimation scaleAnimation = new ScaleAnimation(
								1.05f, 1.0f, 1.05f, 1.0f,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						scaleAnimation.setDuration(500);
						animationSet.addAnimation(scaleAnimation);
						animationSet.setFillAfter(true);
						onceEventTextView.startAnimation(animationSet);
						onceEventTextView.setTag(null);
						onceEventTextView.setBackgroundColor(activity
								.getResources().getColor(R.color.line_color2));
					}
					if (v.getTag() == null) {
						AnimationSet animationSet = new AnimationSet(true);
						ScaleAnimation scaleAnimation = new ScaleAnimation(
								1.0f, 1.05f, 1.0f, 1.05f,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						scaleAnimation.setDuration(500);
						animationSet.addAnimation(scaleAnimation);
						animationSet.setFillAfter(true);
						v.setBackgroundColor(activity.getResources().getColor(
								R.color.home_blue));
						cycleEventTextView.startAnimation(animationSet);
						v.setTag("true");
						activity.goNextStep("Cycle");
					}
				}
			}
		});

		// The view is attached to the parent during construction, and getContentView returns this
		// same instance.
		parentView.addView(contentView);
	}

	public View getContentView() {
		return contentView;
	}

	/**
	 * 费用类型未设置时，从详情结果中取俱乐部和费用类型
	 */
	public void saveCreateEventData() {
		// The copy happens only when the fee type is null, so a fee type that is already set is
		// kept together with its club id.
		if (activity.createEventBean.ifeetype == null) {
			activity.createEventBean.iclubid = activity.detailResult.iclubid;
			activity.createEventBean.ifeetype = activity.detailResult.ifeetype;
		}
	}
}
