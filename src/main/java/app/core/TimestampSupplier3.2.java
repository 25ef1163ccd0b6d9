package app.core;

final class TimestampSupplier3 implements Callable
{
    public static final TimestampSupplier3 INSTANCE = new TimestampSupplier3();

    @Override
    public final Object call()
    {
        // Reads the clock each time call runs, not when INSTANCE is created.
        return Source.of(System.currentTimeMillis());
    }

    public TimestampSupplier3()
    {
    }
}
