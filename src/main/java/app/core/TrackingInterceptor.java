package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Times each HTTP exchange and hands its size and duration, as a FetchRecord, to the tracker
 * adapter.
 */
public final class TrackingInterceptor implements Interceptor {
    private final TrackerAdapter adapter;
    /** The flags each record is made with. */
    private final int options;

    TrackingInterceptor(TrackerAdapter adapter, int options, byte unused) {
        this.adapter = adapter;
        this.options = options;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        FetchRecord record = new FetchRecord(options);
        record.url = request.url().url();
        record.path = request.url().encodedPath();
        record.statusCode = response.code();
        record.etag = response.header("ETag");
        record.fetchedAt = response.receivedResponseAtMillis();
        record.timestamp = response.receivedResponseAtMillis() - start;
        record.size = response.body() != null ? Math.max(0, response.body().contentLength()) : 0;
        adapter.recordTransfer(record);
        return response;
    }

    /** Collects the adapter and options of a new interceptor. */
    public static final class Builder {
        public TrackerAdapter adapter;
        public int options;
    }
}
