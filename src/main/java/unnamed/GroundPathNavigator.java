/*
 * Supplies a ground-walking path search with its start node, its target node and the list of
 * neighbours to try from each node, and classifies blocks for walkability. getStartPoint,
 * findPathOptions and getSafePoint all depend on evaluatePosition. It scans every block covered by
 * the entity's size and returns a code: 1 open, 2 open but holding water or a trapdoor, 0 blocked,
 * -1 water while water is avoided, -2 lava, -3 a fence, pane, wall or an AbstractNode block the
 * entity is not in, -4 a blocking trapdoor. avoidsWater is shared state: initProcessor saves it,
 * getStartPoint may clear it and postProcess restores it, so those calls must bracket each search.
 */
package unnamed;

public class GroundPathNavigator extends PathNavigation2 {
	/**
	 * When false, any wooden DoorBlock in the scanned volume makes evaluatePosition return 0
	 * (blocked).
	 */
	private boolean canPassDoors;
	/**
	 * When true, a wooden DoorBlock that is not passable is still not treated as an obstacle by
	 * evaluatePosition.
	 */
	private boolean canFloat;
	/**
	 * When true, water makes evaluatePosition return -1 and getSafePoint rejects a point with
	 * water beneath it; getStartPoint may clear it for one search.
	 */
	private boolean avoidsWater;
	/**
	 * Read by getStartPoint: when set and the entity is in water, the start node is raised to the
	 * first block above the water.
	 */
	private boolean canOpenDoors;
	/**
	 * Value of avoidsWater taken in initProcessor, so postProcess can undo the change
	 * getStartPoint may make.
	 */
	private boolean savedAvoidsWater;
	private static final String TEXT;

	@Override
	public void initProcessor(IBlockAccess access, Entity3 entity) {
		super.initProcessor(access, entity);
		this.savedAvoidsWater = this.avoidsWater;
	}

	@Override
	public void postProcess() {
		super.postProcess();
		// Restores the flag so that a start in water does not leave water avoidance off for later
		// searches.
		this.avoidsWater = this.savedAvoidsWater;
	}

	@Override
	public Node getStartPoint(Entity3 entity) {
		int flag = Config.flowFlag;
		int y;
		if(this.canOpenDoors && entity.isInWater()) {
			// The water column is sampled at the entity's centre (posX, posZ), while the returned
			// node uses the bounding box's minimum corner.
			y = (int)entity.getBoundingBox().minY;
			Config block = super.blockAccess.getBlockState(new BlockPos(MathHelper.floor(entity.posX), y, MathHelper.floor(entity.posZ))).getBlock();

			// Moves the start point up until it is no longer inside water.
			while(true) {
				notWater: {
					Config current;
					stepUp: {
						if(block != Blocks.FLOWING_WATER) {
							current = block;
							if(flag != 0) {
								break stepUp;
							}

							if(current != Blocks.WATER) {
								break notWater;
							}
						}

						++y;
						current = super.blockAccess.getBlockState(new BlockPos(MathHelper.floor(entity.posX), y, MathHelper.floor(entity.posZ))).getBlock();
					}

					block = current;
					if(flag == 0) {
						continue;
					}
				}

				// Water avoidance is switched off for the rest of this search, so that neighbours
				// in or above the water are not rejected with -1; postProcess turns it back on.
				this.avoidsWater = false;
				if(flag != 0) {
					break;
				}

				return this.openPoint(MathHelper.floor(entity.getBoundingBox().minX), y, MathHelper.floor(entity.getBoundingBox().minZ));
			}
		}

		// Adding 0.5 before flooring rounds the feet height: minY 64.5 gives 65, while minY 64.4
		// gives 64.
		y = MathHelper.floor(entity.getBoundingBox().minY + 0.5D);
		return this.openPoint(MathHelper.floor(entity.getBoundingBox().minX), y, MathHelper.floor(entity.getBoundingBox().minZ));
	}

	@Override
	public Node getTargetPoint(Entity3 entity, double x, double y, double z) {
		// Subtracting half the width gives the block at the box's minimum corner when the box is
		// centred on x, z: with width 0.6 and x 10.2, floor(9.9) gives 9.
		return this.openPoint(MathHelper.floor(x - entity.width / 2.0F), MathHelper.floor(y), MathHelper.floor(z - entity.width / 2.0F));
	}

