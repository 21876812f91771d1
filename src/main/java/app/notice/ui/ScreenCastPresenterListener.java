/*
 * Turns screen-cast controller events into pointer progress updates and remote controls. Each
 * event first sets the pointer manager's progress. Center, down and up then send a control
 * addressed by the notice's id code, while laser and spot only change the pointer progress.
 */
package app.notice.ui;

import app.screencast.websocket.pointer.ScreenCastPointerManager;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.study.screencast.view.ScreenCastController;

import screencast.ScreenCastManager;

/**
 * 演示者监听。
 */
public class ScreenCastPresenterListener implements ScreenCastController.ControlListener {
    public final NoticeDetailActivity presenter;
    public final ScreenCastManager sender;
    public final NoticeInfo info;

    public ScreenCastPresenterListener(NoticeDetailActivity noticeDetailActivity, ScreenCastManager screenCastManager, NoticeInfo noticeInfo) {
        presenter = noticeDetailActivity;
        sender = screenCastManager;
        info = noticeInfo;
    }

    @Override
    public void center() {
        // Each paging control first resets the pointer progress to 0, so any active laser or spot
        // state is cleared before the control is sent.
        ScreenCastPointerManager.getInstance().postProgress(0);
        // Each control is addressed by the notice's id code; down sends 0 and up sends 1 with the
        // given type.
        sender.sendIdCodeControl(info.getIdCode(), -1, 2);
    }

    @Override
    public void down(int no) {
        ScreenCastPointerManager.getInstance().postProgress(0);
        sender.sendIdCodeControl(info.getIdCode(), 0, no);
    }

    @Override
    public void laser(int action) {
        // Only action 2 sets progress 1. Every other action resets it to 0.
        if (action == 2) {
            ScreenCastPointerManager.getInstance().postProgress(1);
        } else {
            ScreenCastPointerManager.getInstance().postProgress(0);
        }
    }

    @Override
    public void spot(int action) {
        // Same pattern as laser, but action 2 sets progress 2. Laser and spot each report their
        // own value, and any other action resets to 0.
        if (action == 2) {
            ScreenCastPointerManager.getInstance().postProgress(2);
        }else {
            ScreenCastPointerManager.getInstance().postProgress(0);
        }
    }

    @Override
    public void up(int no) {
        ScreenCastPointerManager.getInstance().postProgress(0);
        sender.sendIdCodeControl(info.getIdCode(), 1, no);
    }
}
