package app.group.listener;

import android.content.Intent;
import android.os.Bundle;

import app.profile.ProfileNavigator;

import com.elnoren.mobile.group.ui.CreateTopicActivityNew;

/**
 * {@link ProfileNavigator} 选择创建方式的回调
 */
public class GroupTopicSelectListener implements ProfileNavigator.Callback {
    public final DialogController fragment;

    public GroupTopicSelectListener(DialogController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int resultCode) {
        // Result 0 opens topic creation with the group and class info. Any other result opens the
        // profile instead.
        if (resultCode == 0) {
            Intent intent = new Intent(fragment.getActivity(), CreateTopicActivityNew.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("groupInfo", DialogController.getGroupInfo(fragment));
            bundle.putParcelable("courseGroupClassInfo", DialogController.getCourseGroupClassInfo(fragment));
            // folder is added only when set, so otherwise the bundle has no "folder" key.
            if (DialogController.getFolder(fragment) != null) {
                bundle.putParcelable("folder", DialogController.getFolder(fragment));
            }
            intent.putExtra("args", bundle);
            // The result returns to this fragment under request code 65298.
            fragment.startActivityForResult(intent, 65298);
        } else {
            ProfileNavigator.openProfile(fragment.getContext());
        }
    }

    @Override
    public void onCancelled() {
    }
}
