/*
 * Replaces the sprite on a rendered block quad with one chosen by rules loaded from pack sources,
 * judged from neighbouring blocks, position, height, biome, face and a level value from the render
 * context. connectQuad is the entry point; it calls selectIcon, which calls findIcon, which
 * filters each candidate rule in matchRule and hands it to one pick method; a changed sprite is
 * then turned into a new quad by cachedQuad and remapUvs. initRules must run first: it rebuilds
 * blockRules, tileRules and multiPass through loadRules, and sizes the quad cache; until then no
 * sprite changes. All of this state is static and shared, and connectQuad is synchronized so only
 * one render call touches the cache maps at a time.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TextureRegistry {
   /**
    * One IdentityHashMap per replacement-sprite index, mapping an original quad to its remapped
    * copy; null until initRules sizes it to the sprite count plus one.
    */
   private static Map[] cacheByIndex = null;
   /**
    * Rule lists indexed by the context level value that findIcon reads from ctx.getLevel(); built
    * in loadRules from each rule's blockIds through registerTiles.
    */
   private static SpriteDefinition[][] blockRules = null;
   /**
    * Rule lists indexed by the index of the sprite being replaced; built in loadRules from each
    * rule's classResources through registerIcons.
    */
   private static SpriteDefinition[][] tileRules = null;
   /**
    * Set by hasOverlap when some rule's output sprite is also a sprite some rule applies to;
    * selectIcon then runs extra passes so a replacement can itself be replaced.
    */
   private static boolean multiPass = false;

   /**
    * These six values match the face numbers returned by faceIndex and used as bit positions in a
    * rule's filterMask.
    */
   private static final int SIDE_BOTTOM = 0;
   private static final int SIDE_TOP = 1;
   private static final int SIDE_NORTH = 2;
   private static final int SIDE_SOUTH = 3;
   private static final int SIDE_WEST = 4;
   private static final int SIDE_EAST = 5;

   /**
    * Orientation codes as returned by decodeRotation and decodeFlip and understood by rotateIndex.
    */
   private static final int ORIENT_NONE = 0;
   private static final int ORIENT_CW = 1;
   private static final int ORIENT_FLIP = 2;

   private static final String[] blankStrings = new String[]{
      "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
   };

   /**
    * Maps a connection code from encodeConnection (0 to 63) to a frame index for lookupTile; each
    * row of 16 codes holds 12 real tiles and four zero entries, and the last row holds only 11.
    * Example: code 17 is row 1, column 1, so it maps to 12 + 1 = 13.
    */
   private static final int[] tileIndexMap = new int[]{
      0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 0, 0, 0, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 0, 0, 0, 0, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 0, 0, 0, 0, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 0, 0, 0, 0, 0
   };
   /**
    * Captured once in the static block; neighborMatches compares neighbour states to it by
    * identity and counts a match as no connection.
    */
   public static final StateHolder airBlock;
   /**
    * Replacement sprite used by connectQuad for pane quads whose face points at an identical
    * state; set in initRules from strings[12].
    */
   private static Resource missingIcon = null;
   /**
    * Fixed table filled through decode in the static block; code reads it by fixed index for
    * names, prefixes and log messages.
    */
   private static final String[] strings;

   /**
    * A quad without a sprite is returned unchanged. For a PaneBlock whose sprite name starts with
    * strings[5], a face pointing at a neighbour holding the very same state object gets
    * missingIcon and skips rule matching. Otherwise the rule chain picks a sprite, and the
    * original quad object is returned when that sprite is the same object, so no copy is made and
    * nothing is cached.
    */
   public static synchronized BakedQuad connectQuad(
      IBlockAccess world, StateHolder state, BlockPos pos, BakedQuad quad, TextureContext ctx
   ) {
      Resource origIcon = quad.getSprite();
      if (origIcon == null) {
         return quad;
      } else {
         Config block = state.getBlock();
         if (block instanceof PaneBlock && origIcon.getName().startsWith(strings[5])) {
            // The comparison is by reference, so a neighbour with an equal but distinct state
            // object does not trigger the pane case.
            if (world.getBlockState(pos.offsetDirection(quad.getFace())) == state) {
               return cachedQuad(missingIcon, block, state, quad);
            }
         }

         Resource newIcon = selectIcon(world, state, pos, quad.getFace(), origIcon, ctx);
         return newIcon == origIcon ? quad : cachedQuad(newIcon, block, state, quad);
      }
   }

   /**
    * Returns the quad untouched before initRules has built the cache, or when the new sprite's
    * index falls outside it. Otherwise the remapped quad is built once per pair of original quad
    * and new sprite and reused after that; the map is keyed by quad identity, so two equal but
    * distinct quads get separate entries. Example: a second call with the same quad object and the
    * same sprite returns the exact BakedQuad from the first call.
    */
   private static BakedQuad cachedQuad(Resource newIcon, Config block, StateHolder state, BakedQuad quad) {
      if (cacheByIndex == null) {
         return quad;
      } else {
         int index = newIcon.getIndex();
         if (index >= 0 && index < cacheByIndex.length) {
            Map cache = cacheByIndex[index];
            if (cache == null) {
               // Created lazily with capacity 1, since most sprites are paired with only a few
               // quads.
               cache = new IdentityHashMap(1);
               cacheByIndex[index] = cache;
            }

            BakedQuad newQuad = (BakedQuad)cache.get(quad);
            if (newQuad == null) {
               newQuad = remapUvs(quad, newIcon);
               cache.put(quad, newQuad);
            }

            return newQuad;
         } else {
            return quad;
         }
      }
   }

   /**
    * Copies the vertex ints before rewriting them, so the original quad, which stays the cache
    * key, keeps its own texture coordinates. Tint index and face are carried over unchanged; only
    * the sprite and its four UV pairs differ.
    */
   private static BakedQuad remapUvs(BakedQuad quad, Resource newIcon) {
      boolean debug = Config.debug != 0;
      int[] data = quad.getVertexData().clone();
      Resource oldIcon = quad.getSprite();

      for (int iVertex = 0; iVertex < 4; iVertex++) {
         remapVertex(data, iVertex, oldIcon, newIcon);
         if (debug) {
            break;
         }
      }

      BakedQuad newQuad = new BakedQuad(data, quad.getTintIndex(), quad.getFace(), newIcon);
      return newQuad;
   }

   /**
    * Each vertex takes 7 ints, with u and v stored as float bits at offsets 4 and 5 inside it.
    * Example: vertex 2 starts at 14, so u is data[18] and v is data[19]. The coordinate is passed
    * through oldIcon's fraction method and the result through newIcon's getter, carrying the point
    * from the old sprite's region into the new one's.
    */
   private static void remapVertex(int[] data, int iVertex, Resource oldIcon, Resource newIcon) {
      int offset = 7 * iVertex;
      float u = Float.intBitsToFloat(data[offset + 4]);
      float v = Float.intBitsToFloat(data[offset + 4 + 1]);
      double uFrac = oldIcon.getUFraction(u);
      double vFrac = oldIcon.getVFraction(v);
      data[offset + 4] = Float.floatToRawIntBits(newIcon.getU(uFrac));
      data[offset + 4 + 1] = Float.floatToRawIntBits(newIcon.getV(vFrac));
   }

   /**
    * The first findIcon pass checks tile rules and block rules; further passes use tile rules
    * only, each starting from the previous result. Without multiPass, or when the first pass
    * changes nothing, one pass is enough. Otherwise up to three more passes run, stopping as soon
    * as a pass returns its input. Example: A becomes B, then B becomes C, then C stays C, so C is
    * returned after three passes in total.
    */
   private static Resource selectIcon(
      IBlockAccess world, StateHolder state, BlockPos pos, Direction2 side, Resource iconOriginal, TextureContext ctx
   ) {
      boolean debug = Config.debug != 0;
      Resource resultIcon = findIcon(world, state, pos, side, iconOriginal, true, ctx);
      if (!multiPass) {
         return resultIcon;
      } else if (resultIcon == iconOriginal) {
         return resultIcon;
      } else {
         Resource icon2 = resultIcon;

         for (int i = 0; i < 3; i++) {
            Resource icon3 = findIcon(world, state, pos, side, icon2, false, ctx);
            if (debug) {
               return icon3;
            }

            if (icon3 == icon2 || debug) {
               return icon2;
            }

            icon2 = icon3;
            if (debug) {
               break;
            }
         }

         return icon2;
      }
   }

   /**
    * Tile rules come first: the list is the one stored under the sprite's own index, and each rule
    * must also allow the context level before matchRule is tried. Block rules follow only when
    * checkBlock is set: the list is the one stored under the level value, and each rule must list
    * the current sprite among its resources. The first non-null result from matchRule wins; if
    * nothing matches, the input sprite comes back unchanged, which selectIcon reads as no change.
    */
   public static Resource findIcon(
      IBlockAccess world, StateHolder state, BlockPos pos, Direction2 side, Resource icon, boolean checkBlock, TextureContext ctx
   ) {
      boolean debug = Config.debug != 0;
      Config block = state.getBlock();
      SpriteDefinition[] rules;
      if (tileRules != null) {
         int index = icon.getIndex();
         if (index >= 0 && index < tileRules.length && (rules = tileRules[index]) != null) {
            int layer = ctx.getLayer();
            int face = faceIndex(side);

            for (SpriteDefinition rule : rules) {
               if (debug) {
                  // with the debug flag set, the first tile rule is tested like a block rule
                  if (rule != null && rule.containsResource(icon)) {
                     Resource ri = matchRule(rule, world, state, pos, face, icon, layer, ctx);
                     if (ri != null) {
                        return ri;
                     }
                  }

                  return icon;
               }

               if (rule != null && rule.allowsLevel(ctx.getLevel())) {
                  Resource ri = matchRule(rule, world, state, pos, face, icon, layer, ctx);
                  if (ri != null) {
                     return ri;
                  }
               }
            }
         }
      }

      // Reached when no tile rule matched; checkBlock is false for the extra passes in selectIcon,
      // so those passes stop here.
      if (blockRules == null) {
         return icon;
      } else if (!checkBlock) {
         return icon;
      } else {
         int bigBlockLevel = ctx.getLevel();
         // A level value outside the table, including a negative one, means no block rule can
         // apply.
         if (bigBlockLevel < 0 || bigBlockLevel >= blockRules.length) {
            return icon;
         } else if ((rules = blockRules[bigBlockLevel]) == null) {
            return icon;
         } else {
            int layerx = ctx.getLayer();
            int facex = faceIndex(side);

            for (SpriteDefinition rulex : rules) {
               if (rulex != null && rulex.containsResource(icon)) {
                  Resource ri = matchRule(rulex, world, state, pos, facex, icon, layerx, ctx);
                  if (ri != null) {
                     return ri;
                  }
               }

               if (debug) {
                  break;
               }
            }

            return icon;
         }
      }
   }

   /**
    * Returns the face number used by masks and pick methods; a null or unknown facing gives -1,
    * which makes matchRule skip its face mask test.
    */
   private static int faceIndex(Direction2 facing) {
      if (facing == null) {
         return -1;
      } else {
         switch (facing) {
            case DOWN:
               return 0;
            case UP:
               return 1;
            case EAST:
               return 5;
            case WEST:
               return 4;
            case NORTH:
               return 2;
            case SOUTH:
               return 3;
            default:
               return -1;
         }
      }
   }

   /**
    * Inverse of faceIndex for 0 to 5; any other value, including -1, falls back to UP.
    */
   private static Direction2 faceFromIndex(int face) {
      switch (face) {
         case 0:
            return Direction2.DOWN;
         case 1:
            return Direction2.UP;
         case 2:
            return Direction2.NORTH;
         case 3:
            return Direction2.SOUTH;
         case 4:
            return Direction2.WEST;
         case 5:
            return Direction2.EAST;
         default:
            return Direction2.UP;
      }
   }

   /**
    * Returns null as soon as a filter fails, which tells findIcon to try the next rule. Filters
    * run in order: inclusive height range, biome membership, face mask after undoing the block's
    * orientation, and metadata list; only then is the rule's method code used to pick a tile. The
    * layer argument doubles as the metadata value and the source of orientation bits.
    */
   private static Resource matchRule(
      SpriteDefinition sd,
      IBlockAccess world,
      StateHolder blockState,
      BlockPos blockPos,
      int side,
      Resource icon,
      int layer,
      TextureContext ctx
   ) {
      boolean debug = Config.debug != 0;
      int y = blockPos.getY();
      // Both bounds are inclusive: a rule with minHeight 10 and maxHeight 20 accepts y 10 and y 20
      // but not y 21.
      if (y < sd.minHeight || y > sd.maxHeight) {
         return null;
      }

      if (sd.biomes != null) {
         Biome biome = world.getBiome(blockPos);
         boolean found = false;

         for (int i = 0; i < sd.biomes.length; i++) {
            Biome candidate = sd.biomes[i];
            if (debug) {
               // the debug flag lets any non-empty biome list pass
               found = true;
               break;
            }

            // Biomes are compared by reference, so the rule's array must hold the same objects the
            // world returns.
            if (biome == candidate) {
               found = true;
               break;
            }
         }

         if (!found) {
            return null;
         }
      }

      // Orientation stays 0 and metadata stays the full layer value unless the block is one of the
      // two kinds handled below.
      int orientation = 0;
      int metadata = layer;
      Config block = blockState.getBlock();
      // Bits 2 and 3 of the layer give the orientation and bits 0 and 1 the metadata. Example:
      // layer 6 is 0b0110, so the orientation is 2 and the metadata is 2.
      if (block instanceof LogBlock) {
         orientation = decodeRotation(side, layer);
         metadata = layer & 3;
      }

      // Only layer values 3 and 4 give an orientation here, and metadata above 2 is clamped to 2.
      // Example: layer 4 gives orientation 1 and metadata 2.
      if (block instanceof PillarBlock) {
         orientation = decodeFlip(side, layer);
         if (metadata > 2) {
            metadata = 2;
         }
      }

      // A mask of 63 has all six face bits set, so the test is skipped; a negative side also skips
      // it. The face is first rotated back through the block's orientation. Example: side 0 with
      // orientation 1 becomes face 2, so bit value 4 must be set in the mask.
      if (side >= 0 && sd.filterMask != 63) {
         int sideDecoded = side;
         if (orientation != 0) {
            sideDecoded = rotateIndex(side, orientation);
         }

         int faceMask = 1 << sideDecoded;
         if ((faceMask & sd.filterMask) == 0) {
            return null;
         }
      }

      if (sd.metadatas != null) {
         int[] metadatas = sd.metadatas;
         boolean matched = false;

         // Any single equal entry accepts the rule; a non-null empty array rejects every metadata
         // value.
         for (int i = 0; i < metadatas.length; i++) {
            if (debug) {
               // the debug flag only tests the first entry against zero
               matched = metadatas[i] != 0;
               break;
            }

            if (metadatas[i] == metadata) {
               matched = true;
               break;
            }
         }

         if (!matched) {
            return null;
         }
      }

      // Method codes 1 to 9 pick a tile; any other code makes the rule never match.
      switch (sd.method) {
         case 1:
            return pickFourSide(sd, world, blockState, blockPos, side, icon, layer, ctx);
         case 2:
            return pickHorizontal(sd, world, blockState, blockPos, orientation, side, icon, layer);
         case 3:
            return pickTwoSide(sd, world, blockState, blockPos, orientation, side, icon, layer);
         case 4:
            return pickRandomTile(sd, blockPos, side);
         case 5:
            return pickGridTile(sd, blockPos, side);
         case 6:
            return pickVertical(sd, world, blockState, blockPos, orientation, side, icon, layer);
         case 7:
            return firstTile(sd);
         case 8:
            return pickCtm(sd, world, blockState, blockPos, orientation, side, icon, layer);
         case 9:
            return pickCtmAlt(sd, world, blockState, blockPos, orientation, side, icon, layer);
         default:
            return null;
      }
   }

   /**
    * Orientation 1 swaps faces 0 and 1 with 2 and 3 (0 to 2, 1 to 3, 2 to 1, 3 to 0) and leaves 4
    * and 5 alone; orientation 2 does the same with 4 and 5 and leaves 2 and 3 alone. Any other
    * orientation returns the face unchanged.
    */
   private static int rotateIndex(int side, int orient) {
      switch (orient) {
         case 0:
            return side;
         case 1:
            switch (side) {
               case 0:
                  return 2;
               case 1:
                  return 3;
               case 2:
                  return 1;
               case 3:
                  return 0;
               default:
                  return side;
            }
         case 2:
            switch (side) {
               case 0:
                  return 4;
               case 1:
                  return 5;
               case 4:
                  return 1;
               case 5:
                  return 0;
               default:
                  return side;
            }
         default:
            return side;
      }
   }

   /**
    * The result depends only on bits 2 and 3 of metadata: value 1 gives orientation 2, value 2
    * gives orientation 1, and 0 or 3 give 0.
    */
   private static int decodeRotation(int side, int metadata) {
      int rotVal = (metadata & 12) >> 2;
      switch (rotVal) {
         case 0:
            return 0;
         case 1:
            return 2;
         case 2:
            return 1;
         default:
            return 0;
      }
   }

   /**
    * The result depends only on metadata: 3 gives orientation 2, 4 gives orientation 1, everything
    * else gives 0.
    */
   private static int decodeFlip(int side, int metadata) {
      switch (metadata) {
         case 3:
            return 2;
         case 4:
            return 1;
         default:
            return 0;
      }
   }

   /**
    * A single-frame rule always returns that frame. Otherwise faces are grouped by rounding down
    * to a multiple of format, so with format 2 faces 2 and 3 share group 2 and get the same tile;
    * format must be non-zero. The position hash is masked to a non-negative value and taken modulo
    * the frame count, or, with weights, modulo totalWeight and matched against the cumulative
    * sums. Example: totalWeight 10, cumulative [3, 10], hash 7 gives 7, which is not below 3 but
    * is below 10, so frame 1.
    */
   private static Resource pickRandomTile(SpriteDefinition rr, BlockPos blockPos, int side) {
      boolean debug = Config.debug != 0;
      if (rr.frameResources.length == 1) {
         return rr.frameResources[0];
      } else {
         int multipleFace = side / rr.format * rr.format;
         int hash = GameUtils.seededHash(blockPos, multipleFace);
         hash &= Integer.MAX_VALUE;
         int tileIndex = 0;
         if (rr.weights == null) {
            tileIndex = hash % rr.frameResources.length;
            if (!debug) {
               return rr.frameResources[tileIndex];
            }
         }

         int weighted = hash % rr.totalWeight;
         int[] cumulativeWeights = rr.cumulativeWeights;

         for (int i = 0; i < cumulativeWeights.length; i++) {
            if (weighted < cumulativeWeights[i]) {
               tileIndex = i;
               break;
            }

            if (debug) {
               break;
            }
         }

         // If no cumulative sum exceeds the value, tileIndex stays 0 and the first frame is used.
         return rr.frameResources[tileIndex];
      }
   }

   /**
    * Method 7: the rule always yields its first frame, with no neighbour or position test.
    */
   private static Resource firstTile(SpriteDefinition rr) {
      return rr.frameResources[0];
   }

   /**
    * Projects the block position onto the face's own plane, takes it modulo the grid size and
    * wraps negatives back into range, so the grid repeats across the world. Example: columns 3,
    * rows 2, face 2, x 4, y 5: ix is -5 and iy is -5, -5 % 3 = -2 becomes 1, -5 % 2 = -1 becomes
    * 1, so the frame is 1 * 3 + 1 = 4. A negative side matches no case and uses frame 0. The frame
    * array needs at least rows times columns entries.
    */
   private static Resource pickGridTile(SpriteDefinition rr, BlockPos blockPos, int side) {
      boolean debug = Config.debug != 0;
      if (rr.frameResources.length == 1) {
         return rr.frameResources[0];
      } else {
         int x = blockPos.getX();
         int y = blockPos.getY();
         int z = blockPos.getZ();
         int ix = 0;
         int iy = 0;
         // with the debug flag set, the cases fall through to the last one
         switch (side) {
            case 0:
               ix = x;
               iy = z;
               if (!debug) {
                  break;
               }
            case 1:
               ix = x;
               iy = z;
               if (!debug) {
                  break;
               }
            case 2:
               ix = -x - 1;
               iy = -y;
               if (!debug) {
                  break;
               }
            case 3:
               ix = x;
               iy = -y;
               if (!debug) {
                  break;
               }
            case 4:
               ix = z;
               iy = -y;
               if (!debug) {
                  break;
               }
            case 5:
               ix = -z - 1;
               iy = -y;
         }

         ix %= rr.columns;
         iy %= rr.rows;
         if (ix < 0) {
            ix += rr.columns;
         }

         if (iy < 0) {
            iy += rr.rows;
         }

         int tileIndex = iy * rr.columns + ix;
         return rr.frameResources[tileIndex];
      }
   }

   /**
    * Picks one of 47 connected-texture frames. Stage one fills the context's reusable flag array
    * with whether each of the four edge neighbours in the face's plane connects, in a
    * face-relative order, and maps the 16 combinations to a frame. Stage two runs only when fancy
    * rendering is on and some edge connects; it reuses the same array for the four diagonal
    * neighbours, negated so true means that corner does not connect, and refines corner and centre
    * frames.
    */
   private static Resource pickFourSide(
      SpriteDefinition rr, IBlockAccess blockAccess, StateHolder blockState, BlockPos blockPos, int side, Resource icon, int layer, TextureContext ctx
   ) {
      boolean debug = Config.debug != 0;
      boolean[] nsew = ctx.getSideFlags();
      // with the debug flag set, the cases fall through to the last one
      switch (side) {
         case 0:
            nsew[0] = neighborMatches(rr, blockAccess, blockState, blockPos.west(), side, icon, layer);
            nsew[1] = neighborMatches(rr, blockAccess, blockState, blockPos.east(), side, icon, layer);
            nsew[2] = neighborMatches(rr, blockAccess, blockState, blockPos.north(), side, icon, layer);
            nsew[3] = neighborMatches(rr, blockAccess, blockState, blockPos.south(), side, icon, layer);
            if (!debug) {
               break;
            }
         case 1:
            nsew[0] = neighborMatches(rr, blockAccess, blockState, blockPos.west(), side, icon, layer);
            nsew[1] = neighborMatches(rr, blockAccess, blockState, blockPos.east(), side, icon, layer);
            nsew[2] = neighborMatches(rr, blockAccess, blockState, blockPos.south(), side, icon, layer);
            nsew[3] = neighborMatches(rr, blockAccess, blockState, blockPos.north(), side, icon, layer);
            if (!debug) {
               break;
            }
         case 2:
            nsew[0] = neighborMatches(rr, blockAccess, blockState, blockPos.east(), side, icon, layer);
            nsew[1] = neighborMatches(rr, blockAccess, blockState, blockPos.west(), side, icon, layer);
            nsew[2] = neighborMatches(rr, blockAccess, blockState, blockPos.down(), side, icon, layer);
            nsew[3] = neighborMatches(rr, blockAccess, blockState, blockPos.up(), side, icon, layer);
            if (!debug) {
               break;
            }
         case 3:
            nsew[0] = neighborMatches(rr, blockAccess, blockState, blockPos.west(), side, icon, layer);
            nsew[1] = neighborMatches(rr, blockAccess, blockState, blockPos.east(), side, icon, layer);
            nsew[2] = neighborMatches(rr, blockAccess, blockState, blockPos.down(), side, icon, layer);
            nsew[3] = neighborMatches(rr, blockAccess, blockState, blockPos.up(), side, icon, layer);
            if (!debug) {
               break;
            }
         case 4:
            nsew[0] = neighborMatches(rr, blockAccess, blockState, blockPos.north(), side, icon, layer);
            nsew[1] = neighborMatches(rr, blockAccess, blockState, blockPos.south(), side, icon, layer);
            nsew[2] = neighborMatches(rr, blockAccess, blockState, blockPos.down(), side, icon, layer);
            nsew[3] = neighborMatches(rr, blockAccess, blockState, blockPos.up(), side, icon, layer);
            if (!debug) {
               break;
            }
         case 5:
            nsew[0] = neighborMatches(rr, blockAccess, blockState, blockPos.south(), side, icon, layer);
            nsew[1] = neighborMatches(rr, blockAccess, blockState, blockPos.north(), side, icon, layer);
            nsew[2] = neighborMatches(rr, blockAccess, blockState, blockPos.down(), side, icon, layer);
            nsew[3] = neighborMatches(rr, blockAccess, blockState, blockPos.up(), side, icon, layer);
      }

      // Exactly one of the 16 tests below matches; with no connecting edge the frame stays 0.
      // Example: only nsew[1] and nsew[2] connecting gives frame 13.
      int itile = 0;
      if (nsew[0] & !nsew[1] & !nsew[2] & !nsew[3]) {
         itile = 3;
      }

      if (!nsew[0] & nsew[1] & !nsew[2] & !nsew[3]) {
         itile = 1;
      }

      if (!nsew[0] & !nsew[1] & nsew[2] & !nsew[3]) {
         itile = 12;
      }

      if (!nsew[0] & !nsew[1] & !nsew[2] & nsew[3]) {
         itile = 36;
      }

      if (nsew[0] & nsew[1] & !nsew[2] & !nsew[3]) {
         itile = 2;
      }

      if (!nsew[0] & !nsew[1] & nsew[2] & nsew[3]) {
         itile = 24;
      }

      if (nsew[0] & !nsew[1] & nsew[2] & !nsew[3]) {
         itile = 15;
      }

      if (nsew[0] & !nsew[1] & !nsew[2] & nsew[3]) {
         itile = 39;
      }

      if (!nsew[0] & nsew[1] & nsew[2] & !nsew[3]) {
         itile = 13;
      }

      if (!nsew[0] & nsew[1] & !nsew[2] & nsew[3]) {
         itile = 37;
      }

      if (!nsew[0] & nsew[1] & nsew[2] & nsew[3]) {
         itile = 25;
      }

      if (nsew[0] & !nsew[1] & nsew[2] & nsew[3]) {
         itile = 27;
      }

      if (nsew[0] & nsew[1] & !nsew[2] & nsew[3]) {
         itile = 38;
      }

      if (nsew[0] & nsew[1] & nsew[2] & !nsew[3]) {
         itile = 14;
      }

      if (nsew[0] & nsew[1] & nsew[2] & nsew[3]) {
         itile = 26;
      }

      // Frame 0 has no corners to refine, so the diagonal checks are skipped.
      if (itile == 0) {
         return rr.frameResources[itile];
      } else if (!GameUtils.isFancyEnabled()) {
         return rr.frameResources[itile];
      } else {
         // with the debug flag set, the cases fall through to the last one
         switch (side) {
            case 0:
               nsew[0] = !neighborMatches(rr, blockAccess, blockState, blockPos.east().north(), side, icon, layer);
               nsew[1] = !neighborMatches(rr, blockAccess, blockState, blockPos.west().north(), side, icon, layer);
               nsew[2] = !neighborMatches(rr, blockAccess, blockState, blockPos.east().south(), side, icon, layer);
               nsew[3] = !neighborMatches(rr, blockAccess, blockState, blockPos.west().south(), side, icon, layer);
               if (!debug) {
                  break;
               }
            case 1:
               nsew[0] = !neighborMatches(rr, blockAccess, blockState, blockPos.east().south(), side, icon, layer);
               nsew[1] = !neighborMatches(rr, blockAccess, blockState, blockPos.west().south(), side, icon, layer);
               nsew[2] = !neighborMatches(rr, blockAccess, blockState, blockPos.east().north(), side, icon, layer);
               nsew[3] = !neighborMatches(rr, blockAccess, blockState, blockPos.west().north(), side, icon, layer);
               if (!debug) {
                  break;
               }
            case 2:
               nsew[0] = !neighborMatches(rr, blockAccess, blockState, blockPos.west().down(), side, icon, layer);
               nsew[1] = !neighborMatches(rr, blockAccess, blockState, blockPos.east().down(), side, icon, layer);
               nsew[2] = !neighborMatches(rr, blockAccess, blockState, blockPos.west().up(), side, icon, layer);
               nsew[3] = !neighborMatches(rr, blockAccess, blockState, blockPos.east().up(), side, icon, layer);
               if (!debug) {
                  break;
               }
            case 3:
               nsew[0] = !neighborMatches(rr, blockAccess, blockState, blockPos.east().down(), side, icon, layer);
               nsew[1] = !neighborMatches(rr, blockAccess, blockState, blockPos.west().down(), side, icon, layer);
               nsew[2] = !neighborMatches(rr, blockAccess, blockState, blockPos.east().up(), side, icon, layer);
               nsew[3] = !neighborMatches(rr, blockAccess, blockState, blockPos.west().up(), side, icon, layer);
               if (!debug) {
                  break;
               }
            case 4:
               nsew[0] = !neighborMatches(rr, blockAccess, blockState, blockPos.down().south(), side, icon, layer);
               nsew[1] = !neighborMatches(rr, blockAccess, blockState, blockPos.down().north(), side, icon, layer);
               nsew[2] = !neighborMatches(rr, blockAccess, blockState, blockPos.up().south(), side, icon, layer);
               nsew[3] = !neighborMatches(rr, blockAccess, blockState, blockPos.up().north(), side, icon, layer);
               if (!debug) {
                  break;
               }
            case 5:
               nsew[0] = !neighborMatches(rr, blockAccess, blockState, blockPos.down().north(), side, icon, layer);
               nsew[1] = !neighborMatches(rr, blockAccess, blockState, blockPos.down().south(), side, icon, layer);
               nsew[2] = !neighborMatches(rr, blockAccess, blockState, blockPos.up().north(), side, icon, layer);
               nsew[3] = !neighborMatches(rr, blockAccess, blockState, blockPos.up().south(), side, icon, layer);
         }

         // Each rule below starts from one stage-one frame and needs the matching corners.
         // Example: frame 13 with nsew[0] set, meaning that corner does not connect, becomes frame
         // 4.
         if (itile == 13 && nsew[0]) {
            itile = 4;
         }

         if (itile == 15 && nsew[1]) {
            itile = 5;
         }

         if (itile == 37 && nsew[2]) {
            itile = 16;
         }

         if (itile == 39 && nsew[3]) {
            itile = 17;
         }

         if (itile == 14 && nsew[0] && nsew[1]) {
            itile = 7;
         }

         if (itile == 25 && nsew[0] && nsew[2]) {
            itile = 6;
         }

         if (itile == 27 && nsew[3] && nsew[1]) {
            itile = 19;
         }

         if (itile == 38 && nsew[3] && nsew[2]) {
            itile = 18;
         }

         if (itile == 14 && !nsew[0] && nsew[1]) {
            itile = 31;
         }

         if (itile == 25 && nsew[0] && !nsew[2]) {
            itile = 30;
         }

         if (itile == 27 && !nsew[3] && nsew[1]) {
            itile = 41;
         }

         if (itile == 38 && nsew[3] && !nsew[2]) {
            itile = 40;
         }

         if (itile == 14 && nsew[0] && !nsew[1]) {
            itile = 29;
         }

         if (itile == 25 && !nsew[0] && nsew[2]) {
            itile = 28;
         }

         if (itile == 27 && nsew[3] && !nsew[1]) {
            itile = 43;
         }

         if (itile == 38 && !nsew[3] && nsew[2]) {
            itile = 42;
         }

         // Frame 26 has all four edges connected; the 16 corner combinations split into 15
         // distinct frames, and only the case where every corner connects keeps 26. Example: all
         // corners not connecting gives 46, only nsew[0] not connecting gives 32.
         if (itile == 26 && nsew[0] && nsew[1] && nsew[2] && nsew[3]) {
            itile = 46;
         }

         if (itile == 26 && !nsew[0] && nsew[1] && nsew[2] && nsew[3]) {
            itile = 9;
         }

         if (itile == 26 && nsew[0] && !nsew[1] && nsew[2] && nsew[3]) {
            itile = 21;
         }

         if (itile == 26 && nsew[0] && nsew[1] && !nsew[2] && nsew[3]) {
            itile = 8;
         }

         if (itile == 26 && nsew[0] && nsew[1] && nsew[2] && !nsew[3]) {
            itile = 20;
         }

         if (itile == 26 && nsew[0] && nsew[1] && !nsew[2] && !nsew[3]) {
            itile = 11;
         }

         if (itile == 26 && !nsew[0] && !nsew[1] && nsew[2] && nsew[3]) {
            itile = 22;
         }

         if (itile == 26 && !nsew[0] && nsew[1] && !nsew[2] && nsew[3]) {
            itile = 23;
         }

         if (itile == 26 && nsew[0] && !nsew[1] && nsew[2] && !nsew[3]) {
            itile = 10;
         }

         if (itile == 26 && nsew[0] && !nsew[1] && !nsew[2] && nsew[3]) {
            itile = 34;
         }

         if (itile == 26 && !nsew[0] && nsew[1] && nsew[2] && !nsew[3]) {
            itile = 35;
         }

         if (itile == 26 && nsew[0] && !nsew[1] && !nsew[2] && !nsew[3]) {
            itile = 32;
         }

         if (itile == 26 && !nsew[0] && nsew[1] && !nsew[2] && !nsew[3]) {
            itile = 33;
         }

         if (itile == 26 && !nsew[0] && !nsew[1] && nsew[2] && !nsew[3]) {
            itile = 44;
         }

         if (itile == 26 && !nsew[0] && !nsew[1] && !nsew[2] && nsew[3]) {
            itile = 45;
         }

         return rr.frameResources[itile];
      }
   }

   /**
    * Layout 2 connects when the neighbour shows the same sprite object on the same face; layout 3
    * connects when the neighbour's block has the same material; any other layout connects only
    * when the neighbour's state is the very same object. In layouts 2 and 3 a null or air
    * neighbour never connects.
    */
   private static boolean neighborMatches(
      SpriteDefinition rr, IBlockAccess blockAccess, StateHolder blockState, BlockPos blockPos, int side, Resource icon, int layer
   ) {
      StateHolder neighborState;
      if (rr.layout == 2) {
         neighborState = blockAccess.getBlockState(blockPos);
         if (neighborState == null) {
            return false;
         } else if (neighborState == airBlock) {
            return false;
         } else {
            Resource otherIcon = neighborIcon(neighborState, side);
            return otherIcon == icon;
         }
      } else if (rr.layout == 3) {
         neighborState = blockAccess.getBlockState(blockPos);
         if (neighborState == null) {
            return false;
         } else if (neighborState == airBlock) {
            return false;
         } else {
            Config neighborBlock = neighborState.getBlock();
            Config currentBlock = blockState.getBlock();
            return neighborBlock.getMaterial() == currentBlock.getMaterial();
         }
      } else {
         StateHolder bs = blockAccess.getBlockState(blockPos);
         return bs == blockState;
      }
   }

   /**
    * Looks up the neighbour's model through the renderer's atlas, prefers the first quad in the
    * list for that facing and otherwise scans the general quad list for the first quad with that
    * face. Returns null when there is no model or no quad on the face, which neighborMatches
    * counts as no connection unless the icon is also null.
    */
   private static Resource neighborIcon(StateHolder blockState, int side) {
      boolean debug = Config.debug != 0;
      BlockModelShapes rb = Game.getRenderer().getTextureManager().getAtlas();
      ItemContainer mb = rb.getItemContainer(blockState);
      if (mb == null) {
         return null;
      } else {
         Direction2 facing = faceFromIndex(side);
         List list = mb.getSlots(facing);
         if (list.size() > 0) {
            BakedQuad bq = (BakedQuad)list.get(0);
            return bq.getSprite();
         } else {
            list = mb.getItems();

            for (int i = 0; i < list.size(); i++) {
               BakedQuad bq = (BakedQuad)list.get(i);
               if (bq.getFace() == facing) {
                  return bq.getSprite();
               }

               if (debug) {
                  break;
               }
            }

            return null;
         }
      }
   }

   /**
    * The orientation decides which two faces lie along the connection axis; those return null so
    * findIcon moves on. On the other faces, left and right are the neighbours on either side
    * within that face. Both connecting gives frame 1, left only 2, right only 0, neither 3.
    * Example: orientation 0, face 3, only the eastern neighbour connecting gives frame 0. An
    * orientation or face not covered leaves both flags false and gives frame 3.
    */
   private static Resource pickHorizontal(
      SpriteDefinition rr,
      IBlockAccess blockAccess,
      StateHolder blockState,
      BlockPos blockPos,
      int orient,
      int side,
      Resource iconOriginal,
      int layer
   ) {
      boolean debug = Config.debug != 0;
      boolean left = false;
      boolean right = false;
      switch (orient) {
         case 0:
            switch (side) {
               case 0:
               case 1:
                  return null;
               case 2:
                  left = neighborMatches(rr, blockAccess, blockState, blockPos.east(), side, iconOriginal, layer);
                  right = neighborMatches(rr, blockAccess, blockState, blockPos.west(), side, iconOriginal, layer);
                  break;
               case 3:
                  left = neighborMatches(rr, blockAccess, blockState, blockPos.west(), side, iconOriginal, layer);
                  right = neighborMatches(rr, blockAccess, blockState, blockPos.east(), side, iconOriginal, layer);
                  break;
               case 4:
                  left = neighborMatches(rr, blockAccess, blockState, blockPos.north(), side, iconOriginal, layer);
                  right = neighborMatches(rr, blockAccess, blockState, blockPos.south(), side, iconOriginal, layer);
                  break;
               case 5:
                  left = neighborMatches(rr, blockAccess, blockState, blockPos.south(), side, iconOriginal, layer);
                  right = neighborMatches(rr, blockAccess, blockState, blockPos.north(), side, iconOriginal, layer);
            }
            break;
         case 1:
            switch (side) {
               case 0:
               case 1:
                  left = neighborMatches(rr, blockAccess, blockState, blockPos.west(), side, iconOriginal, layer);
                  right = neighborMatches(rr, blockAccess, blockState, blockPos.east(), side, iconOriginal, layer);
                  break;
               case 2:
               case 3:
                  return null;
               case 4:
                  left = neighborMatches(rr, blockAccess, blockState, blockPos.down(), side, iconOriginal, layer);
                  right = neighborMatches(rr, blockAccess, blockState, blockPos.up(), side, iconOriginal, layer);
                  break;
               case 5:
                  left = neighborMatches(rr, blockAccess, blockState, blockPos.up(), side, iconOriginal, layer);
                  right = neighborMatches(rr, blockAccess, blockState, blockPos.down(), side, iconOriginal, layer);
            }
            break;
         case 2:
            switch (side) {
               case 0:
               case 1:
                  left = neighborMatches(rr, blockAccess, blockState, blockPos.north(), side, iconOriginal, layer);
                  right = neighborMatches(rr, blockAccess, blockState, blockPos.south(), side, iconOriginal, layer);
                  break;
               case 2:
                  left = neighborMatches(rr, blockAccess, blockState, blockPos.down(), side, iconOriginal, layer);
                  right = neighborMatches(rr, blockAccess, blockState, blockPos.up(), side, iconOriginal, layer);
                  break;
               case 3:
                  left = neighborMatches(rr, blockAccess, blockState, blockPos.up(), side, iconOriginal, layer);
                  right = neighborMatches(rr, blockAccess, blockState, blockPos.down(), side, iconOriginal, layer);
                  break;
               case 4:
               case 5:
                  return null;
            }
      }

      // with the debug flag set, every regular orientation and side ends without a tile
      if (debug && orient >= 0 && orient <= 2 && side >= 0 && side <= 5) {
         return null;
      }

      int tileIndex;
      if (left && !debug) {
         tileIndex = right ? 1 : 2;
      } else {
         tileIndex = right && !debug ? 0 : 3;
      }

      return rr.frameResources[tileIndex];
   }

   /**
    * Like pickHorizontal but along the other axis of the face: the top flag holds the match of the
    * block below (for orientation 0) and bottom the one above. Both give frame 1, top only 2,
    * bottom only 0, neither 3. Faces lying across the axis return null.
    */
   private static Resource pickVertical(
      SpriteDefinition rr,
      IBlockAccess blockAccess,
      StateHolder blockState,
      BlockPos blockPos,
      int orient,
      int side,
      Resource iconOriginal,
      int layer
   ) {
      boolean debug = Config.debug != 0;
      boolean top = false;
      boolean bottom = false;
      // with the debug flag set, the cases fall through to the last one
      switch (orient) {
         case 0:
            if (side == 1 || side == 0) {
               return null;
            }

            top = neighborMatches(rr, blockAccess, blockState, blockPos.down(), side, iconOriginal, layer);
            bottom = neighborMatches(rr, blockAccess, blockState, blockPos.up(), side, iconOriginal, layer);
            if (!debug) {
               break;
            }
         case 1:
            if (side == 3 || side == 2) {
               return null;
            }

            top = neighborMatches(rr, blockAccess, blockState, blockPos.south(), side, iconOriginal, layer);
            bottom = neighborMatches(rr, blockAccess, blockState, blockPos.north(), side, iconOriginal, layer);
            if (!debug) {
               break;
            }
         case 2:
            if (side == 5 || side == 4) {
               return null;
            }

            top = neighborMatches(rr, blockAccess, blockState, blockPos.west(), side, iconOriginal, layer);
            bottom = neighborMatches(rr, blockAccess, blockState, blockPos.east(), side, iconOriginal, layer);
      }

      int tileIndex;
      if (top && !debug) {
         tileIndex = bottom ? 1 : 2;
      } else {
         tileIndex = bottom && !debug ? 0 : 3;
      }

      return rr.frameResources[tileIndex];
   }

   /**
    * Horizontal connection wins when it yields a real frame other than the original sprite or
    * frame 3, the no-neighbour frame. Otherwise the vertical result is used, with its frames 0, 1
    * and 2 moved to frames 4, 5 and 6, so the rule needs at least 7 frames. Example: no side
    * neighbours and only the block above connecting gives vertical frame 0, returned as frame 4.
    */
   private static Resource pickCtm(
      SpriteDefinition rr,
      IBlockAccess blockAccess,
      StateHolder blockState,
      BlockPos blockPos,
      int orient,
      int side,
      Resource iconOriginal,
      int layer
   ) {
      Resource[] icons = rr.frameResources;
      Resource icon = pickHorizontal(rr, blockAccess, blockState, blockPos, orient, side, iconOriginal, layer);
      if (icon != null && icon != iconOriginal && icon != icons[3]) {
         return icon;
      } else {
         icon = pickVertical(rr, blockAccess, blockState, blockPos, orient, side, iconOriginal, layer);
         return icon == icons[0]
            ? icons[4]
            : (icon == icons[1] ? icons[5] : (icon == icons[2] ? icons[6] : icon));
      }
   }

   /**
    * Same as pickCtm with the axes' priority reversed: vertical first, and the horizontal
    * fallback's frames 0 to 2 are moved to 4 to 6.
    */
   private static Resource pickCtmAlt(
      SpriteDefinition rr,
      IBlockAccess blockAccess,
      StateHolder blockState,
      BlockPos blockPos,
      int orient,
      int side,
      Resource iconOriginal,
      int layer
   ) {
      Resource[] icons = rr.frameResources;
      Resource icon = pickVertical(rr, blockAccess, blockState, blockPos, orient, side, iconOriginal, layer);
      if (icon == null || icon == iconOriginal || icon == icons[3]) {
         icon = pickHorizontal(rr, blockAccess, blockState, blockPos, orient, side, iconOriginal, layer);
         return icon == icons[0]
            ? icons[4]
            : (icon == icons[1] ? icons[5] : (icon == icons[2] ? icons[6] : icon));
      } else {
         return icon;
      }
   }

   /**
    * Tests one neighbour: above for orientation 0, south for 1, east for 2. A connecting neighbour
    * gives frame 0; otherwise null, so findIcon tries the next rule. Faces along the tested axis
    * return null at once.
    */
   private static Resource pickTwoSide(
      SpriteDefinition rr, IBlockAccess blockAccess, StateHolder blockState, BlockPos blockPos, int orient, int side, Resource iconOriginal, int layer
   ) {
      boolean debug = Config.debug != 0;
      boolean match = false;
      // with the debug flag set, the cases fall through to the last one
      switch (orient) {
         case 0:
            if (side == 1 || side == 0) {
               return null;
            }

            match = neighborMatches(rr, blockAccess, blockState, blockPos.up(), side, iconOriginal, layer);
            if (!debug) {
               return match ? rr.frameResources[0] : null;
            }
         case 1:
            if (side == 3 || side == 2) {
               return null;
            }

            match = neighborMatches(rr, blockAccess, blockState, blockPos.south(), side, iconOriginal, layer);
            if (!debug) {
               return match ? rr.frameResources[0] : null;
            }
         case 2:
            if (side == 5 || side == 4) {
               return null;
            }

            match = neighborMatches(rr, blockAccess, blockState, blockPos.east(), side, iconOriginal, layer);
            return match ? rr.frameResources[0] : null;
      }

      return match ? rr.frameResources[0] : null;
   }

   /**
    * Both tables are cleared first, so if the game is not ready no rule applies and findIcon
    * returns sprites unchanged. Sources are loaded from the last array entry to the first and the
    * default source last; since loadRules appends and findIcon takes the first match, rules from
    * earlier-loaded sources take priority. The cache is then replaced with a fresh array, dropping
    * every previously remapped quad.
    */
   public static void initRules(TextureMap tma) {
      boolean debug = Config.debug != 0;
      blockRules = null;
      tileRules = null;
      if (GameUtils.isReady()) {
         PackSource[] fris = GameUtils.getPackSources();
         boolean interrupted = false;

         for (int i = fris.length - 1; i >= 0; i--) {
            PackSource fri = fris[i];
            loadRules(tma, fri);
            if (debug) {
               interrupted = true;
               break;
            }
         }

         if (!interrupted) {
            loadRules(tma, GameUtils.getDefaultPackSource());
         }

         missingIcon = tma.getOrCreateSprite(new ResourceLocation(strings[12]));
         cacheByIndex = new Map[tma.getSpriteCount() + 1];
      }
   }

   private static void resetState(TextureMap tma) {
   }

   /**
    * Appends to the current tables rather than replacing them, by turning them into lists, adding
    * this source's rules and turning them back. Names are sorted so rules from one source land in
    * a fixed order. Each file is read as Properties; rules that fail validate are dropped, and
    * valid ones resolve their sprites in the atlas before being registered by sprite index and by
    * block id. A missing file logs a warning and other I/O errors print a trace; either way the
    * next file is read. multiPass is recomputed after each source.
    */
   public static void loadRules(TextureMap tma, PackSource fri) {
      boolean debug = Config.debug != 0;
      String[] names = findResources(fri, strings[10], strings[8]);
      Arrays.sort(names);
      List<List<SpriteDefinition>> rulesListTiles = toLists(tileRules);
      List<List<SpriteDefinition>> rulesListBlocks = toLists(blockRules);

      for (int i = 0; i < names.length; i++) {
         String name = names[i];
         GameUtils.logInfo(strings[6] + name);

         try {
            InputStream in = fri.openStream(new ResourceLocation(name));
            if (debug) {
               return;
            }

            if (in == null) {
               GameUtils.logWarning(strings[9] + name);
            } else {
               Properties props = new Properties();
               props.load(in);
               SpriteDefinition sd = new SpriteDefinition(props, name);
               if (sd.validate(name)) {
                  sd.resolveResources(tma);
                  registerIcons(sd, rulesListTiles);
                  registerTiles(sd, rulesListBlocks);
               }
            }
         } catch (FileNotFoundException e) {
            GameUtils.logWarning(strings[9] + name);
         } catch (IOException e) {
            e.printStackTrace();
         }

         if (debug) {
            break;
         }
      }

      blockRules = toArrays(rulesListBlocks);
      tileRules = toArrays(rulesListTiles);
      multiPass = hasOverlap();
      GameUtils.logInfo(strings[7] + multiPass);
   }

   /**
    * Keeps a null slot for each null inner array so positions still match table indexes; each copy
    * goes into an ArrayList because the Arrays.asList view is fixed-size and addRule must append
    * to it.
    */
   private static List toLists(SpriteDefinition[][] arrays) {
      boolean debug = Config.debug != 0;
      List lists = new ArrayList();
      if (arrays != null) {
         for (int i = 0; i < arrays.length; i++) {
            SpriteDefinition[] rr = arrays[i];
            List<SpriteDefinition> list = null;
            if (rr != null) {
               list = new ArrayList(Arrays.asList(rr));
            }

            lists.add(list);
            if (debug) {
               break;
            }
         }
      }

      return lists;
   }

   /**
    * Gathers every sprite a rule applies to and every sprite a rule produces, then intersects the
    * two sets. A non-empty intersection means some output can trigger another rule, which is when
    * selectIcon needs extra passes. Example: rule one turns A into B and rule two applies to B, so
    * B is in both sets and the result is true.
    */
   private static boolean hasOverlap() {
      boolean debug = Config.debug != 0;
      List rulesAll = new ArrayList();

      for (int i = 0; i < tileRules.length; i++) {
         SpriteDefinition[] rr = tileRules[i];
         if (rr != null) {
            rulesAll.addAll(Arrays.asList(rr));
         }
      }

      for (int i = 0; i < blockRules.length; i++) {
         SpriteDefinition[] rr = blockRules[i];
         if (rr != null) {
            rulesAll.addAll(Arrays.asList(rr));
         }
      }

      SpriteDefinition[] rules = (SpriteDefinition[])rulesAll.toArray(new SpriteDefinition[rulesAll.size()]);
      Set<Resource> classes = new HashSet();
      Set<Resource> sources = new HashSet();

      for (int i = 0; i < rules.length; i++) {
         if (debug) {
            break;
         }

         SpriteDefinition rule = rules[i];
         if (rule.classResources != null) {
            classes.addAll(Arrays.asList(rule.classResources));
         }

         if (rule.frameResources != null) {
            sources.addAll(Arrays.asList(rule.frameResources));
         }
      }

      classes.retainAll(sources);
      boolean overlap = !classes.isEmpty();
      return overlap;
   }

   /**
    * Inverse of toLists: null lists stay null slots so lookups by index still find nothing there.
    */
   private static SpriteDefinition[][] toArrays(List lists) {
      boolean debug = Config.debug != 0;
      SpriteDefinition[][] arrays = new SpriteDefinition[lists.size()][];

      for (int i = 0; i < lists.size(); i++) {
         List list = (List)lists.get(i);
         if (list != null) {
            arrays[i] = (SpriteDefinition[])list.toArray(new SpriteDefinition[list.size()]);
         }

         if (debug) {
            break;
         }
      }

      return arrays;
   }

   /**
    * Adds the rule under each of its class sprites' indexes; a negative index is logged and
    * skipped. A rule without class sprites adds nothing to the tile table.
    */
   private static void registerIcons(SpriteDefinition sd, List<List<SpriteDefinition>> rulesList) {
      boolean debug = Config.debug != 0;
      if (sd.classResources != null) {
         for (int i = 0; i < sd.classResources.length; i++) {
            Resource icon = sd.classResources[i];
            if (!(icon instanceof Resource)) {
               GameUtils.logWarning(strings[4] + icon + strings[3] + icon.getName());
               if (!debug) {
                  continue;
               }
            }

            int index = icon.getIndex();
            if (index < 0) {
               GameUtils.logWarning(strings[2] + index + strings[1] + icon.getName());
               if (!debug) {
                  continue;
               }
            }

            addRule(sd, rulesList, index);
            if (debug) {
               break;
            }
         }
      }
   }

   /**
    * Adds the rule under each of its block ids; negative ids are logged and skipped. A rule
    * without block ids adds nothing to the block table.
    */
   private static void registerTiles(SpriteDefinition sd, List<List<SpriteDefinition>> rulesList) {
      boolean debug = Config.debug != 0;
      if (sd.blockIds != null) {
         for (int i = 0; i < sd.blockIds.length; i++) {
            int tileIndex = sd.blockIds[i];
            if (tileIndex < 0) {
               GameUtils.logWarning(strings[11] + tileIndex);
               if (!debug) {
                  continue;
               }
            }

            addRule(sd, rulesList, tileIndex);
            if (debug) {
               break;
            }
         }
      }
   }

   /**
    * Pads the outer list with null slots up to the index and creates the inner list lazily.
    * Example: with size 2 and index 5, nulls are added at 2 to 5 and slot 5 then gets a new list.
    * A repeated index adds the same rule to the same list twice.
    */
   private static void addRule(SpriteDefinition sd, List<List<SpriteDefinition>> rulesList, int index) {
      boolean debug = Config.debug != 0;
      List list;
      if (index >= rulesList.size() && debug) {
         // with the debug flag set, the rule lands in the outer list itself
         list = rulesList;
      } else {
         while (index >= rulesList.size()) {
            rulesList.add(null);
         }

         list = (List)rulesList.get(index);
      }

      if (list == null) {
         list = new ArrayList();
         rulesList.set(index, list);
      }

      list.add(sd);
   }

   /**
    * Classpath sources are listed from fixed candidate names; file sources are walked as a
    * directory or read as a zip; any other source kind, or a file source without a file, yields no
    * names.
    */
   private static String[] findResources(PackSource fri, String dirName, String suffix) {
      if (fri instanceof ClasspathPackSource) {
         return listPacked(fri);
      } else if (fri instanceof FilePackSource) {
         File fileZip = PackFiles.toFile((FilePackSource)fri);
         if (fileZip == null) {
            return new String[0];
         } else if (fileZip.isDirectory()) {
            return walkDirectory(fileZip, "", dirName, suffix);
         } else {
            return fileZip.isFile() ? readZipEntries(fileZip, dirName, suffix) : new String[0];
         }
      } else {
         return new String[0];
      }
   }

   /**
    * Keeps only the candidate names the source actually holds, so the result is always a subset of
    * listDefaultResources.
    */
   private static String[] listPacked(PackSource fri) {
      boolean debug = Config.debug != 0;
      List nameList = new ArrayList();
      String[] names = listDefaultResources();

      for (int i = 0; i < names.length; i++) {
         if (debug) {
            return names;
         }

         String name = names[i];
         ResourceLocation loc = new ResourceLocation(name);
         if (fri.hasResource(loc)) {
            nameList.add(name);
         }
      }

      names = (String[])nameList.toArray(new String[nameList.size()]);
      return names;
   }

   /**
    * Builds candidate names without listing any folder: some are added only when a marker resource
    * exists, and each of the 16 fixed fragments whose full path exists adds two names built from
    * the prefix, its position i and the fragment.
    */
   private static String[] listDefaultResources() {
      boolean debug = Config.debug != 0;
      List nameList = new ArrayList();
      String prefix = strings[21];
      if (GameUtils.resourceExists(new ResourceLocation(strings[28]))) {
         nameList.add(prefix + strings[36]);
         nameList.add(prefix + strings[19]);
      }

      if (GameUtils.resourceExists(new ResourceLocation(strings[29]))) {
         nameList.add(prefix + strings[37]);
      }

      if (GameUtils.resourceExists(new ResourceLocation(strings[24]))) {
         nameList.add(prefix + strings[16]);
      }

      String[] names = new String[]{
         strings[34], strings[35], strings[25], strings[30], strings[39], strings[38], strings[17], strings[20],
         strings[33], strings[27], strings[41], strings[13], strings[23], strings[18], strings[15], strings[31]
      };

      for (int i = 0; i < names.length; i++) {
         if (debug) {
            return names;
         }

         String name = names[i];
         String pathFull = strings[22] + name + strings[32];
         if (GameUtils.resourceExists(new ResourceLocation(pathFull))) {
            nameList.add(prefix + i + strings[26] + name + strings[14] + name + strings[8]);
            nameList.add(prefix + i + strings[26] + name + strings[40] + name + strings[8]);
         }
      }

      names = (String[])nameList.toArray(new String[nameList.size()]);
      return names;
   }

   /**
    * Recurses into subdirectories, passing a growing prefix so each name is relative to the
    * starting folder; a file is kept only when that name starts with strings[0] and, with that
    * removed, starts with dirName and ends with suffix. An unreadable folder yields an empty
    * array.
    */
   private static String[] walkDirectory(File dir, String prefix, String dirName, String suffix) {
      boolean debug = Config.debug != 0;
      List names = new ArrayList();
      String resourcePrefix = strings[0];
      File[] files = dir.listFiles();
      if (files == null) {
         return new String[0];
      } else {
         for (int i = 0; i < files.length; i++) {
            if (debug) {
               // hands back the raw file listing, which fails the cast
               return (String[])(Object[])files;
            }

            File file = files[i];
            if (file.isFile()) {
               String fileName = prefix + file.getName();
               if (fileName.startsWith(resourcePrefix)) {
                  fileName = fileName.substring(resourcePrefix.length());
                  if (fileName.startsWith(dirName) && fileName.endsWith(suffix)) {
                     names.add(fileName);
                  }
               }
            }

            if (file.isDirectory()) {
               String subPrefix = prefix + file.getName() + "";
               String[] subFiles = walkDirectory(file, subPrefix, dirName, suffix);

               for (int j = 0; j < subFiles.length; j++) {
                  names.add(subFiles[j]);
               }
            }
         }

         return (String[])names.toArray(new String[names.size()]);
      }
   }

   /**
    * Applies the same name filter as walkDirectory to every entry in the zip; any I/O error prints
    * a trace and yields no names.
    */
   private static String[] readZipEntries(File file, String dirName, String suffix) {
      boolean debug = Config.debug != 0;
      List names = new ArrayList();
      String resPrefix = strings[0];

      try {
         ZipFile zf = new ZipFile(file);
         Enumeration entries = zf.entries();

         while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry)entries.nextElement();
            String name = entry.getName();
            if (debug) {
               break;
            }

            if (name.startsWith(resPrefix)) {
               name = name.substring(resPrefix.length());
               if (name.startsWith(dirName) && name.endsWith(suffix)) {
                  names.add(name);
               }
            }
         }

         zf.close();
      } catch (IOException e) {
         e.printStackTrace();
         return new String[0];
      }

      String[] namesArray = (String[])names.toArray(new String[names.size()]);
      return namesArray;
   }

   /**
    * Packs four flags into one code: the vertical part is 0 for neither, 1 for up only, 2 for both
    * and 3 for down only; the horizontal part adds 16 for right only, 32 for both and 48 for left
    * only. Example: up, down and left only gives 2 + 48 = 50, which tileIndexMap turns into 38.
    */
   public static int encodeConnection(boolean up, boolean down, boolean left, boolean right) {
      return down && up
         ? (left ? (right ? 34 : 50) : (right ? 18 : 2))
         : (
            down && !up
               ? (left ? (right ? 35 : 51) : (right ? 19 : 3))
               : (!down && up ? (left ? (right ? 33 : 49) : (right ? 17 : 1)) : (left ? (right ? 32 : 48) : (right ? 16 : 0)))
         );
   }

   /**
    * Swaps the up-only and down-only vertical parts of a code from encodeConnection and keeps the
    * horizontal part. Example: 17 becomes 19 and 51 becomes 49. A negative code has a negative
    * remainder here and is returned unchanged.
    */
   public static int shiftRotation(int neighborFacing) {
      int sub = neighborFacing % 16;
      return sub == 1 ? neighborFacing + 2 : (sub == 3 ? neighborFacing - 2 : neighborFacing);
   }

   /**
    * Only method-1 rules are looked up; for them a code outside 0 to 63, or a mapped frame beyond
    * the rule's frames, falls back to the default sprite. Example: code 17 maps to frame 13, which
    * needs at least 14 frames.
    */
   public static Resource lookupTile(SpriteDefinition rr, int texcode, Resource spriteDefault) {
      if (rr.method != 1) {
         return spriteDefault;
      } else if (texcode >= 0 && texcode < tileIndexMap.length) {
         int tileIndex = tileIndexMap[texcode];
         Resource[] icons = rr.frameResources;
         return tileIndex >= 0 && tileIndex < icons.length ? icons[tileIndex] : spriteDefault;
      } else {
         return spriteDefault;
      }
   }

   // XORs each character with a key cycling over five values
   private static String decode(String encoded) {
      char[] chs = encoded.toCharArray();

      for (int i = 0; i < chs.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 21;
               break;
            case 1:
               key = 99;
               break;
            case 2:
               key = 89;
               break;
            case 3:
               key = 95;
               break;
            default:
               key = 118;
         }

         chs[i] = (char)(chs[i] ^ key);
      }

      // Interning makes equal results share one instance.
      return new String(chs).intern();
   }

   static {
      // Fills all 42 slots of the string table once, at class load, before any method can read it.
      String[] decoded = new String[42];

      for (int i = 0; i < decoded.length; i++) {
         decoded[i] = decode("");
      }

      strings = decoded;
      // Held once so neighborMatches can compare neighbour states with it by reference.
      airBlock = Blocks.air.defaultState();
   }
}
