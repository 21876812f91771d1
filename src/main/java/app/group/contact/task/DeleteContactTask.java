/*
 * Deletes a contact from a group member screen and updates that screen from the result.
 * onPreExecute swaps the progress image for the loading view. onPostExecute reads a TMsg result.
 * On success it removes the person from the local member table, the adapter list and the shared
 * selection, and saves the new member count. It then shows a toast in both outcomes.
 */
package app.group.contact.task;

import app.common.task.AsyncTaskBase;
import app.base.util.ToastUtils;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TMsg;

import java.util.List;

/**
 * 删除联系人task
 */
public class DeleteContactTask extends AsyncTaskBase {
    public final GroupMemberActivity owner;
    public final ContactPersonInfo person;

    public DeleteContactTask(GroupMemberActivity activity, ContactPersonInfo info) {
        owner = activity;
        this.person = info;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        owner.loadingView.setVisibility(View.VISIBLE);
        // Hides the activity's progress image while the loading view is visible.
        GroupMemberActivity.getProgressImg(owner).setVisibility(View.GONE);
    }

    @Override
    public void onPostExecute(Object args) {
        owner.loadingView.setVisibility(View.GONE);
        // The result must be a TMsg or null; a null result only hides the loading view and shows
        // no toast.
        TMsg msg = (TMsg) args;
        if (msg != null) {
            String resultStr = "";
            // Result code 1 means success; any other code shows getErrorMsg or the default failure
            // text.
            if (msg.getResult() == 1) {
                resultStr = (String) msg.getMsg();
                GroupMemberActivity.setDeleteGroup(true);
                if (TextUtils.isEmpty(resultStr)) {
                    resultStr = "删除联系人成功";
                }
                List<ContactPersonInfo> list = owner.memberAdapter.getList_person();
                // With no group loaded, the screen closes right after the toast and nothing is
                // removed locally.
                if (GroupMemberActivity.getGroup(owner) == null) {
                    GroupMemberActivity.setChanged(owner, false);
                    ToastUtils.show(owner.context, resultStr);
                    GroupMemberActivity.close(owner);
                    return;
                }
                if (list != null) {
                    if (person != null && GroupMemberActivity.getGroup(owner) != null) {
                        owner.memberDao.deleteMember(person.getPuid(), GroupMemberActivity.getGroup(owner).getId());
                        // List.remove relies on ContactPersonInfo equality to find the entry.
                        list.remove(person);
                        if (GroupMemberActivity.selectedPersons != null && GroupMemberActivity.selectedPersons.size() > 0) {
                            GroupMemberActivity.selectedPersons.remove(person);
                        }
                    }
                    if (list != null) {
                        int size = list.size();
                        // The count is the remaining list size plus one: with 3 left, the title
                        // reads "Name(4)" and usercount is saved as 4.
                        size += 1;
                        owner.titleView.setText(GroupMemberActivity.getGroup(owner).getName() + "(" + size + ")");
                        if (GroupMemberActivity.getGroup(owner) != null) {
                            GroupMemberActivity.getGroup(owner).setUsercount(size);
                            owner.groupDao.updateGroup(GroupMemberActivity.getGroup(owner));
                            AppState.db = true;
                        }
                    }
                    // The adapter is refreshed with the list that was just changed above.
                    owner.refreshList(list);
                }
            } else {
                resultStr = msg.getErrorMsg();
                if (TextUtils.isEmpty(resultStr))
                    resultStr = "删除联系人失败";
            }
            ToastUtils.show(owner.context, resultStr);
        }
    }

}
