/*
 * Draws a tree node as a "-" marker when it is expanded and a "+" marker otherwise, with a colour
 * that depends on whether the pointer is over it. drawChildren draws a filled, outlined box beside
 * the node and stacks the child widgets down it, positioning each one before drawing it.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class TreeNodeWidget extends AbstractWidget<TreeNode> {
	@Override
	public void render(int x, int y) {
		int p = this.target.getX();
		int q = this.target.getY();
		// Hovering picks the first of two offsets added to the same base value.
		int k = 65531 + (this.isOver(x, y) ? -872415232 : -1879048192);
		GlStateManager.enableTexture2D();
		drawHelper.enableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		if (this.target.isExpanded()) {
			Client.getInstance().clickGui.font.drawString("-", p + 4, q - 6, k, -15263977);
			GlStateManager.disableTexture2D();
			drawHelper.disableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
			if (this.target.getChildren().size() == 0) {
				return;
			}

			this.drawChildren(x, y);
			if (Config.flag == 0) {
				return;
			}
		}

		Client.getInstance().clickGui.font.drawString("+", p + 3, q - 6, k, -15263977);
		GlStateManager.disableTexture2D();
		drawHelper.disableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		if (this.target.getChildren().size() > 0) {
			this.drawChildren(x, y);
		}
	}

	private void drawChildren(int x, int y) {
		int flag = Config.flag;
		drawHelper.setColor(-1877534953);
		drawHelper.drawRect(GL11.GL_QUADS, this.target.getX() + 11, this.target.getY(), this.target.getX() + 100, this.target.getY() + this.target.getHeight() - 3);
		drawHelper.setColor(-1872863650);
		GL11.glLineWidth(1.5F);
		DrawHelper.buffer.setMode(GL11.GL_LINE_LOOP).draw();
		// Starting at -20 puts the first child at node y + 2, and each later child goes below the
		// one before by that child's height: heights 10 and 15 give y+2, y+12 and y+27.
		int k = -20;
		int index = 0;

		while (index < this.target.getChildren().size()) {
			AbstractTileGrid child = this.target.getChildren().get(index);
			child.setX(this.target.getX() + 6);
			child.setY(this.target.getY() + k + 22);
			child.draw(x, y);
			k = k + child.getHeight();
			index++;
			if (flag != 0) {
				break;
			}
		}
	}

	@Override
	public boolean isOver(int x, int y) {
		return drawHelper.isInside(x - this.target.getX() - 2, y - this.target.getY() + 16, 0, 0, 'F', 12);
	}

	@Override
	public int getWidth() {
		// Ten less than the parent's width.
		return this.target.getParent().getWidth() - 10;
	}

	@Override
	public int getHeight() {
		return 0;
	}
}
