package app.email.picker.files;

/** Told the paths of the files the user picked. */
public interface FilesSelectedListener {

    void onFilesSelected(String[] filePaths);
}
