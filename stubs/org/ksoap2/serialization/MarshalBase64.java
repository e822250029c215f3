// Stand-in for kSOAP 2 (org.ksoap2, not served by any registry); README, "The server and the SOAP client".
package org.ksoap2.serialization;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.Base64;

/**
 * Stand-in for kSOAP 2's MarshalBase64 (org.ksoap2 is served by no registry): byte arrays travel
 * as base64Binary text.
 */
public class MarshalBase64 implements Marshal {

    @Override
    public void writeInstance(XmlSerializer writer, Object instance) throws IOException {
        writer.text(Base64.getEncoder().encodeToString((byte[]) instance));
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(byte[].class, this);
    }
}
