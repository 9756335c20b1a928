package unnamed;

/** Stand-in for the base game's custom payload packet (a channel name and its data); nothing in the build reads it. */
public class Payload {
}
