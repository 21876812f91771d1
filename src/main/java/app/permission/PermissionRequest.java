package app.permission;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

/**
 * Asks for runtime permissions through a hidden fragment and reports one answer per permission.
 */
public class PermissionRequest {
    private static final String TAG = "PermissionRequest";

    public static class Permission {
        public final String name;
        public final boolean granted;
        public final boolean shouldShowRationale;
        public final boolean denied;

        Permission(String name, boolean granted, boolean shouldShowRationale) {
            this.name = name;
            this.granted = granted;
            this.shouldShowRationale = shouldShowRationale;
            this.denied = !granted && !shouldShowRationale;
        }
    }

    public interface Consumer {
        void accept(Permission permission);
    }

    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;
    private String[] permissions = new String[0];

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public PermissionRequest(Fragment fragment) {
        this.activity = fragment.getActivity();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    public PermissionRequest permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest request(String... permissions) {
        return permission(permissions);
    }

    public void subscribe(Consumer consumer) {
        boolean all = true;
        for (String name : permissions) {
            all &= ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
        }
        if (all || Build.VERSION.SDK_INT < 23) {
            for (String name : permissions) {
                consumer.accept(new Permission(name, true, false));
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.consumer = consumer;
        fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(permissions, 42);
    }

    public static class RequestFragment extends Fragment {
        Consumer consumer;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            for (int i = 0; i < names.length; i++) {
                boolean granted = results[i] == PackageManager.PERMISSION_GRANTED;
                consumer.accept(new Permission(names[i], granted, !granted && shouldShowRequestPermissionRationale(names[i])));
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
