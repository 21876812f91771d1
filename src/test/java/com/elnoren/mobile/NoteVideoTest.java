package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.note.ui.CompressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * P16 J14, a note's video; the tree names no opener of its screens, so each starts by name.
 */
public class NoteVideoTest extends AppTestBase {

    @Test
    public void aVideoPlaysIsCompressedThenPlaysAgainAndIsHandedBack() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[300 * 1024]);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompressActivity.class);
        ActivityController<CompressActivity> controller =
                Robolectric.buildActivity(CompressActivity.class, intent.putExtra("videoPath", clip.getPath())).setup();
        CompressActivity video = controller.get();
        assertTrue(waitFor(video::isPlaying));
        video.findViewById(R.id.iv_play).performClick();
        assertFalse(video.isPlaying());

        video.findViewById(R.id.btn_compress).performClick();
        assertTrue(waitFor(() -> !clip.getPath().equals(video.getVideoPath()) && video.isPlaying()));
        assertEquals(View.GONE, video.findViewById(R.id.ll_compress_progress).getVisibility());
        assertTrue(video.findViewById(R.id.btn_confirm).isEnabled());
        assertEquals(clip.length(), new File(video.getVideoPath()).length());

        video.findViewById(R.id.btn_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertEquals(video.getVideoPath(), shadowOf(video).getResultIntent().getStringExtra("videoPath"));
        controller.destroy();
    }
}
