package unnamed;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DispenserTest {
    static class Dart extends Entity3 implements ProjectileAim {
        double[] heading;

        Dart(World2 world) {
            super(world);
        }

        @Override
        protected void entityInit() {
        }

        @Override
        public void onMove(double x, double y, double z, float speed, float inaccuracy) {
            this.heading = new double[]{x, y, z, speed, inaccuracy};
        }
    }

    private static Object lastEntity(World2 world) {
        return world.loadedEntityList.get(world.loadedEntityList.size() - 1);
    }

    @Test
    void defaultBehaviourDropsOneItemOutOfTheFrontFace() {
        World2 world = new World2();
        BlockContext source = ItemTestKit.dispenser(world, new BlockPos(0, 64, 0), Direction2.EAST);
        ItemStack stack = new ItemStack(Items.APPLE, 5);
        assertSame(stack, new ParticleSpawner().apply(source, stack));
        assertEquals(4, stack.count);
        ItemPickup drop = (ItemPickup) lastEntity(world);
        assertEquals(1, drop.getEntityItem().count);
        assertEquals(1.2D, drop.posX, 1.0E-6);
        assertTrue(drop.motionX > 0.0D);
    }

    @Test
    void eachBehaviourSpawnsWhatItDispenses() {
        World2 world = new World2();
        BlockPos at = new BlockPos(0, 64, 0);
        BlockContext source = ItemTestKit.dispenser(world, at, Direction2.NORTH);
        // TNT: a primed fuse in the block in front
        ItemStack tnt = new ItemStack(Blocks.TNT, 2);
        new ItemLightningStrike().apply(source, tnt);
        assertEquals(1, tnt.count);
        PrimedFuse fuse = (PrimedFuse) lastEntity(world);
        assertEquals(0.5D, fuse.posX, 1.0E-6);
        assertEquals(-0.5D, fuse.posZ, 1.0E-6);
        // fire charge: a small fireball
        ItemStack charge = new ItemStack(Items.FIRE_CHARGE, 2);
        new SmokeEffect().apply(source, charge);
        assertEquals(1, charge.count);
        assertTrue(lastEntity(world) instanceof ThrownProjectile2);
        // firework: a rocket
        ItemStack rocket = new ItemStack(Items.FIREWORKS, 2);
        new ProjectileDispenseBehavior().apply(source, rocket);
        assertEquals(1, rocket.count);
        assertTrue(lastEntity(world) instanceof ProjectileEntity);
        // a projectile behaviour aims its projectile along the facing
        ThrowableItem thrower = new ThrowableItem() {
            @Override
            protected ProjectileAim createProjectile(World2 w, EntityType position) {
                Dart dart = new Dart(w);
                dart.setPosition(position.getX(), position.getY(), position.getZ());
                return dart;
            }
        };
        ItemStack darts = new ItemStack(Items.ARROW, 3);
        thrower.apply(source, darts);
        assertEquals(2, darts.count);
        Dart dart = (Dart) lastEntity(world);
        assertArrayEquals(new double[]{0.0D, 0.1D, -1.0D, 1.1D, 6.0D}, dart.heading, 1.0E-6);
        assertEquals(-0.2D, dart.posZ, 1.0E-6);
    }

    @Test
    void boatGoesOnWaterElseItIsDropped() {
        World2 world = new World2();
        BlockPos at = new BlockPos(0, 64, 0);
        BlockContext source = ItemTestKit.dispenser(world, at, Direction2.SOUTH);
        ItemStack boats = new ItemStack(Items.BOAT, 2);
        new FlowBehavior().apply(source, boats);
        assertEquals(1, boats.count);
        assertTrue(lastEntity(world) instanceof ItemPickup);
        world.setBlockState(at.south(), Blocks.WATER.getDefaultState(), 2);
        new FlowBehavior().apply(source, boats);
        assertEquals(0, boats.count);
        BoatEntity boat = (BoatEntity) lastEntity(world);
        assertEquals(65.5D, boat.posY, 1.0E-6);
        assertEquals(1.625D, boat.posZ, 1.0E-6);
    }

    @Test
    void armourGoesOnlyOnLivingEntitiesWithThatSlotFree() {
        World2 world = new World2();
        PlayerEntity player = ItemTestKit.player(world);
        TargetablePredicate helmetTarget = new TargetablePredicate(new ItemStack(Items.IRON_HELMET));
        assertTrue(helmetTarget.apply(player));
        player.inventory.armorInventory[3] = new ItemStack(Items.LEATHER_HELMET);
        assertFalse(helmetTarget.apply(player));
        assertTrue(new TargetablePredicate(new ItemStack(Items.IRON_CHESTPLATE)).apply(player));
        assertFalse(helmetTarget.apply(new PrimedFuse(world)));
    }
}
