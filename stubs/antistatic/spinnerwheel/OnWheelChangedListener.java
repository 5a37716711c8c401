// Stand-in for android-spinnerwheel's OnWheelChangedListener.
package antistatic.spinnerwheel;

public interface OnWheelChangedListener extends f {
	void onChanged(AbstractWheel wheel, int oldValue, int newValue);

	@Override
	default void a(AbstractWheel wheel, int oldValue, int newValue) {
		onChanged(wheel, oldValue, newValue);
	}
}
