/*
 * Key listener that takes the back key on key-down and asks the fragment to confirm saving.
 */
package app.notice.ui;

import android.view.KeyEvent;
import android.view.View;

public class KeyBackListener implements View.OnKeyListener {

    public final NoticeFolderBatchFragment owner;

    public KeyBackListener(NoticeFolderBatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // 处理返回逻辑
                NoticeFolderBatchFragment.confirmSave(owner);
                // Consuming the event stops the default back handling; key-up and all other keys
                // pass through.
                return true;
            }
        }
        return false;
    }
}
