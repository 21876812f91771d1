package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** A topic's replies and sub-replies (TopicSubListAdapter; no opener in the tree): tap opens the topic, long press names the row's reply. */
public class TopicSubListTest extends AppTestBase {
    @Test
    public void rowsOpenTheTopicAndLongPressNamesTheReply() {
        Topic topic = new Topic();
        topic.setTitle("本周数学竞赛安排");
        TopicReply reply = new TopicReply();
        reply.setCreater_name("王老师");
        reply.setContent("周五下午");
        TopicReply sub = new TopicReply();
        sub.setCreater_name("李明");
        sub.setContent("收到");
        reply.setSecond_data(new ArrayList<>(Collections.singletonList(sub)));
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        TopicSubListAdapter adapter = new TopicSubListAdapter(list.getContext(), topic, Collections.singletonList(reply));
        list.setAdapter(adapter);
        assertEquals(2, list.getCount());
        TextView subRow = (TextView) adapter.getView(1, null, list);
        assertEquals("    李明：收到", subRow.getText().toString());

        Object[] seen = new Object[3];
        adapter.setOnSubTopicClickListener(t -> seen[0] = t);
        adapter.setOnSubReplyLongClickListener((r, s, t) -> {
            seen[1] = r;
            seen[2] = s;
        });
        adapter.getView(0, null, list).performClick();
        assertSame(topic, seen[0]);
        assertTrue(adapter.getView(1, null, list).performLongClick());
        assertSame(reply, seen[1]);
        assertSame(sub, seen[2]);
    }
}
