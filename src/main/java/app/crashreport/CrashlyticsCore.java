/*
 * Keeps one process-wide CrashlyticsComponent and hands out the core object it provides;
 * initialize must run before getInstance. Building the core stores its executors, id manager and
 * file store and at once queues a dispatcher task.
 */
package app.crashreport;

import android.content.Context;

import scheduling.IdManager;
import upload.Dispatcher;
import upload.DispatcherTask;
import upload.FileStore;
import execution.TaskExecutor;

import java.util.Objects;

public final class CrashlyticsCore implements ReportDataSource {

    /**
     * Volatile, so the double-checked test in initialize publishes a fully built component to
     * other threads.
     */
    public static volatile CrashlyticsComponent instance = null;
    public final TaskExecutor executor;
    public final TaskExecutor blockingExecutor;
    public final IdManager idManager;
    public final FileStore fileStore;

    public static void initialize(Context context) {
        // Tested outside the lock to skip locking once set, and again inside it so racing callers
        // create only one component; later calls with another context are ignored.
        if (instance == null) {
            synchronized (CrashlyticsCore.class) {
                if (instance == null) {
                    instance = new CrashlyticsComponent((Context) Objects.requireNonNull(context));
                }
            }
        }

    }

    public static CrashlyticsCore getInstance() {
        CrashlyticsComponent component = instance;
        if (component != null) {
            // Each call goes through coreProvider, so whether the same core comes back depends on
            // that provider.
            return component.coreProvider.get();
        } else {
            throw new IllegalStateException("Not initialized!");
        }
    }

    public CrashlyticsCore(TaskExecutor executor, TaskExecutor blockingExecutor, IdManager idManager, FileStore fileStore, Dispatcher controller) {
        this.executor = executor;
        this.blockingExecutor = blockingExecutor;
        this.idManager = idManager;
        this.fileStore = fileStore;
        controller.executor.execute(new DispatcherTask(controller, 2));
    }

}
