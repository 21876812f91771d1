package app.main.feature.note;

import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.NoteText;

/**
 * What a note editor's items tell their host: a text or image tapped, the add and more buttons,
 * an image picked out or deleted. Positions are the editor's item positions.
 */
public abstract class NoteImageCallback {

    public abstract void onTextClick(NoteText text, int position);

    public abstract void onImageClick(NoteImage image, int position);

    public abstract void onAddClick();

    public abstract void onImageSelected(NoteImage image, int position);

    public abstract void onDeleteClick(int position);

    public abstract void onMoreClick();
}
