package com.elnoren.mobile;

import static com.elnoren.mobile.CloudDiskTest.openCloud;
import static com.elnoren.mobile.CloudDiskTest.row;
import static com.elnoren.mobile.CloudDiskTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.elnoren.mobile.clouddisk.ui.CloudFileListActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** A speed class kept in the cloud disk opens in the web viewer. */
public class CloudSpeedClassTest extends AppTestBase {

    @Test
    public void aSpeedClassOpensItsPageInTheWebViewer() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("account", "{\"uid\":\"1\",\"puid\":\"1001\",\"name\":\"Li\"}").commit();
        // The entry's puid and parentId carry the stored account's puid 1001.
        StandInServer.state().getAsJsonObject("cloud").getAsJsonArray("files").add(new JsonParser().parse(
                "{\"resid\":\"f90\",\"name\":\"函数速课\",\"isfile\":true,\"puid\":\"1001\",\"parentId\":\"root-1001\","
                        + "\"cloud\":\"personal\",\"filetype\":\"SPEED_CLASS\",\"filepath\":\"https://learn.example/speedclass/f90\"}"));
        CloudFileListActivity screen = openCloud(0);
        // The row is awaited before it is tapped; row() needs it to be present.
        assertTrue(waitFor(() -> rows(screen).contains("函数速课")));
        row(screen, "函数速课").performClick();
        Intent intent = nextStarted(screen);
        assertEquals(WebAppCommonViewer.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://learn.example/speedclass/f90", ((WebViewerParams) intent.getParcelableExtra("webViewerParams")).getUrl());
        WebAppCommonViewer viewer = open(intent);
        assertEquals("函数速课", ((TextView) viewer.findViewById(R.id.web_viewer_title)).getText().toString());
    }
}
