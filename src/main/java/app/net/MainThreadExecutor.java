/*
 * Process-wide executor that runs tasks on the Android main thread by posting them to a handler on
 * the main looper. One shared instance is created on first use through double-checked locking. It
 * extends ServerChannel only in type; every channel operation throws AbstractMethodError.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadExecutor extends ServerChannel {

    public static final DefaultHolder defaultHolder = new DefaultHolder(0);
    /**
     * Volatile so that a thread taking the lock-free early return in getInstance sees a fully
     * built instance.
     */
    public static volatile MainThreadExecutor instance;
    public final Holder holder = new Holder();

    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        // The second null check inside the lock stops two racing threads from each creating an
        // instance.
        synchronized(MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }
        return instance;
    }

    public final void post(Runnable runnable) {
        Holder holder = this.holder;
        // Lazily create the main-thread handler once.
        if(holder.mainHandler == null) {
            synchronized(holder.lock) {
                if(holder.mainHandler == null) {
                    // An async handler's messages are not held back by synchronization barriers in
                    // the main looper's queue.
                    holder.mainHandler = Handler.createAsync(Looper.getMainLooper());
                }
            }
        }
        // Runnables run on the main thread in the order they were posted, once the looper gets to
        // them.
        holder.mainHandler.post(runnable);
    }

    // The inherited channel operations are not implemented by this executor.
    @Override
    public void bind() {
        throw new AbstractMethodError();
    }

    @Override
    public hd.Connection acceptChannel() {
        throw new AbstractMethodError();
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {
        throw new AbstractMethodError();
    }

    @Override
    public void close() {
        throw new AbstractMethodError();
    }

}
