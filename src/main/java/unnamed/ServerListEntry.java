/*
 * Draws one row of a server selection list and turns clicks on it into select, join, edit or
 * refresh calls on the parent screen. A row shows the server name, up to two wrapped lines of
 * owner text, a status sprite, the server icon and hover buttons. On its first draw, an entry that
 * is not yet enabled is marked enabled and submits a ServerPinger, given this entry, to a pool
 * shared by all entries. When the profile's title text changes, it is base64-decoded into a 64x64
 * image, copied into a dynamic texture kept under a per-address location, and the server list is
 * saved.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.base64.Base64;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.commons.lang3.Validate;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerListEntry implements ListEntry
{
    private static final String[] strings = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * A single static pool with five core daemon threads serves every entry, so pings run off the
     * render thread and do not keep the JVM alive.
     */
    private static final ThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(5, (new ThreadFactoryBuilder()).setNameFormat(strings[11]).setDaemon(true).build());
    private static final ResourceLocation fallbackTexture = new ResourceLocation(strings[13]);
    private static final ResourceLocation highlightTexture = new ResourceLocation(strings[12]);
    final ServerSelectionScreen parent;
    private final Game game;
    final ServerProfile serverData;
    private final ResourceLocation iconLocation;
    /**
     * Holds the title last decoded; drawEntry compares it with equals to decide whether the icon
     * must be rebuilt.
     */
    private String lastIconData;
    private DynamicTexture iconTexture;
    /**
     * Used by onClick to detect double clicks.
     */
    private long lastClickTime;

    protected ServerListEntry(ServerSelectionScreen screen, ServerProfile entry)
    {
        this.parent = screen;
        this.serverData = entry;
        this.game = Game.getInstance();
        // The location is built from the server address, so each address maps to its own texture.
        this.iconLocation = new ResourceLocation(strings[10] + entry.address + strings[9]);
        // Any texture already registered at that location is reused. The field stays null when
        // none is found, and loadIcon then creates one.
        this.iconTexture = (DynamicTexture)this.game.getTextureManager().getTexture(this.iconLocation);
    }

    @Override
    public void drawEntry(int slotIndex, int x, int y, int listWidth, int slotHeight, int mouseX, int mouseY, boolean isSelected)
    {
        int mode = Config.mode;

        // Setting enabled first means the ping is submitted only once per entry. A timestamp of -2
        // marks the ping as pending, which selects the animated branch below.
        if (!this.serverData.enabled)
        {
            this.serverData.enabled = true;
            this.serverData.timestamp = -2L;
            this.serverData.owner = "";
            this.serverData.comment = "";
            executor.submit(new ServerPinger(this));
        }

        // Protocol version 47 is the only one treated as compatible; both higher and lower
        // versions count as a mismatch.
        boolean incompatible = this.serverData.version > 47;
        boolean requireClient = this.serverData.version < 47;
        boolean mismatch = incompatible || requireClient;
        this.game.fontRenderer.drawString(this.serverData.name, x + 32 + 3, y + 1, 16777215);
        // The wrap width subtracts the 32-pixel icon and a 2-pixel gap.
        List list = this.game.fontRenderer.wrapLines(this.serverData.owner, listWidth - 32 - 2);
        boolean stopped = false;

        for (int k = 0; k < Math.min(list.size(), 2); ++k)
        {
            this.game.fontRenderer.drawString((String)list.get(k), x + 32 + 3, y + 12 + this.game.fontRenderer.fontHeight * k, 8421504);

            if (mode != 0)
            {
                stopped = true;
                break;
            }
        }

        // On a mismatch, the category is shown in dark red in place of the comment.
        String comment = mismatch && !stopped ? ChatFormatting.DARK_RED + this.serverData.category : this.serverData.comment;
        int commentWidth = this.game.fontRenderer.getStringWidth(comment);
        // The text is right-aligned 17 pixels from the row's right edge, leaving room for the
        // 10-pixel status sprite and a gap.
        this.game.fontRenderer.drawString(comment, x + listWidth - commentWidth - 15 - 2, y + 1, 8421504);
        int size = 0;
        String label = null;
        int id;
        String tooltip;

        // id picks the sprite row and size picks the column: 0 is static, 1 is animated.
        if (mismatch)
        {
            id = 5;
            tooltip = incompatible ? strings[4] : strings[0];
            label = this.serverData.label;
        }
        else if (this.serverData.enabled && this.serverData.timestamp != -2L)
        {
            // signal bar index from the ping time
            if (this.serverData.timestamp < 0L && mode == 0)
            {
                // With mode 0, a negative timestamp other than -2 shows sprite 5. Otherwise the
                // thresholds map ping time to a row; for example, 220 ms falls under 300 and gives
                // id 1.
                id = 5;
            }
            else if (this.serverData.timestamp < 150L && mode == 0)
            {
                id = 0;
            }
            else if (this.serverData.timestamp < 300L && mode == 0)
            {
                id = 1;
            }
            else if (this.serverData.timestamp < 600L && mode == 0)
            {
                id = 2;
            }
            else if (this.serverData.timestamp < 1000L && mode == 0)
            {
                id = 3;
            }
            else
            {
                id = 4;
            }

            if (this.serverData.timestamp < 0L && mode == 0)
            {
                tooltip = strings[3];
            }
            else
            {
                // The tooltip is the ping number followed by a suffix, and the comment tooltip
                // gets the label.
                tooltip = this.serverData.timestamp + strings[2];
                label = this.serverData.label;
            }
        }
        else
        {
            size = 1;
            // Time in tenths of a second plus twice the slot index is masked to 0..7, then folded
            // so values above 4 count back down, giving the sequence 0,1,2,3,4,3,2,1. For example,
            // 6 becomes 2, and the slot offset staggers neighbouring rows.
            id = (int)(Game.getSystemTime() / 100L + (long)(slotIndex * 2) & 7L);

            if (id > 4)
            {
                id = 8 - id;
            }

            tooltip = strings[1];
        }

        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        this.game.getTextureManager().bindTexture(Gui.ICONS);
        // The sprite is a 10x8 cell at u = size*10, v = 176 + id*8 on a 256x256 sheet; for
        // example, id 2 reads from v = 192.
        Gui.drawTexturedModalRect(x + listWidth - 15, y, size * 10, 176 + id * 8, 10, 8, 256.0F, 256.0F);

        // A null title is skipped here. A new non-null title is decoded once, and the list is
        // saved so the icon data persists.
        if (this.serverData.getTitle() != null && !this.serverData.getTitle().equals(this.lastIconData))
        {
            this.lastIconData = this.serverData.getTitle();
            this.loadIcon();
            this.parent.getServerList().save();
        }

        if (this.iconTexture != null)
        {
            this.drawIcon(x, y, this.iconLocation);

            if (mode != 0)
            {
                this.drawIcon(x, y, fallbackTexture);
            }
        }
        else
        {
            this.drawIcon(x, y, fallbackTexture);
        }

        int v1 = mouseX - x;
        int v2 = mouseY - y;
        // This hit box matches the 10x8 status sprite drawn at listWidth - 15.
        boolean overStatus = v1 >= listWidth - 15 && v1 <= listWidth - 5 && v2 >= 0 && v2 <= 8;

        if (overStatus)
        {
            this.parent.setTooltip(tooltip);
        }

        // Hovering over the comment text shows the label, which stays null in the pending branch.
        if ((!overStatus || mode != 0) && v1 >= listWidth - commentWidth - 15 - 2 && v1 <= listWidth - 15 - 2 && v2 >= 0 && v2 <= 8)
        {
            this.parent.setTooltip(label);
        }

        if (this.game.gameSettings.touchscreen || isSelected)
        {
            this.game.getTextureManager().bindTexture(highlightTexture);
            Gui.drawRect(x, y, x + 32, y + 32, -1601138544);
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            int mx = mouseX - x;
            int my = mouseY - y;

            // The hover zones must match onClick: the right half of the icon (16 < mx < 32) is
            // select, the top-left quadrant is join, and the bottom-left quadrant is edit. Sprite
            // row v = 32 is the hovered look and v = 0 the normal one.
            if (this.isAvailable())
            {
                if (mx < 32 && mx > 16)
                {
                    Gui.drawTexturedModalRect(x, y, 0.0F, 32.0F, 32, 32, 256.0F, 256.0F);

                    if (mode != 0)
                    {
                        Gui.drawTexturedModalRect(x, y, 0.0F, 0.0F, 32, 32, 256.0F, 256.0F);
                    }
                }
                else
                {
                    Gui.drawTexturedModalRect(x, y, 0.0F, 0.0F, 32, 32, 256.0F, 256.0F);
                }
            }

            if (this.parent.canJoin(this, slotIndex))
            {
                if (mx < 16 && my < 16)
                {
                    Gui.drawTexturedModalRect(x, y, 96.0F, 32.0F, 32, 32, 256.0F, 256.0F);

                    if (mode != 0)
                    {
                        Gui.drawTexturedModalRect(x, y, 96.0F, 0.0F, 32, 32, 256.0F, 256.0F);
                    }
                }
                else
                {
                    Gui.drawTexturedModalRect(x, y, 96.0F, 0.0F, 32, 32, 256.0F, 256.0F);
                }
            }

            if (this.parent.canEdit(this, slotIndex))
            {
                if (mx < 16 && my > 16)
                {
                    Gui.drawTexturedModalRect(x, y, 64.0F, 32.0F, 32, 32, 256.0F, 256.0F);

                    if (mode != 0)
                    {
                        Gui.drawTexturedModalRect(x, y, 64.0F, 0.0F, 32, 32, 256.0F, 256.0F);
                    }
                }
                else
                {
                    Gui.drawTexturedModalRect(x, y, 64.0F, 0.0F, 32, 32, 256.0F, 256.0F);
                }
            }
        }
    }

    /**
     * Texture dimensions of 32 make the whole texture fill the 32x32 cell, whatever its real size.
     */
    protected void drawIcon(int x, int y, ResourceLocation textureLocation)
    {
        this.game.getTextureManager().bindTexture(textureLocation);
        GlStateManager.pushMatrix();
        Gui.drawTexturedModalRect(x, y, 0.0F, 0.0F, 32, 32, 32.0F, 32.0F);
        GlStateManager.popMatrix();
    }

    private boolean isAvailable()
    {
        return true;
    }

    private void loadIcon()
    {
        if (this.serverData.getTitle() == null)
        {
            this.game.getTextureManager().deleteTexture(this.iconLocation);
            this.iconTexture = null;

            if (Config.mode == 0)
            {
                return;
            }
        }

        // The title is base64 text; it is decoded into bytes and read as an image. The finally
        // block releases both buffers whether reading succeeds or fails.
        ByteBuf bytebuf = Unpooled.copiedBuffer(this.serverData.getTitle(), Charsets.UTF_8);
        ByteBuf bytebuf1 = Base64.decode(bytebuf);
        BufferedImage bufferedimage;

        try
        {
            bufferedimage = GlBuffers.read(new ByteBufInputStream(bytebuf1));
            // The image must be exactly 64x64; otherwise validState throws, and the catch below
            // handles it.
            Validate.validState(bufferedimage.getWidth() == 64, strings[7]);
            Validate.validState(bufferedimage.getHeight() == 64, strings[5]);
        }
        catch (Exception exception)
        {
            LOGGER.error(strings[8] + this.serverData.name + strings[6] + this.serverData.address + "", exception);
            // Clearing the title means later draws see null and do not retry a bad image.
            this.serverData.setTitle((String)null);
            return;
        }
        finally
        {
            bytebuf.release();
            bytebuf1.release();
        }

        // The texture is created once, sized from the first image, and reused for later titles.
        if (this.iconTexture == null)
        {
            this.iconTexture = new DynamicTexture(bufferedimage.getWidth(), bufferedimage.getHeight());
            this.game.getTextureManager().loadTexture(this.iconLocation, this.iconTexture);
        }

        // The ARGB pixels are copied straight into the texture's pixel array, then refreshTexture
        // is called to apply them.
        bufferedimage.getRGB(0, 0, bufferedimage.getWidth(), bufferedimage.getHeight(), this.iconTexture.getPixels(), 0, bufferedimage.getWidth());
        this.iconTexture.refreshTexture();
    }

    @Override
    public void renderOutOfView(int slotIndex, int x, int y) {}

    @Override
    public boolean onClick(int slotIndex, int x, int y, int mouseEvent, int relativeX, int relativeY)
    {
        if (relativeX <= 32)
        {
            // Select is checked first, then join, then edit, each only inside its own zone of the
            // icon and only when the parent allows it.
            if (relativeX < 32 && relativeX > 16 && this.isAvailable())
            {
                this.parent.setSelectedIndex(slotIndex);
                this.parent.refresh();
                return true;
            }

            if (relativeX < 16 && relativeY < 16 && this.parent.canJoin(this, slotIndex))
            {
                this.parent.join(this, slotIndex, GuiScreen.isShiftKeyDown());
                return true;
            }

            if (relativeX < 16 && relativeY > 16 && this.parent.canEdit(this, slotIndex))
            {
                this.parent.edit(this, slotIndex, GuiScreen.isShiftKeyDown());
                return true;
            }
        }

        this.parent.setSelectedIndex(slotIndex);

        // Two clicks within 250 ms count as a double click; for example, clicks at 1000 and 1200
        // ms are 200 apart, so the parent is refreshed.
        if (Game.getSystemTime() - this.lastClickTime < 250L)
        {
            this.parent.refresh();
        }

        this.lastClickTime = Game.getSystemTime();
        // Plain row clicks only select and report false, while button clicks above return true.
        return false;
    }

    @Override
    public void mouseDragged(int slotIndex, int x, int y, int mouseEvent, int relativeX, int relativeY) {}

    public ServerProfile getServerData()
    {
        return this.serverData;
    }
}
