package app.core;

import rx.functions.Func1;

/**
 * Queues the upload of the media of the message whose id it is given; gives that id.
 */
final class UploadFunction implements Func1<Object, String> {
    private final MessageManager manager;

    UploadFunction(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public final String call(Object messageId) {
        return manager.uploadMediaMessageNow((String) messageId);
    }
}
