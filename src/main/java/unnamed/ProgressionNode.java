package unnamed;

import java.util.List;

public class ProgressionNode
    extends Property2
{
    private final String registryName;
    private final String displayName;
    private String label = "";

    private static final String DESCRIPTION_KEY;
    private static final String[] LABELS;

    public ProgressionNode(String registryName, String displayName)
    {
        this.registryName = registryName;
        this.displayName = displayName;
    }

    @Override
    public String getText()
    {
        GameServer commandRegistry = GameServer.getInstance();
        if (commandRegistry != null && commandRegistry.isReady() && StringUtil.isEmpty(label))
        {
            ItemStackDataStore dataStore = commandRegistry.getWorld(0).getScoreboard();
            ScoreHolder scoreHolder = dataStore.getHolder(displayName);
            if (dataStore.hasScore(registryName, scoreHolder))
            {
                Score score = dataStore.getScore(registryName, scoreHolder);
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
        ProgressionNode node = new ProgressionNode(registryName, displayName);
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
        return registryName.equals(t.registryName) &&
               displayName .equals(t.displayName)  &&
               super.equals(o);
    }

    public String getRegistryName()
    {
        return registryName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    @Override
    public String toString()
    {
        return LABELS[2] + registryName + '\''       +
                           LABELS[3] + displayName   + '\'' +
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
