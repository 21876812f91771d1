/*
 * Routes taps in the group list. A folder entry is entered and a GroupListChangedEvent is posted
 * on the EventBus. A group is selected when the fragment is selecting and either allows multiple
 * choice, or has no selection limit and isSelected is true for it. Every other tap opens the
 * group. The NBS enter and exit calls bracket each path, including the early return for a null
 * item.
 */
package app.notice.ui;

import app.event.GroupListChangedEvent;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.group.Group;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class GroupItemClickListener implements AdapterView.OnItemClickListener {

    public final GroupListFragment2 owner;

    public GroupItemClickListener(GroupListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Group g = (Group) parent.getItemAtPosition(position);
        if (g == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        if (g.getIsFolder() == 1) {
            // 进入文件夹
            GroupListFragment2.enterFolder(owner, g);
            EventBus.getDefault().post(new GroupListChangedEvent(owner.getContext()));
        } else if (GroupListFragment2.isSelecting(owner)
                && (GroupListFragment2.isMultiple(owner)
                || (!GroupListFragment2.isSelectionLimited(owner)
                && GroupListFragment2.isSelected(owner, g)))
        ) {
            // 选中班级
            owner.selectGroup(g);
        } else {
            // 打开班级
            GroupListFragment2.openGroup(owner, g);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
