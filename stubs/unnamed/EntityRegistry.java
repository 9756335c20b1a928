package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the base game's entity registry: names and ids of entity classes (the sample's mobs), spawn eggs, loading from NBT. */
public class EntityRegistry {
    private static final Map<String, Class> classByName = new HashMap<String, Class>();
    private static final Map<Class, String> nameByClass = new HashMap<Class, String>();
    private static final Map<Integer, Class> classById = new HashMap<Integer, Class>();
    private static final Map<Class, Integer> idByClass = new HashMap<Class, Integer>();
    public static final Map eggs = new LinkedHashMap();
    public static final Map spawnEggs = eggs;

    // the sample's mobs with their eggs (the two bosses and the snow golem come about by their own means: no egg)
    static {
        register(Creeper.class, "Creeper", 50, 0x4FA83D, 0x1C1C1C);
        register(ES.class, "Skeleton", 51, 0xBDBDBD, 0x5A5A5A);
        register(AngerableMob.class, "Spider", 52, 0x3A302A, 0xA01010);
        register(Zombie.class, "Zombie", 54, 0x1F8C8C, 0x6E8F4F);
        register(WanderingTeleporter.class, "Enderman", 58, 0x141414, 0x0A0A0A);
        register(World.class, "Silverfish", 60, 0x707070, 0x4A4A4A);
        register(SittingCreature.class, "Blaze", 61, 0xE8A800, 0xFFF34F);
        register(DragonBoss.class, "EnderDragon", 63);
        register(WitherBoss.class, "WitherBoss", 64);
        register(PerchingFlyer.class, "Bat", 65, 0x4A3D2E, 0x10100E);
        register(LightningEntity.class, "Witch", 66, 0x350000, 0x4F9E2E);
        register(AgingMob.class, "Endermite", 67, 0x161616, 0x6B6B6B);
        register(Blaze.class, "Guardian", 68, 0x5A8C7A, 0xE57A30);
        register(Creature.class, "Sheep", 91, 0xE5E5E5, 0xFFB5B5);
        register(ChickenEntity.class, "Chicken", 93, 0xA1A1A1, 0xFF0000);
        register(Squid.class, "Squid", 94, 0x223B4D, 0x708899);
        register(Wolf.class, "Wolf", 95, 0xD7D3D3, 0xCEAF96);
        register(RangedMob.class, "SnowMan", 97);
        register(TamableMount.class, "EntityHorse", 100, 0xC09E7D, 0xEEE500);
        register(ChestedHorseEntity.class, "Rabbit", 101, 0x995F40, 0x734831);
        register(RaiderEntity.class, "Villager", 120, 0x563C33, 0xBD8B72);
    }

    public static void register(Class type, String name, int id) {
        classByName.put(name, type);
        nameByClass.put(type, name);
        classById.put(id, type);
        idByClass.put(type, id);
    }

    public static void register(Class type, String name, int id, int primaryColor, int secondaryColor) {
        register(type, name, id);
        eggs.put(id, new EntityEggInfo(id, primaryColor, secondaryColor));
    }

    public static Class getClassFromId(int id) { return classById.get(id); }
    public static int getEntityId(Entity3 entity) { Integer id = idByClass.get(entity.getClass()); return id == null ? 0 : id; }
    public static int getEntityTypeId(Entity3 entity) { return getEntityId(entity); }
    public static String getEntityString(Entity3 entity) { return nameByClass.get(entity.getClass()); }
    public static String getNameById(int id) { Class c = classById.get(id); return c == null ? null : nameByClass.get(c); }
    public static boolean isValid(String name) { return classByName.containsKey(name); }
    public static List<String> getEntityNames() { return new ArrayList<String>(classByName.keySet()); }

    private static Entity3 create(Class type, World2 world) {
        if (type == null) return null;
        try {
            return (Entity3) type.getConstructor(World2.class).newInstance(world);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static Entity3 createEntity(int id, World2 world) { return create(classById.get(id), world); }
    public static Entity3 createEntityByName(String name, World2 world) { return create(classByName.get(name), world); }

    /** Makes the entity named by the tag's id and reads the rest of the tag into it. */
    public static Entity3 loadEntity(CompoundTag tag, World2 world) {
        Entity3 entity = createEntityByName(tag.getString("id"), world);
        if (entity != null) entity.readFromNBT(tag);
        return entity;
    }
}
