// Stand-in for android-spinnerwheel: the formatted numeric adapter under its obfuscated name.
package antistatic.spinnerwheel.a;

import android.content.Context;

import antistatic.spinnerwheel.adapters.NumericMinWhellAdapter;

public class c extends NumericMinWhellAdapter {
	public c(Context context, int minValue, int maxValue, String format) {
		super(context, minValue, maxValue, format);
	}
}
