package app.base.mobile.cloud;

import android.app.AlertDialog;
import android.content.Context;

import com.elnoren.mobile.R;

/**
 * Picks a local file: the app's own file manager on the phone's storage, or the system's document
 * picker, which the callback starts for its screen's result.
 */
public class LocalFileChooser {

    public interface Callback {
        void onChooseByApp();

        void onChooseBySystem();
    }

    public static void choose(Context context, Callback callback) {
        new AlertDialog.Builder(context)
                .setItems(new CharSequence[]{context.getString(R.string.cloud_local_phone), context.getString(R.string.cloud_local_system)},
                        (dialog, which) -> {
                            if (which == 0) {
                                callback.onChooseByApp();
                            } else {
                                callback.onChooseBySystem();
                            }
                        })
                .show();
    }
}
