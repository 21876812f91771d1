package app.base.mobile.cloud;

import android.content.Context;

/**
 * Picks a local file. The app has no file browser of its own, so the pick goes to the system's
 * document picker, which the callback starts for its screen's result.
 */
public class LocalFileChooser {

    public interface Callback {
        void onChooseBySystem();
    }

    public static void choose(Context context, Callback callback) {
        callback.onChooseBySystem();
    }
}
