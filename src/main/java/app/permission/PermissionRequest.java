/*
 * request checks every permission first and, when all are held, emits granted at once. Otherwise
 * it attaches a headless ResultFragment under TAG and asks through it, returning that fragment's
 * subject. The fragment folds the system's per-permission answers into one Permission, emits it
 * and completes. Being a PublishSubject, it reaches only subscribers present when the answer
 * arrives.
 */
package app.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and tells the outcome once: granted, denied for good, or denied
 * with a reason to show.
 */
public class PermissionRequest {
    private static final String TAG = "PermissionRequest";
    private static final int REQUEST_CODE = 0x7e;

    public static class Permission {
        public final boolean granted;
        public final boolean denied;
        public final boolean shouldShowRationale;

        /**
         * The constructor takes three independent flags; the values built in this file set at most
         * one of them.
         */
        Permission(boolean granted, boolean denied, boolean shouldShowRationale) {
            this.granted = granted;
            this.denied = denied;
            this.shouldShowRationale = shouldShowRationale;
        }
    }

    private final FragmentActivity activity;
    private final Fragment fragment;

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public PermissionRequest(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Permission> request(String... permissions) {
        // With the fragment constructor, the host is the fragment's activity.
        FragmentActivity host = activity != null ? activity : fragment.getActivity();
        boolean all = true;
        for (String permission : permissions) {
            // Every permission must be held; one missing leads to the system request.
            all &= ContextCompat.checkSelfPermission(host, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            return Observable.just(new Permission(true, false, false));
        }
        FragmentManager manager = host.getSupportFragmentManager();
        ResultFragment receiver = (ResultFragment) manager.findFragmentByTag(TAG);
        if (receiver == null) {
            receiver = new ResultFragment();
            // commitNow attaches the fragment right away, so requestPermissions below runs on an
            // added fragment.
            manager.beginTransaction().add(receiver, TAG).commitNow();
        }
        return receiver.ask(permissions);
    }

    /**
     * Receives the system's answer for the request.
     */
    public static class ResultFragment extends Fragment {
        private PublishSubject<Permission> subject;
        private String[] asked;

        /** The same ask while its request is open joins it: the system calls a second request off. */
        Observable<Permission> ask(String[] permissions) {
            // A new request starts when none exists, the last one completed, or the array differs.
            // Arrays.equals compares in order, so {A, B} after {B, A} starts a new one.
            if (subject == null || subject.hasComplete() || !java.util.Arrays.equals(asked, permissions)) {
                subject = PublishSubject.create();
                asked = permissions;
                requestPermissions(permissions, REQUEST_CODE);
            }
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE || subject == null) {
                return;
            }
            // An empty result array, as when the request is interrupted, gives granted false and
            // rationale false, which reports denied.
            boolean granted = results.length > 0;
            boolean rationale = false;
            for (int i = 0; i < results.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    // Only denied permissions are checked. With A granted and B denied but owed a
                    // rationale, the outcome is shouldShowRationale.
                    rationale |= shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            subject.onNext(new Permission(granted, !granted && !rationale, !granted && rationale));
            // Completing makes the next ask build a fresh subject instead of returning this
            // finished one.
            subject.onComplete();
        }
    }
}
