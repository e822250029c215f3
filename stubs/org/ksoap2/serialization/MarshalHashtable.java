// Stand-in for kSOAP 2 (org.ksoap2, not served by any registry); README, "The server and the SOAP client".
package org.ksoap2.serialization;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

/**
 * Stand-in for kSOAP 2's MarshalHashtable (org.ksoap2 is served by no registry): a Hashtable
 * travels as one item element per entry, each holding a key and a value element.
 */
public class MarshalHashtable implements Marshal {

    private SoapSerializationEnvelope envelope;

    @Override
    public void writeInstance(XmlSerializer writer, Object instance) throws IOException {
        // The entries take the namespace of the property's element.
        String ns = writer.getNamespace();
        for (Map.Entry<?, ?> entry : ((Hashtable<?, ?>) instance).entrySet()) {
            writer.startTag(ns, "item");
            writer.startTag(ns, "key");
            envelope.writeValue(writer, entry.getKey());
            writer.endTag(ns, "key");
            writer.startTag(ns, "value");
            envelope.writeValue(writer, entry.getValue());
            writer.endTag(ns, "value");
            writer.endTag(ns, "item");
        }
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        this.envelope = envelope;
        envelope.addMapping(Hashtable.class, this);
    }
}
