package unnamed;

import org.lwjgl.opengl.GL11;

import javax.vecmath.Vector3d;

/** Draws the path of {@link ScanScreen} as a line in the world, rebuilding the line when the path changed. */
class ScanEventHandler extends core.event.bus.api.types.EventHandler<RenderContext> {

    final ScanScreen owner;

    ScanEventHandler(ScanScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(RenderContext event) {
        if (owner.dirty) {
            owner.dirty = false; // before the positions are read: a path found meanwhile marks the line again
            owner.renderer.setMode(GL11.GL_LINE_STRIP);
            for (Vector3d position : owner.pendingPositions) {
                owner.renderer.vertex(position.x, position.y, position.z);
            }
        }
        if (owner.pendingPositions.isEmpty()) {
            return;
        }
        GL11.glPushMatrix();
        GL11.glTranslated(-event.cameraX, -event.cameraY, -event.cameraZ);
        owner.renderer.draw();
        GL11.glPopMatrix();
    }
}
