/*
 * Dismisses the main activity's menu dialog when clicked.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;

public class GarvoTorDismissClickListener2 implements View.OnClickListener
{
    public final GarvoTorActivity activity;

    public GarvoTorDismissClickListener2(GarvoTorActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The dialog may not exist yet, so it is dismissed only when the getter returns a non-null
        // instance.
        if(GarvoTorActivity.getMenuDialog(activity) != null)
        {
            GarvoTorActivity.getMenuDialog(activity).dismiss();
        }
    }
}
