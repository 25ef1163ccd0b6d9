/*
 * Hands a received list to the owner's addMessages along with the captured sync options; the cast
 * to List<MediaEntry> is unchecked at runtime, so only a non-List argument fails here.
 */
package app.core;

import java.util.List;

final class ListConsumer implements aDh {
  private final ChatMessageList owner;
  private final Loader.SyncOptions source;

  public ListConsumer(ChatMessageList owner, Loader.SyncOptions source) {
    this.owner = owner;
    this.source = source;
  }

  @Override public final void ˊ(Object list) {
    this.owner.addMessages(source, (List<MediaEntry>) list);
  }
}
