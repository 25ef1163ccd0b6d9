/*
 * Holds a byte array with an offset and a length, all set through setters, and renders the three
 * as text for display.
 */
package app.core;

public final class ChunkSlice
{
    private int offset;
    private byte[] data;
    private int length;
    
    public final void setOffset(final int offset) {
        this.offset = offset;
    }
    
    public final byte[] getData() {
        return this.data;
    }
    
    public final void setData(final byte[] data) {
        this.data = data;
    }
    
    public final void setLength(final int length) {
        this.length = length;
    }
    
    @Override
    public final String toString() {
        final String hex = ComponentInjector.bytesToHex(this.data, null);
        // The output is the offset, the hex of the data from ComponentInjector.bytesToHex, and the
        // length, joined by '|'. For example, offset 4 and length 2 give "4|<hex>|2".
        return String.format("%d|%s|%d", this.offset, hex, this.length);
    }
}
