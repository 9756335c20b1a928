package unnamed;

/** Stand-in for an unclear obfuscated base class (ConstantsHolder2 extends it; no members used). */
public class XA {
}
