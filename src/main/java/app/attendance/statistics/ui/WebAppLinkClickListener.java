/*
 * Opens a record's link in the web app viewer when its leave type view is clicked. The record
 * comes from the view's tag, which RecordAdapter sets on every row. The link URL and a client tool
 * setting of 1 go into viewer params, which are passed under the webViewerParams extra to
 * WebAppViewerActivity, started from the adapter's context.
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
public class WebAppLinkClickListener implements View.OnClickListener {
    public final RecordAdapter adapter;

    public WebAppLinkClickListener(RecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        BaseStatisticsBean bean = (BaseStatisticsBean) v.getTag();
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        params.setUrl(bean.getLinkUrl());
        Intent intent = new Intent(RecordAdapter.getContext(adapter), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        RecordAdapter.getContext(adapter).startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
