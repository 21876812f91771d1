/*
 * Hosts GroupTopicListFragment in the topic screen's own activity, feeding it the group taken from
 * that screen. It then checks the listed titles in order and that a tapped row starts a page
 * hosting TopicReplyController.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.core.main.group.topic.TopicReplyController;
import app.group.listener.GroupTopicListFragment;
import app.group.listeners.GroupTopicFragment;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/** The plain topic list of a group (GroupTopicListFragment; the tree names no opener), for a group reached from the mine tab; a tapped row opens the topic. */
public class GroupTopicListTest extends AccountTestSupport {
    @Test
    public void theGroupsTopicsAreListed() throws Exception {
        GroupTopicFragment topics = GroupTopicsTest.openGroup("student01", "study2024", "数学兴趣小组");
        FragmentActivity host = topics.getActivity();
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", GroupTopicFragment.getGroup(topics));
        GroupTopicListFragment list = new GroupTopicListFragment();
        list.setArguments(args);
        // commitNow replaces the content at once, so the fragment's view exists for the waits
        // below.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.primary, list).commitNow();
        assertTrue(waitFor(() -> GroupTopicListFragment.getLoadingView(list).getVisibility() == View.GONE));
        ListView rows = (ListView) ((android.view.ViewGroup) list.getView()).getChildAt(0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row is rendered fresh through the adapter with no recycled view, and its text
            // is taken as the title; titles are joined with semicolons in list order.
            titles.append(((TextView) rows.getAdapter().getView(i, null, rows)).getText()).append(';');
        }
        assertEquals("本周数学竞赛安排;分享一道几何题;", titles.toString());

        tap(rows.getAdapter().getView(0, null, rows));
        AtomicReference<Intent> page = new AtomicReference<>();
        // The start may come later than the tap, so nextStarted is polled; the AtomicReference
        // carries the intent out of the lambda.
        assertTrue(waitFor(() -> {
            page.set(nextStarted(host));
            return page.get() != null;
        }));
        FragmentActivity topic = open(page.get());
        assertTrue(topic.getSupportFragmentManager().findFragmentById(android.R.id.primary) instanceof TopicReplyController);
    }
}
