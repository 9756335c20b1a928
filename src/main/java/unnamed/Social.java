package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The player's social lists: the friends, kept by name. */
public class Social {

    public final Friends friends = new Friends();

    public static class Friends {
        public final Set<String> names = new HashSet<>();

        public boolean isFriend(PlayerEntity player) {
            return names.contains(player.getName());
        }
    }
}
