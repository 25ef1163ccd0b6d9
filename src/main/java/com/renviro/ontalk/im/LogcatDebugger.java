/*
 * Wraps the connection's reader and writer in Smack's observable streams and adds a read listener
 * and a write listener built with this debugger. Two methods log received and sent text at debug
 * level under the SMACK tag, with the connection counter. The wrapping happens once in the
 * constructor and again whenever the connection supplies new streams, so getReader and getWriter
 * return the latest wrapped pair. A connection listener built with this debugger is also added in
 * the constructor.
 */
package com.renviro.ontalk.im;

import android.util.Log;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.debugger.SmackDebugger;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.ObservableReader;
import org.jivesoftware.smack.util.ObservableWriter;
import org.jxmpp.jid.EntityFullJid;

import java.io.Reader;
import java.io.Writer;

import app.core.ConnectionLogListener;
import app.core.ReadLogListener;
import app.core.WriteLogListener;

/**
 * Smack debugger (named in smack.debuggerClass) that writes the XML sent and received on a
 * connection to the Android log.
 */
public class LogcatDebugger implements SmackDebugger {

    private static final String TAG = "SMACK";

    public final XMPPConnection connection;
    /**
     * After construction these hold the wrapped streams; the raw ones passed in are kept only
     * until createDebug replaces them.
     */
    private Writer writer;
    private Reader reader;

    public LogcatDebugger(XMPPConnection connection, Writer writer, Reader reader) {
        this.connection = connection;
        this.writer = writer;
        this.reader = reader;
        // Must run after the fields are set, because it wraps the values just stored.
        createDebug();
    }

    private void createDebug() {
        ObservableReader debugReader = new ObservableReader(reader);
        debugReader.addReaderListener(new ReadLogListener(this));
        ObservableWriter debugWriter = new ObservableWriter(writer);
        debugWriter.addWriterListener(new WriteLogListener(this));
        // Replacing the fields is what makes getReader and getWriter return the observable
        // streams.
        reader = debugReader;
        writer = debugWriter;
        connection.addConnectionListener(new ConnectionLogListener(this));
    }

    /** Logs text read from the server. */
    public void _lambda$LogcatDebugger$createDebug$0(String str) {
        // The connection counter numbers this connection, so lines from several connections in one
        // log can be told apart.
        Log.d(TAG, "RECV (" + connection.getConnectionCounter() + "): " + str);
    }

    /** Logs text sent to the server. */
    public void _lambda$LogcatDebugger$createDebug$1(String str) {
        Log.d(TAG, "SENT (" + connection.getConnectionCounter() + "): " + str);
    }

    @Override
    public void userHasLogged(EntityFullJid user) {
        // Logs the full JID reported for the logged-in user.
        Log.d(TAG, "User logged (" + connection.getConnectionCounter() + "): " + user);
    }

    @Override
    public Reader getReader() {
        return reader;
    }

    @Override
    public Writer getWriter() {
        return writer;
    }

    @Override
    public Reader newConnectionReader(Reader newReader) {
        // Each new stream gets its own wrapper and listener, and the field then points at the new
        // wrapper.
        ObservableReader debugReader = new ObservableReader(newReader);
        debugReader.addReaderListener(new ReadLogListener(this));
        reader = debugReader;
        return reader;
    }

    @Override
    public Writer newConnectionWriter(Writer newWriter) {
        ObservableWriter debugWriter = new ObservableWriter(newWriter);
        debugWriter.addWriterListener(new WriteLogListener(this));
        writer = debugWriter;
        return writer;
    }

    @Override
    public StanzaListener getReaderListener() {
        // No stanza listener is offered; logging works on the raw text, not on parsed stanzas.
        return null;
    }

    @Override
    public StanzaListener getWriterListener() {
        return null;
    }
}
