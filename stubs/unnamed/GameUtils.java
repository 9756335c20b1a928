package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Stand-in for the render add-ons' utility statics (logging, option switches, parsing, pack access). */
public class GameUtils {
    private static final Logger LOGGER = LogManager.getLogger();

    public static void log(String s) { LOGGER.info(s); }
    public static void logInfo(String s) { LOGGER.info(s); }
    public static void logWarning(String s) { LOGGER.warn(s); }
    public static void warn(String s) { LOGGER.warn(s); }
    public static void logError(String s) { LOGGER.error(s); }
}
