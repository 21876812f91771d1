/*
 * Stand-in for the app's video player library (com.elnoren.videoplayer, app.video*, app.player.media),
 * a playback engine and renderer that is not served: members its callers use only.
 */
package app.video.player.listener;

import com.elnoren.videoplayer.model.ClarityItem;

/** Told when the user confirms or cancels a clarity in the player's selector. */
public interface ClaritySelectListener {
    void onSelected(ClarityItem clarityItem);

    void onCancel(ClarityItem clarityItem);
}
