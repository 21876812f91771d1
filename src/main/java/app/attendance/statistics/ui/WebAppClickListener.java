/*
 * Opens a record's web link when a detail row is tapped. It reads the BaseStatisticsBean that
 * IndividualDetailAdapter stored in the row's tag and puts the bean's link URL into
 * WebViewerParams with useClientTool set to 1. It then starts WebAppViewerActivity from the
 * adapter's context with the "webViewerParams" extra, between the NBS enter and exit calls.
 */
package app.attendance.statistics.ui;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.wifi.bean.BaseStatisticsBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WebAppClickListener implements View.OnClickListener {

    public final IndividualDetailAdapter adapter;

    public WebAppClickListener(IndividualDetailAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        BaseStatisticsBean bean = (BaseStatisticsBean) v.getTag();
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        params.setUrl(bean.getLinkUrl());
        Intent intent = new Intent(IndividualDetailAdapter.getContext(adapter), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        IndividualDetailAdapter.getContext(adapter).startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
