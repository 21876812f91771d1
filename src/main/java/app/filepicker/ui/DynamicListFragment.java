package app.filepicker.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * A user's topics (arguments "puid", "uid", "groupCid", "gender", "aboutUserName", "tag",
 * "title"): the title, and the user's name, whose tap opens the user's profile. The list of the
 * topics is not filled in yet.
 */
public class DynamicListFragment extends Fragment {
    public String uid;
    public String puid;
    public String groupCid;

    public static Context getHostContext(DynamicListFragment fragment) {
        return fragment.getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_list, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        uid = args.getString("uid");
        puid = args.getString("puid");
        groupCid = args.getString("groupCid");
        ((TextView) view.findViewById(R.id.tv_dynamic_title)).setText(args.getString("title"));
        TextView user = view.findViewById(R.id.tv_dynamic_user);
        user.setText(args.getString("aboutUserName"));
        user.setOnClickListener(new OpenResourceClickListener(this));
        return view;
    }
}
