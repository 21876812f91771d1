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
     * The loader id picks the parser: LOADER_GROUP parses the result as a Group and LOADER_JOIN as a
     * status.
     * Other ids are ignored, and the passed context is unused.
     */
    public void onCompleteInBackground(Context context, int id, Result result) {
        switch (id) {
            case JoinGroupMiddleActivity.LOADER_GROUP:
                DataParser.parseObject(JoinGroupMiddleActivity.getContext(activity), result, Group.class);
                break;
            case JoinGroupMiddleActivity.LOADER_JOIN:
                DataParser.parseResultStatus(JoinGroupMiddleActivity.getContext(activity), result);
                break;
            default:
                break;
        }

    }
}
