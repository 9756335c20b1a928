package unnamed;

/** Stand-in for the base game's ray-trace result: a block face, an entity, or a miss. */
public class HitResult {
    private BlockPos blockPos;
    public HitTypes typeOfHit;
    public Direction2 sideHit;
    public SpawnPos hitVec;
    public Entity3 entityHit;

    public HitResult(SpawnPos hitVec, Direction2 side, BlockPos pos) {
        this(HitTypes.BLOCK, hitVec, side, pos);
    }

    public HitResult(SpawnPos hitVec, Direction2 side) {
        this(HitTypes.BLOCK, hitVec, side, BlockPos.ORIGIN);
    }

    public HitResult(Entity3 entity) {
        this(entity, new SpawnPos(entity.posX, entity.posY, entity.posZ));
    }

    public HitResult(HitTypes type, SpawnPos hitVec, Direction2 side, BlockPos pos) {
        this.typeOfHit = type;
        this.blockPos = pos;
        this.sideHit = side;
        this.hitVec = new SpawnPos(hitVec.x, hitVec.y, hitVec.z);
    }

    public HitResult(Entity3 entity, SpawnPos hitVec) {
        this.typeOfHit = HitTypes.ENTITY;
        this.entityHit = entity;
        this.hitVec = hitVec;
    }

    public BlockPos getBlockPos() { return this.blockPos; }
}
