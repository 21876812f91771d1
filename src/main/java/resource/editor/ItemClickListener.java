/*
 * Routes row taps by the fragment's mode. In select mode the tap toggles the row's checkbox. In
 * move mode the tapped resource becomes the move target if canMoveTo allows it, and otherwise a
 * toast is shown. In any other mode the tap does nothing.
 */
package resource.editor;

import app.base.util.ToastUtils;

import android.view.View;

import com.yanzhenjie.recyclerview.OnItemClickListener;
import android.widget.CheckBox;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class ItemClickListener implements OnItemClickListener {
    public final ResourceMoveFragment fragment;

    public ItemClickListener(ResourceMoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        List<Resource> list = ResourceMoveFragment.getResourceList(fragment);
        // The position indexes the fragment's resource list directly, before the mode is checked.
        Resource resource = list.get(position);
        if (ResourceMoveFragment.isSelectMode(fragment)) {
            // The row view must contain the cb_selector checkbox; this flips its checked state and
            // does not change any list here.
            CheckBox checkBox = v.findViewById(R.id.cb_selector);
            checkBox.setChecked(!checkBox.isChecked());
        } else if (ResourceMoveFragment.isMoveMode(fragment)) {
            if (ResourceMoveFragment.canMoveTo(fragment, resource)) {
                ResourceMoveFragment.moveTo(fragment, resource);
            } else {
                ToastUtils.show(ResourceMoveFragment.getHostActivity(fragment), "不能移动到该目录");
            }
        }
    }
}
