/*
 * Names the serializer choices that SerializerFactory.getInstance maps to implementations.
 */
package br.com.welsano.transporte.serializer;

public enum SerializerEnum {
	GsonSerializer,
	JsonSerializer;
}
