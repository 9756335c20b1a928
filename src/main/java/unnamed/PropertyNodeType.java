/*
 * Block type with one enum property, KEY, which holds a RailDirection and defaults to
 * RailDirection.DEFAULT. Ints convert to states through RailDirection.of and back through
 * getValue, and createHelper registers KEY in the state container. On update the block grows when
 * config needs random ticks and ShapeLinker counts exactly three adjacent nodes.
 */
package unnamed;

public class PropertyNodeType extends AbstractNode {
    /**
     * 描述方块当前状态的属性
     */
    public static final PropertyEnum KEY = PropertyEnum.create(decode(""), RailDirection.class);

    /**
     * 对内嵌的字符串常量进行异或解码
     */
    private static String decode(String s) {
        // Cycles five XOR keys by char index, then interns the result; applying it twice returns
        // the input.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    protected PropertyNodeType() {
        super(false);
        this.setDefaultState(this.stateDefinition.getBaseState().withValue(KEY, RailDirection.DEFAULT));
    }

    /**
     * 对节点进行更新
     *
     * <p>
     * 需要随机刻且检查结果为 3 时进行生长。
     */
    @Override
    protected void update(World2 world, BlockPos pos, StateHolder state, Config config) {
        // countAdjacentNodes runs only when needsRandomTick is true, because && short-circuits;
        // grow receives false.
        if (config.needsRandomTick() && new ShapeLinker(this, world, pos, state).countAdjacentNodes() == 3) {
            this.grow(world, pos, state, false);
        }
    }

    @Override
    public StateProperty getKey() {
        return KEY;
    }

    @Override
    public StateHolder createState(int value) {
        return this.getDefaultState().withValue(KEY, RailDirection.of(value));
    }

    @Override
    public int getStateValue(StateHolder state) {
        return ((RailDirection) state.getValue(KEY)).getValue();
    }

    @Override
    protected BlockStateContainer createHelper() {
        return new BlockStateContainer(this, KEY);
    }
}
