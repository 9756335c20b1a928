/*
 * A chat component whose text is a score from the server scoreboard, looked up by holder name and
 * objective and formatted into a cached label. getText fills that label lazily once the server is
 * ready. copy and duplicate clone the component with its children. equals compares the name, the
 * objective and the inherited state.
 */
package unnamed;

import java.util.List;

public class ProgressionNode
    extends Property2
{
    private final String name;
    private final String objective;
    /**
     * Cache for getText. Once filled, it is returned without looking the score up again.
     */
    private String label = "";

    private static final String DESCRIPTION_KEY;
    private static final String[] LABELS;

    public ProgressionNode(String name, String objective)
    {
        this.name = name;
        this.objective = objective;
    }

    @Override
    public String getText()
    {
        GameServer server = GameServer.getInstance();
        // The lookup is skipped when there is no server instance, when it is not ready, or when
        // StringUtil.isEmpty reports a label already cached. In those cases the stored label is
        // returned as it stands. The scoreboard always comes from world 0.
        if (server != null && server.isReady() && StringUtil.isEmpty(label))
        {
            ItemStackDataStore scoreboard = server.getWorld(0).getScoreboard();
            ScoreHolder scoreObjective = scoreboard.getHolder(objective);
            if (scoreboard.hasScore(name, scoreObjective))
            {
                Score score = scoreboard.getScore(name, scoreObjective);
                // The score count fills the LABELS[0] format. When the holder has no score for the
                // objective, the label is reset to empty so a later call tries again.
                setLabel(String.format(LABELS[0], new Object[] {score.getCount()}));
            }
            else
            {
                label = "";
            }
        }
        return label;
    }

    @Override
    public ChatComponent duplicate()
    {
        return copy();
    }

    public ProgressionNode copy()
    {
        ProgressionNode node = new ProgressionNode(name, objective);
        // The cached label and a copy of the style carry over, and each child's duplicate is
        // appended in the same order.
        node.setLabel(label);
        node.setStyle(getStyle().copy());
        for (ChatComponent sibling : (List<ChatComponent>) getChildren())
        {
            node.append(sibling.duplicate());
        }
        return node;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof ProgressionNode)) return false;
        ProgressionNode t = (ProgressionNode)o;
        // label is not compared, so two nodes that differ only in cached text are equal.
        return name.equals(t.name) &&
               objective .equals(t.objective)  &&
               super.equals(o);
    }

    public String getName()
    {
        return name;
    }

    public String getObjective()
    {
        return objective;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    @Override
    public String toString()
    {
        // Builds the text from LABELS[2], LABELS[3], LABELS[1] and LABELS[4] placed around the
        // name, objective, children and style, in that order.
        return LABELS[2] + name + '\''       +
                           LABELS[3] + objective   + '\'' +
               LABELS[1] + children + LABELS[4] + getStyle() + '}';
    }

    // Decodes the obfuscated string constants
    static
    {
        String[] encoded = new String[] {"", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++)
        {
            char[] chars = encoded[index].toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 33;
                        break;
                    case 1:
                        key = 115;
                        break;
                    case 2:
                        key = 9;
                        break;
                    case 3:
                        key = 36;
                        break;
                    default:
                        key = 23;
                        break;
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            decoded[index] = new String(chars).intern();
        }
        DESCRIPTION_KEY = decoded[0];
        LABELS = new String[] {decoded[1], decoded[2], decoded[3], decoded[4], decoded[5]};
    }
}
