// Stand-in for kSOAP 2 (org.ksoap2, not served by any registry); README, "The server and the SOAP client".
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for kSOAP 2's SoapSerializationEnvelope (org.ksoap2 is served by no registry): writes
 * the outgoing SoapObject as a SOAP 1.2 envelope and reads the response body back. Values are
 * written by the Marshal registered for their class, else as their text.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** .NET style: the call's parameters are written in the call's own namespace. */
    public boolean dotNet;

    private boolean bodyOutEmpty;
    private SoapObject bodyOut;
    private Object bodyIn;
    private final Map<Class<?>, Marshal> marshals = new HashMap<>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** With true, a property without value goes out as an empty element instead of xsi:nil. */
    public void setBodyOutEmpty(boolean bodyOutEmpty) {
        this.bodyOutEmpty = bodyOutEmpty;
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        this.bodyOut = soapObject;
    }

    /** The value of the response's first element (a String, or a SoapObject when it has elements), or null. */
    public Object getResponse() {
        // Only the first element is returned, text as a String; kSOAP 2 wraps text in a
        // SoapPrimitive and returns a Vector when the body holds several.
        if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getProperties().isEmpty()) {
            return null;
        }
        return ((SoapObject) bodyIn).getProperties().get(0).getValue();
    }

    void addMapping(Class<?> clazz, Marshal marshal) {
        marshals.put(clazz, marshal);
    }

    void writeValue(XmlSerializer writer, Object value) throws IOException {
        // No xsi:type attribute is written here; kSOAP 2 adds one to each value unless
        // implicitTypes is set.
        Marshal marshal = marshals.get(value.getClass());
        if (marshal != null) {
            marshal.writeInstance(writer, value);
        } else {
            writer.text(value.toString());
        }
    }

    /** The envelope, UTF-8 encoded, as it goes on the wire. */
    public byte[] toBytes() throws IOException, XmlPullParserException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer writer = XmlPullParserFactory.newInstance().newSerializer();
        writer.setOutput(out, "UTF-8");
        writer.startDocument("UTF-8", null);
        writer.setPrefix("xsi", XSI);
        writer.setPrefix("xsd", XSD);
        writer.setPrefix("soap12", ENV12);
        writer.startTag(ENV12, "Envelope");
        writer.startTag(ENV12, "Body");

        String ns = bodyOut.getNamespace();
        // .NET reads the parameters in the call's namespace; otherwise they stand in none.
        writer.setPrefix(dotNet ? "" : "n0", ns);
        writer.startTag(ns, bodyOut.getName());
        String propertyNs = dotNet ? ns : "";
        for (AttributeInfo property : bodyOut.getProperties()) {
            writer.startTag(propertyNs, property.getName());
            if (property.getValue() != null) {
                writeValue(writer, property.getValue());
            } else if (!bodyOutEmpty) {
                writer.attribute(XSI, "nil", "true");
            }
            writer.endTag(propertyNs, property.getName());
        }
        writer.endTag(ns, bodyOut.getName());

        writer.endTag(ENV12, "Body");
        writer.endTag(ENV12, "Envelope");
        writer.endDocument();
        return out.toByteArray();
    }

    /**
     * Reads a response envelope. A SOAP Fault in the body becomes an IOException carrying the
     * fault's reason; a document that is no SOAP envelope, an XmlPullParserException.
     */
    public void parse(byte[] response) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new ByteArrayInputStream(response), null);

        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "Envelope");
        parser.nextTag();
        if ("Header".equals(parser.getName())) {
            skip(parser);
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, null, "Body");
        if (parser.nextTag() == XmlPullParser.END_TAG) {
            bodyIn = null;
            return;
        }
        if ("Fault".equals(parser.getName())) {
            // This stub throws the fault while parsing; kSOAP 2 keeps it as the body, and
            // getResponse throws it as a SoapFault.
            throw new IOException("SoapFault - " + faultReason(readElement(parser)));
        }
        bodyIn = readElement(parser);
    }

    /** At a start tag: its text, or a SoapObject of its child elements; null for xsi:nil. */
    private Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        String ns = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(ns, name);
                }
                AttributeInfo child = new AttributeInfo();
                child.setName(parser.getName());
                child.setValue(readElement(parser));
                object.addProperty(child);
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of the SOAP response", parser, null);
            }
        }
        return object != null ? object : nil ? null : text.toString();
    }

    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) depth++;
            else if (event == XmlPullParser.END_TAG) depth--;
            else if (event == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("Unexpected end of the SOAP response");
        }
    }

    /** SOAP 1.2 keeps the reason in Fault/Reason/Text. */
    private static String faultReason(Object fault) {
        if (fault instanceof SoapObject) {
            for (AttributeInfo part : ((SoapObject) fault).getProperties()) {
                if ("Reason".equals(part.getName()) && part.getValue() instanceof SoapObject
                        && !((SoapObject) part.getValue()).getProperties().isEmpty()) {
                    return String.valueOf(((SoapObject) part.getValue()).getProperties().get(0).getValue());
                }
            }
        }
        return "no reason given";
    }
}
