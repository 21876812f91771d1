package app.group.listener;

import android.content.Context;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.JoinGroupMiddleActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class JoinGroupLoadListener implements DataLoader.OnCompleteListener {
    public final JoinGroupMiddleActivity activity;

    public JoinGroupLoadListener(JoinGroupMiddleActivity activity) {
        this.activity = activity;
    }

    /**
     * The loader id picks the parser: 65329 parses the result as a Group and 65330 as a status.
     * Other ids are ignored, and the passed context is unused.
     */
    public void onCompleteInBackground(Context context, int id, Result result) {
        switch (id) {
            case 65329:
                DataParser.parseObject(JoinGroupMiddleActivity.getContext(activity), result, Group.class);
                break;
            case 65330:
                DataParser.parseResultStatus(JoinGroupMiddleActivity.getContext(activity), result);
                break;
            default:
                break;
        }

    }
}
