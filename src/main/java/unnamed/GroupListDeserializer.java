package unnamed;

import com.google.common.collect.Lists;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GroupListDeserializer implements JsonDeserializer {
    private static final String nameKey;
    private static final String groupsKey;

    static {
        String[] decoded = new String[2];
        for (int index = 0; index < decoded.length; index++) {
            char[] chars = "".toCharArray();
            int position = 0;
            // every character is xor-ed with a repeating five-value key
            while (position < chars.length) {
                int mask;
                switch (position % 5) {
                    case 0:
                        mask = 88;
                        break;
                    case 1:
                        mask = 108;
                        break;
                    case 2:
                        mask = 114;
                        break;
                    case 3:
                        mask = 87;
                        break;
                    default:
                        mask = 107;
                        break;
                }
                chars[position] = (char) (chars[position] ^ mask);
                position++;
            }
            decoded[index] = new String(chars).intern();
        }
        groupsKey = decoded[0];
        nameKey = decoded[1];
    }

    public GroupList deserializeGroups(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        final List list = this.parseGroups(context, json.getAsJsonObject());
        return new GroupList((Collection)list);
    }

    protected List parseGroups(final JsonDeserializationContext context, final JsonObject root) {
        final JsonObject groupObj = JsonUtils.getJsonObject(root, GroupListDeserializer.groupsKey);
        final List list = Lists.newArrayList();
        for (final Map.Entry entry : groupObj.entrySet()) {
            list.add(this.parseGroup(context, entry));
        }
        return list;
    }

    protected Group parseGroup(final JsonDeserializationContext context, final Map.Entry entry) {
        final String key = (String)entry.getKey();
        final List componentList = Lists.newArrayList();
        final JsonElement elem = (JsonElement)entry.getValue();
        if (elem.isJsonArray()) {
            for (final JsonElement je : elem.getAsJsonArray()) {
                componentList.add((GroupEntry)context.deserialize(je, GroupEntry.class));
            }
        }
        else {
            componentList.add((GroupEntry)context.deserialize(elem, GroupEntry.class));
        }
        return new Group(key, componentList);
    }

    @Override
    public Object deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context) {
        return this.deserializeGroups(element, type, context);
    }
}
