/*
 * Opens the unread-members search screen in choice mode. It passes along the fragment's arguments
 * plus the current selection state, and starts the screen for a result with request code 2.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeUnReadersSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.note.NoteArgs;

@NBSInstrumented
public class UnreadersSearchClickListener implements View.OnClickListener{
    public final MemberListFragment fragment;

    public UnreadersSearchClickListener(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        Intent searchIntent = new Intent(fragment.getActivity(), NoticeUnReadersSearchActivity.class);
        Bundle extras = fragment.getArguments();
        // Copying into a new Bundle keeps the extras added below out of the fragment's own
        // arguments.
        extras = new Bundle(extras);
        extras.putBoolean("choiceModel", true);
        extras.putInt(NoteArgs.KEY_MODE, NoteArgs.MODE_CHOICE);
        // selCount comes from the same selected list that is sent as selectedItems, so the count
        // and the items agree.
        extras.putInt("selCount", MemberListFragment.getSelectedMembers(fragment).size());
        extras.putParcelableArrayList("selectedItems", MemberListFragment.getSelectedMembers(fragment));
        extras.putParcelableArrayList("unselectedItems", MemberListFragment.getUnselectedMembers(fragment));
        // allSelect mirrors the select-all checkbox, letting the search screen restore the same
        // selection mode.
        extras.putBoolean("allSelect", MemberListFragment.getSelectAllCheckBox(fragment).isChecked());
        searchIntent.putExtras(extras);
        // The result returns to the fragment's onActivityResult with request code 2.
        fragment.startActivityForResult(searchIntent, 2);
        NBSActionInstrumentation.onClickEventExit();
    }
}
