// Stand-in for kSOAP 2 (org.ksoap2, not served by any registry); README, "The server and the SOAP client".
package org.ksoap2;

/**
 * Stand-in for the kSOAP 2 library's SoapEnvelope (org.ksoap2 is served by no registry): only
 * what KSOAPComunicacao calls. Own code, written from that caller. Only SOAP 1.2 is written.
 */
public class SoapEnvelope {

    /** SOAP 1.2, the version KSOAPComunicacao asks for. */
    public static final int VER12 = 120;

    /** Namespace of the SOAP 1.2 envelope. */
    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
