package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.router.core.service.launcher.ServiceRouter;
import com.elnoren.mobile.clouddisk.bean.CloudParams;
import com.elnoren.mobile.clouddisk.ui.CloudFileListActivity;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;
import com.elnoren.router.dalnetia.services.IDalneTiaService;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The cloud disk, opened as the mine tab opens it: through the router's cloud disk service. */
public class CloudDiskTest extends AppTestBase {

    @Before
    public void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("account", "{\"uid\":\"1\",\"puid\":\"1001\",\"name\":\"Li\"}").commit();
    }

    static CloudFileListActivity openCloud(int cloudType) throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        CloudParams params = new CloudParams();
        params.setCloudType(cloudType);
        ServiceRouter.getInstance().getService(IDalneTiaService.class).openDalneTia(main, params);
        return open(nextStarted(main));
    }

    static CloudFragment top(CloudFileListActivity screen) {
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        return (CloudFragment) fragments.get(fragments.size() - 1);
    }

    /** The names on the rows of the top folder, in order. */
    static List<String> rows(CloudFileListActivity screen) {
        RecyclerView list = top(screen).recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    static View row(CloudFileListActivity screen, String name) {
        RecyclerView list = top(screen).recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            if (text != null && name.contentEquals(text.getText())) {
                // the row inside its swipe-menu frame
                return (View) text.getParent();
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void browseListsRootAndOpensFolder() throws Exception {
        CloudFileListActivity screen = openCloud(0);
        assertTrue(waitFor(() -> rows(screen).contains("notes.txt")));
        assertEquals("云盘", top(screen).toolbar.getTitleView().getText().toString());
        assertEquals("[课件, notes.txt]", rows(screen).toString());

        row(screen, "课件").performClick();
        assertTrue(waitFor(() -> rows(screen).contains("week1.pdf")));
        assertEquals("课件", top(screen).toolbar.getTitleView().getText().toString());
    }
}
