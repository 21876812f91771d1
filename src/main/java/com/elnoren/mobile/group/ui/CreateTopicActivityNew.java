package com.elnoren.mobile.group.ui;

import android.os.Bundle;

/**
 * The topic composer as the group's topic list opens it: the group ("groupInfo"), its class
 * ("courseGroupClassInfo") and the folder ("folder", optional) come in the "args" bundle; the topic
 * page's 编辑 adds the topic ("topic") whose title and content are changed.
 */
public class CreateTopicActivityNew extends CreateTopicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle args = getIntent().getBundleExtra("args");
        group = args.getParcelable("groupInfo");
        folder = args.getParcelable("folder");
        topic = args.getParcelable("topic");
        super.onCreate(savedInstanceState);
    }
}
