package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;

import app.editor.html.MissionPopupWindow;
import app.editor.html.RecordVoiceFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The editor's save/submit popup and its recording panel. */
public class EditorPanelsTest extends AppTestBase {
    private final List<String> chosen = new ArrayList<>();

    private PopupWindow showMissionPopup(Activity activity) {
        MissionPopupWindow popup = new MissionPopupWindow(activity, activity.getWindow().getDecorView());
        popup.setListener(new MissionPopupWindow.MissionPopupCallback() {
            public void onSubmit() { chosen.add("submit"); }
            public void onSave() { chosen.add("save"); }
            public void onCancel() { chosen.add("cancel"); }
        });
        popup.show();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void missionPopupSavesOrSubmitsThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupWindow window = showMissionPopup(activity);
        assertTrue(window.isShowing());
        window.getContentView().findViewById(R.id.tv_save).performClick();
        assertFalse(window.isShowing());

        window = showMissionPopup(activity);
        window.getContentView().findViewById(R.id.tv_submit).performClick();
        window = showMissionPopup(activity);
        window.getContentView().findViewById(R.id.rlpop).performClick();
        assertFalse(window.isShowing());
        assertEquals(List.of("save", "submit", "cancel"), chosen);
    }

    @Test
    public void recordPanelButtonsReachItsListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordVoiceFragment panel = new RecordVoiceFragment();
        panel.setListener(new RecordVoiceFragment.RecordVoiceListener() {
            public void onRecognize() { chosen.add("recognize"); }
            public void onMarkClick() { chosen.add("mark"); }
            public void onRecordEnd() { chosen.add("end"); }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        View root = panel.getView();
        root.findViewById(R.id.iv_recognize).performClick();
        root.findViewById(R.id.iv_recording_mark).performClick();
        root.findViewById(R.id.iv_recording_end).performClick();
        assertEquals(List.of("recognize", "mark", "end"), chosen);
        panel.updateRecognizeIcon(true);
        assertEquals(R.drawable.icon_recognize_end,
                shadowOf(((android.widget.ImageView) root.findViewById(R.id.iv_recognize)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theFloatingRecorderRelaysItsThreeButtons() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.elnoren.libhtmleditor.widget.RecordFloatView view = new com.elnoren.libhtmleditor.widget.RecordFloatView(host);
        host.setContentView(view);
        List<String> seen = new ArrayList<>();
        view.thirdButton.performClick();
        view.setOnRecordClickListener(new com.elnoren.libhtmleditor.widget.RecordFloatView.OnRecordClickListener() {
            public void onFirstButtonClick() {
                seen.add("1");
            }

            public void onSecondButtonClick() {
                seen.add("2");
            }

            public void onThirdButtonClick() {
                seen.add("3");
            }
        });
        view.firstButton.performClick();
        view.secondButton.performClick();
        view.thirdButton.performClick();
        assertEquals(List.of("1", "2", "3"), seen);
        assertEquals("结束", view.thirdButton.getText().toString());
    }
}
