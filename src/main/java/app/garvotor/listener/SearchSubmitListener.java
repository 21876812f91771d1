/*
 * Shows a new loading dialog, then submits the trimmed input text to the presenter. The submit
 * carries a RecorderCreateTimeCallback built from this listener.
 */
package app.garvotor.listener;

import android.view.View;

import app.ui.dialog.LoadingDialog;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchSubmitListener implements View.OnClickListener {

    public final GarvoTorActivity activity;

    public SearchSubmitListener(GarvoTorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each click stores a new dialog on the activity, replacing any earlier one, before it is
        // shown.
        GarvoTorActivity.setLoadingDialog(activity, new LoadingDialog(activity, "加载中..."));
        GarvoTorActivity.getLoadingDialog(activity).show();
        // Trimming removes leading and trailing whitespace, so "  abc " is sent as "abc".
        GarvoTorActivity.getPresenter(activity).submitInput(GarvoTorActivity.getInputEditText(activity).getText().toString().trim(), new RecorderCreateTimeCallback(this));
        NBSActionInstrumentation.onClickEventExit();
    }
}
