// Replacement for the DataStore RxJava2 API this app calls (androidx.datastore.rxjava2.RxDataStore):
// a value kept in one file through a datastore-core Serializer. Updates run in order on one
// thread, each written to the file before the next; data() reads after the updates queued before it.
package androidx.datastore.rxjava2;

import androidx.datastore.core.Serializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.SingleSubject;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class RxDataStore<T> {

    private final File file;
    private final Serializer<T> serializer;
    private final ExecutorService executor;
    private final Scheduler scheduler;
    // Read from the file on first use; only touched on the executor's thread.
    private T current;

    public RxDataStore(File file, Serializer<T> serializer) {
        this.file = file;
        this.serializer = serializer;
        this.executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "RxDataStore-" + file.getName());
            thread.setDaemon(true);
            return thread;
        });
        this.scheduler = Schedulers.from(executor);
    }

    /**
     * Emits one value and completes. The DataStore library's data() keeps emitting every later
     * update, so here a subscriber sees changes only by subscribing again.
     */
    public Flowable<T> data() {
        return Single.fromCallable(this::read).subscribeOn(scheduler).toFlowable();
    }

    /**
     * Starts at once, whether or not the returned Single is subscribed. The transform gets the
     * current value; its result is written to the file and becomes the current value.
     */
    public Single<T> updateDataAsync(Function<T, Single<T>> transform) {
        SingleSubject<T> result = SingleSubject.create();
        executor.execute(() -> {
            try {
                T updated = transform.apply(read()).blockingGet();
                // Writes even when the transform returns an equal value, whereas the library skips
                // the write for an unchanged value.
                write(updated);
                current = updated;
                result.onSuccess(updated);
            } catch (Throwable e) {
                result.onError(e);
            }
        });
        return result;
    }

    @SuppressWarnings("unchecked")
    private T read() throws IOException {
        if (current == null) {
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    current = (T) notSuspended(serializer.readFrom(in, CONTINUATION));
                }
            } else {
                current = serializer.getDefaultValue();
            }
        }
        return current;
    }

    // Written to a temporary file first, so a failed write leaves the old file whole.
    private void write(T value) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            notSuspended(serializer.writeTo(value, out, CONTINUATION));
            out.getFD().sync();
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("Cannot rename " + tmp + " to " + file);
        }
    }

    // The Serializer's functions are Kotlin suspend functions; called from here they must finish
    // without suspending (file reads and writes do).
    private static Object notSuspended(Object result) {
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            throw new IllegalStateException("Serializer suspended");
        }
        return result;
    }

    private static final Continuation<Object> CONTINUATION = new Continuation<Object>() {
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
        }
    };
}
