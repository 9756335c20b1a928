/*
 * Runs a tabbed item-browsing inventory screen. The static selectedTab picks a CreativeTab, and
 * selectTab refills the CreativeContainer's searchResults from that tab. For the inventory tab,
 * selectTab also swaps the container's slot list for ForwardingNode wrappers around the player's
 * inventoryContainer slots, plus a trash slot. Clicks go through handleSlotClick, which copies
 * full stacks out of creativeSlotType slots, drops or deletes held stacks, and reports each change
 * through sendSlotPacket. Wheel and scrollbar drags keep scrollAmount within 0..1 and pass it to
 * scrollTo. searchField and itemListener are created only in onResize, so the search-tab key
 * handling and drawBackground depend on it having run, and onGuiClosed removes the listener.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class CreativeInventoryScreen extends AbstractEffectScreen
{
    /**
     * Texture bound for the tab strips and the scrollbar knob; built from textureNames[3] in the
     * static block.
     */
    private static final ResourceLocation backgroundTexture;
    /**
     * Shared 45-entry inventory; handleSlotClick treats any slot backed by it as an item source,
     * and the trash slot uses it too.
     */
    static Inventory2 creativeSlotType;
    /**
     * Static, so the chosen tab survives closing and reopening the screen; onResize reselects it.
     */
    private static int selectedTab;
    /**
     * Scroll position as a fraction from 0 (top) to 1 (bottom), shared by wheel, drag and knob
     * drawing.
     */
    private float scrollAmount;
    /**
     * True only while a drag that started inside the scrollbar track is held and scrolling is
     * allowed.
     */
    private boolean scrolling;
    /**
     * Button state from the previous frame, so a drag starts only on the frame the button goes
     * down.
     */
    private boolean wasMouseDown;
    private GuiTextField searchField;
    /**
     * The container's own slot list, parked here while the inventory tab replaces it with
     * wrappers; null otherwise.
     */
    private List savedSlots;
    /**
     * Created each time the inventory tab is selected; click type 1 on it wipes the player's
     * slots, while plain clicks delete the held stack.
     */
    private Node2 trashSlot;
    /**
     * Set by every slot click; the next key typed on the search tab first clears the field.
     */
    private boolean searchChanged;
    private BlockModelListener itemListener;
    private static final String titleText2;
    private static final String[] textureNames;

    static {
        // textureNames must be filled before backgroundTexture and creativeSlotType read from it,
        // which is why they come after this array setup.
        titleText2 = decrypt("");
        final String[] array = new String[4];
        array[0] = decrypt("");
        array[1] = decrypt("");
        array[2] = decrypt("");
        array[3] = decrypt("");
        textureNames = array;
        backgroundTexture = new ResourceLocation(CreativeInventoryScreen.textureNames[3]);
        CreativeInventoryScreen.creativeSlotType = new Inventory2(CreativeInventoryScreen.textureNames[2], true, 45);
        // The default tab applies only until a tab is chosen, since the field is static.
        CreativeInventoryScreen.selectedTab = CreativeTab.BUILDING_BLOCKS.getId();
    }

    // XOR-decodes a string constant; the first character is always processed
    private static String decrypt(final String s) {
        final char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            final int key;
            // The key is picked by index modulo 5, so every fifth character shares a key; XOR with
            // the same key restores the input.
            switch (i % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 98;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            ++i;
        }
        // Interning makes equal decoded constants share one String instance.
        return new String(chars).intern();
    }
    
    /**
     * Makes this screen's container the player's open container and sets the panel size to 195 by
     * 136.
     */
    public CreativeInventoryScreen(final PlayerEntity player) {
        super(new CreativeContainer(player));
        player.openContainer = inventorySlots;
        allowUserInput = true;
        ySize = 136;
        xSize = 195;
    }
    
    @Override
    public void updateScreen() {
        // Re-checked every tick, so leaving creative mode swaps to the survival-style screen at
        // once.
        if (!client.playerController.isInCreativeMode()) {
            client.displayGuiScreen(new EntityPreviewScreen(client.player));
        }
        updateLayout();
    }
    
    @Override
    protected void handleSlotClick(final Node2 node2, final int n, int n2, final int n3) {
        // n is a slot id used when node2 is null, n2 a mouse button or hotbar index, n3 a click
        // type. Each zeroFlag test below ends or skips a branch when the flag is 0, and the paths
        // described assume that case.
        final int zeroFlag = Config.zeroFlag;
        searchChanged = true;
        final boolean b = n3 == 1;
        // A type 0 click at -999 (outside the window) is treated as a type 4 drop, so n4 becomes
        // 4.
        final int n4 = (n == -999 && n3 == 0) ? 4 : n3;
        // Outside click on any tab but inventory. Button 0 drops the whole held stack. Button 1
        // drops one item: with 10 held, split(1) drops 1 and 9 stay, and the cursor is cleared
        // only when the count reaches 0.
        if (node2 == null && selectedTab != CreativeTab.INVENTORY.getId() && n4 != 5) {
            final Inventory inventory = client.player.inventory;
            if (inventory.getItemStack() == null) {
                return;
            }
            if (n2 == 0) {
                client.player.dropItem(inventory.getItemStack(), true);
                client.playerController.sendSlotPacket(inventory.getItemStack());
                inventory.setItemStack(null);
            }
            if (n2 != 1) {
                return;
            }
            final ItemStack split = inventory.getItemStack().split(1);
            client.player.dropItem(split, true);
            client.playerController.sendSlotPacket(split);
            if (inventory.getItemStack().count != 0) {
                return;
            }
            inventory.setItemStack(null);
            if (zeroFlag == 0) {
                return;
            }
        }
        // Type 1 on the trash slot sends a null packet for every index from 0 to size-1 of the
        // player's inventoryContainer, clearing it, and returns once i reaches size.
        if (node2 == trashSlot && b) {
            int i = 0;
            do {
                if (i >= client.player.inventoryContainer.getSlots().size()) {
                    return;
                }
                client.playerController.sendSlotPacket(null, i);
                ++i;
            } while (zeroFlag == 0);
        }
        // On the inventory tab, trash takes the held stack, and type 4 drops 1 (button 0) or a
        // max-size amount from the slot, or else the held stack. Any other click is replayed on
        // the player's real container.
        if (selectedTab == CreativeTab.INVENTORY.getId()) {
            if (node2 == trashSlot) {
                client.player.inventory.setItemStack(null);
                if (zeroFlag == 0) {
                    return;
                }
            }
            if (n4 == 4 && node2 != null && node2.hasStack()) {
                final ItemStack decrStackSize = node2.takeStack((n2 == 0) ? 1 : node2.getStack().getMaxStackSize());
                client.player.dropItem(decrStackSize, true);
                client.playerController.sendSlotPacket(decrStackSize);
                if (zeroFlag == 0) {
                    return;
                }
            }
            if (n4 == 4 && client.player.inventory.getItemStack() != null) {
                client.player.dropItem(client.player.inventory.getItemStack(), true);
                client.playerController.sendSlotPacket(client.player.inventory.getItemStack());
                client.player.inventory.setItemStack(null);
                if (zeroFlag == 0) {
                    return;
                }
            }
            // The wrapper's target slot index is used rather than the wrapper's own, and
            // detectAndSendChanges then syncs the real container.
            client.player.inventoryContainer.slotClick((node2 == null) ? n : ForwardingNode.getTarget((ForwardingNode)node2).index, n2, n4, client.player);
            client.player.inventoryContainer.detectAndSendChanges();
            if (zeroFlag == 0) {
                return;
            }
        }
        // Clicks on source slots never take items from them; every case below hands out a copy.
        if (n4 != 5 && node2.inventory == CreativeInventoryScreen.creativeSlotType) {
            final Inventory inventory2 = client.player.inventory;
            final ItemStack itemStack = inventory2.getItemStack();
            final ItemStack stack2 = node2.getStack();
            // Type 2 with a hotbar index 0..8 puts a full max-count copy in that player slot; for
            // example, n2 of 3 fills inventory slot 3.
            if (n4 == 2) {
                if (stack2 != null && n2 >= 0 && n2 < 9) {
                    final ItemStack copy = stack2.copy();
                    copy.count = copy.getMaxStackSize();
                    client.player.inventory.setInventorySlotContents(n2, copy);
                    client.player.inventoryContainer.detectAndSendChanges();
                }
                return;
            }
            // Type 3 gives the cursor a full copy, but only when the cursor is empty.
            if (n4 == 3) {
                if (inventory2.getItemStack() == null && node2.hasStack()) {
                    final ItemStack copy2 = node2.getStack().copy();
                    copy2.count = copy2.getMaxStackSize();
                    inventory2.setItemStack(copy2);
                }
                return;
            }
            // Type 4 drops a copy of 1 item (button 0) or of a full stack, without touching the
            // cursor.
            if (n4 == 4) {
                if (stack2 != null) {
                    final ItemStack copy3 = stack2.copy();
                    copy3.count = ((n2 == 0) ? 1 : copy3.getMaxStackSize());
                    client.player.dropItem(copy3, true);
                    client.playerController.sendSlotPacket(copy3);
                }
                return;
            }
            stackUpdate: {
                // The cursor already holds the same item and damage. Button 0 with type 1 fills it
                // to max, and plain button 0 adds one up to max (63 of 64 becomes 64, then stays
                // 64). Other buttons remove one, clearing the cursor at a count of 1 or less.
                if (itemStack != null && stack2 != null && itemStack.isSameItemAndDamage(stack2)) {
                    if (n2 == 0) {
                        if (b) {
                            itemStack.count = itemStack.getMaxStackSize();
                            if (zeroFlag == 0) {
                                break stackUpdate;
                            }
                        }
                        if (itemStack.count >= itemStack.getMaxStackSize()) {
                            break stackUpdate;
                        }
                        ++itemStack.count;
                        if (zeroFlag == 0) {
                            break stackUpdate;
                        }
                    }
                    if (itemStack.count <= 1) {
                        inventory2.setItemStack(null);
                        if (zeroFlag == 0) {
                            break stackUpdate;
                        }
                    }
                    --itemStack.count;
                    if (zeroFlag == 0) {
                        break stackUpdate;
                    }
                }
                // An empty cursor picks up a copy of the source, made full for type 1. Otherwise,
                // such as when holding a different item, the cursor is cleared, so that item is
                // deleted.
                if (stack2 != null && itemStack == null) {
                    inventory2.setItemStack(ItemStack.copyOf(stack2));
                    final ItemStack itemStack2 = inventory2.getItemStack();
                    if (b) {
                        itemStack2.count = itemStack2.getMaxStackSize();
                        if (zeroFlag != 0) {
                            inventory2.setItemStack(null);
                        }
                    }
                }
                else {
                    inventory2.setItemStack(null);
                }
            }
            if (zeroFlag == 0) {
                return;
            }
        }
        // Any other slot takes the normal container click path.
        inventorySlots.slotClick((node2 == null) ? n : node2.index, n2, n4, client.player);
        // For drag mode 2, container slots 45..53 are resent as player slots 36..44; for example,
        // j=0 maps slot 45 to slot 36.
        if (Container.getDragMode(n2) == 2) {
            int j = 0;
            do {
                if (j >= 9) {
                    return;
                }
                client.playerController.sendSlotPacket(inventorySlots.getSlot(45 + j).getStack(), 36 + j);
                ++j;
            } while (zeroFlag == 0);
        }
        if (node2 != null) {
            final ItemStack stack = inventorySlots.getSlot(node2.index).getStack();
            // Maps the container index to a player slot with index - slotCount + 45; for example,
            // with 54 slots, index 50 becomes 41.
            client.playerController.sendSlotPacket(stack, node2.index - inventorySlots.inventorySlots.size() + 9 + 36);
        }
    }
    
    /**
     * Runs only in creative mode; otherwise it falls through to open the survival-style screen.
     */
    @Override
    public void onResize() {
        if (client.playerController.isInCreativeMode()) {
            super.onResize();
            buttonList.clear();
            Keyboard.enableRepeatEvents(true);
            // A hidden, borderless search box at guiLeft+82, guiTop+6, 89 wide, capped at 15
            // characters, with white text; selectTab shows it for the search tab.
            searchField = new GuiTextField(0, fontRenderer, guiLeft + 82, guiTop + 6, 89, fontRenderer.fontHeight);
            searchField.setMaxStringLength(15);
            searchField.setEnableBackgroundDrawing(false);
            searchField.setVisible(false);
            searchField.setTextColor(16777215);
            final int selectedTab = CreativeInventoryScreen.selectedTab;
            // Setting -1 first keeps selectTab from treating the old tab as the previous one. If
            // the old tab were inventory, selectTab would restore savedSlots, which is null on a
            // fresh screen.
            CreativeInventoryScreen.selectedTab = -1;
            this.selectTab(CreativeTab.TABS[selectedTab]);
            itemListener = new BlockModelListener(client);
            // Registered on every resize; onGuiClosed removes it only when the player and
            // inventory still exist.
            client.player.inventoryContainer.addListener(itemListener);
            if (Config.zeroFlag == 0) {
                return;
            }
        }
        client.displayGuiScreen(new EntityPreviewScreen(client.player));
    }
    
    @Override
    public void onGuiClosed() throws IOException {
        super.onGuiClosed();
        if (client.player != null && client.player.inventory != null) {
            client.player.inventoryContainer.removeListener(itemListener);
        }
        Keyboard.enableRepeatEvents(false);
    }
    
    @Override
    protected void keyTyped(final char c, final int n) throws IOException {
        final int zeroFlag = Config.zeroFlag;
        // Outside the search tab, the chat key jumps to the search tab and other keys get the
        // default handling.
        if (selectedTab != CreativeTab.SEARCH.getId()) {
            if (GameSettings.isKeyDown(client.gameSettings.keyBindChat)) {
                selectTab(CreativeTab.SEARCH);
                if (zeroFlag == 0) {
                    return;
                }
            }
            super.keyTyped(c, n);
            if (zeroFlag == 0) {
                return;
            }
        }
        // The first key after a slot click starts a fresh query.
        if (searchChanged) {
            searchChanged = false;
            searchField.setText("");
        }
        // Hotbar number keys win over text entry.
        if (this.checkHotbarKeys(n)) {
            return;
        }
        // The list is refiltered only when the field actually consumed the key.
        if (searchField.textboxKeyTyped(c, n)) {
            updateFilteredItems();
            if (zeroFlag == 0) {
                return;
            }
        }
        super.keyTyped(c, n);
    }
    
    /**
     * Rebuilds searchResults from the sub-items of every item that has a creative tab, plus an
     * enchanted book for each enchantment with a type. It then drops each stack where no tooltip
     * line, with formatting stripped and lowercased, contains the lowercase query. An empty query
     * keeps every stack that has at least one tooltip line.
     */
    private void updateFilteredItems() {
        final int zeroFlag = Config.zeroFlag;
        final CreativeContainer creativeContainer = (CreativeContainer)inventorySlots;
        creativeContainer.searchResults.clear();
        Iterator iterator = Item.ITEMS.iterator();
        while (iterator.hasNext()) {
            final Item item = (Item) iterator.next();
            if (item != null && item.getCreativeTab() != null) {
                item.getSubItems(item, null, creativeContainer.searchResults);
            }
            if (zeroFlag != 0) {
                break;
            }
        }
        final Enchantment[] enchantments = Enchantment.ENCHANTMENTS;
        final int length = enchantments.length;
        int i = 0;
        while (true) {
            if (i < length) {
                final Enchantment enchantment = enchantments[i];
                if (zeroFlag != 0) {
                    break;
                }
                if (enchantment != null && enchantment.type != null) {
                    Items.ENCHANTED_BOOK.addEnchantmentSubItems(enchantment, creativeContainer.searchResults);
                }
                ++i;
                continue;
            }
            iterator = creativeContainer.searchResults.iterator();
            break;
        }
        final String lowerCase = searchField.getText().toLowerCase();
        while (iterator.hasNext()) {
            final ItemStack itemStack = (ItemStack) iterator.next();
            boolean b = false;
            if (zeroFlag != 0) {
                return;
            }
            final Iterator lines = itemStack.getTooltipLines(client.player, client.gameSettings.advancedTooltips).iterator();
            boolean contains;
            // Scans tooltip lines until the first match; contains ends false when the list runs
            // out without one.
            while (true) {
                if (lines.hasNext()) {
                    contains = ChatFormatting.stripFormatting((String) lines.next()).toLowerCase().contains(lowerCase);
                    if (zeroFlag != 0) {
                        break;
                    }
                    if (!contains) {
                        continue;
                    }
                    b = true;
                }
                contains = b;
                break;
            }
            if (!contains) {
                iterator.remove();
            }
            if (zeroFlag != 0) {
                break;
            }
        }
        // The result count changed, so scrolling restarts at the top.
        scrollAmount = 0.0f;
        creativeContainer.scrollTo(0.0f);
    }
    
    @Override
    protected void drawForeground(final int n, final int n2) {
        final CreativeTab creativeTab = CreativeTab.TABS[selectedTab];
        // Only tabs that report showTitle get their translated name drawn at (8, 6).
        if (creativeTab.showTitle()) {
            GlStateManager.disableLighting();
            fontRenderer.drawString(I18n.translate(creativeTab.getTranslationKey()), 8, 6, 4210752);
        }
    }
    
    @Override
    protected void mouseClicked(final int n, final int n2, final int n3) throws IOException {
        final int zeroFlag = Config.zeroFlag;
        // A left press on a tab is swallowed so no slot reacts; the tab is chosen on release.
        if (n3 == 0) {
            final int n4 = n - guiLeft;
            final int n5 = n2 - guiTop;
            for (final CreativeTab creativeTab : CreativeTab.TABS) {
                if (zeroFlag != 0) {
                    break;
                }
                if (this.isPointInTab(creativeTab, n4, n5)) {
                    return;
                }
            }
        }
        super.mouseClicked(n, n2, n3);
    }
    
    @Override
    protected void mouseReleased(final int n, final int n2, final int n3) {
        final int zeroFlag = Config.zeroFlag;
        // A left release over a tab selects it; other releases go to the default handling.
        if (n3 == 0) {
            final int n4 = n - guiLeft;
            final int n5 = n2 - guiTop;
            for (final CreativeTab creativeTab : CreativeTab.TABS) {
                if (zeroFlag != 0) {
                    break;
                }
                if (this.isPointInTab(creativeTab, n4, n5)) {
                    this.selectTab(creativeTab);
                    return;
                }
            }
        }
        super.mouseReleased(n, n2, n3);
    }
    
    @Override
    public void handleMouseInput() throws IOException {
        super.handleMouseInput();
        final int eventDWheel = Mouse.getEventDWheel();
        if (eventDWheel != 0 && this.canScroll()) {
            // Scrollable rows are results/9 - 5 + 1 using integer division; for example, 90
            // results give 6, so one notch moves 1/6.
            final int n = ((CreativeContainer)inventorySlots).searchResults.size() / 9 - 5 + 1;
            int n2;
            // Any wheel delta is reduced to +1 or -1. Positive (wheel up) lowers scrollAmount
            // toward the top, and the clamp keeps it in 0..1.
            if (eventDWheel > 0) {
                n2 = 1;
            }
            else {
                n2 = eventDWheel;
            }
            int n3;
            if (n2 < 0) {
                n3 = -1;
            }
            else {
                n3 = n2;
            }
            scrollAmount = (float) (scrollAmount - (double) n3 / n);
            scrollAmount = MathHelper.clamp(scrollAmount, 0.0f, 1.0f);
            ((CreativeContainer)inventorySlots).scrollTo(scrollAmount);
        }
    }
    
    @Override
    public void drawScreen(final int n, final int n2, final float n3) {
        final int zeroFlag = Config.zeroFlag;
        final boolean buttonDown = Mouse.isButtonDown(0);
        // The scrollbar track runs from guiLeft+175 to +189 and from guiTop+18 to +130.
        final int n4 = guiLeft + 175;
        final int n5 = guiTop + 18;
        final int n6 = n4 + 14;
        final int n7 = n5 + 112;
        if (!wasMouseDown && buttonDown && n >= n4 && n2 >= n5 && n < n6 && n2 < n7) {
            scrolling = this.canScroll();
        }
        if (!buttonDown) {
            scrolling = false;
        }
        wasMouseDown = buttonDown;
        if (scrolling) {
            // Centres the 15 px knob on the cursor over the 97 px of travel. A y of track top +
            // 7.5 maps to 0, and track top + 104.5 maps to 1.
            scrollAmount = (n2 - n5 - 7.5f) / (n7 - n5 - 15.0f);
            scrollAmount = MathHelper.clamp(scrollAmount, 0.0f, 1.0f);
            ((CreativeContainer)inventorySlots).scrollTo(scrollAmount);
        }
        super.drawScreen(n, n2, n3);
        final CreativeTab[] tabs = CreativeTab.TABS;
        final int length = tabs.length;
        int i = 0;
        // isMouseOverTab draws a tab's tooltip as a side effect, and the loop stops at the first
        // hovered tab. After the loop, b takes selectedTab, so the trash tooltip shows on the
        // inventory tab when the mouse is over the 16x16 trash slot.
        while (true) {
            int b;
            hover: {
                if (i < length) {
                    b = this.isMouseOverTab(tabs[i], n, n2) ? 1 : 0;
                    if (zeroFlag != 0) {
                        break hover;
                    }
                    if (b == 0) {
                        ++i;
                        continue;
                    }
                }
                if (trashSlot == null) {
                    break;
                }
                b = selectedTab;
            }
            if (b == CreativeTab.INVENTORY.getId() && this.isPointInRegion(trashSlot.x, trashSlot.y, 16, 16, n, n2)) {
                this.drawCreativeTabHoveringText(I18n.translate(CreativeInventoryScreen.textureNames[0]), n, n2);
            }
            break;
        }
        // Resets the colour and lighting that tooltip and item drawing may have changed.
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateManager.enableLighting();
    }
    
    @Override
    protected void renderToolTip(final ItemStack itemStack, final int n, final int n2) {
        final int zeroFlag = Config.zeroFlag;
        // On the search tab, the tooltip gains a blue line naming the item's tab. An enchanted
        // book with no tab and exactly one enchantment borrows the first tab relevant to that
        // enchantment's type.
        if (selectedTab == CreativeTab.SEARCH.getId()) {
            final List tooltipLines = itemStack.getTooltipLines(client.player, client.gameSettings.advancedTooltips);
            CreativeTab creativeTab = itemStack.getItem().getCreativeTab();
            int start;
            tabLookup: {
                if (creativeTab == null && itemStack.getItem() == Items.ENCHANTED_BOOK) {
                    final Map enchantments = EnchantmentHelper.getEnchantments(itemStack);
                    if (enchantments.size() == 1) {
                        final Enchantment byId = Enchantment.getById(((Integer) enchantments.keySet().iterator().next()).intValue());
                        for (final CreativeTab creativeTab2 : CreativeTab.TABS) {
                            final boolean relevantTo = creativeTab2.isRelevantTo(byId.type);
                            if (zeroFlag != 0) {
                                start = relevantTo ? 1 : 0;
                                break tabLookup;
                            }
                            if (relevantTo) {
                                creativeTab = creativeTab2;
                                break;
                            }
                        }
                    }
                }
                if (creativeTab != null) {
                    // Inserted at index 1 so it sits right under the name line.
                    tooltipLines.add(1, "" + ChatFormatting.RESET + ChatFormatting.BLUE + I18n.translate(creativeTab.getTranslationKey()));
                }
                start = 0;
            }
            int i = start;
            while (true) {
                if (i < tooltipLines.size()) {
                    if (zeroFlag == 0) {
                        if (i == 0) {
                            tooltipLines.set(i, itemStack.getRarity().color + (String)tooltipLines.get(i));
                        }
                        else {
                            tooltipLines.set(i, ChatFormatting.GRAY + (String)tooltipLines.get(i));
                        }
                        ++i;
                        continue;
                    }
                }
                else {
                    this.drawHoveringText(tooltipLines, n, n2);
                }
                if (zeroFlag != 0) {
                    break;
                }
                return;
            }
        }
        super.renderToolTip(itemStack, n, n2);
    }
    
    /**
     * Unselected tabs are drawn first, then the panel image, search box, scrollbar knob and
     * finally the selected tab, so only the selected tab overlaps the panel.
     */
    @Override
    protected void drawBackground(final float partialTicks, final int mouseX, final int mouseY) {
        final int zeroFlag = Config.zeroFlag;
        GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
        GlStateHelper.enableGUIStandardItemLighting();
        final CreativeTab creativeTab = CreativeTab.TABS[CreativeInventoryScreen.selectedTab];
        final CreativeTab[] tabs = CreativeTab.TABS;
        final int length = tabs.length;
        int i = 0;
        int baseX;
        int offsetX;
        while (true) {
            if (i < length) {
                final CreativeTab creativeTab2 = tabs[i];
                client.getTextureManager().bindTexture(CreativeInventoryScreen.backgroundTexture);
                baseX = creativeTab2.getId();
                offsetX = CreativeInventoryScreen.selectedTab;
                if (zeroFlag != 0) {
                    break;
                }
                if (baseX != offsetX) {
                    this.drawTab(creativeTab2);
                }
                ++i;
                continue;
            }
            // The panel image path is textureNames[1] followed by the tab's background image name.
            client.getTextureManager().bindTexture(new ResourceLocation(CreativeInventoryScreen.textureNames[1] + creativeTab.getBackgroundImageName()));
            this.drawTexturedModalRect(guiLeft, guiTop, 0, 0, xSize, ySize);
            searchField.drawTextBox();
            GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
            baseX = guiLeft;
            offsetX = 175;
            break;
        }
        // Once the tab loop completes, this is guiLeft + 175, the scrollbar track's left edge.
        final int n4 = baseX + offsetX;
        final int n5 = guiTop + 18;
        final int n6 = n5 + 112;
        client.getTextureManager().bindTexture(CreativeInventoryScreen.backgroundTexture);
        if (creativeTab.hasScrollbar()) {
            // The knob moves over 95 px (112 - 17); for example, scrollAmount 0.5 puts it 47 px
            // down. It samples u 232 when scrolling is allowed and u 244 when not.
            this.drawTexturedModalRect(n4, n5 + (int)((n6 - n5 - 17) * scrollAmount), 232 + (this.canScroll() ? 0 : 12), 0, 12, 15);
        }
        this.drawTab(creativeTab);
        if (creativeTab == CreativeTab.INVENTORY) {
            // The player model is drawn only on the inventory tab, at guiLeft+43, guiTop+45 with
            // scale 20, turned toward the mouse.
            EntityPreviewScreen.drawEntityPreview(guiLeft + 43, guiTop + 45, 20, guiLeft + 43 - mouseX, guiTop + 45 - 30 - mouseY, client.player);
        }
    }
    
    /**
     * Hit-tests in coordinates relative to guiLeft/guiTop. x is 28*column plus a 1 px gap per
     * column (column 2 gives 58), and column 5 is pinned at xSize-26. Top tabs sit at y -32,
     * bottom tabs at ySize, each box 28x32 with inclusive edges.
     */
    protected boolean isPointInTab(final CreativeTab creativeTab, final int mouseX, final int mouseY) {
        final int zeroFlag = Config.zeroFlag;
        final int column = creativeTab.getColumn();
        int n3 = 28 * column;
        final int n4 = 0;
        columnOffset: {
            if (column == 5) {
                n3 = xSize - 28 + 2;
                if (zeroFlag == 0) {
                    break columnOffset;
                }
            }
            if (column > 0) {
                n3 += column;
            }
        }
        int n5;
        if (creativeTab.isTopRow()) {
            n5 = n4 - 32;
            if (zeroFlag != 0) {
                n5 = n4 + ySize;
            }
        }
        else {
            n5 = n4 + ySize;
        }
        return mouseX >= n3 && mouseX <= n3 + 28 && mouseY >= n5 && mouseY <= n5 + 32;
    }
    
    /**
     * Uses the same geometry as isPointInTab but tests an inner 23x27 region inset by 3, and draws
     * the tab's tooltip when hit.
     */
    protected boolean isMouseOverTab(final CreativeTab creativeTab, final int n, final int n2) {
        final int zeroFlag = Config.zeroFlag;
        final int column = creativeTab.getColumn();
        int n3 = 28 * column;
        final int n4 = 0;
        columnOffset: {
            if (column == 5) {
                n3 = xSize - 28 + 2;
                if (zeroFlag == 0) {
                    break columnOffset;
                }
            }
            if (column > 0) {
                n3 += column;
            }
        }
        int n5;
        if (creativeTab.isTopRow()) {
            n5 = n4 - 32;
            if (zeroFlag != 0) {
                n5 = n4 + ySize;
            }
        }
        else {
            n5 = n4 + ySize;
        }
        if (this.isPointInRegion(n3 + 3, n5 + 3, 23, 27, n, n2)) {
            this.drawCreativeTabHoveringText(I18n.translate(creativeTab.getTranslationKey()), n, n2);
            return true;
        }
        return false;
    }
    
    /**
     * The texture u is column*28. v adds 32 when selected and 64 for the bottom row. On screen,
     * column 5 is placed at guiLeft+xSize-28, and top tabs are drawn 28 above guiTop while bottom
     * tabs go at guiTop+ySize-4.
     */
    protected void drawTab(final CreativeTab creativeTab) {
        final int zeroFlag = Config.zeroFlag;
        final boolean selected = creativeTab.getId() == CreativeInventoryScreen.selectedTab;
        final boolean topRow = creativeTab.isTopRow();
        final int column = creativeTab.getColumn();
        final int n = column * 28;
        int n2 = 0;
        int n3 = guiLeft + 28 * column;
        int guiTop = this.guiTop;
        final int n4 = 32;
        if (selected) {
            n2 += 32;
        }
        columnOffset: {
            if (column == 5) {
                n3 = guiLeft + xSize - 28;
                if (zeroFlag == 0) {
                    break columnOffset;
                }
            }
            if (column > 0) {
                n3 += column;
            }
        }
        if (topRow) {
            guiTop -= 28;
            if (zeroFlag != 0) {
                n2 += 64;
                guiTop += ySize - 4;
            }
        }
        else {
            n2 += 64;
            guiTop += ySize - 4;
        }
        GlStateManager.enableLighting();
        this.drawTexturedModalRect(n3, guiTop, n, n2, 28, n4);
        // Raises both z levels to 100 so the icon renders over the tab, then lowers them back to 0
        // after drawing.
        itemRenderer.zLevel = (zLevel = 100.0f);
        final int n5 = n3 + 6;
        // The icon sits 6 px in and 9 px down on top tabs, or 7 px down on bottom tabs.
        final int n6 = guiTop + (8 + (topRow ? 1 : -1));
        GlStateManager.enableRescaleNormal();
        GlStateManager.enableDepthTest();
        final ItemStack iconItem = creativeTab.getIconItem();
        itemRenderer.renderItemAndEffectIntoGUI(iconItem, n5, n6);
        itemRenderer.renderItemOverlays(fontRenderer, iconItem, n5, n6);
        GlStateManager.enableLighting();
        itemRenderer.zLevel = (zLevel = 0.0f);
    }
    
    @Override
    protected void actionPerformed(final Button button) throws IOException {
        // Button ids 0 and 1 open MapScreen and ContainerScreen, passing this screen as parent
        // along with the player's statWriter.
        if (button.id == 0) {
            client.displayGuiScreen(new MapScreen(this, client.player.statWriter));
        }
        if (button.id == 1) {
            client.displayGuiScreen(new ContainerScreen(this, client.player.statWriter));
        }
    }
    
    public int getSelectedTab() {
        return CreativeInventoryScreen.selectedTab;
    }
    
    /**
     * Records the previous tab, switches the static index, clears any drag, and refills
     * searchResults from the new tab before the slot layout is set up.
     */
    private void selectTab(final CreativeTab creativeTab) {
        final int zeroFlag = Config.zeroFlag;
        final int selectedTab = CreativeInventoryScreen.selectedTab;
        CreativeInventoryScreen.selectedTab = creativeTab.getId();
        final CreativeContainer creativeContainer = (CreativeContainer)inventorySlots;
        draggedSlots.clear();
        creativeContainer.searchResults.clear();
        creativeTab.populate(creativeContainer.searchResults);
        slotSetup: {
            if (creativeTab == CreativeTab.INVENTORY) {
                final Container inventoryContainer = client.player.inventoryContainer;
                // The original list is saved only once, so reselecting the inventory tab never
                // overwrites it with the wrapper list.
                if (savedSlots == null) {
                    savedSlots = creativeContainer.inventorySlots;
                }
                creativeContainer.inventorySlots = Lists.newArrayList();
                int i = 0;
                while (true) {
                    slotLoop: {
                        if (i < inventoryContainer.inventorySlots.size()) {
                            // Each wrapper keeps index i, which handleSlotClick maps back to the
                            // real slot.
                            final ForwardingNode forwardingNode = new ForwardingNode(this, (Node2)inventoryContainer.inventorySlots.get(i), i);
                            creativeContainer.inventorySlots.add(forwardingNode);
                            if (zeroFlag != 0) {
                                break slotLoop;
                            }
                            placement: {
                                // Indices 5..8 form a 2x2 grid; i=5 goes to (9,6), i=6 to (9,33),
                                // i=7 to (63,6) and i=8 to (63,33).
                                if (i >= 5 && i < 9) {
                                    final int n2 = i - 5;
                                    final int n3 = n2 / 2;
                                    final int n4 = n2 % 2;
                                    forwardingNode.x = 9 + n3 * 54;
                                    forwardingNode.y = 6 + n4 * 27;
                                    if (zeroFlag == 0) {
                                        break placement;
                                    }
                                }
                                // Indices 0..4 are parked at -2000, far outside the screen, so
                                // they cannot be hit.
                                if (i >= 0 && i < 5) {
                                    forwardingNode.y = -2000;
                                    forwardingNode.x = -2000;
                                    if (zeroFlag == 0) {
                                        break placement;
                                    }
                                }
                                // From index 9, slots fill a 9-column grid at 18 px spacing. i=35
                                // lands at (153,90), and indices 36 and up form the row at y 112,
                                // so i=40 lands at (81,112).
                                if (i < inventoryContainer.inventorySlots.size()) {
                                    final int n5 = i - 9;
                                    final int n6 = n5 % 9;
                                    final int n7 = n5 / 9;
                                    forwardingNode.x = 9 + n6 * 18;
                                    if (i >= 36) {
                                        forwardingNode.y = 112;
                                        if (zeroFlag != 0) {
                                            forwardingNode.y = 54 + n7 * 18;
                                        }
                                    }
                                    else {
                                        forwardingNode.y = 54 + n7 * 18;
                                    }
                                }
                            }
                            ++i;
                            if (zeroFlag == 0) {
                                continue;
                            }
                        }
                        // Appended after all wrappers once i reaches the real slot count, at
                        // (173,112).
                        trashSlot = new Node2(CreativeInventoryScreen.creativeSlotType, 0, 173, 112);
                        creativeContainer.inventorySlots.add(trashSlot);
                    }
                    if (zeroFlag == 0) {
                        break slotSetup;
                    }
                    break;
                }
            }
            // Leaving the inventory tab puts the original slot list back and forgets it.
            if (selectedTab == CreativeTab.INVENTORY.getId()) {
                creativeContainer.inventorySlots = savedSlots;
                savedSlots = null;
            }
        }
        // searchField is null before the first onResize. The search tab shows, focuses and clears
        // the field and then refilters, replacing what populate added, while other tabs hide it.
        if (searchField != null) {
            if (creativeTab == CreativeTab.SEARCH) {
                searchField.setVisible(true);
                searchField.setFocused(true);
                searchField.setCanLoseFocus(false);
                searchField.setText("");
                this.updateFilteredItems();
                if (zeroFlag != 0) {
                    searchField.setVisible(false);
                    searchField.setFocused(true);
                    searchField.setCanLoseFocus(false);
                }
            }
            else {
                searchField.setVisible(false);
                searchField.setFocused(true);
                searchField.setCanLoseFocus(false);
            }
        }
        // Every tab switch starts scrolled to the top.
        scrollAmount = 0.0f;
        creativeContainer.scrollTo(0.0f);
    }
    
    /**
     * Scrolling needs a non-inventory tab that has a scrollbar and a container that reports it can
     * scroll.
     */
    private boolean canScroll() {
        return selectedTab != CreativeTab.INVENTORY.getId() && CreativeTab.TABS[selectedTab].hasScrollbar() && ((CreativeContainer)inventorySlots).canScroll();
    }
}
