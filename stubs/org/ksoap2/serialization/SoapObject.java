// Stand-in for kSOAP 2 (org.ksoap2, not served by any registry); README, "The server and the SOAP client".
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for kSOAP 2's SoapObject (org.ksoap2 is served by no registry): an element of the SOAP
 * body, named in a namespace, with its properties in order. The request is built as one; the
 * response is read back into one.
 */
public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<AttributeInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(AttributeInfo property) {
        properties.add(property);
        return this;
    }

    /**
     * Package-private in this stub, unlike kSOAP 2's public getNamespace and getName.
     */
    String getNamespace() {
        return namespace;
    }

    String getName() {
        return name;
    }

    List<AttributeInfo> getProperties() {
        return properties;
    }
}
