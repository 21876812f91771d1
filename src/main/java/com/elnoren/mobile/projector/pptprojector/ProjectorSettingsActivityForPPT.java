/*
 * Keeps two background loops running while the screen is visible. The search loop starts a fresh
 * ProjectorSettingsSearchTask thread each time onSearchFinished is called, and the updater loop
 * runs ProjectorDeviceListUpdater over and over. Each loop checks the volatile stopped flag and
 * clears its searching or updating flag under the activity's monitor, so onStart restarts a loop
 * only if it has really ended. The device list is shared with the searcher, and the adapter shows
 * a copy taken at each refreshList. A tapped device becomes the result, or, when a file was given,
 * goes to ProjectorSettingsConnectListener, and a projection result of 100 is passed on.
 */
package com.elnoren.mobile.projector.pptprojector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.projector.Device;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import projector.callback.ProjectorDeviceListUpdater;
import projector.callback.ProjectorSettingsAdapterRefresher;
import projector.callback.ProjectorSettingsBackListener;
import projector.callback.ProjectorSettingsConnectListener;
import projector.callback.ProjectorSettingsSearchTask;

/**
 * Finds the projectors on the LAN while shown (a search after each other, the list pruned of
 * devices silent for 3 s) and projects the file (extra "file", a path) on the one tapped. A
 * projection that ends gives result 100. Without a file (a live lesson's projector) the tapped
 * device is the result ("device").
 */
public class ProjectorSettingsActivityForPPT extends BaseProtectionActivity {

    /**
     * Request code for the projection screen; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_PROJECT = 1;

    /**
     * Shared by reference with the searcher; the adapter only ever copies it while holding the
     * list's lock.
     */
    private final List<Device> devices = new ArrayList<>();
    private final List<Device> tempDevices = new ArrayList<>();
    private final DeviceSearcher deviceSearcher = new DeviceSearcher(devices);
    private DeviceAdapter adapter;
    /**
     * Starts true so nothing runs before onStart. It is volatile because onStop writes it without
     * the lock while the loop threads read it.
     */
    private volatile boolean stopped = true;
    /**
     * searching and updating are read and written only under the activity's monitor; each is true
     * while its loop thread is alive.
     */
    private boolean searching;
    private boolean updating;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projector_settings);
        findViewById(R.id.projector_back).setOnClickListener(new ProjectorSettingsBackListener(this));
        ListView list = findViewById(R.id.projector_devices);
        list.setEmptyView(findViewById(R.id.projector_searching));
        adapter = new DeviceAdapter();
        list.setAdapter(adapter);
        final ProjectorSettingsConnectListener connectListener = new ProjectorSettingsConnectListener(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a file to project (a live lesson asks) the tapped device is the result.
                if (getIntent().getStringExtra("file") == null) {
                    // getItem reads the adapter's snapshot, so the device is the one shown in the
                    // tapped row even if the shared list has changed since.
                    setResult(RESULT_OK, new Intent().putExtra("device", adapter.getItem(position)));
                    finish();
                    return;
                }
                connectListener.onDeviceSelected(adapter.getItem(position).getAddress());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing stopped and testing the flags in one locked block pairs with the loops' own
        // locked check, so a restart never leaves two loops or none.
        synchronized (this) {
            stopped = false;
            // Threads of an earlier showing that still run carry on instead of new ones.
            if (!searching) {
                searching = true;
                new Thread(new ProjectorSettingsSearchTask(this)).start();
            }
            if (!updating) {
                updating = true;
                startUpdater();
            }
        }
    }

    /**
     * Take an onStop followed quickly by onStart. If onStart comes first, the loop's next check
     * sees stopped false, keeps updating true and goes on, and onStart starts nothing. If the loop
     * checks first, it sees stopped true, sets updating false and ends, and onStart then finds
     * updating false and starts a new thread.
     */
    private void startUpdater() {
        final Runnable updater = new ProjectorDeviceListUpdater(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean again;
                do {
                    // Each pass runs the updater once; the loop adds no pause, so any wait between
                    // passes comes from the updater.
                    updater.run();
                    synchronized (ProjectorSettingsActivityForPPT.this) {
                        again = !stopped;
                        updating = again;
                    }
                } while (again);
            }
        }).start();
    }

    @Override
    public void onStop() {
        // No lock is needed here because the flag is volatile; the loops notice it at their next
        // check, after the current pass or search ends.
        stopped = true;
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results leave this screen open, and onStart resumes the loops when it shows again.
        if (requestCode == REQUEST_PROJECT && resultCode == 100) {
            setResult(100);
            finish();
        }
    }

    public static boolean isStopped(ProjectorSettingsActivityForPPT activity) {
        return activity.stopped;
    }

    public static List<Device> getDevices(ProjectorSettingsActivityForPPT activity) {
        return activity.devices;
    }

    public static List<Device> getTempDevices(ProjectorSettingsActivityForPPT activity) {
        return activity.tempDevices;
    }

    public static BaseAdapter getAdapter(ProjectorSettingsActivityForPPT activity) {
        return activity.adapter;
    }

    public static DeviceSearcher getDeviceSearcher(ProjectorSettingsActivityForPPT activity) {
        return activity.deviceSearcher;
    }

    /** Searches again while the screen is shown. */
    public static void onSearchFinished(ProjectorSettingsActivityForPPT activity) {
        // Runs when a search has ended. Starting the next search, or clearing searching, happens
        // under the lock that onStart tests against.
        synchronized (activity) {
            if (!activity.stopped) {
                new Thread(new ProjectorSettingsSearchTask(activity)).start();
            } else {
                activity.searching = false;
            }
        }
    }

    public void refreshList() {
        // Callable from the loop threads: the refresh is posted to the UI thread, where the
        // adapter takes its new copy.
        runOnUiThread(new ProjectorSettingsAdapterRefresher(this));
    }

    /** Opens the projection of the file on the device at address (ip:port). */
    public class ConnectThread extends Thread {
        private final String address;

        public ConnectThread(String address) {
            this.address = address;
        }

        @Override
        public void run() {
            // The intent is built on this thread, and only startActivityForResult is posted to the
            // UI thread. The "file" extra comes from this screen's own intent.
            final Intent intent = new Intent(ProjectorSettingsActivityForPPT.this, ProjectorConnectionForFileActivity.class);
            intent.putExtra("address", address);
            intent.putExtra("file", getIntent().getStringExtra("file"));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivityForResult(intent, REQUEST_PROJECT);
                }
            });
        }
    }

    /** Shows the devices as they were at the last refresh. */
    private class DeviceAdapter extends BaseAdapter {
        /**
         * Replaced, never changed in place, so getCount, getItem and getView agree with each other
         * between refreshes.
         */
        private List<Device> shown = new ArrayList<>();

        @Override
        public void notifyDataSetChanged() {
            synchronized (devices) {
                // Copies under the shared list's monitor, so no other holder of that lock changes
                // it during the copy.
                shown = new ArrayList<>(devices);
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Device getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever a refresh reorders or drops devices.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows use the platform's two-line item, with the name on top and the ip beneath; a
            // recycled row is reused as it is.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getName());
            ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getIp());
            return row;
        }
    }
}
