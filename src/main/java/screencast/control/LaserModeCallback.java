/*
 * Receives a selection from ToolDispatcher, where ScreenCastDragListener.onToolLongPress installs
 * it. It sends mode 2 of the tool captured at the long press to the controller's control listener;
 * a plain tap sends mode 1.
 */
package screencast.control;

import screencast.ToolDispatcher;

import com.elnoren.study.screencast.view.ScreenCastController;

public class LaserModeCallback implements ToolDispatcher.ToolSelectionListener {
    public final ScreenCastDragListener listener;
    /**
     * Region code from DragGestureListener: 1 laser, 2 spot, 3 up, 4 down. Any other value,
     * including 0, makes onSelected do nothing.
     */
    public final int tool;

    public LaserModeCallback(ScreenCastDragListener listener, int tool) {
        this.listener = listener;
        this.tool = tool;
    }

    @Override
    public void onSelected(int selected) {
        // With no control listener, the selection is dropped.
        if (this.tool == 1) {
            if (ScreenCastController.getControlListener(this.listener.controller) != null) {
                ScreenCastController.getControlListener(this.listener.controller).laser(2);
            }
        } else if (this.tool == 2) {
            if (ScreenCastController.getControlListener(this.listener.controller) != null) {
                ScreenCastController.getControlListener(this.listener.controller).spot(2);
            }
        } else if (this.tool == 3) {
            if (ScreenCastController.getControlListener(this.listener.controller) != null) {
                ScreenCastController.getControlListener(this.listener.controller).up(2);
            }
        } else if (this.tool == 4 && ScreenCastController.getControlListener(this.listener.controller) != null) {
            ScreenCastController.getControlListener(this.listener.controller).down(2);
        }
    }
}
