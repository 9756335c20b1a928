package unnamed;

/** Stand-in for the base game's mob-spawner block entity (skeleton from the world area): it names the mob it spawns. */
public class TileEntityMobSpawner extends BlockEntity2 {
    private final Logic logic = new Logic();

    public Logic getSpawnerLogic() {
        return this.logic;
    }

    public Logic getLogic() {
        return this.logic;
    }

    /** The spawner's logic: the entity name it makes. */
    public static class Logic {
        private String entityName = "Pig";

        public void setEntityName(String name) {
            this.entityName = name;
        }

        public String getEntityName() {
            return this.entityName;
        }
    }
}
