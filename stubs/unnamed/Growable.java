package unnamed;

import java.util.Random;

/**
 * Stand-in for the base game's bone-meal interface: can it grow, does bone meal take, grow. The plant
 * files name each of the three in several ways; each default passes on to the next name.
 */
public interface Growable {
    default boolean canGrow(World2 world, BlockPos pos, StateHolder state, boolean isClient) { return this.canPlaceAt(world, pos, state, isClient); }
    default boolean canPlaceAt(World2 world, BlockPos pos, StateHolder state, boolean isClient) { return this.canSurvive(world, pos, state, isClient); }
    /**
     * Both checks here end in false and the grow chain ends in an empty body, while the base
     * game's interface gives none of these methods a body, so every plant must supply its own.
     */
    default boolean canSurvive(World2 world, BlockPos pos, StateHolder state, boolean isClient) { return false; }

    default boolean canUseBonemeal(World2 world, Random rand, BlockPos pos, StateHolder state) { return this.isFertilizable(world, rand, pos, state); }
    default boolean isFertilizable(World2 world, Random rand, BlockPos pos, StateHolder state) { return this.canGrow(world, rand, pos, state); }
    default boolean canGrow(World2 world, Random rand, BlockPos pos, StateHolder state) { return this.shouldGrow(world, rand, pos, state); }
    default boolean shouldGrow(World2 world, Random rand, BlockPos pos, StateHolder state) { return false; }

    default void grow(World2 world, Random rand, BlockPos pos, StateHolder state) { this.growFungus(world, rand, pos, state); }
    default void growFungus(World2 world, Random rand, BlockPos pos, StateHolder state) { this.performBonemeal(world, rand, pos, state); }
    default void performBonemeal(World2 world, Random rand, BlockPos pos, StateHolder state) { }
}
