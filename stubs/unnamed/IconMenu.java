package unnamed;

/** Stand-in for the base game's spectator menu: the page of items it shows. */
public class IconMenu {
    public int page;
}
