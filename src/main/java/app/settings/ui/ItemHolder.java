/*
 * Plain holder for one row's title view and check box.
 */
package app.settings.ui;

import android.widget.CheckBox;
import android.widget.TextView;

public class ItemHolder {
    public TextView titleView;
    public CheckBox checkBox;

    public ItemHolder(){
        super();
    }
}
