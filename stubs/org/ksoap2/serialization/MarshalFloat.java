// Stand-in for kSOAP 2 (org.ksoap2, not served by any registry); README, "The server and the SOAP client".
package org.ksoap2.serialization;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Stand-in for kSOAP 2's MarshalFloat (org.ksoap2 is served by no registry): float, double and
 * decimal values travel as their plain decimal text.
 */
public class MarshalFloat implements Marshal {

    @Override
    public void writeInstance(XmlSerializer writer, Object instance) throws IOException {
        writer.text(instance instanceof BigDecimal ? ((BigDecimal) instance).toPlainString() : instance.toString());
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(Float.class, this);
        envelope.addMapping(Double.class, this);
        envelope.addMapping(BigDecimal.class, this);
    }
}
