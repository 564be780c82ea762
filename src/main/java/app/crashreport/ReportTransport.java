/*
 * Holds what a crash report transport needs: the store, transformer, encoder and data source
 * passed in, under a fixed transport name. It only keeps these references; no sending happens
 * here.
 */
package app.crashreport;

import app.room.Encoder;
import transport.Transformer;
import transport.Transport;

public final class ReportTransport<T> implements Transport<T> {
    public final ReportStore store;
    public final String transportName;
    public final Transformer transformer;
    public final Encoder encoder;
    public final ReportDataSource dataSource;

    public ReportTransport(ReportStore reportStore, Transformer transformer, Encoder encoder, ReportDataSource reportDataSource) {
        this.store = reportStore;
        this.transportName = "FIREBASE_CRASHLYTICS_REPORT";
        this.transformer = transformer;
        this.encoder = encoder;
        this.dataSource = reportDataSource;
    }

}
