package unnamed;

// Stand-in for the base game's pickaxe.
public class PickaxeItem extends ToolItem {
    public PickaxeItem(ToolMaterial material) {
        super(material);
    }
}
