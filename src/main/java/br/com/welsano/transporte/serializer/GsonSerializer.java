/*
 * Converts objects to and from JSON through Gson, using one GsonBuilder configured in the
 * constructor, from which each call builds a fresh Gson. The public methods funnel into one
 * serialize helper and two deserialize helpers, and String input is turned into bytes first. Date
 * fields pass through the DotNetDate adapters and byte arrays through Base64 strings.
 */
package br.com.welsano.transporte.serializer;

import android.util.Base64;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Date;

/**
 * Implementação básica para atender a maioria necessidade de serialização e desserialização de objetos em JSON.
 * @see ISerializer;
 * 
 *
 */
public class GsonSerializer implements ISerializer {
	
	private final GsonBuilder builder;
	
	/**
	 * Construtor Default </br>
	 * Registra os Deserializadores default.
	 */
	public GsonSerializer(){
		builder = new GsonBuilder();
		builder.registerTypeAdapter(Date.class, 	new DotNetDateDeserializer());
		// Each adapter covers one direction, so this registration supplies writing while the
		// previous one supplies reading.
		builder.registerTypeAdapter(Date.class, 	new DotNetDateSerializer());
		// Keeps characters such as < and & literal in the output instead of turning them into
		// unicode escapes.
		builder.disableHtmlEscaping();
		// A Java field named nome maps to the JSON key Nome, both when writing and when matching
		// input keys.
		builder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
		
		ByteArrayToBase64TypeAdapter bToB64 = new ByteArrayToBase64TypeAdapter();
		// The hierarchy registration sends byte[] through Base64 text instead of Gson's default
		// array of numbers.
		builder.registerTypeHierarchyAdapter(byte[].class, bToB64);	
	}

	@Override
	public <T> String serializeToString(T objeto) {
		return executeSerialize(objeto);
	}

	@Override
	public <T> byte[] serializeToByteArray(T objeto) {
		// Encodes with the platform default charset, the same default the InputStreamReader uses
		// when reading back.
		return executeSerialize(objeto).getBytes();
	}

	@Override
	public <T> T deSerialize(Class<T> tipo, String content) throws IOException {
		return executeDeSerialize(tipo, content.getBytes());
	}

	@Override
	public <T> T deSerialize(Class<T> tipo, byte[] buffer) throws IOException {
		return executeDeSerialize(tipo, buffer);
	}

	@Override
	public <T> T deSerialize(Class<T> tipo, InputStream reader) throws IOException {
		return executeDeSerialize(tipo, reader);
	}
	
	private <T> String executeSerialize(T objeto){
		return builder.create().toJson(objeto);
	}

	private <T> T executeDeSerialize(Class<T> tipo, byte[] content) throws IOException {
		ByteArrayInputStream inputStream = new ByteArrayInputStream(content);
		BufferedInputStream bis = new BufferedInputStream(inputStream);
		JsonReader reader = new JsonReader(new InputStreamReader(bis));
		Gson gson = builder.create();
		try {
			// An empty input makes Gson return null rather than throw.
			T t = gson.fromJson(reader, tipo);
			reader.close();
			return t;
		} catch (JsonIOException e) {
			throw e;
		} catch (JsonSyntaxException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
	}
	
	private <T> T executeDeSerialize(Class<T> tipo, InputStream reader) throws IOException {
		JsonReader r = new JsonReader(new InputStreamReader(reader));
		Gson gson = builder.create();
		try {
			T t = gson.fromJson(r, tipo);
			// Closing r also closes the caller's InputStream, so the stream cannot be read again
			// after a successful call.
			r.close();
			return t;
		} catch (JsonIOException e) {
			throw e;
		} catch (JsonSyntaxException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
	}
	
	private class ByteArrayToBase64TypeAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {
	    @Override
	    public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
	      // Malformed Base64 text makes Base64.decode throw IllegalArgumentException.
	      return Base64.decode(json.getAsString(), Base64.NO_WRAP);
	    }

	    @Override
	    public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
	      // NO_WRAP keeps the Base64 text on one line with no trailing newline, matching the flag
	      // used for decoding.
	      return new JsonPrimitive(Base64.encodeToString(src, Base64.NO_WRAP));
	    }
	}
}
