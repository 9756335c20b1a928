package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Stand-in for the base game's LAN server list holder: the detector threads' counter and log. */
public class NetworkUtil {
    public static final AtomicInteger threadCounter = new AtomicInteger(0);
    public static final Logger logger = LogManager.getLogger();
}
