// Stand-in for android-spinnerwheel's WheelVerticalView.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

public class WheelVerticalView extends AbstractWheel {
	public WheelVerticalView(Context context) {
		super(context, null);
	}

	public WheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
