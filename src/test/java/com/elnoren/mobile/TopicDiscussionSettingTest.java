/*
 * Opens the topic discussion setting screen, picks a time limit on the three number wheels of its
 * dialog, and checks both the label and the limit returned in milliseconds. collect walks the
 * dialog's view tree depth first and gathers the NumberPickers in layout order: days, hours,
 * minutes.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.TopicDiscussionSettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The topic discussion's time limit picked as days, hours, minutes and handed back (no opener in the tree). */
public class TopicDiscussionSettingTest extends AppTestBase {

    @Test
    public void timeLimitIsPickedAndReturned() throws Exception {
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), TopicDiscussionSettingActivity.class));
        TextView time = screen.findViewById(R.id.topic_setting_time);
        assertEquals("讨论时限：不限", time.getText().toString());
        time.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), pickers);
        // Value 2 on the day wheel shows "1", because index 0 of its displayed values is 不限.
        pickers.get(0).setValue(2);
        // the day wheel shows the days the limit becomes
        assertEquals("不限", pickers.get(0).getDisplayedValues()[0]);
        assertEquals("1", pickers.get(0).getDisplayedValues()[pickers.get(0).getValue()]);
        pickers.get(1).setValue(3);
        pickers.get(2).setValue(30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work queued by the confirm click before the label is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("讨论时限：1天3小时30分钟", time.getText().toString());
        ((CToolbar) screen.findViewById(R.id.topic_setting_toolbar)).getRightAction().performClick();
        // 1 day, 3 hours and 30 minutes in milliseconds: 86,400,000 + 10,800,000 + 1,800,000 =
        // 99,000,000.
        assertEquals(99000000, shadowOf(screen).getResultIntent().getIntExtra("timeLimit", 0));
    }

    private static void collect(View view, List<NumberPicker> pickers) {
        // A NumberPicker is collected without descending into it, so its own inner views are not
        // searched.
        if (view instanceof NumberPicker) {
            pickers.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), pickers);
            }
        }
    }
}
