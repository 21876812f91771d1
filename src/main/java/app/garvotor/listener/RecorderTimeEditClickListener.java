/*
 * Applies the activity's current time as the start time of the selected note item, but only when
 * that keeps the item between its neighbouring dividers. On click it takes the item at the
 * activity's current index and finds the nearest divider before and after it. The current time is
 * accepted only if it is not earlier than the previous divider's start and not later than the next
 * divider's start. On success it stores the formatted time, refreshes that adapter row and
 * dismisses the time dialog; otherwise it shows a tip and changes nothing.
 */
package app.garvotor.listener;

import android.view.View;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.core.util.TimeUtils;

@NBSInstrumented
public class RecorderTimeEditClickListener implements View.OnClickListener {
    public final GarvoTorActivity activity;

    public RecorderTimeEditClickListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The current index must be a valid position in the note list. An item without a start
        // time ends the click at once.
        VoiceNoteItem item = GarvoTorActivity.getNoteItems(activity).get(GarvoTorActivity.getCurrentIndex(activity));
        if (item == null || item.getStartTime() == null) {
            // Every early return calls onClickEventExit first, so each enter call stays paired
            // with an exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        //根据修改后的时间，设置相应的笔记块，进行相应的预处理;
        VoiceNoteItem pre = null, next = null;
        //1.根据当前时间，找到前面的一个笔记块，判断其时间是否晚于当前时间，或者是同一个时间，处理;
        for (int i = GarvoTorActivity.getCurrentIndex(activity) - 1; i >= 0; i--) {
            // Only items of type DIVIDER count as neighbours and other item types in between are
            // skipped. If no divider is found, pre or next stays null.
            if (GarvoTorActivity.getNoteItems(activity).get(i).getFileType() == VoiceNoteItem.Type.DIVIDER) {
                pre = GarvoTorActivity.getNoteItems(activity).get(i);
                break;
            }
        }
        //2.根据当前时间，找到后面一个笔记块，判断其时间是否早于当前时间，或者是同一个时间，处理;
        for (int i = GarvoTorActivity.getCurrentIndex(activity) + 1; i < GarvoTorActivity.getNoteItems(activity).size(); i++) {
            if (GarvoTorActivity.getNoteItems(activity).get(i).getFileType() == VoiceNoteItem.Type.DIVIDER) {
                next = GarvoTorActivity.getNoteItems(activity).get(i);
                break;
            }
        }
        //3.进行处理;
        long preTime = 0, nextTime = TimeUtils.parseTime(GarvoTorActivity.getRecordTime(activity));
        if (pre != null) {
            preTime = TimeUtils.parseTime(pre.getStartTime());
        }
        if (next != null) {
            nextTime = TimeUtils.parseTime(next.getStartTime());
        }
        if (preTime > GarvoTorActivity.getCurrentTime(activity)) {//时间不对
            Toast.makeText(activity, activity.getString(R.string.recorder_times_tips), Toast.LENGTH_SHORT).show();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (nextTime < GarvoTorActivity.getCurrentTime(activity)) {//时间也不对
            Toast.makeText(activity, activity.getString(R.string.recorder_times_tips1), Toast.LENGTH_SHORT).show();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        item.setStartTime(TimeUtils.formatTime(GarvoTorActivity.getCurrentTime(activity)));
        // The item is written back at the same index, and notifyItemChanged redraws only that row.
        GarvoTorActivity.getNoteItems(activity).set(GarvoTorActivity.getCurrentIndex(activity), item);
        GarvoTorActivity.getAdapter(activity).notifyItemChanged(GarvoTorActivity.getCurrentIndex(activity));
        if (GarvoTorActivity.getTimeDialog(activity) != null) {
            GarvoTorActivity.getTimeDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
