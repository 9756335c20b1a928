/*
 * Contract for counting, finding or listing entries for a command sender filtered by name prefix,
 * optionally near a position, plus access to the backing map.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface IndexQuery {
    int countMatches( CommandSender sender, String namePrefix );

    List findMatches( CommandSender sender, String namePrefix, BlockPos pos );

    List listMatches( CommandSender sender );

    Map getIndex();
}
