/*
 * Shows the voice recording controls and reports taps on the recognize, mark and end buttons to a
 * listener set by the host. The buttons are looked up and wired in onCreateView, so clicks and
 * icon updates depend on the view having been created first. updateRecognizeIcon lets the host
 * show whether recognition is running.
 */
package app.editor.html;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnoren.libhtmleditor.R;

import app.base.BaseFragment;
import app.base.util.ImageLoader;

public class RecordVoiceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * May stay null. Each click checks for it, so taps made before setListener are dropped.
     */
    public RecordVoiceListener listener;
    public View recordingLayout;
    public ImageView recognizeButton;
    public ImageView markButton;
    public ImageView endButton;

    private void initView(View root){
        recordingLayout = root.findViewById(R.id.rl_recording);
        recognizeButton = (ImageView) root.findViewById(R.id.iv_recognize);
        markButton = (ImageView) root.findViewById(R.id.iv_recording_mark);
        endButton = (ImageView) root.findViewById(R.id.iv_recording_end);
        recognizeButton.setOnClickListener(this);
        markButton.setOnClickListener(this);
        endButton.setOnClickListener(this);
    }

    public void setListener(RecordVoiceListener listener) {
        this.listener = listener;
    }

    public interface RecordVoiceListener{
        void onRecognize();
        void onMarkClick();
        void onRecordEnd();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // The buttons are told apart by identity against the views stored in initView.
        if (view == recognizeButton) {
            if (listener != null) {
                listener.onRecognize();
            }
        } else if (view == markButton) {
            if (listener != null) {
                listener.onMarkClick();
            }
        } else if (view == endButton) {
            if (listener != null) {
                listener.onRecordEnd();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout parameters are not resolved
        // against a parent here.
        View root = inflater.inflate(R.layout.fra_editor_record_voice, null);
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void updateRecognizeIcon(boolean recognizing) {
        // Skips the update when the fragment is not attached or its context is reported destroyed,
        // so no icon is set on a view that is gone.
        if (!isAdded()) return;
        if (!ImageLoader.isDestroyed(getContext())){
            if (recognizing) {
                recognizeButton.setImageResource(R.drawable.icon_recognize_end);
            } else {
                recognizeButton.setImageResource(R.drawable.icon_recognize_start);
            }
        }
    }
}
