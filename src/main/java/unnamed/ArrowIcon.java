/*
 * An icon whose variant number both sets the page of the menu it is applied to and, by its sign,
 * picks one of two label texts and one of two 16-by-16 cells of the overlay texture. The flipped
 * flag is only stored and reported back through isFlipped.
 */
package unnamed;

class ArrowIcon implements Icon {
    private final int variant;
    private final boolean flipped;

    private static final String nameText;
    private static final String[] nameTexts;

    static {
        final String[] texts = new String[2];
        nameText = decode("");
        texts[0] = decode("");
        texts[1] = decode("");
        nameTexts = texts;
    }

    // Strings are stored XOR-encoded with a five-step key and decoded on class load.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public ArrowIcon(int variant, boolean flipped) {
        this.variant = variant;
        this.flipped = flipped;
    }

    @Override
    public void applyTo(IconMenu menu) {
        // The variant is copied unchanged, so a negative variant also gives the menu a negative
        // page.
        menu.page = variant;
    }

    @Override
    public ChatComponent createLabel() {
        // Zero counts as non-negative, so variant 0 gets the second label, the same as variant 7,
        // while -1 gets the first.
        return variant < 0 ? new RefNode(nameTexts[0]) : new RefNode(nameTexts[1]);
    }

    @Override
    public void render(float partialTicks, int index) {
        // The texture must be bound before drawing, because drawTexturedRect samples whatever
        // texture is currently bound.
        Game.getInstance().getTextureManager().bindTexture(BossOverlayRenderer.TEXTURE);

        if (variant < 0) {
            // Negative variants draw the cell at u=144, the others the cell 16 pixels to its right
            // at u=160, both at v=0 of a 256-by-256 sheet.
            Gui.drawTexturedRect(0, 0, 144.0F, 0.0F, 16, 16, 256.0F, 256.0F);
        } else {
            Gui.drawTexturedRect(0, 0, 160.0F, 0.0F, 16, 16, 256.0F, 256.0F);
        }
    }

    @Override
    public boolean isFlipped() {
        return flipped;
    }

}
