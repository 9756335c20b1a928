package unnamed;

/** Stand-in for the base game's element type of a JSON list (DecodedParameterizedType names it; no members used). */
public class ListElement {
}
