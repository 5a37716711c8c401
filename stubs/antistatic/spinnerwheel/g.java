// Stand-in for android-spinnerwheel: OnWheelClickedListener under its obfuscated name.
package antistatic.spinnerwheel;

public interface g {
	void a(AbstractWheel wheel, int itemIndex);
}
