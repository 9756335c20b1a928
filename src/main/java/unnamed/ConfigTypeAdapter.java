/*
 * Adapts ObjectHolder values to Gson's serializer and deserializer interfaces. Serializing creates
 * an empty JsonObject, passes it to the holder's readJson and returns it. Deserializing hands JSON
 * objects to the ObjectHolderFactory delegate and yields null for any other element.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Type adapter for ObjectHolder objects that uses an ObjectHolderFactory to create them
 */
class ConfigTypeAdapter implements JsonDeserializer, JsonSerializer
{
	
	private static final String lookupNameA;
	/**
	 * Builds ObjectHolder instances from JSON objects during deserialization.
	 */
	final ObjectHolderFactory delegate;
	
	// XOR-decodes the string constant with a repeating five-value key
	static {
	    char ac[] = "".toCharArray();
	    int length = ac.length;
	    int pos = 0;
	    while(pos < length)
	    {
	        int key = (new int[] {
	            86, 114, 55, 86, 75
	        })[pos % 5];
	        ac[pos] = (char)(ac[pos] ^ key);
	        pos++;
	    }
	    lookupNameA = (new String(ac)).intern();
	}
	
	private ConfigTypeAdapter(final ObjectHolderFactory delegate)
	{
		this.delegate = delegate;
	}
	
	public JsonElement toJsonElement(final ObjectHolder pe, final Type type, final JsonSerializationContext context)
	{
		JsonObject je = new JsonObject();
		pe.readJson(je);
		return je;
	}
	
	public ObjectHolder fromJsonElement(final JsonElement je, final Type type, final JsonDeserializationContext ctx)
	{
		ObjectHolder pe = null;
		// Arrays, primitives and JSON null are not objects, so they come back as null rather than
		// failing.
		if(je.isJsonObject())
		{
			JsonObject jobj = je.getAsJsonObject();
			pe = delegate.readJson(jobj);
		}
		return pe;
	}
	
	@Override
	public JsonElement serialize(final Object o, final Type type, final JsonSerializationContext context)
	{
		// A value that is not an ObjectHolder throws ClassCastException at this cast.
		return toJsonElement((ObjectHolder) o, type, context);
	}
	
	@Override
	public Object deserialize(final JsonElement je, final Type type, final JsonDeserializationContext ctx)
	{
		return fromJsonElement(je, type, ctx);
	}
	
	/**
	 * Ignores its second argument and forwards to the private constructor.
	 */
	ConfigTypeAdapter(final ObjectHolderFactory delegate, final Object unused)
	{
		this(delegate);
	}
}
