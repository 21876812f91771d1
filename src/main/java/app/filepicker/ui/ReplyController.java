package app.filepicker.ui;

import android.content.Context;

import com.elnoren.mobile.group.ReplyMe;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;

import java.util.List;

/**
 * The replies of a note's page as rows bind them: a reply that names the user tells the listener
 * (ReplyClickListener), its circle opens (CircleClickListener), its pictures open in the picture
 * viewer (ImageListClickListener, SingleImageClickListener); ReplyLoadRunnable fetches the page's
 * replies when they are not in yet.
 */
public class ReplyController {

    public interface OnReplyClickListener {
        void onReplyClick(ReplyMe reply);
    }

    public final NoteDetailFragment fragment;
    private OnReplyClickListener listener;

    public ReplyController(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    public Context getContext() {
        return fragment.getActivity();
    }

    public void setListener(OnReplyClickListener listener) {
        this.listener = listener;
    }

    public static OnReplyClickListener getListener(ReplyController controller) {
        return controller.listener;
    }

    public static void showImages(ReplyController controller, List images, int position) {
        TopicImageViewerActivity.startViewer(controller.getContext(), images, position, false);
    }
}
