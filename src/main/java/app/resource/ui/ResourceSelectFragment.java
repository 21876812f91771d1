/*
 * Shows a multiple-choice list of resources and reports which rows are ticked. onViewCreated reads
 * the cloud flag, marks the fragment as loading and asks FolderOperations to load the resource
 * list with a callback bound to this fragment. checkCloudAuth queries the cloud disk on a worker
 * thread and returns to the main thread before drawing. showResources turns selectedResources into
 * rows in the same order, so row i stands for element i, and getCheckedResources depends on that
 * match; the static accessors let outside code read and set the list and flags.
 */
package app.resource.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import android.support.annotation.NonNull;
import app.base.BaseFragment;

import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.base.util.NetworkUtils2;

/**
 * Picks among the user's resources kept on the device (argument "needCloudAuth": the cloud disk
 * must answer for the user before the list shows). The ticked ones: getCheckedResources().
 */
public class ResourceSelectFragment extends BaseFragment {
    /**
     * Backing list for the rows; its order must stay as it was at the last showResources, or
     * ticked row positions point at the wrong resources.
     */
    private final List<Resource> selectedResources = new ArrayList<>();
    private boolean needCloudAuth;
    /**
     * True from the start of a load until showResources runs, as reported by isLoading.
     */
    private boolean loading;
    private ListView listView;

    public static List<Resource> getSelectedResources(ResourceSelectFragment fragment) {
        return fragment.selectedResources;
    }

    public static boolean needCloudAuth(ResourceSelectFragment fragment) {
        return fragment.needCloudAuth;
    }

    public static void setNeedCloudAuth(ResourceSelectFragment fragment, boolean value) {
        fragment.needCloudAuth = value;
    }

    public static void setLoading(ResourceSelectFragment fragment, boolean value) {
        fragment.loading = value;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        // Multiple choice mode is what lets isItemChecked in getCheckedResources report ticks.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        return listView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Missing arguments or a missing key both leave the flag false.
        needCloudAuth = getArguments() != null && getArguments().getBoolean("needCloudAuth");
        loading = true;
        FolderOperations.of(getActivity()).loadResourceList(getActivity(), new ResourceSelectCallback2(this));
    }

    /** The cloud disk answers the user's own files (pan/personal/list) before the list shows. */
    public void checkCloudAuth(final Context context) {
        // The puid is read on the calling thread before the worker starts, so the request uses the
        // account current at the call.
        final String puid = AccountManager.getInstance().getAccount().getPuid();
        new Thread(() -> {
            boolean granted = false;
            try {
                // Asks for a single item of the first page; only whether the answer says result
                // true matters, not the items.
                String reply = NetworkUtils2.get("https://cloud-disk.example/pan/personal/list?puid=" + puid
                        + "&page=1&size=1", false);
                // A null reply, a reply that is not JSON, a missing result field or any network
                // exception all leave granted false.
                granted = reply != null && new JSONObject(reply).optBoolean("result");
            } catch (Exception e) {
                e.printStackTrace();
            }
            final boolean ok = granted;
            // Posts back to the main thread; if the fragment was detached meanwhile, nothing is
            // drawn.
            FolderOperations.getMainHandler().post(() -> {
                if (!isAdded()) {
                    return;
                }
                if (ok) {
                    showResources(ResourceSelectFragment.this, context);
                } else {
                    // On refusal the list is emptied before drawing, so the user sees an empty
                    // list and a toast instead of the resources.
                    selectedResources.clear();
                    Toast.makeText(context, "云盘授权失败", Toast.LENGTH_SHORT).show();
                    showResources(ResourceSelectFragment.this, context);
                }
            });
        }).start();
    }

    /** The rows: a folder's or an app's name. */
    public static void showResources(ResourceSelectFragment fragment, Context context) {
        // Loading is cleared even when there is no view yet, so isLoading turns false though
        // nothing was drawn.
        fragment.loading = false;
        if (fragment.listView == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (Resource resource : fragment.selectedResources) {
            Object data = ResourceUnwrapper.unwrap(resource);
            // Label order: a FolderInfo gives its folder name, an AppInfo its name, anything else
            // the resource key.
            names.add(data instanceof FolderInfo ? ((FolderInfo) data).getFolderName()
                    : data instanceof AppInfo ? ((AppInfo) data).getName() : resource.getKey());
        }
        fragment.listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, names));
    }

    /**
     * Walks the backing list by index and keeps those whose row is ticked, in list order; call it
     * only after the view exists, since listView is used directly.
     */
    public List<Resource> getCheckedResources() {
        List<Resource> checked = new ArrayList<>();
        for (int i = 0; i < selectedResources.size(); i++) {
            if (listView.isItemChecked(i)) {
                checked.add(selectedResources.get(i));
            }
        }
        return checked;
    }
}
