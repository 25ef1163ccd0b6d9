/*
 * Builds a pubsub FormNode from a parsed element's name, namespace, attributes and child
 * extensions, replacing the way FormNodeProvider creates its result.
 */
package app.core;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smackx.pubsub.FormNode;
import org.jivesoftware.smackx.pubsub.FormNodeType;
import org.jivesoftware.smackx.pubsub.provider.FormNodeProvider;
import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.packet.DataForm;

public final class FormNodeExtensionProvider extends FormNodeProvider {

  @Override
  protected FormNode createReturnExtension(String currentElement, String currentNamespace,
                                           Map<String, String> attributeMap, List<? extends ExtensionElement> packetExtensions) {

    // When child extensions exist, wraps the first one, cast to DataForm; with none, starts a new
    // empty form of type form. Further children are ignored, and a first child that is not a
    // DataForm throws ClassCastException.
    Form configForm = !packetExtensions.isEmpty()
      ? new Form((DataForm)packetExtensions.iterator().next())
      : new Form(DataForm.Type.form);
    return new FormNode(FormNodeType.valueOfFromElementName(currentElement, currentNamespace),
      attributeMap.get("node"), configForm);
  }
}
