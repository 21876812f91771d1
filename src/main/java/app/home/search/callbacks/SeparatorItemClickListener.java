/*
 * Opens a dedicated search screen when a "more" separator in the home search list is tapped,
 * choosing the screen by comparing the separator id with SeparatorId ordinals. Each branch passes
 * the current keyword and flags for a toolbar and a search view. The extras differ by screen in
 * the keyword's key name and in how the bundle is attached: nested under "args", merged into the
 * intent's extras, or both.
 */
package app.home.search.callbacks;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.branch.GroupSearchActivity;
import com.elnoren.mobile.main.ui.MySubDataSearchActivity;
import com.elnoren.mobile.note.ui.NoteSearchActivity;
import com.elnoren.mobile.resource.MyCourseSearchActivity;
import com.elnoren.mobile.resource.home.GroupOnLineSearchActivity;
import com.elnoren.mobile.resource.home.HomeSearchAdapter;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;
import com.elnoren.study.contacts.ui.ContactPersonSearchActivity;

import app.note.NoteArgs;
import app.core.mobile.model.SeparatorItem;

public class SeparatorItemClickListener implements HomeSearchAdapter.OnSeparatorClickListener {
    public final NewHomeSearchFragment fragment;

    public SeparatorItemClickListener(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSeparatorClick(SeparatorItem item) {
        // Ids are compared with enum ordinals, so reordering the SeparatorId constants changes
        // which screen a separator opens unless the ids come from the same ordinals.
        if (item.getId() == NewHomeSearchFragment.SeparatorId.MORE_RESOURCE.ordinal()) {
            Intent intent = new Intent(fragment.getActivity(), MySubDataSearchActivity.class);
            Bundle bundle = new Bundle();
            // The resource search gets its options as a bundle nested under the extra "args", with
            // the keyword under "key".
            bundle.putString("key", NewHomeSearchFragment.getKeyword(fragment));
            bundle.putInt("showToolBar",1);
            bundle.putInt("showSearchView",1);
            intent.putExtra("args",bundle);
            fragment.getActivity().startActivity(intent);
        } else if (item.getId() == NewHomeSearchFragment.SeparatorId.MORE_COURSE.ordinal()) {
            // The course search uses the same "args" bundle layout as the resource search.
            Intent intent = new Intent(fragment.getActivity(), MyCourseSearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key", NewHomeSearchFragment.getKeyword(fragment));
            bundle.putInt("showToolBar",1);
            bundle.putInt("showSearchView",1);
            intent.putExtra("args",bundle);
            fragment.getActivity().startActivity(intent);
        } else if (item.getId() == NewHomeSearchFragment.SeparatorId.MORE_GROUP.ordinal()) {
            Intent intent = new Intent(fragment.getActivity(), GroupSearchActivity.class);
            Bundle bundle = new Bundle();
            // Group searches use "keyword" instead of "key" and merge the bundle straight into the
            // intent's extras; this branch also sets showFooterTrigger.
            bundle.putString("keyword", NewHomeSearchFragment.getKeyword(fragment));
            bundle.putInt("showToolBar",1);
            bundle.putInt("showSearchView",1);
            bundle.putInt("showFooterTrigger",1);
            intent.putExtras(bundle);
            fragment.getActivity().startActivity(intent);
        } else if (item.getId() == NewHomeSearchFragment.SeparatorId.MORE_NOTE.ordinal()) {
            Intent intent = new Intent(fragment.getActivity(), NoteSearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key", NewHomeSearchFragment.getKeyword(fragment));
            // The note search gets a source marker for home search, and its bundle is both nested
            // under "args" and merged into the extras, so either lookup finds the values.
            bundle.putInt(NoteArgs.KEY_FROM,NoteArgs.FROM_HOME_SEARCH);
            bundle.putInt("showToolBar",1);
            bundle.putInt("showSearchView",1);
            intent.putExtra("args",bundle);
            intent.putExtras(bundle);
            fragment.getActivity().startActivity(intent);
        } else if (item.getId() == NewHomeSearchFragment.SeparatorId.MORE_CONTACT.ordinal()) {
            Intent intent = new Intent(fragment.getActivity(), ContactPersonSearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key", NewHomeSearchFragment.getKeyword(fragment));
            bundle.putInt("showToolBar",1);
            bundle.putInt("showSearchView",1);
            intent.putExtra("args",bundle);
            // Like the note branch, the contact bundle is attached both ways.
            intent.putExtras(bundle);
            fragment.getActivity().startActivity(intent);
        } else if (item.getId() == NewHomeSearchFragment.SeparatorId.MORE_GROUP_MARKET.ordinal()) {
            // The group market search takes "keyword" with merged extras and no footer flag. An id
            // that matches no branch opens nothing.
            Intent intent = new Intent(fragment.getActivity(), GroupOnLineSearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("keyword", NewHomeSearchFragment.getKeyword(fragment));
            bundle.putInt("showToolBar",1);
            bundle.putInt("showSearchView",1);
            intent.putExtras(bundle);
            fragment.getActivity().startActivity(intent);
        }
    }
}
