/*
 * Implements a leaf block whose variants are the BlockFlags values with meta 4 or more. Its 4-bit
 * metadata packs the variant as meta minus 4 in bits 0 to 1, the inverted CHECK_DECAY flag in bit
 * 2 and PERSISTENT in bit 3; getStateFromMeta and getMetaFromState are inverse mappings over that
 * layout. Item damage values for picking and shearing reuse the same meta minus 4 offset. Shears
 * on the server drop the block itself, and the DROPS_APPLES variant can also drop an apple as
 * loot.
 */
package unnamed;

import java.util.List;

public class VariantBlock3 extends LeafBlock {

   /**
    * Restricted to metas of 4 or more, so meta minus 4 fits the two low metadata bits.
    */
   public static final PropertyEnum variantProperty;

   private static final String registryName;
   
   public VariantBlock3() {
      this.setDefaultState(this.blockState.getBaseState().withValue(variantProperty, BlockFlags.ACACIA).withValue(PERSISTENT, true).withValue(CHECK_DECAY, true));
   }

   @Override
   protected void onLootDropped(World2 worldIn, BlockPos pos, StateHolder state, int fortune) {
      // An apple drops with a chance of 1 in fortune; Random.nextInt needs fortune to be positive.
      if(state.getValue(variantProperty) == BlockFlags.DROPS_APPLES && worldIn.random.nextInt(fortune) == 0) {
         
         this.spawnAsEntity(worldIn, pos, new ItemStack(Items.APPLE, 1, 0));
      }
   }

    @Override
    public int getVariantIndex(StateHolder state) {
        return (((BlockFlags) state.getValue(variantProperty))).getMeta();
    }

    /**
     * Returns the low two bits of the metadata of the block at the given position.
     */
    @Override
    public int getTintIndex(World2 world, BlockPos pos) {
        StateHolder iblockstate = world.getBlockState(pos);
        return iblockstate.getBlock().getMetaFromState(iblockstate) & 3;
    }

    @Override
    public void getSubItems(Item itemIn, CreativeTab tab, List list) {
        // Only damage values 0 and 1 are offered, so just the first two variants appear in the
        // tab.
        list.add(new ItemStack(itemIn, 1, 0));
        list.add(new ItemStack(itemIn, 1, 1));
    }

    @Override
    protected ItemStack getPickStack(StateHolder state) {
        // Damage is meta minus 4, so a variant with meta 5 picks as damage 1.
        return new ItemStack(Item.fromBlock(this), 1, ((BlockFlags) state.getValue(variantProperty)).getMeta() - 4);
    }

    @Override
    public StateHolder getStateFromMeta(int meta) {
        // Example: meta 13 (binary 1101) gives variant byMeta(1 + 4) = 5, CHECK_DECAY false
        // because bit 2 is set, and PERSISTENT true because bit 3 is set.
        return this.getDefaultState().withValue(variantProperty, this.createTile(meta)).withValue(CHECK_DECAY, (meta & 4) == 0).withValue(PERSISTENT, (meta & 8) > 0);
    }

    @Override
    public int getMetaFromState(StateHolder state) {
        int i = 0;
        // The reverse of getStateFromMeta: variant meta 5 with CHECK_DECAY false and PERSISTENT
        // true gives 1 | 4 | 8 = 13.
        i |= ((BlockFlags) state.getValue(variantProperty)).getMeta() - 4;
        if(!((Boolean)state.getValue(CHECK_DECAY)).booleanValue()) {
            i |= 4;
        }

        if(((Boolean)state.getValue(PERSISTENT)).booleanValue()) {
            i |= 8;
        }

        return i;
    }

    @Override
    public BlockFlags createTile(int meta) {
        // Only the low two bits are used, so meta 14 maps to byMeta(2 + 4) = 6.
        return BlockFlags.byMeta((meta & 3) + 4);
    }

    @Override
    protected BlockStateContainer createBlockState() {
        return new BlockStateContainer(this, variantProperty, PERSISTENT, CHECK_DECAY);
    }

    @Override
    public void harvestBlock(World2 worldIn, PlayerEntity player, BlockPos pos, StateHolder state, BlockEntity2 te) {
        // Only on the server and only with shears held, the player gets a mining stat and the
        // block drops as an item with damage meta minus 4.
        if(!worldIn.isRemote && player.getSelectedItem() != null && player.getSelectedItem().getItem() == Items.SHEARS) {
            player.addStat(Effects.blockMined[Config.getId(this)], 1);
            this.spawnAsEntity(worldIn, pos, new ItemStack(Item.fromBlock(this), 1, ((BlockFlags) state.getValue(variantProperty)).getMeta() - 4));
            // With Config.FLAG zero the method returns here; otherwise the superclass harvest also
            // runs after the shear drop.
            if(Config.FLAG == 0) {
                return;
            }
        }
        super.harvestBlock(worldIn, player, pos, state, te);

    }
    
    static {
    	StringBuilder string = new StringBuilder();
    	char[] chars = string.toString().toCharArray();
    	for(int i = 0, imax = chars.length; i < imax; i++) {
    		switch (i % 5) {
				case 0:
					chars[i] = (char) (chars[i] ^ 26);
					break;
				case 1:
					chars[i] = (char) (chars[i] ^ 102);
					break;
				case 2:
					chars[i] = (char) (chars[i] ^ 80);
					break;
				case 3:
					chars[i] = (char) (chars[i] ^ 8);
					break;
				default:
					chars[i] = (char) (chars[i] ^ 27);
					break;
			}
    	}
    	string.setLength(0);
    	string.append(chars);

    	// Built by XORing each character with a key chosen by its position modulo 5, then
    	// interned.
    	registryName = string.toString().intern();

    	string.setLength(0);
    	string.append("");
    	chars = string.toString().toCharArray();
    	for(int i = 0, imax = chars.length; i < imax; i++) {
    		switch (i % 5) {
				case 0:
					chars[i] = (char) (chars[i] ^ 26);
					break;
				case 1:
					chars[i] = (char) (chars[i] ^ 102);
					break;
				case 2:
					chars[i] = (char) (chars[i] ^ 80);
					break;
				case 3:
					chars[i] = (char) (chars[i] ^ 8);
					break;
				default:
					chars[i] = (char) (chars[i] ^ 27);
					break;
			}
    	}

    	// The property name comes from the same XOR step, and the filter keeps only BlockFlags
    	// values with meta 4 or more.
    	variantProperty = PropertyEnum.create(new String(chars).intern(), BlockFlags.class, flags -> ((BlockFlags) flags).getMeta() >= 4);
    }
}
