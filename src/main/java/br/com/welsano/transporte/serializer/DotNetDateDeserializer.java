/*
 * Turns JSON date strings into Date, reading either epoch milliseconds wrapped in /Date(...)/ or a
 * zone-less ISO timestamp, and returns null when either parse fails.
 */
package br.com.welsano.transporte.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DotNetDateDeserializer implements JsonDeserializer<Date> {

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		String dateFormato = json.getAsString();	

		// Any string that holds /Date( anywhere takes the millisecond path; everything else is
		// read as ISO.
		if(dateFormato.contains("/Date(")) {
			return executeDeserialize(dateFormato);
		}
		return executeDeserializeISO8601(dateFormato);
	}

	private Date executeDeserializeISO8601(String dateFormato) {
		// Parsed in the JVM default time zone; text after the seconds, such as fractions or a Z,
		// is ignored, because parse(String) accepts a matching prefix.
		SimpleDateFormat formatador = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		try {
			return formatador.parse(dateFormato);
		} catch (ParseException e) {
			return null;
		}

	}

	private Date executeDeserialize(String dateFormato) {

		if(dateFormato != null) {
			// Strips the wrapper in order, so "/Date(1500000000000+0000)/" becomes
			// "1500000000000"; any other offset is dropped too, since the milliseconds are UTC.
			dateFormato = dateFormato.replace("/Date(", "");
		}

		if(dateFormato != null) {
			dateFormato = dateFormato.replace("+0000)/", "");
		}

		if(dateFormato != null) {
			// The lookbehind needs a digit before the sign, so the leading minus of a negative
			// timestamp such as -1000 stays and parses as a time before 1970.
			dateFormato = dateFormato.replace(")/", "").replaceAll("(?<=\\d)[+-]\\d{4}$", "");
		}

		try {
			long timeStamp = Long.parseLong(dateFormato);
			return new Date(timeStamp);
		} catch (NumberFormatException e) {
			// Leftover text that is not a plain long, such as an unexpected wrapper, yields null.
			return null;
		}
	}
}
