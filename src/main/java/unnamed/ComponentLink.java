package unnamed;

public class ComponentLink
extends ProjectileDamageSource {
    private Entity3 indirectEntity;
    private static final String label;
    private static final String[] parts;

    public ComponentLink(String text, Entity3 source, Entity3 indirectEntity) {
        super(text, source);
        this.indirectEntity = indirectEntity;
    }

    @Override
    public Entity3 getPrimary() {
        return this.primary;
    }

    @Override
    public Entity3 getSecondary() {
        return this.indirectEntity;
    }

    @Override
    public ChatComponent toComponent(LivingEntity entityLivingBase) {
        ChatComponent iChatComponent = this.indirectEntity == null ? this.primary.getDisplayName() : this.indirectEntity.getDisplayName();
        ItemStack itemStack = this.indirectEntity instanceof LivingEntity ? ((LivingEntity)this.indirectEntity).getHeldItem() : null;
        String key = parts[1] + this.text;
        String itemKey = key + parts[0];
        if (itemStack == null) return new BookText(key, entityLivingBase.getDisplayName(), iChatComponent);
        if (!itemStack.hasDisplayName()) return new BookText(key, entityLivingBase.getDisplayName(), iChatComponent);
        if (!I18n.hasTranslation(itemKey)) return new BookText(key, entityLivingBase.getDisplayName(), iChatComponent);
        return new BookText(itemKey, entityLivingBase.getDisplayName(), iChatComponent, itemStack.getDisplayComponent());
    }

    static {
        // Decodes the class's string constants.
        String[] decoded = new String[2];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int step = 1;
        String labelValue = null;
        decode: while (true) {
            int current = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;
            int check = length <= 1 ? 0 : 1;
            while (true) {
                if (check == 0 && index < length) {
                    int position = index;
                    while (true) {
                        char c = chars[position];
                        char key = index % 5 == 0 ? '\u0007' : index % 5 == 1 ? '5' : index % 5 == 2 ? '}' : index % 5 == 3 ? 'J' : 't';
                        chars[position] = (char)(c ^ key);
                        ++index;
                        if (length != 0) break;
                        position = length;
                    }
                    check = 1;
                    continue;
                }
                if (length <= index) break;
                check = 0;
            }
            String string = new String(chars).intern();
            switch (current) {
                case 0: {
                    target[slot] = string;
                    parts = decoded;
                    break decode;
                }
                case 1: {
                    labelValue = string;
                    encoded = "";
                    step = -1;
                    continue decode;
                }
            }
            target[slot] = string;
            target = decoded;
            slot = 1;
            encoded = "";
            step = 0;
        }
        label = labelValue;
    }
}
