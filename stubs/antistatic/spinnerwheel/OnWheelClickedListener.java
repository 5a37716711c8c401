// Stand-in for android-spinnerwheel's OnWheelClickedListener.
package antistatic.spinnerwheel;

public interface OnWheelClickedListener {
	void onItemClicked(AbstractWheel wheel, int itemIndex);
}
