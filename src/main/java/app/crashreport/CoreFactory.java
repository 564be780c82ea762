/*
 * Builds one of two objects, chosen by the kind code: kind 0 assembles a CrashlyticsCore and any
 * other value a ReportManager. The five injected providers are read by position, so what each must
 * supply depends on kind. Every get call constructs a new object and calls get on all five
 * providers again.
 */
package app.crashreport;

import backends.TimeProvider;
import execution.TaskExecutor;
import scheduling.IdManager;
import scheduling.ReportManager;
import store.SessionController;
import sync.LogWriter;
import upload.Dispatcher;
import upload.FileStore;
import upload.SessionSettings;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class CoreFactory implements Provider {
    public final Provider value;
    public final Provider settingsProvider;
    public final Provider composer;
    public final Provider logSink;
    public final Provider preferences;
    /**
     * Selects the branch in get: 0 means CrashlyticsCore, and every other value, negatives
     * included, means ReportManager.
     */
    public final int kind;

    @Override
    public final Object get() {
        switch(this.kind) {
            // For kind 0 the providers must yield, in order, two TaskExecutors, an IdManager, a
            // FileStore and a Dispatcher, or a cast throws ClassCastException.
            case 0:
                TaskExecutor executor = (TaskExecutor)this.value.get();
                TaskExecutor blockingExecutor = (TaskExecutor)this.settingsProvider.get();
                IdManager idManager = (IdManager)this.composer.get();
                FileStore fileStore = (FileStore)this.logSink.get();
                Dispatcher dispatcher = (Dispatcher)this.preferences.get();
                return new CrashlyticsCore(executor, blockingExecutor, idManager, fileStore, dispatcher);
            default:
                // The same five providers are read here as Executor, TimeProvider,
                // SessionSettings, SessionController and LogWriter.
                Executor backgroundExecutor = (Executor)this.value.get();
                TimeProvider timeProvider = (TimeProvider)this.settingsProvider.get();
                SessionSettings sessionSettings = (SessionSettings)this.composer.get();
                SessionController sessionController = (SessionController)this.logSink.get();
                LogWriter logWriter = (LogWriter)this.preferences.get();
                return new ReportManager(backgroundExecutor, timeProvider, sessionSettings, sessionController, logWriter);
        }
    }

    public CoreFactory(Provider value, Provider settingsProvider, Provider composer, Provider logSink, Provider preferences, int kind) {
        this.kind = kind;
        this.value = value;
        this.settingsProvider = settingsProvider;
        this.composer = composer;
        this.logSink = logSink;
        this.preferences = preferences;
    }
}
