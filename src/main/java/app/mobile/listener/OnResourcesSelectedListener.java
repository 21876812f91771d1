package app.mobile.listener;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

/** Told which resources the user picked. */
public interface OnResourcesSelectedListener {
    void onSelected(List<Resource> items);
}
