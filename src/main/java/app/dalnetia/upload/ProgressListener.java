package app.dalnetia.upload;

/**
 * Told how many bytes of a request body have been written (progress of total).
 */
public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
