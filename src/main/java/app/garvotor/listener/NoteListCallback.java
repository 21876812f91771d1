/*
 * Reacts to audio playback and recording events by updating the matching note in a
 * NoteListActivity's note list and refreshing its adapter. Notes are matched by comparing their
 * note id with the localId passed in. onPlayAt caches each note's list index in the activity's
 * position map, so later progress updates can skip the linear scan. onPlay and onRecordSaved drop
 * that cache entry when they change a note's status. Start, stop and record-failure events do
 * nothing.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.entity.NoteInfo;

import app.listeners.AudioActionListener;

public class NoteListCallback implements AudioActionListener {

    public final NoteListActivity activity;

    public NoteListCallback(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPlay(String localId) {
        // Linear search by note id. The first match gets status 3 and loses its cached index, and
        // then the whole list is redrawn.
        for (int i = 0, length = NoteListActivity.getNoteList(activity).size(); i < length; i++) {
            if (NoteListActivity.getNoteList(activity).get(i).getNoteId().equals(localId)) {
                NoteInfo note = NoteListActivity.getNoteList(activity).get(i);
                note.setStatu(3);
                NoteListActivity.getPositionMap(activity).remove(localId);
                NoteListActivity.getNoteList(activity).set(i, note);
                NoteListActivity.getAdapter(activity).notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onPlayAt(String localId, int percentage) {
        // Cache miss: scan for the note and record its index only when progress actually rises.
        // The method returns whether or not a note was found.
        if (!NoteListActivity.getPositionMap(activity).containsKey(localId)) {
            for (int i = 0, length = NoteListActivity.getNoteList(activity).size(); i < length; i++) {
                if (NoteListActivity.getNoteList(activity).get(i).getNoteId().equals(localId)) {
                    NoteInfo note = NoteListActivity.getNoteList(activity).get(i);
                    // Progress only moves forward. A lower or equal value, for example 40 arriving
                    // after 55, is ignored, and on this path the index then stays uncached.
                    if (note.getCombinePercent() < percentage) {
                        note.setCombinePercent(percentage);
                        NoteListActivity.getNoteList(activity).set(i, note);
                        NoteListActivity.getPositionMap(activity).put(localId, i);
                        NoteListActivity.getAdapter(activity).notifyItemChanged(i);
                    }
                    return;
                }
            }
            return;
        }
        // Cache hit: the index is used only if it is still in range and still holds the same note
        // id, because the list can change between updates.
        int cachedIndex = NoteListActivity.getPositionMap(activity).get(localId);
        if (cachedIndex < NoteListActivity.getNoteList(activity).size()
                && NoteListActivity.getNoteList(activity).get(cachedIndex).getNoteId().equals(localId)) {
            NoteInfo note = NoteListActivity.getNoteList(activity).get(cachedIndex);
            if (note.getCombinePercent() < percentage) {
                note.setCombinePercent(percentage);
                NoteListActivity.getNoteList(activity).set(cachedIndex, note);
                NoteListActivity.getAdapter(activity).notifyItemChanged(cachedIndex);
            }
        } else {
            // A stale index is dropped and the call repeats through the scan path. That path
            // returns without recursing, so the recursion is at most one level deep.
            NoteListActivity.getPositionMap(activity).remove(localId);
            onPlayAt(localId, percentage);
        }
    }

    @Override
    public void onRecordSaved(String netId, String localId) {
        // Same lookup as onPlay, but it sets status 4. netId is not used.
        for (int i = 0, length = NoteListActivity.getNoteList(activity).size(); i < length; i++) {
            if (NoteListActivity.getNoteList(activity).get(i).getNoteId().equals(localId)) {
                NoteInfo note = NoteListActivity.getNoteList(activity).get(i);
                note.setStatu(4);
                NoteListActivity.getPositionMap(activity).remove(localId);
                NoteListActivity.getNoteList(activity).set(i, note);
                NoteListActivity.getAdapter(activity).notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onRecordFailed(String netId, String localId) {

    }

}
