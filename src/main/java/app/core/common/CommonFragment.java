package app.core.common;

import android.support.v4.app.Fragment;

/**
 * The base of the app's plain fragments (the support library's Fragment).
 */
public class CommonFragment extends Fragment {
}
