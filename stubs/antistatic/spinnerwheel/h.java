// Stand-in for android-spinnerwheel: OnWheelScrollListener under its obfuscated name (a = started, b = finished).
package antistatic.spinnerwheel;

public interface h {
	void a(AbstractWheel wheel);

	void b(AbstractWheel wheel);
}
