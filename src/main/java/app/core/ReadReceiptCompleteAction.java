package app.core;

/**
 * Nothing to do when the read-receipt batch ends.
 */
final class ReadReceiptCompleteAction implements Action {
    static final ReadReceiptCompleteAction INSTANCE = new ReadReceiptCompleteAction();

    ReadReceiptCompleteAction() {
    }

    @Override
    public void run() {
    }
}
