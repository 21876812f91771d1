/*
 * Counts down on an Android Handler, calling the listener's onStart, then onTick once per
 * interval, then onFinish. A single shared Ticker reposts itself until remaining reaches zero.
 * stop removes pending posts and flags the ticker, so a run already dequeued does nothing.
 */
package app.profile;

import android.os.Handler;

public class CountdownTimer {

    public Handler handler;
    public Ticker ticker;
    public Listener listener;
    public int interval;
    public int remaining;

    {
        // The no-argument Handler binds to the Looper of the thread that constructs the timer, and
        // ticks run on that thread.
        handler = new Handler();
        ticker = new Ticker();
        interval = 1;
    }

    private class Ticker implements Runnable {
        public boolean cancelled;

        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled) return;

            // With start(3, 1): after 1 s remaining is 2 and onTick(2) fires, after 2 s onTick(1),
            // and after 3 s onFinish with no repost.
            remaining--;
            if (remaining == 0) {
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                // Reposted before onTick so a listener calling stop() inside onTick removes this
                // pending run.
                handler.postDelayed(ticker, interval * 1000);
                if (listener != null) {
                    listener.onTick(remaining);
                }
            }
        }
    }

    public void start(int seconds, int intervalSecond) {
        // Clears any earlier countdown before reusing the shared ticker; interval is in seconds
        // and multiplied by 1000 for the delay.
        handler.removeCallbacks(ticker);
        ticker.cancelled = false;
        remaining = seconds;
        interval = intervalSecond;
        handler.postDelayed(ticker, intervalSecond * 1000);
        if (listener != null) {
            listener.onStart();
        }
    }

    public void stop() {
        handler.removeCallbacks(ticker);
        ticker.cancel();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onStart();

        void onTick(int remains);

        void onFinish();
    }
}
