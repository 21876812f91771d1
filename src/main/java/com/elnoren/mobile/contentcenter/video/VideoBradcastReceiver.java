/*
 * A broadcast receiver that turns three video actions into navigation calls. For each action it
 * copies intent extras into name-value pairs and joins them with NetworkUtils2.toQueryString. It
 * then passes that string to a VideoNavigator method chosen by the action and, for two actions, by
 * the module extra. Unmatched actions and modules are ignored.
 */
package com.elnoren.mobile.contentcenter.video;

import app.core.video.constant.VideoAction;
import app.base.util.NetworkUtils2;
import app.lib.util.VideoNavigator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VideoBradcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (VideoAction.ACTION_OPEN_VIDEO.equals(intent.getAction())) {

            // A missing module extra reads as -1, which matches no branch, so nothing opens.
            int module = intent.getIntExtra("module", -1);
            String videoId = intent.getStringExtra("videoId");
            String seriesId = intent.getStringExtra("seriesId");
            // videoId and seriesId are added for every module, even when the intent does not carry
            // them.
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("videoId", videoId));
            params.add(new BasicNameValuePair("seriesId", seriesId));
            // Module 1 appends the two names, giving four pairs in the order videoId, seriesId,
            // videoName, seriesName; modules 3, 4 and 6 pass only the first two.
            if (module == 1) {
                String videoName = intent.getStringExtra("videoName");
                String seriesName = intent.getStringExtra("seriesName");
                params.add(new BasicNameValuePair("videoName", videoName));
                params.add(new BasicNameValuePair("seriesName", seriesName));
                VideoNavigator.openCourseVideo(context, NetworkUtils2.toQueryString(params));
            } else if (module == 3) {
                VideoNavigator.openSeriesVideo(context, NetworkUtils2.toQueryString(params));
            } else if (module == 4) {
                VideoNavigator.openAudio(context, NetworkUtils2.toQueryString(params));
            } else if (module == 6) {
                VideoNavigator.openLiveVideo(context, NetworkUtils2.toQueryString(params));
            }

        } else if (VideoAction.ACTION_PLAY_COURSE_VIDEO.equals(intent.getAction())) {
            int module = intent.getIntExtra("module", -1);
            // Only module 1 plays here, and only when a videoId is present.
            if (module == 1) {
                String videoId = intent.getStringExtra("videoId");
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("videoId", videoId));
                if (videoId != null) {
                    VideoNavigator.openVideo(context, NetworkUtils2.toQueryString(params));
                }
            }
        } else if (VideoAction.ACTION_PLAY_AUDIO.equals(intent.getAction())) {

            // No module check or null check applies here; both ids are passed as they are.
            String seriesId = intent.getStringExtra("seriesId");
            String audioId = intent.getStringExtra("audioId");
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("seriesId", seriesId));
            params.add(new BasicNameValuePair("audioId", audioId));
            VideoNavigator.openAudioSeries(context, NetworkUtils2.toQueryString(params));
        }
    }
}
