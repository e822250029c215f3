// Stand-in for kSOAP 2 (org.ksoap2, not served by any registry); README, "The server and the SOAP client".
package org.ksoap2.serialization;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * Stand-in for kSOAP 2's Marshal (org.ksoap2 is served by no registry): writes values of the
 * classes it registers for as the content of a property's element.
 */
public interface Marshal {

    void writeInstance(XmlSerializer writer, Object instance) throws IOException;

    void register(SoapSerializationEnvelope envelope);
}
