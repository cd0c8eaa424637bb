/*
 * Posts an empty message to a handler at a repeating interval from a worker thread, with start,
 * pause, resume and stop guarded by this object's lock. The worker's loop waits in 25 ms steps,
 * using AppConfig.attemptLimit as the interval in milliseconds, or AppConfig.pageSizeLimit when
 * the alt flag is set. It posts no ticks while paused, and the volatile state carries each change
 * to the worker.
 */
package kr.cyretro.atlansmart;

import android.os.Handler;

public class TickerThread implements Runnable{
    /**
     * Holds one of the four flags below; it is volatile so the worker sees changes made under the
     * lock.
     */
    private volatile int state   = STATE_IDLE;

    private static final int STATE_IDLE     = 1;
    private static final int STATE_RUNNING  = 1 << 1;
    private static final int STATE_PAUSED   = 1 << 2;
    private static final int STATE_STOPPED  = 1 << 3;

    private final String threadName;
    private Thread worker;

    private boolean useAltTimeout = false;

    private Handler handler;

    int tickCount = 0;

    public TickerThread(String name, Handler handler, boolean isAlt) {
        this.threadName = name;
        this.handler = handler;
        this.useAltTimeout = isAlt;
    }

    public void sleepAndNotify() {
        try {

            // Counts 25 ms steps, rounded down: an attemptLimit of 1000 gives 40 steps, or 1 s,
            // while a limit below 25 gives 0 steps, so the tick follows at once.
            int sleep = (AppConfig.attemptLimit / 25);

            // sleep를 25 단위로 나누어 처리한다.
            while(sleep > 0) {
                sleep -= 1; // 남은 횟수를 하나 줄인다.

                Thread.sleep(25); // 25단위로 컨트롤 한다.

                // 설정값이 줄어들었다면 즉시 멈춘다.
                if ( (AppConfig.attemptLimit/25) <= sleep)
                    break;
            }

            // Pausing does not interrupt the wait, so a pause set mid-wait drops only the tick at
            // its end.
            if (state != STATE_PAUSED) {
                tickCount++;
                handler.sendMessage(handler.obtainMessage());
            }
        } catch (Exception e) {
            // An interrupt during the wait lands here, so that round posts no tick.
            e.printStackTrace();
        }
    }

    public void sleepAndNotifyAlt() {
        try {

            // Uses the same stepping as sleepAndNotify, driven by AppConfig.pageSizeLimit.
            int sleep = (AppConfig.pageSizeLimit / 25);

            // sleep를 25 단위로 나누어 처리한다.
            while(sleep > 0) {
                sleep -= 1; // 남은 횟수를 하나 줄인다.

                Thread.sleep(25); // 25단위로 컨트롤 한다.

                // 설정값이 줄어들었다면 즉시 멈춘다.
                if ( (AppConfig.pageSizeLimit/25) <= sleep)
                    break;
            }

            if (state != STATE_PAUSED) {
                tickCount++;
                handler.sendMessage(handler.obtainMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        synchronized(this) {
            if (state == STATE_RUNNING || state == STATE_IDLE)
                return;
            if (state == STATE_STOPPED)
                throw new IllegalStateException("already stopped");

            state = STATE_RUNNING;
            // Cuts the worker's current 25 ms pause sleep short, so ticking restarts without
            // waiting for it.
            worker.interrupt();
        }
    }

    public void start() {
        synchronized(this) {

            if (state != STATE_IDLE)
                throw new IllegalStateException("already started");

            worker = new Thread(this);
            if (threadName != null) {
                worker.setName(threadName);
            }
            worker.start();
            // Set after the thread starts, inside the lock; a worker that reads IDLE first still
            // ticks, since run only checks for PAUSED and STOPPED.
            state = STATE_RUNNING;
        }
    }

    public void stop() {
        synchronized(this) {
            if (state == STATE_STOPPED)
                throw new IllegalStateException("already stopped");

            state = STATE_STOPPED;
            if (worker != null)
                worker.interrupt();
            // Drops ticks already queued on the handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void pause() {
        synchronized(this) {
            if (state == STATE_PAUSED)
                return;

            if (state == STATE_IDLE)
                throw new IllegalStateException("not started yet");

            if (state == STATE_STOPPED)
                throw new IllegalStateException("already stopped");

            state = STATE_PAUSED;
        }
    }

    @Override
    public void run() {
        // The loop runs until STOPPED and posts no ticks while PAUSED.
        tickCount = 0;
        while (state != STATE_STOPPED) {
            if (state == STATE_PAUSED) {
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    // resume() or stop() cut the pause short.
                }
                continue;
            }
            if(useAltTimeout)
                sleepAndNotifyAlt();
            else
                sleepAndNotify();
        }
    }
}
