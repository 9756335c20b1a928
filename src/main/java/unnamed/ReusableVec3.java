package unnamed;

import external.lib.common.util.pool.Poolable;

public class ReusableVec3 extends Poolable
{
    public double x, y, z;
    public ReusableVec3() {}

    public static ReusableVec3 of(double x, double y, double z)
    {
        instance.setReleased(false);
        instance.x = x;
        instance.y = y;
        instance.z = z;
        return instance;
    }

    private static final ReusableVec3 instance = new ReusableVec3();
}
