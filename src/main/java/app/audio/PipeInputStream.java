package app.audio;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.LinkedList;

/**
 * In-memory byte queue. write appends and wakes a reader, and read blocks until bytes arrive or
 * the stream is closed.
 */
public class PipeInputStream extends InputStream {
    public LinkedList<Byte> buffer = new LinkedList<>();
    public boolean closed;

    @Override
    public int read() throws IOException {
        return 0;
    }

    public void write(byte[] b) {
        synchronized (buffer) {
            if (b != null && b.length > 0) {
                for (int i=0;i<b.length;i++) {
                    buffer.add(b[i]);
                }
                // notify wakes a single waiting reader.
                buffer.notify();
            }
        }
    }

    @Override
    public void close() throws IOException {
        super.close();
        // closed is set before the notify, so a woken reader sees it and stops waiting.
        closed = true;
        synchronized (buffer) {
            buffer.notify();
        }
    }

    /**
     * 将 InputStream 中最多 len 个数据字节读入 byte 数组。尝试读取 len 个字节，但读取的字节也可能小于该值。以整数形式返回实际读取的字节数
     * @param b 数据类容存储 byte 数组 最大长度为len
     * @param off b中数值写入的偏移量
     * @param len b写入的最大长度
     * @return 实际长度度取得的字节数， 0<=n<=len 如果因为达到流末尾而没有可用的字节，则返回-1，
     * @throws IOException
     */
    @Override
    public int read(@NonNull byte[] b, int off, int len) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        } else if (off < 0 || len < 0 || len > b.length - off) {
            //位移量小于0或要读取的数组长度小于0 抛出异常
            throw new IndexOutOfBoundsException();
        } else if (len == 0) {
            //读取长度为0不读取
            return 0;
        }
        synchronized (buffer) {
            // -1 only when the stream is closed and fully drained.
            if (buffer.isEmpty() && closed) return -1;
            for (int i=0;i<len;i++) {
                if (buffer.isEmpty()) {
                    if (closed) {
                        // Closed mid-read, so it returns the bytes copied so far, which can be
                        // fewer than len.
                        return i;
                    }
                    try {
                        long now=System.currentTimeMillis();
                        // Waits up to 3 s and then rechecks. i-- retries the same slot, so len
                        // bytes are filled unless the stream closes or the thread is interrupted first.
                        buffer.wait(3000);
                        i--;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        if (i > 0) return i;
                        throw new InterruptedIOException();
                    }
                    continue;
                }
                b[off+i] = buffer.remove();
            }
            return len;
        }
    }
}
