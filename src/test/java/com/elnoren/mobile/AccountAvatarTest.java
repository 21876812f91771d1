package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import a.f.n.base.ActivityLauncher;
import app.login.account.AvatarPickerFragment;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;
import com.elnoren.study.account.AccountManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** J5 avatar: the menu of the screen that holds the picker, an album pick uploaded, the avatar viewed. */
public class AccountAvatarTest extends AccountTestSupport {

    /** The picker as a profile screen holds it: its root view holds the menu. */
    public static class ProfileScreen extends AvatarPickerFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            root.setId(R.id.rootView);
            return root;
        }
    }

    @Test
    public void albumPickIsUploadedAndTheNewAvatarIsViewed() throws Exception {
        signIn("student01", "study2024");
        Activity host = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), ProfileScreen.class, new Bundle()));
        AvatarPickerFragment picker = (AvatarPickerFragment) ((android.support.v4.app.FragmentActivity) host)
                .getSupportFragmentManager().getFragments().get(0);
        picker.showMenu();
        ListView items = findList(picker.bottomMenu.getContentView());
        assertEquals(3, items.getAdapter().getCount());
        shadowOf(items).performItemClick(1);
        Intent albumIntent = nextStarted(host);
        assertEquals(AlbumActivity.class.getName(), albumIntent.getComponent().getClassName());

        AlbumActivity album = open(albumIntent);
        Intent gallery = shadowOf(album).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(album.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(album).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent cut = shadowOf(album).getResultIntent();
        shadowOf(host).receiveResult(albumIntent, Activity.RESULT_OK, cut);

        assertTrue(waitFor(() -> AccountManager.getInstance().getAccount().getPic().contains("/head/100001_")));
        assertEquals("头像已更新", toast());

        picker.showMenu();
        shadowOf(items).performItemClick(2);
        Intent viewer = nextStarted(host);
        assertEquals(UserAvatarViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(AccountManager.getInstance().getAccount().getPic() + "?w=1024&h=1024",
                viewer.getBundleExtra("args").getString("imageUrl"));
    }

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
