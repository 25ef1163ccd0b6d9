/*
 * Device record with a public name and a private registration timestamp. DeviceBuilder exposes
 * both as public fields.
 */
package app.core;

public final class Device {
    public String name;
    private long registeredTs;

    public static final class DeviceBuilder {
        public String name;
        public long registeredTs;
    }

    private Device(String name, long registeredTs) {
        this.name = name;
        this.registeredTs = registeredTs;
    }
}
