/*
 * Packs rectangular sprites into a region by splitting it recursively. Each node covers a fixed
 * rectangle and either takes a sprite that fits it exactly or, on its first non-exact insertion,
 * splits into child rectangles. insert() checks the node itself, then tries its children in order
 * until one accepts. collectSprites() walks the tree and gathers the nodes that hold sprites.
 * Coordinates never change; only sprite and children do, and children is created at most once.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class SpriteNode {

    private final int x, y, width, height;
    /**
     * Null until the first insertion that does not fit exactly.
     */
    private List children;
    private TextureSprite sprite;

    private final static String[] strings;

    static {
        String[] decoded = new String[6];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        strings = decoded;
    }

    // Each string is XOR-masked with a repeating five-value key; the first character is always processed.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }


    public SpriteNode(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public TextureSprite getSprite() {
        return this.sprite;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public boolean insert(TextureSprite sprite) {
        int flag = Config.mode;

        // A node that already holds a sprite refuses further sprites.
        if (this.sprite != null) {
            return false;
        } else {
            int spriteWidth = sprite.getWidth();
            int spriteHeight = sprite.getHeight();

            // A sprite larger than the node in either dimension is rejected by the else branch
            // below.
            if (spriteWidth <= this.width && spriteHeight <= this.height) {
                if (spriteWidth == this.width && spriteHeight == this.height) {
                    this.sprite = sprite;
                    return true;
                } else {
                    split:
                    {
                        // Splitting happens only once; later insertions reuse the existing
                        // children, which were sized around the first sprite.
                        if (this.children == null) {
                            this.children = Lists.newArrayListWithCapacity(1);
                            // The first child matches the sprite's size at the node's corner, so
                            // the recursive insert below places the sprite there.
                            this.children.add(new SpriteNode(this.x, this.y, spriteWidth, spriteHeight));
                            int remainingWidth = this.width - spriteWidth;
                            int remainingHeight = this.height - spriteHeight;

                            if (remainingHeight > 0 && remainingWidth > 0) {
                                // The two extents decide which leftover strip spans the whole
                                // node. For a 4x8 sprite in a 16x16 node, rightExtent is max(16,
                                // 12) = 16 and bottomExtent is max(16, 8) = 16. Since 16 >= 16, a
                                // 4x8 node goes below the sprite and a 12x16 strip goes to its
                                // right.
                                int rightExtent = Math.max(this.height, remainingWidth);
                                int bottomExtent = Math.max(this.width, remainingHeight);

                                if (rightExtent >= bottomExtent) {
                                    this.children.add(new SpriteNode(this.x, this.y + spriteHeight, spriteWidth, remainingHeight));
                                    this.children.add(new SpriteNode(this.x + spriteWidth, this.y, remainingWidth, this.height));
                                }
                                if (rightExtent < bottomExtent || flag != 0) {
                                    this.children.add(new SpriteNode(this.x + spriteWidth, this.y, remainingWidth, spriteHeight));
                                    this.children.add(new SpriteNode(this.x, this.y + spriteHeight, this.width, remainingHeight));
                                }

                                if (flag == 0) {
                                    break split;
                                }
                            }

                            // If the sprite fills the full width, only a strip below it remains.
                            // For example, 16x8 in 16x16 adds a 16x8 node at y + 8.
                            if (remainingWidth == 0) {
                                this.children.add(new SpriteNode(this.x, this.y + spriteHeight, spriteWidth, remainingHeight));
                                if (flag == 0) {
                                    break split;
                                }
                            }

                            if (remainingHeight == 0) {
                                this.children.add(new SpriteNode(this.x + spriteWidth, this.y, remainingWidth, spriteHeight));
                            }
                        }
                    }

                    // Children are tried in order, and the first that accepts ends the search. If
                    // none accepts, the result is false. When Config.mode is nonzero, the first
                    // child's result is returned directly.
                    Iterator iterator = this.children.iterator();
                    boolean inserted;

                        do {
                            if (!iterator.hasNext()) {
                                return false;
                            }

                            SpriteNode child = (SpriteNode) iterator.next();
                            inserted = child.insert(sprite);
                            if (flag != 0) {
                                return inserted;
                            }
                        }

                        while (!inserted);

                        return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Adds the nodes themselves, not their sprites, so callers can read each placement's x and y.
     */
    public void collectSprites(List arr) {
        int flag = Config.mode;

        if (this.sprite != null) {
            arr.add(this);
            // With Config.mode at zero, a node holding a sprite returns without visiting its
            // children.
            if (flag == 0) {
                return;
            }
        }

        if (this.children != null) {
            Iterator iterator = this.children.iterator();

                // With Config.mode at zero, every child is visited; otherwise only the first child
                // is visited.
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    SpriteNode child = (SpriteNode) iterator.next();
                    child.collectSprites(arr);
                }

                while (flag == 0);

        }
    }

    @Override
    public String toString() {
        // Joins the fields with labels from the strings table. Children print through the list's
        // toString, which calls each child's toString in turn.
        return strings[0] + this.x + strings[5] + this.y + strings[2] + this.width + strings[4] + this.height + strings[3] + this.sprite + strings[1] + this.children + '}';
    }
}
