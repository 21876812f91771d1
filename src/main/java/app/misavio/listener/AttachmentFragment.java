/*
 * Shows one attachment from the fragment arguments as its name and an open control, and gives each
 * of them an OwnerClickListener bound to this fragment. handleClick then opens the "url" argument
 * through WebViewLauncher, passing the "name" argument and the number 2.
 */
package app.misavio.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.course.ui.WebViewLauncher;

/**
 * One attachment (arguments "name", "url"): its name and "打开"; a tap on either opens it in the
 * web viewer.
 */
public class AttachmentFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_attachment, container, false);
        TextView name = view.findViewById(R.id.course_attachment_name);
        // The arguments bundle must be set and must carry "name"; if no bundle was set, this call
        // throws.
        name.setText(getArguments().getString("name"));
        name.setOnClickListener(new OwnerClickListener(this));
        view.findViewById(R.id.course_attachment_open).setOnClickListener(new OwnerClickListener(this));
        return view;
    }

    /**
     * Static, so the listener can reach the fragment. The arguments are read again at the tap, and
     * getContext() is null once the fragment is detached.
     */
    public static void handleClick(AttachmentFragment owner) {
        WebViewLauncher.getInstance().open(owner.getContext(), owner.getArguments().getString("name"), 2,
                owner.getArguments().getString("url"));
    }
}
