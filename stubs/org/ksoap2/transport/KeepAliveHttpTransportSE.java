// Stand-in for kSOAP 2 (org.ksoap2, not served by any registry); README, "The server and the SOAP client".
package org.ksoap2.transport;

/**
 * Stand-in for kSOAP 2's KeepAliveHttpTransportSE (org.ksoap2 is served by no registry): the
 * same transport, asking the server to keep the connection open for the next call.
 */
public class KeepAliveHttpTransportSE extends HttpTransportSE {

    public KeepAliveHttpTransportSE(String url, int timeout) {
        super(url, timeout);
    }

    @Override
    protected String connectionHeader() {
        return "keep-alive";
    }
}
