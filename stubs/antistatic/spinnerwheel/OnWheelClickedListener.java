// Stand-in for android-spinnerwheel's OnWheelClickedListener.
package antistatic.spinnerwheel;

public interface OnWheelClickedListener extends g {
	void onItemClicked(AbstractWheel wheel, int itemIndex);

	@Override
	default void a(AbstractWheel wheel, int itemIndex) {
		onItemClicked(wheel, itemIndex);
	}
}
