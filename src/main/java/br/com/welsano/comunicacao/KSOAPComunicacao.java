/*
 * Makes a SOAP 1.2 call through ksoap2 and returns the response as decoded bytes. Both public
 * overloads lead into executeSendRequest. It builds a request object from the service namespace
 * and the operation name and attaches the payload under the descriptor's parameter name. It then
 * wraps that in a serialization envelope and posts it over a keep-alive HTTP transport to the
 * service URL within the service timeout. Transport and parsing failures are logged and rethrown
 * as IOException.
 */
package br.com.welsano.comunicacao;

import android.util.Base64;
import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.MarshalHashtable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.KeepAliveHttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class KSOAPComunicacao implements IComunicacao {

    private static String KEY = "KSOAPComunicacao";

    @Override
    public byte[] sendRequest(byte[] request, IMethodComunicacao xMethodComunicacao) throws IOException {
        return executeSendRequest(request, xMethodComunicacao);
    }

    @Override
    public byte[] sendRequest(IMethodComunicacao xMethodComunicacao) throws IOException {
        // Sends the call with no payload; under the default parameter name the parameter is still
        // added, holding a null value.
        return executeSendRequest(null, xMethodComunicacao);
    }

    private byte[] executeSendRequest(byte[] request, IMethodComunicacao xMethodComunicacao) throws IOException {

        SoapObject request1 = new SoapObject(
            xMethodComunicacao.getServiceComunicacao().getNamespace(), xMethodComunicacao.getMethod());

        String propertyName = xMethodComunicacao.getPropertyName();

        // The parameter is added when the name is non-empty or a payload exists, so descriptors
        // that keep the inherited "transporte" always send the element.
        if (!propertyName.isEmpty() || request != null) {

            AttributeInfo property = new AttributeInfo();
            property.setName(propertyName);
            property.setValue(request);

            request1.addProperty(property);
        }


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

        // The Base64 marshal lets the byte[] payload go out as Base64 text; the other marshals
        // cover Date, float and Hashtable values.
        new MarshalBase64().register(envelope);
        new MarshalDate().register(envelope);
        new MarshalFloat().register(envelope);
        new MarshalHashtable().register(envelope);

        envelope.dotNet = true;
        envelope.setBodyOutEmpty(true);
        envelope.setOutputSoapObject(request1);

        // Each MC descriptor's getServiceComunicacao builds a new service object, so the URL and
        // the millisecond timeout come from fresh instances.
        HttpTransportSE androidHttpTransport = new KeepAliveHttpTransportSE(xMethodComunicacao.getServiceComunicacao().getUrl(),
                xMethodComunicacao.getServiceComunicacao().getTimeOut());

        androidHttpTransport.debug = false;

        try {

            Log.i(KEY, "Efetuado a chamada remota....");

            androidHttpTransport.call(xMethodComunicacao.getSoapAction(), envelope);

            Log.i(KEY, "Chamada remota concluida....");

            // The response text is Base64-decoded, so "AQID" becomes {1, 2, 3}; a null response
            // gives null, not an empty array, and malformed text makes Base64.decode throw
            // IllegalArgumentException, which is not wrapped.
            return envelope.getResponse() != null ? Base64.decode(envelope.getResponse().toString(), Base64.DEFAULT)
                : null;

        } catch (IOException e1) {
            // Each failure is logged under KEY and rethrown as IOException with the original as
            // cause, so callers handle one checked type.
            Log.e(KEY, "Erro na chamada remota", e1);
            if (e1.getMessage() != null) {
                throw new IOException("Erro na execuÃ§Ã£o da chamada remota!\n" + e1.getMessage(), e1);
            } else {
                throw new IOException("Erro na execuÃ§Ã£o da chamada remota!\n" + e1.getMessage(), e1);
            }

        } catch (XmlPullParserException e2) {
            Log.e(KEY, "Erro na chamada remota", e2);
            if (e2.getMessage() != null) {
                throw new IOException("Erro na execuÃ§Ã£o da chamada remota!\n" + e2.getMessage(), e2);
            } else {
                throw new IOException("Erro na execuÃ§Ã£o da chamada remota!\n" + e2.getMessage(), e2);
            }
        }

    }
}
