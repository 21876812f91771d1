/*
 * Asks for a numeric score in an AlertDialog and sends it to the address built by
 * ApiUrls.getScoreUrl. The positive button checks the number against min and max. DepDataLoader
 * then fetches the address on a ThreadPools executor. The result comes back on the UI thread,
 * where result 1 calls the OnScoreListener and anything else shows the server's error message.
 */
package app.core.main.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import app.ApiUrls;
import app.base.util.ToastUtils;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;
import app.main.mobile.common.ThreadPools;

/**
 * Scores a topic (type 1) or a reply (type 2): the user types a score, within the range when one
 * is given, and it goes to the group service.
 */
public class ScoreDialogHelper {
    private OnScoreListener listener;

    public interface OnScoreListener {
        void onScoreChanged();
    }

    public void setOnScoreListener(OnScoreListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, View anchor, String id, String puid, int type, double myScore) {
        // Short form with the range 0 to 100.
        show(activity, anchor, id, puid, type, myScore, 100, 0);
    }

    public void show(Activity activity, View anchor, String id, String puid, int type, double myScore, double max, double min) {
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The hint and the range toast cast the bounds to int, so a range of 0.5 to 9.5 reads as 0
        // to 9, while the check below uses the exact doubles.
        input.setHint(activity.getString(com.elnoren.mobile.R.string.score_range, (int) min, (int) max));
        // A negative myScore means no score yet and leaves the field empty, so the hint shows.
        if (myScore >= 0) {
            input.setText(String.valueOf(myScore));
        }
        new AlertDialog.Builder(activity)
                .setTitle(com.elnoren.mobile.R.string.score_title)
                .setView(input)
                .setNegativeButton(com.elnoren.mobile.R.string.comment_cancle, null)
                .setPositiveButton(com.elnoren.mobile.R.string.score_confirm, (dialog, which) -> {
                    double score;
                    try {
                        score = Double.parseDouble(input.getText().toString());
                    } catch (NumberFormatException e) {
                        // Empty or unparsable text becomes -1, which fails the range check
                        // whenever min is 0 or more, so the range toast shows.
                        score = -1;
                    }
                    // Both bounds are inclusive: with 0 and 100, the scores 0 and 100 pass and
                    // 100.5 is refused. The dialog still closes, because an AlertDialog button
                    // dismisses it after its listener runs.
                    if (score < min || score > max) {
                        ToastUtils.show(activity, activity.getString(com.elnoren.mobile.R.string.score_range, (int) min, (int) max));
                        return;
                    }
                    String url = ApiUrls.getScoreUrl(puid, id, type, score);
                    ThreadPools.getExecutor().execute(() -> {
                        // The fetch result is used right after the call, so the call runs on the
                        // pool thread and never on the UI thread.
                        TData<Object> result = DepDataLoader.fetch(url, new TypeToken<TData<Object>>() {
                        }.getType(), false);
                        // The listener and the toasts touch the UI, so they are posted back to the
                        // activity's UI thread.
                        activity.runOnUiThread(() -> {
                            if (result.getResult() == 1) {
                                if (listener != null) {
                                    listener.onScoreChanged();
                                }
                            } else {
                                ToastUtils.show(activity, result.getErrorMsg());
                            }
                        });
                    });
                })
                .show();
    }
}
