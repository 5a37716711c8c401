// Stand-in for android-spinnerwheel: NumericWheelAdapter under its obfuscated name.
package antistatic.spinnerwheel.a;

import android.content.Context;

import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

public class d extends NumericWheelAdapter {
	public d(Context context, int minValue, int maxValue) {
		super(context, minValue, maxValue);
	}
}
