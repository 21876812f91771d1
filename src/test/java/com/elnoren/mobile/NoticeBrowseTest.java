package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.notice.select.draft.DraftStore;
import app.notice.ui.NoticeBrowseActivity;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import server.StandInServer;

import java.util.ArrayList;

/** The screen of notices to be sent, from the base list's row: open a kept draft, send one, delete the last. */
public class NoticeBrowseTest extends AppTestBase {

    @Test
    public void aDraftIsSentAndTheLastDeleted() throws Exception {
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"30001\",\"puid\":\"300001\",\"fid\":\"3001\",\"name\":\"张老师\"}", Account.class));
        DraftStore store = new DraftStore(RuntimeEnvironment.getApplication());
        NoticeInfo toClass = new NoticeInfo();
        toClass.setTitle("运动会安排");
        NoticePersonnelInfo clazz = new NoticePersonnelInfo();
        clazz.setClazzId("501");
        toClass.setReceiverArray(new ArrayList<>(java.util.Collections.singletonList(clazz)));
        store.save("d1", toClass);
        Thread.sleep(5);
        NoticeInfo other = new NoticeInfo();
        other.setTitle("家长会");
        other.setIsRtf(1);
        store.save("d2", other);

        // the base list's "待发通知" row opens it
        android.support.v4.app.FragmentActivity list0 = open(a.f.n.base.ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(),
                app.notice.ui.NoticeListFragment2.class, new android.os.Bundle()));
        list0.findViewById(R.id.tvToBeSend).performClick();
        NoticeBrowseActivity browse = open(nextStarted(list0));
        ListView list = browse.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // a tap opens the draft in its composer, rich or plain
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("家长会", CreateNoticeEditorActivity.getNoticeTitle(open(nextStarted(browse))));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertEquals("运动会安排", ((CreateNoticeActivity2) open(nextStarted(browse))).titleEdit.getText().toString());
        // the older draft (to a class) is sent from its long-press menu
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 0);
        PopupWindow menu = browse.menuPopup;
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        assertEquals("运动会安排", StandInServer.state().getAsJsonArray("sentNotices").get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("501", StandInServer.state().getAsJsonArray("sentNotices").get(0).getAsJsonObject().get("clazzIds").getAsString());
        assertEquals(null, store.get("d1"));
        // deleting the last closes the screen
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        ((ViewGroup) browse.menuPopup.getContentView()).getChildAt(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(null, store.get("d2"));
        assertTrue(browse.isFinishing());
    }
}
