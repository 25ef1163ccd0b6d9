package app.core;

/**
 * Emits the jid whose starred messages are fetched.
 */
final class StringCallable6 implements Callable<aEY<String>> {
    private final String jid;

    StringCallable6(String jid) {
        this.jid = jid;
    }

    @Override
    public aEY<String> call() {
        return aEY.ˋ(jid);
    }
}
