/*
 * Groups message-content pieces into one object whose fields cannot be reassigned after
 * construction. Instances come only from ContentBundleBuilder: its public fields are set freely,
 * and build passes them unchanged to the private constructor.
 */
package app.core;

import java.util.ArrayList;

public final class ContentBundle {

    private ContentBundle(ArrayList entries, MessageItem header, Transfer footer,
                         byte[] data, String id, ArrayList attachments, Audience options) {
        this.entries = entries;
        this.header = header;
        this.footer = footer;
        this.data = data;
        this.id = id;
        this.attachments = attachments;
        this.options = options;
    }

    public final ArrayList entries;
    public final MessageItem header;
    public final Transfer footer;
    public final byte[] data;
    public final String id;
    public final ArrayList attachments;
    public final Audience options;

    public static final class ContentBundleBuilder {
        public ArrayList entries;
        public MessageItem keyInfo;
        public Transfer meta;
        public byte[] data;
        public String id;
        public ArrayList attachments;
        public Audience options;

        /**
         * The builder's keyInfo becomes header and meta becomes footer. Unset fields stay null.
         * The lists and the array are passed as they are, and each call makes a new bundle from
         * the builder's current fields.
         */
        public ContentBundle build() {
            return new ContentBundle(entries, keyInfo, meta, data, id, attachments, options);
        }
    }
}
