/*
 * Parses loader results for the notice list in place, chosen by loader id. The dismiss, join and
 * quit loaders, plus three further numeric ids, are parsed as a status reply. The groups loader is
 * parsed as a list of Group. Unknown ids, and results whose raw data is empty, are left as
 * delivered.
 */
package app.group.listeners;

import android.content.Context;

import com.elnoren.mobile.group.Group;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.common.util.StringUtils;

public class GroupDataCompleteListener implements DataLoader.OnCompleteListener {
    public final NoticeListFragment owner;

    public GroupDataCompleteListener(NoticeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleteInBackground(Context context, int loaderId, Result result) {
        if (!StringUtils.isEmpty(result.getRawData())) {
            switch (loaderId) {
                case NoticeListFragment.LOADER_DISMISS:
                case NoticeListFragment.LOADER_JOIN:
                case NoticeListFragment.LOADER_QUIT:
                case 32823:
                case 32824:
                case 32825:
                    // All six ids fall through to this same status parse.
                    DataParser.parseResultStatus(context, result);
                    break;
                case NoticeListFragment.LOADER_GROUPS:
                    DataParser.parseList(context, result, Group.class);
                    break;
                default:
                    break;
            }
        }
    }
}
