/*
 * Turns press-and-swipe gestures on the record control into typed key points in the recording
 * note. A press stores the start point, calls onTouchDown and schedules VoiceKeypointTask, and
 * each move updates the last point. Release or cancel clears the handler queue. Release also
 * classifies the swipe from the start point to the last moved point and appends a key point at the
 * current record time. All positions are kept in GarvoTorActivity.
 */
package app.garvotor.listener;

import android.view.MotionEvent;
import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.UUID;

public class RecorderTouchListener implements View.OnTouchListener {

    public final GarvoTorActivity activity;

    public RecorderTouchListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Every action ends in returning true, which consumes the press so the view keeps
        // receiving its move and up events.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                GarvoTorActivity.setDownX(activity, event.getX());
                GarvoTorActivity.setDownY(activity, event.getY());
                // The move point starts equal to the down point, so a tap with no movement gives
                // zero offsets and no key point.
                GarvoTorActivity.setMoveX(activity, event.getX());
                GarvoTorActivity.setMoveY(activity, event.getY());
                GarvoTorActivity.onTouchDown(activity);
                // Posted 400 ms after touch down; removed on up or cancel.
                GarvoTorActivity.getHandler(activity).postDelayed(new VoiceKeypointTask(this), 400);
                break;
            case MotionEvent.ACTION_MOVE:
                GarvoTorActivity.setMoveX(activity, event.getX());
                GarvoTorActivity.setMoveY(activity, event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                // removeCallbacksAndMessages(null) clears every pending callback and message on
                // the activity's handler, not only the key-point task.
                GarvoTorActivity.getHandler(activity).removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_UP:
                // A touch that ends before 400 ms adds no key point.
                GarvoTorActivity.getHandler(activity).removeCallbacksAndMessages(null);
                // The swipe uses the last ACTION_MOVE point, not the coordinates of this up event.
                VoiceNoteItem vNote = new VoiceNoteItem();
                vNote.setId(UUID.randomUUID().toString().replaceAll("-", ""));

                // 按滑动方向与距离（超过 25）决定标记类型
                if (GarvoTorActivity.getMoveX(activity) - GarvoTorActivity.getDownX(activity) > 0
                        && Math.abs(GarvoTorActivity.getMoveX(activity) - GarvoTorActivity.getDownX(activity)) > 25
                        && Math.abs(GarvoTorActivity.getMoveX(activity) - GarvoTorActivity.getDownX(activity)) > Math
                        .abs(GarvoTorActivity.getMoveY(activity) - GarvoTorActivity.getDownY(activity))) {
                    // Rightward swipe: from down (100,100) to a last move of (140,110), dx = 40 is
                    // above 25 and above |dy| = 10.
                    vNote.setFileType(VoiceNoteItem.Type.UNFAVOUR);
                } else if (GarvoTorActivity.getMoveX(activity) - GarvoTorActivity.getDownX(activity) < 0
                        && Math.abs(GarvoTorActivity.getMoveX(activity) - GarvoTorActivity.getDownX(activity)) > 25
                        && Math.abs(GarvoTorActivity.getMoveX(activity) - GarvoTorActivity.getDownX(activity)) > Math
                        .abs(GarvoTorActivity.getMoveY(activity) - GarvoTorActivity.getDownY(activity))) {
                    // Leftward mirror of the test above: to (60,110), dx = -40.
                    vNote.setFileType(VoiceNoteItem.Type.FAVOUR);
                } else if (GarvoTorActivity.getMoveY(activity) - GarvoTorActivity.getDownY(activity) > 0
                        && Math.abs(GarvoTorActivity.getMoveY(activity) - GarvoTorActivity.getDownY(activity)) > 25) {
                    // Downward swipe, since screen y grows downward; it is reached only when the
                    // horizontal tests fail, as for (130,140), where dx = 30 is not above dy = 40.
                    vNote.setFileType(VoiceNoteItem.Type.TASK);
                } else if (GarvoTorActivity.getMoveY(activity) - GarvoTorActivity.getDownY(activity) < 0
                        && Math.abs(GarvoTorActivity.getMoveY(activity) - GarvoTorActivity.getDownY(activity)) > 25) {
                    // Upward swipe of more than 25 pixels.
                    vNote.setFileType(VoiceNoteItem.Type.DOUBT);
                }

                // If no branch matched, no type was set and no key point is inserted.
                if (vNote.getFileType() != null) {
                    // Key points are always appended at the end of the list as DIVIDER inserts
                    // with the flag true.
                    GarvoTorActivity.insertVoiceItemPosition(activity, VoiceNoteItem.Type.DIVIDER, vNote, GarvoTorActivity.getRecordTime(activity), true, GarvoTorActivity.getNoteItems(activity).size());
                }
                break;
        }

        return true;
    }
}
