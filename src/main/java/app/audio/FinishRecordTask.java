package app.audio;

import app.core.codec.AudioFileSaver;

public class FinishRecordTask implements Runnable {
    public final AudioFileWriter owner;
    public final boolean append;

    public FinishRecordTask(AudioFileWriter writer, boolean concat) {
        owner = writer;
        append = concat;
    }

    @Override
    public void run() {
        // This runs on a background executor, so postValue delivers the file to observers only
        // after save returns; a file that could not be saved whole is not delivered.
        if (AudioFileSaver.save(AudioFileWriter.getPipe(owner), AudioFileWriter.getOutput(owner), append)) {
            AudioFileWriter.getLiveFile(owner).postValue(AudioFileWriter.getFile(owner));
        }
    }
}
