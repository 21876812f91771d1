package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import app.group.listeners.ForwardPopup;
import app.group.ui.SharePopup;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;

/** J10: the forward and share popups (no screen of the tree opens them yet). */
public class GroupPopupsTest extends AppTestBase {

    @Test
    public void forwardPopupReportsTheChoiceAndItsClosing() throws Exception {
        View anchor = Robolectric.buildActivity(MainTabActivity.class).setup().get().findViewById(R.id.main_tabs);
        final StringBuilder heard = new StringBuilder();
        ForwardPopup popup = new ForwardPopup(anchor, anchor.getContext());
        popup.setListener(new ForwardPopup.PopupListener() {
            public void onSelectResource() {
                heard.append("resource;");
            }

            public void onSelectTopic() {
                heard.append("topic;");
            }

            public void onDismiss() {
                heard.append("dismiss;");
            }
        });
        popup.show();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.tvTopic).performClick();
        assertFalse(window.isShowing());
        assertEquals("dismiss;topic;", heard.toString());
    }

    @Test
    public void sharePopupPagesEightOptionsAPageAndHandsOnTheTappedOne() throws Exception {
        View anchor = Robolectric.buildActivity(MainTabActivity.class).setup().get().findViewById(R.id.main_tabs);
        LinkedHashMap<String, Integer> items = new LinkedHashMap<>();
        for (int i = 1; i <= 10; i++) {
            items.put("option " + i, R.drawable.ic_my_note);
        }
        final StringBuilder heard = new StringBuilder();
        SharePopup popup = new SharePopup();
        popup.setItemListener(action -> heard.append(action).append(';'));
        popup.setDismissListener(() -> heard.append("dismiss;"));
        popup.show(anchor.getContext(), anchor, items);
        View panel = popup.getPopupWindow().getContentView();
        ViewPager pager = panel.findViewById(R.id.vp_operation);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.indicator).getVisibility());
        GridView first = (GridView) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals(8, first.getAdapter().getCount());
        first.performItemClick(null, 2, 2);
        panel.findViewById(R.id.btnCancel).performClick();
        assertEquals("option 3;dismiss;", heard.toString());
    }
}
