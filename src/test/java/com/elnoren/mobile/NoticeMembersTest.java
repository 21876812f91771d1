/*
 * Opens NoticeUnReadersSearchActivity for notice 12, with id code c12, and waits until its member
 * list holds the two non-readers. One test chooses the first member and confirms, expecting the
 * chosen and the rest back in the result intent. The other removes both members, after first
 * cancelling the confirm dialog once.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListView;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.NoticeUnReadersSearchActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** A notice's non-readers to choose from (the tree names no opener of the list but its search). */
public class NoticeMembersTest extends AppTestBase {

    private static NoticeUnReadersSearchActivity openMembers() throws Exception {
        NoticeInfo notice = new NoticeInfo();
        notice.setId(12);
        notice.setIdCode("c12");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeUnReadersSearchActivity.class);
        intent.putExtra("notice", notice);
        NoticeUnReadersSearchActivity activity = open(intent);
        ListView list = activity.findViewById(R.id.lv_members);
        // Header and footer rows count in the adapter, so they are subtracted to leave the two
        // members.
        assertTrue(waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2));
        return activity;
    }

    @Test
    public void chosenNonReaderGoesBack() throws Exception {
        NoticeUnReadersSearchActivity activity = openMembers();
        ListView list = activity.findViewById(R.id.lv_members);
        // The first member row sits just after the header rows.
        int first = list.getHeaderViewsCount();
        list.performItemClick(null, first, 0);
        activity.findViewById(R.id.bt_member_confirm).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        ArrayList<ContactPersonInfo> chosen = result.getParcelableArrayListExtra("selectedItems");
        assertEquals("张敏", chosen.get(0).getName());
        // The one member not chosen comes back under "unselectedItems".
        assertEquals(1, result.<ContactPersonInfo>getParcelableArrayListExtra("unselectedItems").size());
    }

    @Test
    public void removeTakesChosenOffTheNotice() throws Exception {
        NoticeUnReadersSearchActivity activity = openMembers();
        // Pressing bt_member_add before remove chooses the members that remove acts on; the final
        // toast counts 2.
        activity.findViewById(R.id.bt_member_add).performClick();
        activity.findViewById(R.id.bt_member_remove).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        CheckBox selectAll = activity.findViewById(R.id.cb_member_select_all);
        assertTrue(waitFor(() -> !selectAll.isChecked()));
        activity.findViewById(R.id.bt_member_add).performClick();
        activity.findViewById(R.id.bt_member_remove).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // This time the removal is confirmed, and the screen finishes with RESULT_OK and a toast
        // counting both members.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("已移除2人", ShadowToast.getTextOfLatestToast());
    }
}
