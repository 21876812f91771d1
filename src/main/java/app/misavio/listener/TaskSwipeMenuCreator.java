/*
 * Builds the right-side swipe menu for each row of the class task list, choosing its buttons by
 * the row's view type. Started task rows get move and delete; not-started task rows get sort, move
 * and delete.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassTaskAdapter;
import com.fanzhou.R;

import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenu;

public class TaskSwipeMenuCreator implements SwipeMenuCreator {

    private final ClassTaskFragment fragment;
    
    public TaskSwipeMenuCreator(ClassTaskFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // The view type comes from the fragment's task adapter and is compared with the ItemType
        // ordinals, so the adapter's view types must be those ordinals.
        int viewType = ClassTaskFragment.getTaskAdapter(fragment).getItemViewType(position);
        // Any view type other than the two task types gets no buttons, so those rows cannot be
        // swiped open.
        if (viewType == ClassTaskAdapter.ItemType.ITEM_TYPE_TASK.ordinal()) {
            // Buttons are added in the order they should appear; each takes its label from a
            // string resource and its background from a color resource.
            rightMenu.addMenuItem(ClassTaskFragment.createMenuItem(fragment, fragment.getString(R.string.common_move),
                    fragment.getResources().getColor(com.elnoren.mobile.R.color.common_move)));
            rightMenu.addMenuItem(ClassTaskFragment.createMenuItem(fragment, fragment.getString(com.elnoren.mobile.R.string.common_delete),
                    fragment.getResources().getColor(R.color.common_delete)));
        } else if (viewType == ClassTaskAdapter.ItemType.ITEM_TYPE_TASK_UN_START.ordinal()) {
            // Only not-started tasks get the sort button, placed before move and delete.
            rightMenu.addMenuItem(ClassTaskFragment.createMenuItem(fragment, fragment.getString(R.string.sort),
                    fragment.getResources().getColor(com.elnoren.mobile.R.color.common_stick)));
            rightMenu.addMenuItem(ClassTaskFragment.createMenuItem(fragment, fragment.getString(R.string.common_move),
                    fragment.getResources().getColor(com.elnoren.mobile.R.color.common_move)));
            rightMenu.addMenuItem(ClassTaskFragment.createMenuItem(fragment, fragment.getString(com.elnoren.mobile.R.string.common_delete),
                    fragment.getResources().getColor(R.color.common_delete)));
        }
    }
}
