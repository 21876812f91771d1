/*
 * Maps one row of the "combineTask" table through the app's annotation-based database layer, tying
 * an audio piece to a note together with its order, local file path and status, exposed through
 * plain getters and setters.
 */
package app.note.entity;

import app.core.common.data.db.annotation.Column;
import app.core.common.data.db.annotation.Table;

@Table(name = "combineTask")
public class CombineTask {

    /**
     * Marked isId, so audioId serves as the table's id column and must be set before the row is
     * stored.
     */
    @Column(name = "audioId",isId = true)
    public String audioId;

    @Column(name = "noteId")
    public String noteId;

    @Column(name = "order")
    public int order;

    @Column(name = "localFilePath")
    public String localFilePath;

    @Column(name = "statu")
    public int statu;

    public String getAudioId() {
        return audioId;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getNoteId() {
        return noteId;
    }

    public int getOrder() {
        return order;
    }

    public int getStatu() {
        return statu;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }
}
