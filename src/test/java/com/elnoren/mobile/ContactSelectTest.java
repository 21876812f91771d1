/*
 * Drives the contact picker fragment inside FragmentHostActivity under Robolectric. openGroups
 * passes a course and a class in the fragment arguments and waits until the list holds two group
 * rows. Each test then opens the first group, ticks all of its members with the toolbar's second
 * left action, and leaves in one of two ways: the right action in one test, two back presses in
 * the other. Both paths must end with the activity finishing and the two picked members in the
 * result intent's "selectedItems" list. Row positions are offset by getHeaderViewsCount
 * throughout, so any header views ahead of the data rows don't shift which row is read or clicked.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.study.contacts.ContactPersonInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

import a.f.n.base.FragmentHostActivity;
import app.misavio.listener.ContactSelectFragment;

/** The contact picker: a class's groups, a group's members ticked all, the pick confirmed (no opener in the tree). */
public class ContactSelectTest extends AppTestBase {

    /** The picker for course 8001's class 7701, once it lists the class's two groups. */
    private static Activity openGroups() throws Exception {
        Course course = new Course();
        course.id = "8001";
        Clazz clazz = new Clazz();
        clazz.id = "7701";
        Bundle args = new Bundle();
        args.putParcelable("course", course);
        args.putParcelable("class", clazz);
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class)
                .putExtra(FragmentHostActivity.EXTRA_FRAGMENT, ContactSelectFragment.class.getName())
                .putExtra(FragmentHostActivity.EXTRA_ARGS, args));
        ListView list = screen.findViewById(R.id.contact_select_list);
        // Once headers or footers are added, ListView's adapter counts them too, so they are
        // subtracted to count only data rows; waitFor keeps polling until exactly the two group
        // rows have loaded.
        assertTrue(waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2));
        return screen;
    }

    @Test
    public void groupMembersArePickedAndConfirmed() throws Exception {
        Activity screen = openGroups();
        ListView list = screen.findViewById(R.id.contact_select_list);
        CToolbar toolbar = screen.findViewById(R.id.contact_select_toolbar);
        assertEquals("A组", list.getItemAtPosition(list.getHeaderViewsCount()).toString());
        // A click on the first data row with no view opens the first group; the next wait passes
        // only once that row holds a member's name instead of a group's, showing the list switched
        // level.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertTrue(waitFor(() -> "林晓".equals(String.valueOf(list.getItemAtPosition(list.getHeaderViewsCount())))));
        // The second left action ticks every member of the open group, so the title then counts
        // both members of the first group.
        toolbar.getLeftAction2().performClick();
        assertEquals("已选2人", toolbar.getTitleView().getText().toString());
        // The card names the group; a tap on it goes back to the groups, the picks kept.
        TextView card = screen.findViewById(R.id.contact_select_card);
        // Only the card's last breadcrumb segment is pinned by endsWith; whatever precedes the
        // separator is left free.
        assertTrue(card.getText().toString().endsWith("› A组"));
        card.performClick();
        assertTrue(waitFor(() -> "A组".equals(String.valueOf(list.getItemAtPosition(list.getHeaderViewsCount())))));
        // The unchanged count after returning to the groups shows the picks outlive leaving the
        // member list.
        assertEquals("已选2人", toolbar.getTitleView().getText().toString());

        // The right action confirms the pick; the test polls until the activity is finishing and
        // only then reads the result intent from its shadow.
        toolbar.getRightAction().performClick();
        assertTrue(waitFor(screen::isFinishing));
        Intent result = Shadows.shadowOf(screen).getResultIntent();
        ArrayList<ContactPersonInfo> picked = result.getParcelableArrayListExtra("selectedItems");
        // The check goes through ArrayList.toString, so it depends on ContactPersonInfo.toString
        // giving the member's name and on the picks keeping the members' list order.
        assertEquals("[林晓, 王磊]", picked.toString());
    }

    @Test
    public void backFromTheGroupsHandsThePicksBack() throws Exception {
        Activity screen = openGroups();
        ListView list = screen.findViewById(R.id.contact_select_list);
        CToolbar toolbar = screen.findViewById(R.id.contact_select_toolbar);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertTrue(waitFor(() -> "林晓".equals(String.valueOf(list.getItemAtPosition(list.getHeaderViewsCount())))));
        toolbar.getLeftAction2().performClick();
        // Back leaves the members for the groups, and back again leaves with the picks.
        screen.onBackPressed();
        assertTrue(waitFor(() -> "A组".equals(String.valueOf(list.getItemAtPosition(list.getHeaderViewsCount())))));
        screen.onBackPressed();

        // No polling here: the second back press must already have put the activity into
        // finishing.
        assertTrue(screen.isFinishing());
        // The back path is checked for result code 10; the confirm path in the other test checks
        // the picks but not the code.
        assertEquals(10, Shadows.shadowOf(screen).getResultCode());
        ArrayList<ContactPersonInfo> picked = Shadows.shadowOf(screen).getResultIntent().getParcelableArrayListExtra("selectedItems");
        assertEquals("[林晓, 王磊]", picked.toString());
    }
}
