/*
 * Turns a call that receives a boxed Integer into fetchOlderMessages on the owning list, passing
 * along the sync options captured at construction; a non-Integer argument throws
 * ClassCastException.
 */
package app.core;

final class IntegerResultFunction implements aDk {
  private final ChatMessageList owner;
  private final Loader.SyncOptions source;

  public IntegerResultFunction(ChatMessageList owner, Loader.SyncOptions source) {
    this.owner = owner;
    this.source = source;
  }

  @Override public final Object ˏ(Object integer) {
    return owner.fetchOlderMessages(source, (Integer) integer);
  }
}
