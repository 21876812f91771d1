/*
 * Runs recording from a single button. A tap ends the recording when AudioRecordManager's current
 * instance reports state 1, and otherwise requests permission and starts a new one. Most manager
 * callbacks post their work onto recordButton, so button text, the permission hint and the time
 * popup change on the main thread. When an uploaded attachment is ready, its title goes into the
 * TextToolView and the attachment goes to the PanelListener. onDestroyView detaches the manager's
 * callback so that it stops calling into this fragment.
 */
package app.editor.html;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.audio.ui.AudioRecordManager;
import app.base.BaseFragment;
import app.mobile.tools.ui.TextToolView;

import com.elnoren.libhtmleditor.R;
import com.elnoren.mobile.attachment.Attachment;

import java.util.Locale;

/**
 * The editor's record bar: a record button that starts and ends a recording through
 * AudioRecordManager, the elapsed time in a popup above it, a hint while the microphone is not
 * allowed, and the last recording's title, which a tap finds in the page. The finished, uploaded
 * recording goes to the panel listener, which inserts it.
 */
public class ToolPanel extends BaseFragment implements View.OnClickListener, AudioRecordManager.RecordStateListener {

    public interface PanelListener {
        void onPanelShown();

        void onTextSelected(String cid);

        void onRecordReady(Attachment attachment);

        void setRecordEnabled(boolean enabled);
    }

    public PanelListener panelListener;
    public PopupWindow popupWindow;
    public TextView recordButton;
    public TextView permissionHint;
    public TextView timeView;
    public TextToolView textView;
    /**
     * Set by onUploadFailed, which onRecordError also reaches, and cleared by reset.
     */
    public boolean recordFailed;
    /**
     * Holds the last whole second drawn; -1 differs from the first non-negative second, so the
     * first update draws.
     */
    private long shownSeconds = -1;

    public void setPanelListener(PanelListener panelListener) {
        this.panelListener = panelListener;
    }

    public static PanelListener getPanelListener(ToolPanel panel) {
        return panel.panelListener;
    }

    public static View getAnchorView(ToolPanel panel) {
        return panel.recordButton;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fra_editor_tool_panel, container, false);
        recordButton = (TextView) root.findViewById(R.id.tv_record);
        permissionHint = (TextView) root.findViewById(R.id.tv_record_permission);
        textView = (TextToolView) root.findViewById(R.id.tv_record_title);
        textView.setOnTextPickListener(new TextCallback(this));
        recordButton.setOnClickListener(this);
        timeView = new TextView(getContext());
        timeView.setBackgroundResource(R.color.richtext_black);
        timeView.setTextColor(Color.WHITE);
        // The popup is created only here, so onDestroyView's dismiss needs onCreateView to have
        // run first.
        popupWindow = new PopupWindow(timeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return root;
    }

    @Override
    public void onDestroyView() {
        popupWindow.dismiss();
        if (AudioRecordManager.currentInstance() != null) {
            // Clearing the callback stops the manager from calling into this fragment after its
            // views are gone.
            AudioRecordManager.currentInstance().setCallback(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Only a current instance in state 1 is ended; with no instance, or in any other state,
        // the tap starts a new recording.
        if (AudioRecordManager.currentInstance() != null && AudioRecordManager.currentInstance().getRecordState() == 1) {
            AudioRecordManager.currentInstance().endRecord();
        } else {
            startRecord();
        }
    }

    /** Asks for the microphone (closing a live session first), then records. */
    public void startRecord() {
        AudioRecordManager manager = AudioRecordManager.init(getContext());
        // The callback is attached before the permission request, so every event the manager
        // raises from here on reaches this panel.
        manager.setCallback(this);
        manager.requestPermissionAndRecord(this, true, new SessionListener(this));
    }

    public void setPermissionHintVisible(boolean visible) {
        permissionHint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRecordEnabled(boolean enabled) {
        recordButton.setEnabled(enabled);
    }

    /** The recording went into the page: the bar is ready for the next one. */
    public void reset() {
        recordFailed = false;
        recordButton.setText(R.string.editor_record);
        setRecordEnabled(true);
    }

    @Override
    public void onRecordStart() {
        recordButton.post(() -> {
            setPermissionHintVisible(false);
            recordButton.setText(R.string.editor_record_end);
            // These tasks are posted from inside the runnable, so they run in a later message,
            // after the button text has changed.
            recordButton.post(new ShowPanelTask(this));
            recordButton.post(new ShowPopupTask(this));
        });
    }

    @Override
    public void onRecordStop() {
        recordButton.post(new DismissPopupTask(this));
    }

    @Override
    public void onRecordStopUi() {
    }

    @Override
    public void onRecordPause() {
    }

    @Override
    public void onRecordResume() {
    }

    @Override
    public void onRecordCancel() {
        // Cancelling clears the failed flag and re-enables the button, the same as after an
        // insertion.
        recordButton.post(this::reset);
    }

    @Override
    public void onUploadStart() {
        recordButton.post(() -> recordButton.setText(R.string.record_upload));
    }

    @Override
    public void onUploadEnd() {
    }

    @Override
    public void onRecordError() {
        // A recording error is handled as a failed upload.
        onUploadFailed();
    }

    @Override
    public void onRecordFinish() {
        // Finishing only dismisses the popup, the same as a stop.
        onRecordStop();
    }

    /** On the main thread; the time shown changes once a second. */
    @Override
    public void onDurationChanged(long millis) {
        long seconds = millis / 1000;
        // Calls that fall within the second already shown are skipped, so both text views are
        // rewritten only when the second changes.
        if (seconds == shownSeconds) {
            return;
        }
        shownSeconds = seconds;
        // For 125000 ms, seconds is 125 and the text is 02:05. Minutes are not capped, so 6000 s
        // shows 100:00. The fixed locale keeps the digit format the same whatever the device
        // locale.
        String time = String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
        timeView.setText(time);
        recordButton.setText(getString(R.string.editor_record_end) + " " + time);
    }

    @Override
    public void onAttachmentReady(Attachment attachment) {
        recordButton.post(() -> {
            // Without voice details the title passed is null, but the cid is shown either way.
            textView.showText(attachment.getCid(), attachment.getAtt_voice() == null ? null
                    : attachment.getAtt_voice().getFileTitle());
            // The listener is optional; without one the title still appears, but no one receives
            // the attachment.
            if (panelListener != null) {
                panelListener.onRecordReady(attachment);
            }
        });
    }

    @Override
    public void onUploadFailed() {
        recordButton.post(() -> {
            recordFailed = true;
            recordButton.setText(R.string.editor_record);
        });
    }

    @Override
    public void onRecordUnavailable() {
        recordButton.post(() -> setPermissionHintVisible(true));
    }

    @Override
    public void onRecordViewClicked() {
    }
}
