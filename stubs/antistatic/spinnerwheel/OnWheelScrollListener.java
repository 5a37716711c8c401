// Stand-in for android-spinnerwheel's OnWheelScrollListener.
package antistatic.spinnerwheel;

public interface OnWheelScrollListener extends h {
	void onScrollingStarted(AbstractWheel wheel);

	void onScrollingFinished(AbstractWheel wheel);

	@Override
	default void a(AbstractWheel wheel) {
		onScrollingStarted(wheel);
	}

	@Override
	default void b(AbstractWheel wheel) {
		onScrollingFinished(wheel);
	}
}
