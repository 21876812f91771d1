package app.filepicker.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A user's topics (arguments "puid", "gender", "aboutUserName", "tag", "title"); the topic part
 * fills in the list under the title.
 */
public class DynamicListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(getContext());
        title.setText(getArguments() != null ? getArguments().getString("title") : null);
        return title;
    }
}
