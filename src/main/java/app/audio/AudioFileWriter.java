/*
 * Buffers recorded audio chunks in a pipe stream and saves them to one file through a
 * FinishRecordTask on a shared executor, then publishes that file through LiveData once the save
 * succeeds. resume starts the save task that drains the pipe, and close ends the pipe so that task
 * can finish. Duration is tallied from byte counts as chunks arrive.
 */
package app.audio;

import app.main.mobile.common.ThreadPools;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public class AudioFileWriter {
    public PipeInputStream pipe;
    public OutputStream out;
    public File file;
    public MutableLiveData<File> liveFile = new MutableLiveData<>();
    public static Executor executor = ThreadPools.getExecutor();

    public long duration = 0;

    public AudioFileWriter (String path) throws Exception {
        if (TextUtils.isEmpty(path)) throw new Exception ("out file path is empty");
        file = new File(path);
        out = new FileOutputStream(file);
        pipe = new PipeInputStream();
    }

    /**
     * Duration is computed per chunk with integer math: 3200 bytes add 3200000/16000 = 200 ms,
     * while a 100-byte chunk adds 6 and the remainder is dropped.
     */
    public void write(byte[] b) {
        //单个字节的时长计算为1000/16000ms
        duration += b.length * 1000 / 16000;
        pipe.write(b);
    }

    public long getDuration() {
        return duration;
    }

    public void close() {
        try {
            pipe.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        boolean concat = true;

        // A non-empty file means an earlier save left data, so output reopens in append mode with
        // a fresh pipe and the save appends. Otherwise the constructor's stream and pipe are used
        // as they are.
        if (file.isFile() && file.length() > 0) {
            try {
                out = new FileOutputStream(file, true);
                pipe = new PipeInputStream();
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
        } else {
            concat = false;
        }

        executor.execute(new FinishRecordTask(this, concat));
    }

    public LiveData<File> getLiveData () {
        return liveFile;
    }

    public static PipeInputStream getPipe(AudioFileWriter writer) {
        return writer.pipe;
    }

    public static OutputStream getOutput(AudioFileWriter writer) {
        return writer.out;
    }

    public static File getFile(AudioFileWriter writer) {
        return writer.file;
    }

    public static MutableLiveData getLiveFile(AudioFileWriter writer) {
        return writer.liveFile;
    }
}
