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
        registerWithEgg(Creeper.class, "Creeper", 50);
        registerWithEgg(ES.class, "Skeleton", 51);
        registerWithEgg(AngerableMob.class, "Spider", 52);
        registerWithEgg(Zombie.class, "Zombie", 54);
        registerWithEgg(WanderingTeleporter.class, "Enderman", 58);
        registerWithEgg(World.class, "Silverfish", 60);
        registerWithEgg(SittingCreature.class, "Blaze", 61);
        register(DragonBoss.class, "EnderDragon", 63);
        register(WitherBoss.class, "WitherBoss", 64);
        registerWithEgg(PerchingFlyer.class, "Bat", 65);
        registerWithEgg(LightningEntity.class, "Witch", 66);
        registerWithEgg(AgingMob.class, "Endermite", 67);
        registerWithEgg(Blaze.class, "Guardian", 68);
        registerWithEgg(Creature.class, "Sheep", 91);
        registerWithEgg(ChickenEntity.class, "Chicken", 93);
        registerWithEgg(Squid.class, "Squid", 94);
        registerWithEgg(Wolf.class, "Wolf", 95);
        register(RangedMob.class, "SnowMan", 97);
        registerWithEgg(TamableMount.class, "EntityHorse", 100);
        registerWithEgg(ChestedHorseEntity.class, "Rabbit", 101);
        registerWithEgg(RaiderEntity.class, "Villager", 120);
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

    /** A mob with its spawn egg, tinted in two colours taken from its name. */
    private static void registerWithEgg(Class type, String name, int id) {
        register(type, name, id, name.hashCode() & 0xFFFFFF, name.hashCode() >>> 8);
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
