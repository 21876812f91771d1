package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * Picking resources of the user's library for a page (the notice composer adds them to its notice).
 */
public class ResourcePicker {

    /** Hears the resources picked. */
    public interface OnResourceSelectListener {
        void onResourceSelected(List<Resource> list);
    }
}
