/*
 * Returns the selected network resources to the caller. Each selection's JSON is rebuilt into a
 * bean through NetResource.makeBean, and the list is serialized to one JSON string under the key
 * "1101". The activity then finishes with RESULT_OK.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.json.JsonUtils;
import com.selnevio.garvotor.activity.NetResourceActivity;
import com.selnevio.garvotor.entity.NetResource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络资源导入确认监听
 */
@NBSInstrumented
public class NetResourceConfirmListener implements View.OnClickListener {

    public final NetResourceActivity activity;

    public NetResourceConfirmListener(NetResourceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        List<Object> netResourceList = new ArrayList<>();
        // With no selection the loop is skipped, and an empty list is still returned with
        // RESULT_OK.
        for (int i = 0; i < NetResourceActivity.getSelectedResources(activity).size(); i++) {
            netResourceList.add(NetResource.makeBean(NetResourceActivity.getSelectedResources(activity).get(i).getJson()));
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller must read this same "1101" key from the extras.
        bundle.putString("1101", JsonUtils.toJSONString(netResourceList));
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
