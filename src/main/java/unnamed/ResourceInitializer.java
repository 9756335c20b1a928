package unnamed;

/**
 * A renderer whose initResources replaces both arm models with ArmSwingModel instances and which
 * keeps a reference to its owner. The slim model gets 0.5F as its first argument and the default
 * model gets 1.0F.
 */
class ResourceInitializer extends RendererBase {
  final ResourceOwner owner;
  private static final String LABEL;

  ResourceInitializer(final ResourceOwner owner, LivingRenderer2 renderer) {
    super(renderer);
    this.owner = owner;
  }

  @Override
  protected void initResources() {
    this.slimModel = new ArmSwingModel(0.5F, true);
    this.defaultModel = new ArmSwingModel(1.0F, true);
  }

  static {
    // Decodes the obfuscated string constant.
    char[] chars = "".toCharArray();
    // Each character is XORed with one of five keys that cycle by position, then the string is
    // interned.
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 97;
          break;
        case 1:
          key = 125;
          break;
        case 2:
          key = 41;
          break;
        case 3:
          key = 64;
          break;
        default:
          key = 104;
          break;
      }

      chars[i] = (char)(chars[i] ^ key);
      ++i;
    }

    LABEL = (new String(chars)).intern();
  }
}
