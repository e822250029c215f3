// Stand-in for kSOAP 2 (org.ksoap2, not served by any registry); README, "The server and the SOAP client".
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for kSOAP 2's HttpTransportSE (org.ksoap2 is served by no registry): POSTs the
 * envelope to the service URL with HttpURLConnection (so the JVM's http.proxyHost/http.proxyPort
 * apply) and reads the response envelope back into it.
 */
public class HttpTransportSE {

    /** Set by the caller; this transport keeps no dumps of the envelopes. */
    public boolean debug;

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /** Value of the Connection header: this transport closes the connection after each call. */
    protected String connectionHeader() {
        return "close";
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.toBytes();

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // The content type is always SOAP 1.2 with the action as a parameter, whatever the
            // envelope's version; kSOAP 2 sends text/xml and a SOAPAction header for older
            // envelope versions.
            connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
            connection.setRequestProperty("Connection", connectionHeader());
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] response = in == null ? new byte[0] : readAll(in);
            // A SOAP Fault comes with an error status and an XML body; any other error is HTTP's own.
            String contentType = connection.getContentType();
            if (status >= 400 && (contentType == null || !contentType.contains("xml"))) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            envelope.parse(response);
        } finally {
            if ("close".equals(connectionHeader())) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }
}
