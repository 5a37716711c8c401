// Stand-in for the spinnerwheel minutes adapter: NumericWheelAdapter with a format such as "%02d".
package antistatic.spinnerwheel.adapters;

import android.content.Context;

public class NumericMinWhellAdapter extends NumericWheelAdapter {
	public NumericMinWhellAdapter(Context context, int minValue, int maxValue, String format) {
		super(context, minValue, maxValue, format);
	}
}
