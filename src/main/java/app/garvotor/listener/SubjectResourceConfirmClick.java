/*
 * Confirm handler for the subject resource screen. It copies each selected VoiceNoteItem out of
 * the selection map and serialises the list to JSON with fastjson. It returns the JSON under key
 * "1101" on the launching intent with RESULT_OK, then clears the map and finishes.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.selnevio.garvotor.activity.SubjectResourceActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@NBSInstrumented
public class SubjectResourceConfirmClick implements View.OnClickListener {

    public final SubjectResourceActivity activity;

    public SubjectResourceConfirmClick(SubjectResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Set<String> keys= SubjectResourceActivity.getSelectedItems(activity).keySet();
        Iterator<String> it=keys.iterator();
        List<VoiceNoteItem> chosenNoteList=new ArrayList<>();
        // The order follows the key set's iteration, so the JSON order depends on the map type.
        // Each entry is logged by file name as it is copied.
        while (it.hasNext())
        {
            String key=it.next();
            Log.i(SubjectResourceActivity.getTag(activity),"rrrr:"+SubjectResourceActivity.getSelectedItems(activity).get(key).getFileName());
            chosenNoteList.add(SubjectResourceActivity.getSelectedItems(activity).get(key));
        }
        Intent intent = activity.getIntent();
        Bundle bundle = new Bundle();
        // An empty selection still returns RESULT_OK, with the JSON empty array "[]".
        bundle.putString("1101", com.alibaba.fastjson.JSON.toJSONString(chosenNoteList));
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        // Clearing happens after the list is built, so the returned JSON is unaffected.
        SubjectResourceActivity.getSelectedItems(activity).clear();
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
