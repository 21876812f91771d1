/*
 * Parses a reply body on an AsyncTask worker thread into a list of attachments, then hands that
 * list to an ExpandableListFragment on the main thread.
 */
package app.misavio.listener;

import android.os.AsyncTask;

import com.elnoren.mobile.attachment.Attachment;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import app.common.json.GsonHolder;

/**
 * Reads a reply's attachment list off the main thread.
 */
public class AttachmentListHelper {

    /** The "data" list of a reply, as attachments, handed to the teaching list. */
    public static class ParseTask extends AsyncTask<String, Void, ArrayList<Attachment>> {
        public final ExpandableListFragment fragment;

        public ParseTask(ExpandableListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected ArrayList<Attachment> doInBackground(String... bodies) {
            // Only the first body is read, and it must be a JSON object, or getAsJsonObject
            // throws.
            JsonElement data = new JsonParser().parse(bodies[0]).getAsJsonObject().get("data");
            // A missing or JSON-null "data", or one that Gson reads as null, becomes an empty
            // list, so showMissions never receives null.
            ArrayList<Attachment> list = data == null || data.isJsonNull() ? null
                    : GsonHolder.get().<ArrayList<Attachment>>fromJson(data, new AttachmentListTask(this).getType());
            return list == null ? new ArrayList<>() : list;
        }

        @Override
        protected void onPostExecute(ArrayList<Attachment> missions) {
            // Skipped when the fragment is no longer added, since the parse can finish after the
            // fragment has left its activity.
            if (fragment.isAdded()) {
                ExpandableListFragment.showMissions(fragment, missions);
            }
        }
    }
}
