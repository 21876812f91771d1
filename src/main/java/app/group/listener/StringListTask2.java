/*
 * Extends AbstractCallback for string lists and keeps a CreateTopicActivity, but overrides no
 * callback method itself.
 */
package app.group.listener;

import app.callback.AbstractCallback;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

import java.util.List;

public class StringListTask2 extends AbstractCallback<List<String>> {

    public final CreateTopicActivity owner;


    public StringListTask2(CreateTopicActivity owner) {
        this.owner = owner;
    }
}
