package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the base game's entity senses: remembers per tick which entities the mob can see. */
public class TaskList {
    private final ArmedMob mob;
    private final List<Entity3> seen = new ArrayList<Entity3>();
    private final List<Entity3> unseen = new ArrayList<Entity3>();

    public TaskList(ArmedMob mob) { this.mob = mob; }

    public void tick() {
        this.seen.clear();
        this.unseen.clear();
    }

    public boolean canSee(Entity3 entity) {
        if (this.seen.contains(entity)) return true;
        if (this.unseen.contains(entity)) return false;
        boolean visible = this.mob.canEntityBeSeen(entity);
        (visible ? this.seen : this.unseen).add(entity);
        return visible;
    }
}
