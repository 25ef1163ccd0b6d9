/*
 * Keeps one process-wide pool of 64 KiB byte arrays for reuse, holding at most 32 spare buffers.
 * Callers obtain a buffer, use it, and may hand it back with release. The shared deque is locked
 * on every access so threads can share the pool.
 */
package app.core;

import java.util.ArrayDeque;

public final class BufferPool {
  private static final BufferPool INSTANCE = new BufferPool();

  private final ArrayDeque buffers;

  private BufferPool() {
    buffers = ChatUtils.newArrayDeque(0);
  }

  public static BufferPool getInstance() {
    return INSTANCE;
  }

  public final byte[] obtain() {
    byte[] buffer;
    synchronized(buffers) {
      buffer = (byte[]) buffers.poll();
    }
    // An empty pool never blocks the caller; it gets a new zero-filled 65536-byte array instead.
    return buffer == null ? new byte[65536] : buffer;
  }

  public final boolean release(byte[] buffer) {
    boolean accepted = false;
    // Arrays of any other size are refused, so obtain only ever returns 64 KiB buffers.
    if (buffer.length != 65536)
        return false;
    synchronized (buffers) {
        if (buffers.size() < 32) {
            accepted = true;
            buffers.offer(buffer);
        }
    }
    return accepted;
  }
}
