/*
 * Wraps ready-made XML so it can be sent as a Stanza. toXML returns the stored builder itself
 * rather than a copy, so later edits to that builder change what is written. toString renders the
 * same text.
 */
package app.core;

import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.XmlStringBuilder;

public final class XmlStanza extends Stanza {
  private final XmlStringBuilder xml;

  public XmlStanza(XmlStringBuilder xml) {
    this.xml = xml;
  }

  @Override
  public CharSequence toXML() {
    return xml;
  }

  @Override
  public String toString() {
    return toXML().toString();
  }
}
