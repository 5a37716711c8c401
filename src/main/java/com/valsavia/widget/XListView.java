/*
 * Adds a pull-to-refresh header and a tap-to-load footer to a ListView. onTouchEvent resizes the
 * header container while the list is at its top, and on release either starts a refresh or closes
 * the header; the caller ends each phase with stopRefresh or stopLoadMore. The pullRefreshing and
 * pullLoading flags block a second start until then.
 */
package com.valsavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh (header) and a "load more" footer. The listener hears onRefresh when
 * the header is pulled past its full height and released, and onLoadMore when the footer is tapped.
 */
public class XListView extends ListView {

	public interface OnLoadListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The older name of the same listener. */
	public interface IXListViewListener extends OnLoadListener {
	}

	private static final String HINT_NORMAL = "下拉刷新";
	private static final String HINT_READY = "松开刷新数据";
	private static final String HINT_LOADING = "正在加载...";
	private static final String HINT_ERROR = "网络不给力，请稍后再试";
	private static final String FOOTER_NORMAL = "查看更多";

	private LinearLayout headerContainer;
	LinearLayout headerViewContent;
	int headerViewHeight;
	private TextView headerHint;
	private TextView headerTime;
	private TextView footerView;
	private OnLoadListener listener;
	private boolean pullRefreshing;
	private boolean pullLoading;
	private boolean pullLoadEnable;
	private boolean footerAdded;
	private int errorCode;
	/**
	 * -1 means no pointer position yet; it is set on down and cleared on every release.
	 */
	private float lastY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		headerContainer = new LinearLayout(context);
		headerViewContent = new LinearLayout(context);
		headerViewContent.setOrientation(LinearLayout.VERTICAL);
		headerViewContent.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		headerViewContent.setPadding(0, pad, 0, pad);
		headerHint = new TextView(context);
		headerHint.setText(HINT_NORMAL);
		headerTime = new TextView(context);
		headerViewContent.addView(headerHint);
		headerViewContent.addView(headerTime);
		// The content keeps its own height while the container around it opens and closes.
		headerViewHeight = pad * 2 + (int) (headerHint.getTextSize() * 3);
		headerContainer.addView(headerViewContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerViewHeight));
		// The container starts at 0 height, so the header is hidden until a pull or a refresh
		// opens it.
		headerContainer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerContainer, null, false);
		headerViewContent.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));

		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, pad, 0, pad);
		footerView.setText(FOOTER_NORMAL);
		footerView.setOnClickListener(new LoadMoreClickListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added before the adapter once, so it stays the last row.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
		footerView.setVisibility(pullLoadEnable ? VISIBLE : GONE);
	}

	public void setXListViewListener(OnLoadListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Turning load-more on or off also clears a load in progress, so startLoadMore can fire
		// again.
		pullLoading = false;
		footerView.setVisibility(enable ? VISIBLE : GONE);
		footerView.setText(FOOTER_NORMAL);
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/** Ends a refresh: the header closes (showing the error text when the last load failed). */
	public void stopRefresh() {
		pullRefreshing = false;
		// errorCode is not reset here, so the error text keeps showing on later refreshes until
		// setErrorCode sets another value.
		headerHint.setText(errorCode == 1 ? HINT_ERROR : HINT_NORMAL);
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		pullLoading = false;
		footerView.setText(FOOTER_NORMAL);
	}

	void startLoadMore() {
		// Ignores taps while a load runs or load-more is off, so onLoadMore fires once per load.
		if (pullLoading || !pullLoadEnable)
			return;
		pullLoading = true;
		footerView.setText(HINT_LOADING);
		if (listener != null)
			listener.onLoadMore();
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
		lp.height = Math.max(0, height);
		headerContainer.setLayoutParams(lp);
	}

	private void startRefresh() {
		pullRefreshing = true;
		headerHint.setText(HINT_LOADING);
		setHeaderHeight(headerViewHeight);
		if (listener != null)
			listener.onRefresh();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no down seen first starts from here, so its dy is 0.
			if (lastY == -1)
				lastY = ev.getRawY();
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int current = headerContainer.getLayoutParams().height;
			// The header only reacts at the list top and when no refresh is running; a downward
			// move opens it, and an upward one shrinks it while it is open.
			if (!pullRefreshing && getFirstVisiblePosition() == 0 && (dy > 0 || current > 0)) {
				// The finger distance is damped by 1.8, e.g. a 90 px drag grows the header by 50
				// px; the ready hint below uses the height from before this move.
				setHeaderHeight((int) (current + dy / 1.8f));
				headerHint.setText(current > headerViewHeight ? HINT_READY : HINT_NORMAL);
				// Keeping the first row selected and returning true consumes the move, so the list
				// does not scroll under the growing header.
				setSelection(0);
				return true;
			}
			break;
		default:
			lastY = -1;
			if (!pullRefreshing && getFirstVisiblePosition() == 0) {
				// Released past the full header height, e.g. 140 px against 132 px, it refreshes
				// and snaps to full height; at or below that height the header closes.
				if (headerContainer.getLayoutParams().height > headerViewHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
