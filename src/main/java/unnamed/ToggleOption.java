package unnamed;

public class ToggleOption extends Config {
    protected boolean reversed;
    private static final String name;

    protected ToggleOption(Material material, boolean reversed) {
        super(material);
        this.reversed = reversed;
    }

    @Override
    public boolean isHidden() {
        return Boolean.FALSE;
    }

    @Override
    public boolean isValidFor(IBlockAccess iBlockAccess, BlockPos blockPos, Direction2 direction) {
        return !this.reversed && iBlockAccess.getBlockState(blockPos).getBlock() == this ? false : super.isValidFor(iBlockAccess, blockPos, direction);
    }

    static {
        // Decodes the class's string constant.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int check = 1;
        while (true) {
            if (check == 0) {
                int position = index;
                while (true) {
                    char c = chars[position];
                    char key; switch (index % 5) {
                        case 0: key = 'X'; break;
                        case 1: key = '3'; break;
                        case 2: key = ' '; break;
                        case 3: key = 'a'; break;
                        default: key = '\u000e';
                    }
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
        name = new String(chars).intern();
    }
}
