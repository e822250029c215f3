// Stand-in for kSOAP 2 (org.ksoap2, not served by any registry); README, "The server and the SOAP client".
package org.ksoap2.serialization;

/**
 * Stand-in for kSOAP 2's AttributeInfo (org.ksoap2 is served by no registry): a named value that
 * a SoapObject carries as one child element of the call.
 */
public class AttributeInfo {

    private String name;
    private Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Package-private in this stub; kSOAP 2's getName and getValue are public.
     */
    String getName() {
        return name;
    }

    Object getValue() {
        return value;
    }
}
