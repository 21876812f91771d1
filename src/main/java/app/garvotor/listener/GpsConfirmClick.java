/*
 * Confirm handler for the GPS screen. It packs the shown address text, the gps value, the city
 * name and the chosen range into the result intent, returns RESULT_OK and finishes.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.GpsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GpsConfirmClick implements View.OnClickListener {

    public final GpsActivity activity;

    public GpsConfirmClick(GpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        Intent intent = new Intent();
        intent.putExtra("showValue",GpsActivity.getAddressView(activity).getText().toString());
        intent.putExtra("gps",GpsActivity.getGps(activity));
        intent.putExtra("cityName",GpsActivity.getCityName(activity));
        // The range is read from the range list at the picker's current index, so the list and the
        // picker's items must stay in the same order.
        intent.putExtra("range",GpsActivity.getRangeList(activity).get(GpsActivity.getRangePicker(activity).getCurIndex()));
        activity.setResult(Activity.RESULT_OK ,intent);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
