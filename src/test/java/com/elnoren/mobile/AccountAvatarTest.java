/*
 * Robolectric test built on the AccountTestSupport helpers. It signs in, reaches the profile
 * screen from the mine tab, checks the profile fields and where its rows lead, then drives the
 * avatar menu. Within that menu it covers picking an image from the album, handing the cropped
 * result back for upload, and opening the avatar viewer with the new picture URL.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;

import app.group.ui.MineFragment;
import app.login.account.AvatarPickerFragment;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.login.personalInfo.PersonNameEditActivity;
import com.elnoren.mobile.login.ui.PersonProfileActivity;
import com.elnoren.mobile.login.ui.UnitListActivity;
import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;
import com.elnoren.study.account.AccountManager;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The avatar and the person profile: the mine tab's header opens the card (unit and name rows), whose avatar's menu picks, uploads and views. */
public class AccountAvatarTest extends AccountTestSupport {

    @Test
    public void albumPickIsUploadedAndTheNewAvatarIsViewed() throws Exception {
        signIn("student01", "study2024");
        MineFragment mine = MineTabTest.mineTab();
        // The header is tapped only after the mine tab has loaded the profile.
        assertTrue(waitFor(() -> MineFragment.getUserProfile(mine) != null));
        tap(mine.topLayout);
        // open builds and shows the activity from the intent that the header tap started.
        PersonProfileActivity host = open(nextStarted(mine.getActivity()));
        assertEquals("林晓", ((TextView) host.findViewById(R.id.tvName)).getText().toString());
        assertEquals("邀请码：INV100001", ((TextView) host.findViewById(R.id.tvInviteCode)).getText().toString());
        assertNotNull(((ImageView) host.findViewById(R.id.ivQRCode)).getDrawable());
        // the unit view: the unit row opens the unit accounts, the name row the name editor
        assertEquals("第一实验学校", ((TextView) host.findViewById(R.id.tv_unit)).getText().toString());
        tap(host.findViewById(R.id.tv_action));
        assertEquals(UnitListActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        tap(host.findViewById(R.id.ll_name));
        assertEquals(PersonNameEditActivity.class.getName(), nextStarted(host).getComponent().getClassName());

        tap(host.findViewById(R.id.ivPhoto));
        // The avatar menu lives in the picker fragment placed in the flAvatar container.
        AvatarPickerFragment picker = (AvatarPickerFragment) host.getSupportFragmentManager().findFragmentById(R.id.flAvatar);
        // The menu's list is nested inside its content view, so it is found by a recursive search.
        ListView items = findList(picker.bottomMenu.getContentView());
        assertEquals(3, items.getAdapter().getCount());
        // Item 1 is the album entry, which starts AlbumActivity; item 2, used later, opens the
        // viewer.
        shadowOf(items).performItemClick(1);
        Intent albumIntent = nextStarted(host);
        assertEquals(AlbumActivity.class.getName(), albumIntent.getComponent().getClassName());

        AlbumActivity album = open(albumIntent);
        Intent gallery = shadowOf(album).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 300 by 200 PNG is encoded and registered under the picked content URI so the album can
        // read real image bytes.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(album.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // The gallery's answer goes to the album, whose own result intent, the crop, is then
        // delivered to the profile screen as the result of its album request.
        shadowOf(album).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent cut = shadowOf(album).getResultIntent();
        shadowOf(host).receiveResult(albumIntent, Activity.RESULT_OK, cut);

        // The upload is asynchronous; success shows up as the account picture path gaining the
        // head segment for this user.
        assertTrue(waitFor(() -> AccountManager.getInstance().getAccount().getPic().contains("/head/100001_")));
        assertEquals("头像已更新", toast());
        // the album's answer reaches the picker once: one upload, one toast
        Thread.sleep(1000);
        waitFor(() -> true);
        assertEquals(1, org.robolectric.shadows.ShadowToast.shownToastCount());

        tap(host.findViewById(R.id.ivPhoto));
        // The same list is reused because the menu is shown again from the same picker.
        shadowOf(items).performItemClick(2);
        Intent viewer = nextStarted(host);
        assertEquals(UserAvatarViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the current picture URL with a 1024 by 1024 size query appended,
        // inside the args bundle.
        assertEquals(AccountManager.getInstance().getAccount().getPic() + "?w=1024&h=1024",
                viewer.getBundleExtra("args").getString("imageUrl"));
    }

    /**
     * Depth-first search that returns the first ListView in the view tree, or null when there is
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
