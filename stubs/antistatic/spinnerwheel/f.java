// Stand-in for android-spinnerwheel (no registry serves it): OnWheelChangedListener under its obfuscated name.
package antistatic.spinnerwheel;

public interface f {
	void a(AbstractWheel wheel, int oldValue, int newValue);
}
