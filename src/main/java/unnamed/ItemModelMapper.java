/*
 * Maps an item and its metadata to baked models. register keeps the source Packet in opByKey and
 * its baked form in modelByKey under one packed int key. getModelForStack tries that baked model,
 * then a per-item ItemOverride baked on demand, then the mesher's missing model. rebuild clears
 * the baked map and rebakes every stored Packet.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Set;

public class ItemModelMapper {
    private final Map opByKey = Maps.newHashMap();
    private final Map modelByKey = Maps.newHashMap();
    private final Map overridesByItem = Maps.newHashMap();
    private final ModelMesher mesher;
    private static final String key;

    public ItemModelMapper(ModelMesher mesher) {
        this.mesher = mesher;
    }

    public Resource getModel(Item item) {
        return this.getModelMeta(item, 0);
    }

    public Resource getModelMeta(Item item, int meta) {
        // Builds a throwaway one-item stack with the given meta to reuse the stack lookup, then
        // returns the model's owner resource.
        return this.getModelForStack(new ItemStack(item, 1, meta)).getOwner();
    }

    public ItemContainer getModelForStack(ItemStack stack) {
        Item item = stack.getItem();
        ItemContainer itemModel = this.getBakedModel(item, this.getMeta(stack));
        if (itemModel == null) {
            // Override models are baked here on each call rather than stored in modelByKey.
            ItemOverride override = (ItemOverride)this.overridesByItem.get(item);
            if (override != null) {
                itemModel = this.mesher.bake(override.getModel(stack));
            }
        }
        if (itemModel == null) {
            itemModel = this.mesher.getMissingModel();
        }
        return itemModel;
    }

    protected int getMeta(ItemStack stack) {
        // Damageable stacks use meta 0, so their damage never selects a different model; other
        // stacks use raw damage as meta.
        return stack.isDamageable() ? 0 : stack.getRawDamage();
    }

    protected ItemContainer getBakedModel(Item item, int meta) {
        return (ItemContainer)this.modelByKey.get(this.toKey(item, meta));
    }

    private int toKey(Item item, int meta) {
        // The item id goes in the high bits and meta in the low 16. For example, id 5 and meta 3
        // give 5 × 65536 + 3 = 327683.
        return Item.getId(item) << 16 | meta;
    }

    public void register(Item item, int meta, Packet packet) {
        // Both maps share one key, which lets rebuild regenerate modelByKey from opByKey alone.
        this.opByKey.put(this.toKey(item, meta), packet);
        this.modelByKey.put(this.toKey(item, meta), this.mesher.bake(packet));
    }

    public void registerOverride(Item item, ItemOverride override) {
        this.overridesByItem.put(item, override);
    }

    public ModelMesher getMesher() {
        return this.mesher;
    }

    public void rebuild() {
        int flag = Config.controlFlag;
        // Baked entries come back only from opByKey, so overrides and any model without a stored
        // Packet are not restored here.
        this.modelByKey.clear();
        for (Map.Entry entry : (Set<Map.Entry>) this.opByKey.entrySet()) {
            this.modelByKey.put(entry.getKey(), this.mesher.bake((Packet)entry.getValue()));
            if (flag != 0) {
                break;
            }
        }
    }

    // decodes the string constant
    static {
        // Transforms a single string with a pos % 5 XOR mask cycle, one character per pass, and
        // interns it into key once pos reaches the length.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int stage;
        if (length <= 1) {
            stage = 0;
        } else {
            stage = 1;
        }
        while (true) {
            if (stage == 0) {
                int at = pos;
                while (at < length) {
                    char c = chars[at];
                    int mask;
                    switch (pos % 5) {
                        case 0:
                            mask = 32;
                            break;
                        case 1:
                            mask = 106;
                            break;
                        case 2:
                            mask = 29;
                            break;
                        case 3:
                            mask = 12;
                            break;
                        default:
                            mask = 54;
                            break;
                    }
                    chars[at] = (char)(c ^ mask);
                    pos++;
                    if (length != 0) {
                        break;
                    }
                    at = length;
                }
                stage = 1;
                continue;
            }
            if (length <= pos) {
                key = new String(chars).intern();
                break;
            }
            stage = 0;
        }
    }
}
