/*
 * A rock-material block that cannot be harvested: it has no drops or stats, a resistance just
 * above six million, a harvest level of -1, and a flag that marks it unbreakable. It is not a full
 * cube, reports an ambient occlusion light value of 1.0, and does nothing when entities collide
 * with it.
 */
package unnamed;

public class UnbreakableBlock extends Config
{
    protected UnbreakableBlock()
    {
        super(Material.ROCK);
        setNoDrops();
        setResistance(6000001.0F);
        setNoStats();
        unbreakable = true;
    }

    @Override
    public int getHarvestLevel()
    {
        return -1;
    }

    @Override
    public boolean isFullCube()
    {
        return false;
    }

    @Override
    public float getAmbientOcclusionLightValue()
    {
        return 1.0F;
    }

    @Override
    public void onEntityCollide(World2 world, BlockPos blockpos, StateHolder iblockstate, float f, int i) {}

    private static final String TEXT;
    static {
        TEXT = decode("");
    }

    // XOR-decodes a string constant with a five-value key
    private static String decode(String s)
    {
        char[] cn = s.toCharArray();
        int i = 0;
        while (i < cn.length) {
            int key;
            switch (i % 5) {
                case 0: key = 82; break;
                case 1: key = 22; break;
                case 2: key = 105; break;
                case 3: key = 47; break;
                default: key = 1; break;
            }
            cn[i] = (char) (cn[i] ^ key);
            i++;
        }
        return new String(cn).intern();
    }
}
