package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The mod's account settings: the saved accounts, added and edited by the account screens. */
public final class LaunchConfig {

    public final LaunchTargets launchTargets = new LaunchTargets();

    public static final class LaunchTargets {
        private final List<LaunchTarget> list = new ArrayList<>();

        public List<LaunchTarget> getList() {
            return list;
        }
    }
}
