package unnamed;

// Stand-in for the base game's book tag check: a page list of strings, none longer than 32767.
public class TagValidator {
    public static boolean isValidTag(CompoundTag tag) {
        if (tag == null || !tag.contains("pages", 9)) {
            return false;
        }
        NbtList pages = tag.getList("pages", 8);
        for (int i = 0; i < pages.size(); ++i) {
            String page = pages.getString(i);
            if (page == null || page.length() > 32767) {
                return false;
            }
        }
        return true;
    }
}
