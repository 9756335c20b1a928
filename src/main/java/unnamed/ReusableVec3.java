/*
 * One shared event carries coordinates. of clears its cancelled flag, overwrites x, y and z and
 * returns that same object, so each call replaces the previous values.
 */
package unnamed;

import core.event.bus.api.types.Event;

public class ReusableVec3 extends Event
{
    public double x, y, z;
    public ReusableVec3() {}

    public static ReusableVec3 of(double x, double y, double z)
    {
        instance.setCancelled(false);
        instance.x = x;
        instance.y = y;
        instance.z = z;
        return instance;
    }

    private static final ReusableVec3 instance = new ReusableVec3();
}
