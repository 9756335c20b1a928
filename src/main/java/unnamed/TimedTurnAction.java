/*
 * Goal given a delay of 5 at construction that reports itself as instant and, when run, calls
 * turn(1.0) on the game's handler cast to TurnHandler.
 */
package unnamed;

class TimedTurnAction extends Goal
{
    private Game owner;
    private static final String tag;
    final Game gameRef;

    static
    {
        tag = decode("");
    }

    // Undoes the XOR applied to the embedded strings
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            int key;

            // Five keys cycle by index modulo 5, and XOR makes the routine its own inverse.
            switch (i % 5)
            {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 25;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    public TimedTurnAction(Game gameRef)
    {
        this.gameRef = gameRef;
        // owner and gameRef hold the same Game, and runAction reads it through owner.
        this.owner = this.gameRef;
        this.setDelay(5);
    }

    @Override
    public boolean isInstant()
    {
        return true;
    }

    /**
     * Throws ClassCastException if the game's handler is not a TurnHandler.
     */
    @Override
    public void runAction()
    {
        ((TurnHandler)this.owner.getHandler()).turn(1.0D);
    }
}
