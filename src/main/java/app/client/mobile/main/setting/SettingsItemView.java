/*
 * A horizontal row whose title comes from the android:text attribute in its XML and whose status
 * text is set later. setStatus and setError also pass the result on to the listener, if one is
 * set.
 */
package app.client.mobile.main.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its title and the status loaded for it. It reports the status to its
 * listener, on when there is one.
 */
public class SettingsItemView extends LinearLayout {

    public interface SettingsItemListener {
        void onResult(boolean isOn, String status);

        void onError();
    }

    private final TextView statusView;
    private SettingsItemListener listener;

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView titleView = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 gives the title all the room the status text does not take.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        statusView = new TextView(context);
        addView(statusView);
    }

    public void setSettingsItemListener(SettingsItemListener listener) {
        this.listener = listener;
    }

    public void setStatus(String status) {
        statusView.setText(status);
        if (listener != null) {
            // A null or empty status counts as off. For example, "Opened" gives onResult(true,
            // "Opened").
            listener.onResult(!TextUtils.isEmpty(status), status);
        }
    }

    /**
     * Leaves the shown status text as it was.
     */
    public void setError() {
        if (listener != null) {
            listener.onError();
        }
    }
}
