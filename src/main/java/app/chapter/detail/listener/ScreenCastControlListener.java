/*
 * Forwards screen-cast remote-control gestures for one card position. Each scroll gesture first
 * posts progress 0 to the websocket cast manager. It then sends a chapter control message with
 * course id, knowledge id, the 1-based position, a direction code and a height. Spot and laser
 * only post a progress value. Two distinct classes named ScreenCastManager are used: the imported
 * screencast one and the fully qualified websocket one.
 */
package app.chapter.detail.listener;

import app.chapter.detail.remote.ChapterDetailState;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;
import com.elnoren.study.screencast.view.ScreenCastController;
import screencast.ScreenCastManager;

public class ScreenCastControlListener implements ScreenCastController.ControlListener {

    public final ChapterDetailActivity activity;
    /**
     * Zero-based card position, sent as position + 1, so 0 goes out as 1.
     */
    public final int position;

    public ScreenCastControlListener(ChapterDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void center() {
        app.screencast.websocket.ScreenCastManager.getInstance().postProgress(0);
        ChapterDetailState chapterState = ChapterDetailActivity.getViewModel(activity).getChapterState();
        // center sends -1 for both direction and height; up sends direction 1 and down sends 0,
        // each with the gesture height.
        ScreenCastManager.getInstance().sendChapterControl(chapterState.getCourseId(), chapterState.getKnowledgeId(), position + 1, -1, -1);
    }

    @Override
    public void up(int height) {
        app.screencast.websocket.ScreenCastManager.getInstance().postProgress(0);
        ChapterDetailState chapterState = ChapterDetailActivity.getViewModel(activity).getChapterState();
        screencast.ScreenCastManager.getInstance().sendChapterControl(chapterState.getCourseId(), chapterState.getKnowledgeId(), position + 1, 1, height);
    }

    @Override
    public void down(int height) {
        app.screencast.websocket.ScreenCastManager.getInstance().postProgress(0);
        ChapterDetailState chapterState = ChapterDetailActivity.getViewModel(activity).getChapterState();
        screencast.ScreenCastManager.getInstance().sendChapterControl(chapterState.getCourseId(), chapterState.getKnowledgeId(), position + 1, 0, height);
    }

    @Override
    public void spot(int state) {
        // State 2 posts progress 2 for spot and progress 1 for laser; any other state posts 0 for
        // both.
        if (state == 2) {
            app.screencast.websocket.ScreenCastManager.getInstance().postProgress(2);
        } else {
            app.screencast.websocket.ScreenCastManager.getInstance().postProgress(0);
        }
    }

    @Override
    public void laser(int state) {
        if (state == 2) {
            app.screencast.websocket.ScreenCastManager.getInstance().postProgress(1);
        } else {
            app.screencast.websocket.ScreenCastManager.getInstance().postProgress(0);
        }
    }
}
