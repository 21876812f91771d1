/*
 * Decides, row by row, which swipe actions go into the right menu, based on the account's puid,
 * the file's type and share state, and the folder on screen. The first matching case wins. The add
 * method appends entries in the fixed order move, rename, delete, with move and rename each
 * optional. Rows that match no case get an empty menu.
 */
package app.base.mobile.cloud.ui;

import android.support.v4.content.ContextCompat;

import app.base.mobile.cloud.AttachmentUtil;
import app.common.util.StringUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;
import com.elnoren.study.account.AccountManager;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

/**
 * Builds each row's swipe menu in the order that the fragment's menu handlers read it: move, edit,
 * delete for what the user may manage; edit, delete inside shares; delete alone where only that
 * is allowed; nothing for others' files.
 */
public class FileMenuCreator implements SwipeMenuCreator {
    public final CloudFragment fragment;

    public FileMenuCreator(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        DalneTiaFile1 file = CloudFragment.getAdapter(fragment).getItem(position);
        DalneTiaFile1 folder = CloudFragment.getCurrentFolder(fragment);
        boolean own = StringUtils.isEqual(AccountManager.getInstance().getAccount().getPuid(), file.getPuid());
        boolean speedClass = StringUtils.isEqual(file.getFiletype(), DalneTiaFile1.RES_TYPE.SPEED_CLASS.name());
        boolean inShare = folder != null && AttachmentUtil.isShareFolder(folder);
        // Super admins outside the personal cloud get all three entries on every row, and this
        // test comes before any ownership check.
        if (!CloudFragment.isPersonalCloud(fragment) && fragment.superAdmin) {
            add(rightMenu, true, true);
        } else if (!file.isIsfile() && (AttachmentUtil.isShareFolder(file) || inShare)) {
            // Example: a share folder at the top level, with no folder open and not the user's
            // own, gets delete alone; inside any open folder it also gets rename.
            add(rightMenu, false, folder != null || AttachmentUtil.isOwnShareFolder(file));
        } else if (file.isIsfile() && inShare) {
            // A speed class file inside a share gets delete only; any other file there gets rename
            // and delete.
            add(rightMenu, false, !speedClass);
        } else if (own) {
            // An own speed class file gets move and delete; an own folder, speed class or not,
            // gets all three.
            add(rightMenu, true, !(file.isIsfile() && speedClass));
        }
    }

    /**
     * Delete is always added, and always last.
     */
    private void add(SwipeMenu menu, boolean move, boolean edit) {
        if (move) {
            menu.addMenuItem(CloudFragment.createMenuItem(fragment, fragment.getString(R.string.cloud_move),
                    ContextCompat.getColor(fragment.getContext(), R.color.cloud_menu_move)));
        }
        if (edit) {
            menu.addMenuItem(CloudFragment.createMenuItem(fragment, fragment.getString(R.string.cloud_rename),
                    ContextCompat.getColor(fragment.getContext(), R.color.cloud_menu_rename)));
        }
        menu.addMenuItem(CloudFragment.createMenuItem(fragment, fragment.getString(R.string.delete),
                ContextCompat.getColor(fragment.getContext(), R.color.cloud_menu_delete)));
    }
}