	@Override
	public int findPathOptions(Node[] options, Entity3 entity, Node current, Node target, float maxDistance) {
		int count = 0;
		int stepHeight = 0;
		// Stepping up is allowed only when the space one block above is fully open (code 1); code
		// 2, meaning water or a trapdoor, does not allow it.
		if(this.evaluatePosition(entity, current.x, current.y + 1, current.z) == 1) {
			stepHeight = 1;
		}

		// Neighbours are tried in the order south (z+1), west, east, north, so options needs room
		// for four entries.
		Node south = this.getSafePoint(entity, current.x, current.y, current.z + 1, stepHeight);
		Node west = this.getSafePoint(entity, current.x - 1, current.y, current.z, stepHeight);
		Node east = this.getSafePoint(entity, current.x + 1, current.y, current.z, stepHeight);
		Node north = this.getSafePoint(entity, current.x, current.y, current.z - 1, stepHeight);
		// A neighbour is kept only if it exists, has not been visited and lies closer to target
		// than maxDistance.
		if(south != null && !south.visited && south.distanceTo(target) < maxDistance) {
			options[count++] = south;
		}

		if(west != null && !west.visited && west.distanceTo(target) < maxDistance) {
			options[count++] = west;
		}

		if(east != null && !east.visited && east.distanceTo(target) < maxDistance) {
			options[count++] = east;
		}

		if(north != null && !north.visited && north.distanceTo(target) < maxDistance) {
			options[count++] = north;
		}

		// This is the number of slots filled from index 0; entries after it keep their old
		// contents.
		return count;
	}

	/**
	 * Returns the node an entity would stand on after moving into column x, z from height y, or
	 * null when the column cannot be used.
	 */
	private Node getSafePoint(Entity3 entity, int x, int y, int z, int stepHeight) {
		int flag = Config.flowFlag;
		Node point = null;
		int type = this.evaluatePosition(entity, x, y, z);
		// Code 2 (water or a trapdoor in the volume) returns at once, skipping both the step-up
		// and the fall checks below.
		if(type == 2) {
			return this.openPoint(x, y, z);
		}

		if(type == 1) {
			point = this.openPoint(x, y, z);
		}

		// Steps up only when the block is in the way for a reason other than a fence, pane, wall
		// or AbstractNode block (-3) or a trapdoor (-4), and the raised volume is fully open; y is
		// raised so the fall check starts from the new height.
		if(point == null && stepHeight > 0 && type != -3 && type != -4 && this.evaluatePosition(entity, x, y + stepHeight, z) == 1) {
			point = this.openPoint(x, y + stepHeight, z);
			y += stepHeight;
		}

		if(point != null) {
			int fallDistance = 0;
			int belowType = 0;
			int result;

			// Drops the point down while the block below can be passed.
			while(true) {
				if(y > 0) {
					belowType = this.evaluatePosition(entity, x, y - 1, z);
					// Inside the loop, result holds the water-avoidance flag, so landing on water
					// (-1) rejects the point; after the loop it holds the code of the block that
					// stopped the fall.
					result = this.avoidsWater ? 1 : 0;
					if(flag != 0) {
						break;
					}

					if(result != 0 && belowType == -1) {
						return null;
					}

					if(belowType == 1 || flag != 0) {
						// The post-increment allows exactly getMaxFallHeight drops: with a limit
						// of 3, drops happen at counts 0, 1 and 2, and a fourth open block below
						// returns null.
						if(fallDistance++ >= entity.getMaxFallHeight()) {
							return null;
						}

						// Falling to y <= 0 means no floor was found above the bottom, so the
						// column is rejected.
						if(--y <= 0) {
							return null;
						}

						point = this.openPoint(x, y, z);
						if(flag == 0) {
							continue;
						}
					}
				}

				result = belowType;
				break;
			}

			// A fall that ends on lava (-2) is rejected; any other stopping code keeps the point.
			if(result == -2) {
				return null;
			}

			return point;
		}

		return point;
	}

	/**
	 * Scans the entity-sized box whose minimum corner is x, y, z, using this navigator's size and
	 * flags.
	 */
	private int evaluatePosition(Entity3 entity, int x, int y, int z) {
		return evaluatePosition(super.blockAccess, entity, x, y, z, super.sizeX, super.sizeY, super.sizeZ, this.avoidsWater, this.canFloat, this.canPassDoors);
	}

