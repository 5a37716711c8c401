// Stand-in for the spinnerwheel minutes adapter: the items min..max of NumericWheelAdapter, shown as
// whole or half hours, an even item "00" and an odd one "30", as its users read them.
package antistatic.spinnerwheel.adapters;

import android.content.Context;

public class NumericMinWhellAdapter extends NumericWheelAdapter {
	public NumericMinWhellAdapter(Context context, int minValue, int maxValue, String format) {
		super(context, minValue, maxValue, format);
	}

	@Override
	public CharSequence getItemText(int index) {
		return super.getItemText(index) == null ? null : index % 2 == 0 ? "00" : "30";
	}
}
