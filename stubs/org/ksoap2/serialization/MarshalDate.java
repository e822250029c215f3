// Stand-in for kSOAP 2 (org.ksoap2, not served by any registry); README, "The server and the SOAP client".
package org.ksoap2.serialization;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for kSOAP 2's MarshalDate (org.ksoap2 is served by no registry): dates travel as
 * xsd:dateTime text in UTC.
 */
public class MarshalDate implements Marshal {

    @Override
    public void writeInstance(XmlSerializer writer, Object instance) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        writer.text(format.format((Date) instance));
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(Date.class, this);
    }
}