	/**
	 * Visits every block from start to start+size-1 on each axis, skips air and returns as soon as
	 * a block disqualifies the volume; if nothing does, it returns 2 when water or a trapdoor was
	 * seen, otherwise 1.
	 */
	public static int evaluatePosition(IBlockAccess access, Entity3 entity, int startX, int startY, int startZ, int sizeX, int sizeY, int sizeZ, boolean avoidsWater, boolean canFloat, boolean canPassDoors) {
		int flag = Config.flowFlag;
		int foundSpecial = 0;
		BlockPos entityPos = new BlockPos(entity);
		int x = startX;

		outer:
		while(true) {
			int next = x;
			int result;

			scan:
			while(true) {
				if(next < startX + sizeX) {
					result = startY;
					if(flag != 0) {
						break;
					}

					int y = result;

					while(y < startY + sizeY) {
						next = startZ;
						if(flag != 0) {
							continue scan;
						}

						int z = next;

						while(true) {
							if(z < startZ + sizeZ) {
								BlockPos pos = new BlockPos(x, y, z);
								Config block = access.getBlockState(pos).getBlock();
								if(flag != 0) {
									break;
								}

								if(block.getMaterial() != Material.AIR) {
									// A trapdoor only marks the volume as special here; whether it
									// actually blocks is decided below through isPassable.
									if(block != Blocks.TRAPDOOR && block != Blocks.IRON_TRAPDOOR) {
										if(block != Blocks.FLOWING_WATER && block != Blocks.WATER) {
											if(!canPassDoors && block instanceof DoorBlock && block.getMaterial() == Material.WOOD) {
												return 0;
											}
										} else {
											if(avoidsWater) {
												return -1;
											}

											foundSpecial = 1;
											if(flag != 0) {
												foundSpecial = 1;
											}
										}
									} else {
										foundSpecial = 1;
									}

									// This check reads entity.world instead of access: an
									// AbstractNode block gives -3 unless the entity's own block,
									// or the one above it, is also an AbstractNode.
									if(entity.world.getBlockState(pos).getBlock() instanceof AbstractNode) {
										if(!(entity.world.getBlockState(entityPos).getBlock() instanceof AbstractNode) && !(entity.world.getBlockState(entityPos.up()).getBlock() instanceof AbstractNode)) {
											return -3;
										}
									} else if(!block.isPassable(access, pos) && (!canFloat || !(block instanceof DoorBlock) || block.getMaterial() != Material.WOOD)) {
										if(block instanceof ConnectingPaneBlock || block instanceof ConnectableBlock || block instanceof WallBlock) {
											return -3;
										}

										if(block == Blocks.TRAPDOOR || block == Blocks.IRON_TRAPDOOR) {
											return -4;
										}

										if(block.getMaterial() != Material.LAVA) {
											return 0;
										}

										if(!entity.isInLava()) {
											return -2;
										}
									}
								}

								++z;
								if(flag == 0) {
									continue;
								}
							}

							++y;
							break;
						}

						if(flag != 0) {
							break;
						}
					}

					++x;
					if(flag == 0) {
						continue outer;
					}
				}

				result = foundSpecial;
				break;
			}

			return result != 0?2:1;
		}
	}

	public void setCanPassDoors(boolean canPassDoors) {
		this.canPassDoors = canPassDoors;
	}

	public void setCanFloat(boolean canFloat) {
		this.canFloat = canFloat;
	}

	public void setAvoidsWater(boolean avoidsWater) {
		this.avoidsWater = avoidsWater;
	}

	public void setCanOpenDoors(boolean canOpenDoors) {
		this.canOpenDoors = canOpenDoors;
	}

	public boolean canPassDoors() {
		return this.canPassDoors;
	}

	public boolean canOpenDoors() {
		return this.canOpenDoors;
	}

	public boolean avoidsWater() {
		return this.avoidsWater;
	}

	// Decodes the string constant, one character per pass.
	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int position = 0;
		boolean decodeNow = length <= 1;
		String text;

		// decodeNow alternates: one pass XORs the character at position with a key chosen by
		// position % 5, and the next pass checks whether every character is done before the text
		// is interned.
		while(true) {
			if(decodeNow && position < length) {
				int charIndex = position;

				while(true) {
					char current = chars[charIndex];
					int key;
					switch(position % 5) {
					case 0:
						key = 29;
						break;
					case 1:
						key = 88;
						break;
					case 2:
						key = 85;
						break;
					case 3:
						key = 62;
						break;
					default:
						key = 54;
					}

					chars[charIndex] = (char)(current ^ key);
					++position;
					if(length != 0) {
						break;
					}

					charIndex = length;
				}

				decodeNow = false;
				continue;
			}

			if(length <= position) {
				text = (new String(chars)).intern();
				break;
			}

			decodeNow = true;
		}

		TEXT = text;
	}
}
