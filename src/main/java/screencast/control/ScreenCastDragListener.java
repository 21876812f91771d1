/*
 * Receives tool events from ScreenCastDragView and forwards them to the controller's control
 * listener. A tap on a tool vibrates for 50 ms and sends mode 1 for it; laser and spot taps also
 * show a toast hint. A long press vibrates, clears ToolDispatcher's selection and installs a
 * LaserModeCallback that later sends mode 2. A center tap dismisses the dispatcher's tools before
 * calling center.
 */
package screencast.control;

import app.base.util.ToastUtils;

import screencast.ToolDispatcher;
import screencast.VibrationHelper;

public class ScreenCastDragListener implements
        com.elnoren.study.screencast.view.ScreenCastDragView.DragListener {
    public final com.elnoren.study.screencast.view.ScreenCastController controller;

    public ScreenCastDragListener(
            com.elnoren.study.screencast.view.ScreenCastController controller) {
        this.controller = controller;
    }

    @Override
    public void onToolSelected(int type) {
        // Type codes come from DragGestureListener: 1 laser, 2 spot, 3 up, 4 down. A 0, meaning a
        // tap outside every tool, neither vibrates nor calls anything.
        if (type == 1) {
            VibrationHelper.vibrate(this.controller.getContext(), 50);
            if (com.elnoren.study.screencast.view.ScreenCastController
                    .getControlListener(this.controller) != null) {
                com.elnoren.study.screencast.view.ScreenCastController
                        .getControlListener(this.controller).laser(1);
                // The toast only shows when a control listener is present.
                ToastUtils.show(this.controller.getContext(), "长按启用激光笔");
            }
        } else if (type == 2) {
            VibrationHelper.vibrate(this.controller.getContext(), 50);
            if (com.elnoren.study.screencast.view.ScreenCastController
                    .getControlListener(this.controller) != null) {
                com.elnoren.study.screencast.view.ScreenCastController
                        .getControlListener(this.controller).spot(1);
                ToastUtils.show(this.controller.getContext(), "长按启用聚光灯");
            }
        } else if (type == 3) {
            VibrationHelper.vibrate(this.controller.getContext(), 50);
            if (com.elnoren.study.screencast.view.ScreenCastController
                    .getControlListener(this.controller) != null) {
                com.elnoren.study.screencast.view.ScreenCastController
                        .getControlListener(this.controller).up(1);
            }
        } else if (type == 4) {
            VibrationHelper.vibrate(this.controller.getContext(), 50);
            if (com.elnoren.study.screencast.view.ScreenCastController
                    .getControlListener(this.controller) != null) {
                com.elnoren.study.screencast.view.ScreenCastController
                        .getControlListener(this.controller).down(1);
            }
        }
    }

    @Override
    public void onToolLongPress(int type) {
        VibrationHelper.vibrate(this.controller.getContext(), 50);
        // The type is not checked, so a long press outside every tool still clears the selection
        // and installs a callback that does nothing.
        ToolDispatcher.getInstance().deselectAll();
        ToolDispatcher.getInstance()
                .setSelectionListener(new LaserModeCallback(this, type));
    }

    @Override
    public void onCenterTap() {
        // Tools are dismissed even when no control listener is set.
        ToolDispatcher.getInstance().dismissAll();
        if (com.elnoren.study.screencast.view.ScreenCastController
                .getControlListener(this.controller) != null) {
            com.elnoren.study.screencast.view.ScreenCastController
                    .getControlListener(this.controller).center();
        }
    }
}
