/*
 * Writes Date values as zone-less ISO timestamp strings in the JVM default time zone, the form
 * that the ISO path of DotNetDateDeserializer reads back.
 */
package br.com.welsano.transporte.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DotNetDateSerializer implements JsonSerializer<Date> {

	@Override
	public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {

		if(src == null) {
			return null;
		}

		// ISO 8601 date formatter, without timezone
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// Milliseconds are dropped, so 12:00:00.750 comes back as 12:00:00.
		return new JsonPrimitive(format.format(src));
	}

}
