/*
 * Builds a room-like structure piece. The constructor picks a random box. placeChildren asks
 * StructureUtils.addNextPiece for neighbours along all four walls and records in childBoxes where
 * each accepted child meets the wall. tryPlace later writes the floor, a low open layer, those
 * wall openings and an upper air space into the world. childBoxes is the state every stage shares:
 * placeChildren fills it, tryPlace reads it, and saveAdditional/loadAdditional carry it through
 * NBT under childrenKey, so openings are only cut if placement ran or a load restored the list
 * first.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

public class BranchingStructurePiece extends StructureUtil {
   /**
    * One thin slab per attached child, lying in this piece's wall and spanning the child's extent
    * along the wall and in y; the list is filled by placeChildren or loadAdditional and consumed
    * by tryPlace.
    */
   private List childBoxes;
   private static final String label;
   private static String childrenKey;
   // XOR-decodes the class's string constants
   static {
		   String chunk = "";
		   int phase = -1;

		   l1:
		   while (true)
		   {
		      int currentPhase = phase;
		      char[] chars = chunk.toCharArray();
		      int length = chars.length;
		      int pos = 0;
		      int limit = length;
		      char[] source = chars;
		      int state;
		      if (length == 1) {
		         state = 0;
		      } else {
		         state = 1;
		      }

		      while (true) {
		    	 if (state == 0) {
		    	      char[] current = source;
		    	      int cursor = pos;

		    	      while (true) {
		    		     char c = current[cursor];
		    		     int key;
		    		     switch(pos % 5) {
		    		     case 0:
		    		    	 key = 95;
		    		    	 break;
		    		     case 1:
		    		    	 key = 41;
		    		    	 break;
		    		     case 2:
		    		    	 key = 19;
		    		    	 break;
		    		     case 3:
		    		    	 key = 66;
		    		    	 break;
		    		     default:
		    		    	 key = 65;
		    		    	 break;
		    		     }

		    		     current[cursor] = (char) (c ^ key);
		    		     ++pos;
		    		     if ((limit = limit) != 0) {
		    		        break;
		    		     }

		    		     current = source;
		    		     cursor = limit;
		    	      }

		    	      state = 1;
		    	   }

		    	   if ((limit = limit) > pos) {
		    	      state = 0;
		    	   } else {
		    		   String decoded = new String(source).intern();
		    	       int cursor = limit;

		    	       // The outer loop runs twice: the starting phase -1 takes the default branch
		    	       // and sets childrenKey, then phase 0 sets label and leaves the loop.
		    	       switch (currentPhase) {
		    	       case 0:
		    	          label = decoded;
		    	          break l1;
		    	       default:
		    	          childrenKey = decoded;
		    	          chunk = "";
		    	          phase = 0;
		    	          continue l1;
		    	       }
		    	    }
		      }
		   }
	   }
   /**
    * Starts with an empty opening list so loadAdditional has somewhere to append restored boxes.
    */
   public BranchingStructurePiece() {
      this.childBoxes = Lists.newLinkedList();
   }

   public BranchingStructurePiece(int type, Random random, int x, int z) {
      super(type);
      this.childBoxes = Lists.newLinkedList();
      // The bottom is always at y 50. The max corner lies 7–12 beyond the min corner in x and z,
      // and the top is at y 54–59. For example, x=0, z=0 with draws 2, 3, 4 (taken in argument
      // order) gives the corners (0,50,0) and (9,57,11).
      this.region = new BlockBox(x, 50, z, x + 7 + random.nextInt(6), 54 + random.nextInt(6), z + 7 + random.nextInt(6));
   }

   // Branches child pieces off the north, south, west and east walls in turn
   @Override
   public void placeChildren(StructureUtil start, List pieces, Random random) {
	  int configFlag = Config.controlFlag;
      int type = this.getDepth();
      // Vertical span for child entrances, floored at 1 so nextInt always gets a positive bound;
      // each child's y is minY+1 up to minY+range.
      int range = this.region.getYSize() - 3 - 1;
      if(range <= 0) {
         range = 1;
      }

      int offset = 0;
      int southCheck = 0;
      int southLimit = 0;
      int southReady;
      // North wall pass: offset jumps ahead by a random amount, a child is tried there, and offset
      // then skips 4 past it; the pass ends when offset+3 would pass the x size. Example with x
      // size 10: a draw of 2 gives offset 2 (5 ≤ 10, so a child is placed and offset becomes 6); a
      // draw of 5 then gives 11, 14 > 10, and the pass stops.
      while (true) {
         if (offset < this.region.getXSize()) {
            offset += random.nextInt(this.region.getXSize());
            southCheck = offset + 3;
            southLimit = this.region.getXSize();
            if (configFlag != 0) {
               southReady = 1;
               break;
            }
            if (southCheck <= southLimit || configFlag != 0) {
               // The child starts one block outside the north wall and faces north, and it
               // inherits this piece's depth.
               StructureUtil piece = StructureUtils.addNextPiece(start, pieces, random, this.region.minX + offset, this.region.minY + random.nextInt(range) + 1, this.region.minZ - 1, Direction2.NORTH, type);
               if(piece != null) {
                  BlockBox pieceBounds = piece.getBounds();
                  // The opening covers only the wall layers minZ..minZ+1 while keeping the child's
                  // own x and y bounds.
                  this.childBoxes.add(new BlockBox(pieceBounds.minX, pieceBounds.minY, this.region.minZ, pieceBounds.maxX, pieceBounds.maxY, this.region.minZ + 1));
               }
               offset += 4;
               if (configFlag == 0) {
                  continue;
               }
            }
         }
         // Reset so the next wall starts its scan from its own corner.
         offset = 0;
         southReady = 0;
         break;
      }

      // The south, west and east passes are chained loops. When each loop's ready flag is clear,
      // its tail reloads check/limit from the current offset and the loop re-enters, which makes
      // each pass repeat while offset is below that wall's size. South steps along x; west and
      // east step along z.
      while (true) {
         if (southReady != 0) {
            int westCheck = 0;
            int westLimit = 0;
            int westReady;
            if (southCheck < southLimit) {
               offset += random.nextInt(this.region.getXSize());
               westCheck = offset + 3;
               westLimit = this.region.getXSize();
               if (configFlag != 0) {
                  westReady = 1;
               } else {
                  if (westCheck <= westLimit || configFlag != 0) {
                     // South children start one block past maxZ, and their openings occupy wall
                     // layers maxZ-1..maxZ.
                     StructureUtil piece = StructureUtils.addNextPiece(start, pieces, random, this.region.minX + offset, this.region.minY + random.nextInt(range) + 1, this.region.maxZ + 1, Direction2.SOUTH, type);
                     if(piece != null) {
                        BlockBox pieceBounds = piece.getBounds();
                        this.childBoxes.add(new BlockBox(pieceBounds.minX, pieceBounds.minY, this.region.maxZ - 1, pieceBounds.maxX, pieceBounds.maxY, this.region.maxZ));
                     }
                     offset += 4;
                     if (configFlag == 0) {
                        southReady = 0;
                        continue;
                     }
                  }
                  offset = 0;
                  westReady = 0;
               }
            } else {
               offset = 0;
               westReady = 0;
            }

            while (true) {
               if (westReady != 0) {
                  int eastCheck = 0;
                  int eastLimit = 0;
                  int eastReady;
                  if (westCheck < westLimit) {
                     // The west and east walls run along z, so the random step and the stopping
                     // limit use the z size here.
                     offset += random.nextInt(this.region.getZSize());
                     eastCheck = offset + 3;
                     eastLimit = this.region.getZSize();
                     if (configFlag != 0) {
                        eastReady = 1;
                     } else {
                        if (eastCheck <= eastLimit || configFlag != 0) {
                           // West children start one block outside minX, and their openings occupy
                           // x layers minX..minX+1.
                           StructureUtil piece = StructureUtils.addNextPiece(start, pieces, random, this.region.minX - 1, this.region.minY + random.nextInt(range) + 1, this.region.minZ + offset, Direction2.WEST, type);
                           if(piece != null) {
                              BlockBox pieceBounds = piece.getBounds();
                              this.childBoxes.add(new BlockBox(this.region.minX, pieceBounds.minY, pieceBounds.minZ, this.region.minX + 1, pieceBounds.maxY, pieceBounds.maxZ));
                           }
                           offset += 4;
                           if (configFlag == 0) {
                              westReady = 0;
                              continue;
                           }
                        }
                        offset = 0;
                        eastReady = 0;
                     }
                  } else {
                     offset = 0;
                     eastReady = 0;
                  }

                  while (true) {
                     if (eastReady != 0) {
                        if (eastCheck < eastLimit) {
                           offset += random.nextInt(this.region.getZSize());
                           if (offset + 3 <= this.region.getZSize() || configFlag != 0) {
                              // East children start one block past maxX, and their openings occupy
                              // x layers maxX-1..maxX.
                              StructureUtil placed = StructureUtils.addNextPiece(start, pieces, random, this.region.maxX + 1, this.region.minY + random.nextInt(range) + 1, this.region.minZ + offset, Direction2.EAST, type);
                              if(placed != null) {
                                 BlockBox bb = placed.getBounds();
                                 this.childBoxes.add(new BlockBox(this.region.maxX - 1, bb.minY, bb.minZ, this.region.maxX, bb.maxY, bb.maxZ));
                              }
                              offset += 4;
                              if (configFlag == 0) {
                                 eastReady = 0;
                                 continue;
                              }
                           }
                        }
                        // The only exit: it is reached once the east pass runs out of room.
                        return;
                     }
                     eastCheck = offset;
                     eastLimit = this.region.getZSize();
                     eastReady = 1;
                  }
               }
               westCheck = offset;
               westLimit = this.region.getZSize();
               westReady = 1;
            }
         }
         southCheck = offset;
         southLimit = this.region.getXSize();
         southReady = 1;
      }
   }

   @Override
   public boolean tryPlace(World2 world, Random random, BlockBox box) {
	  int configFlag = Config.controlFlag;
	  // A room touching liquid inside the given box is not built, and false is returned so the
	  // caller knows nothing was written.
	  if(this.isLiquidInBox(world, box)) {
         return false;
      } else {
         // Bottom layer at minY, passing dirt and air states and, unlike the later calls, a true
         // final flag.
         this.fillHollowBox(world, box, this.region.minX, this.region.minY, this.region.minZ, this.region.maxX, this.region.minY, this.region.maxZ, Blocks.DIRT.getDefaultState(), Blocks.AIR.getDefaultState(), true);
         // Clears up to three layers above the floor; Math.min caps this at the region top for
         // short rooms. For example, minY 50 and maxY 52 clear only y 51–52.
         this.fillHollowBox(world, box, this.region.minX, this.region.minY + 1, this.region.minZ, this.region.maxX, Math.min(this.region.minY + 3, this.region.maxY), this.region.maxZ, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);
         for (BlockBox childBox : (List<BlockBox>) this.childBoxes) {
            // Only the top three layers of each opening (maxY-2..maxY) are opened to air, which
            // joins the room to the child's passage.
            this.fillHollowBox(world, box, childBox.minX, childBox.maxY - 2, childBox.minZ, childBox.maxX, childBox.maxY, childBox.maxZ, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);
            if (configFlag != 0) return true;
            if (configFlag != 0) break;
         }
         // Everything from minY+4 to the top is handed to fillSphere with air.
         this.fillSphere(world, box, this.region.minX, this.region.minY + 4, this.region.minZ, this.region.maxX, this.region.maxY, this.region.maxZ, Blocks.AIR.getDefaultState(), false);
         return true;
      }
   }

   @Override
   protected void saveAdditional(CompoundTag nbt) {
	    int configFlag = Config.controlFlag;
	   	// Each opening becomes one entry of the list; an empty childBoxes still writes an empty
	   	// list under childrenKey.
	   	NbtList list = new NbtList();
	    for (BlockBox box : (List<BlockBox>) this.childBoxes) {
	       list.appendTag(box.toNbt());
	       if (configFlag != 0) return;
	       if (configFlag != 0) break;
	    }
	    nbt.setTag(childrenKey, list);
   }

   @Override
   protected void loadAdditional(CompoundTag nbt) {
	  int configFlag = Config.controlFlag;
	  // Entries are read back with getIntArrayAt, so the element type requested here must match
	  // the tags produced by toNbt. Restored boxes are appended, not substituted, to whatever
	  // childBoxes already holds.
	  NbtList list = nbt.getTagList(childrenKey, 11);
      int i = 0;

      while(i < list.size()) {
         this.childBoxes.add(new BlockBox(list.getIntArrayAt(i)));
         ++i;
         if (configFlag != 0) break;
      }
   }
   
}
