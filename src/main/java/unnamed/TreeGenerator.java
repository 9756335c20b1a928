package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class TreeGenerator extends BaseFeature
{
   private static final String label;

   private Random random;

   private World2 world;

   private BlockPos origin = BlockPos.ORIGIN;

   int height;

   int trunkHeight;

   double heightRatio = 0.618;

   double branchRatio = 0.381;

   double widthScale = 1.0;

   double depthScale = 1.0;

   int shape = 1;

   int maxHeight = 12;

   int branchCount = 4;

   List branches;

   public TreeGenerator(boolean generateBlocks)
   {
      super(generateBlocks);
   }

   void computeLayout()
   {
      int flag = Config.state;
      this.trunkHeight = (int)((double)this.height * this.heightRatio);
      if (this.trunkHeight >= this.height)
         this.trunkHeight = this.height - 1;

      int i = (int)(1.382 + Math.pow(this.depthScale * (double)this.height / 13.0, 2.0));
      if (i < 1)
         i = 1;

      int j = this.origin.getY() + this.trunkHeight;
      int k = this.height - this.branchCount;
      this.branches = Lists.newArrayList();
      this.branches.add(new BranchPos(this.origin.up(k), j));

      while (k >= 0)
      {
         float f = this.getLeafWidth(k);
         if (f >= 0.0F)
         {
            int j2 = 0;

            while (j2 < i)
            {
               double d0 = this.widthScale * (double)f * ((double)this.random.nextFloat() + 0.328);
               double d1 = (double)(this.random.nextFloat() * 2.0F) * Math.PI;
               double d2 = d0 * Math.sin(d1) + 0.5;
               double d3 = d0 * Math.cos(d1) + 0.5;
               BlockPos blockPos = this.origin.offsetD(d2, k - 1, d3);
               BlockPos blockPos2 = blockPos.down(this.branchCount);
               int l2 = this.traceLogLength(blockPos, blockPos2);
               if (l2 == -1)
               {
                  int i2 = this.origin.getX() - blockPos.getX();
                  int k2 = this.origin.getZ() - blockPos.getZ();
                  double d4 = (double)blockPos.getY() - Math.sqrt((double)(i2 * i2 + k2 * k2)) * this.branchRatio;
                  int l = d4 > (double)j ? j : (int)d4;
                  BlockPos blockPos3 = new BlockPos(this.origin.getX(), l, this.origin.getZ());
                  if (this.traceLogLength(blockPos3, blockPos) == -1)
                     this.branches.add(new BranchPos(blockPos, blockPos3.getY()));
               }

               j2++;
               if (flag != 0)
                  break;
            }
         }

         k--;
         if (flag != 0)
            break;
      }
   }

   void placeLeafSphere(BlockPos pos, float radius, Config block)
   {
      int flag = Config.state;
      int i = (int)(radius + 0.618);

      for (int j = -i; j <= i; j++)
      {
         for (int k = -i; k <= i; k++)
         {
            double d0 = Math.pow((double)Math.abs(j) + 0.5, 2.0) + Math.pow((double)Math.abs(k) + 0.5, 2.0);
            if (d0 > (double)(radius * radius))
            {
               if (flag != 0)
                  break;
            }
            else
            {
               BlockPos blockPos = pos.offset(j, 0, k);
               Material material = this.world.getBlockState(blockPos).getBlock().getMaterial();
               if (material == Material.AIR || material == Material.LEAVES)
                  this.placeBlock(this.world, blockPos, block, 0);
            }

            if (flag != 0)
               break;
         }

         if (flag != 0)
            break;
      }
   }

   float getLeafWidth(int y)
   {
      if ((float)y < (float)this.height * 0.3F)
         return -1.0F;
      else
      {
         float f = (float)this.height / 2.0F;
         float f2 = f - (float)y;
         float f3 = MathHelper.sqrt(f * f - f2 * f2);
         if (f2 == 0.0F)
         {
            f3 = f;
            if (Config.state == 0)
               return f3 * 0.5F;
         }

         return Math.abs(f2) >= f ? 0.0F : f3 * 0.5F;
      }
   }

   float getBranchWidth(int y)
   {
      if (y >= 0 && y < this.branchCount)
         return y != 0 && y != this.branchCount - 1 ? 3.0F : 2.0F;
      else
         return -1.0F;
   }

   void placeLeafCluster(BlockPos pos)
   {
      int flag = Config.state;
      int i = 0;

      while (i < this.branchCount)
      {
         this.placeLeafSphere(pos.down(i), this.getBranchWidth(i), Blocks.LEAVES);
         i++;
         if (flag != 0)
            return;
      }
   }

   void placeLogLine(BlockPos start, BlockPos end, Config block)
   {
      int second = Config.state;
      BlockPos blockPos = end.offset(-start.getX(), -start.getY(), -start.getZ());
      int diff = this.maxAxisLength(blockPos);
      float f = (float)blockPos.getX() / (float)diff;
      float g = (float)blockPos.getY() / (float)diff;
      float h = (float)blockPos.getZ() / (float)diff;

      for (int j = 0; j <= diff; j++)
      {
         BlockPos blockPos3 = start.offsetD(0.5F + (float)j * f, 0.5F + (float)j * g, 0.5F + (float)j * h);
         LogAxis axis = this.getLogAxis(start, blockPos3);
         this.setBlockState(this.world, blockPos3, block.getDefaultState().withProperty(LogBlock.SHAPE, axis));
         if (second != 0)
            return;
      }
   }

   private int maxAxisLength(BlockPos dif)
   {
      int i = MathHelper.abs(dif.getX());
      int j = MathHelper.abs(dif.getY());
      int k = MathHelper.abs(dif.getZ());
      if (k > i && k > j)
         return k;
      else
         return j > i ? j : i;
   }

   private LogAxis getLogAxis(BlockPos pos1, BlockPos pos2)
   {
      LogAxis axis = LogAxis.Y;
      int i = Math.abs(pos2.getX() - pos1.getX());
      int j = Math.abs(pos2.getZ() - pos1.getZ());
      int k = Math.max(i, j);
      if (k > 0)
      {
         if (i == k)
         {
            axis = LogAxis.X;
            if (Config.state == 0)
               return axis;
         }

         if (j == k)
            axis = LogAxis.Z;
      }

      return axis;
   }

   void placeLeafClusters()
   {
      int flag = Config.state;
      Iterator iterator = this.branches.iterator();

      while (iterator.hasNext())
      {
         BranchPos branch = (BranchPos)iterator.next();
         this.placeLeafCluster(branch);
         if (flag != 0)
            return;
      }
   }

   boolean isAboveThreshold(int treeHeight)
   {
      return (double)treeHeight >= (double)this.height * 0.2;
   }

   void placeTrunkAndRoots()
   {
      BlockPos blockPos = this.origin;
      BlockPos blockPos2 = this.origin.up(this.trunkHeight);
      Config logState = Blocks.LOG;
      this.placeLogLine(blockPos, blockPos2, logState);
      if (this.shape == 2)
      {
         this.placeLogLine(blockPos.east(), blockPos2.east(), logState);
         this.placeLogLine(blockPos.east().south(), blockPos2.east().south(), logState);
         this.placeLogLine(blockPos.south(), blockPos2.south(), logState);
      }
   }

   void placeBranches()
   {
      int flag = Config.state;
      Iterator iterator = this.branches.iterator();

      while (iterator.hasNext())
      {
         BranchPos branch = (BranchPos)iterator.next();
         int baseY = branch.getBaseY();
         BlockPos blockPos = new BlockPos(this.origin.getX(), baseY, this.origin.getZ());
         if (this.isAboveThreshold(baseY - this.origin.getY()))
            this.placeLogLine(blockPos, branch, Blocks.LOG);

         if (flag != 0)
            return;
      }
   }

   int traceLogLength(BlockPos start, BlockPos target)
   {
      int end = Config.state;
      BlockPos blockPos = target.offset(-start.getX(), -start.getY(), -start.getZ());
      int i = this.maxAxisLength(blockPos);
      float f = (float)blockPos.getX() / (float)i;
      float g = (float)blockPos.getY() / (float)i;
      float h = (float)blockPos.getZ() / (float)i;
      if (i == 0)
         return -1;
      else
      {
         int k = 0;

         while (k <= i)
         {
            BlockPos blockPos3 = start.offsetD(0.5F + (float)k * f, 0.5F + (float)k * g, 0.5F + (float)k * h);
            boolean replaceable = this.isReplaceable(this.world.getBlockState(blockPos3).getBlock());
            if (end != 0)
               return replaceable ? 1 : 0;

            if (!replaceable)
               return k;

            if (end != 0)
               break;
            k++;
         }

         return -1;
      }
   }

   @Override
   public void reset()
   {
      this.branchCount = 5;
   }

   @Override
   public boolean generate(World2 worldIn, Random rand, BlockPos position)
   {
      this.world = worldIn;
      this.origin = position;
      this.random = new Random(rand.nextLong());
      if (this.height == 0)
         this.height = 5 + this.random.nextInt(this.maxHeight);

      if (!this.checkValidSpace())
      {
         return false;
      }
      else
      {
         this.computeLayout();
         this.placeLeafClusters();
         this.placeTrunkAndRoots();
         this.placeBranches();
         return true;
      }
   }

   private boolean checkValidSpace()
   {
      Config blockAtPos = this.world.getBlockState(this.origin.down()).getBlock();
      if (blockAtPos != Blocks.GRASS && blockAtPos != Blocks.DIRT && blockAtPos != Blocks.FARMLAND)
      {
         return false;
      }
      else
      {
         int validityCheck = this.traceLogLength(this.origin, this.origin.up(this.height - 1));
         if (validityCheck == -1)
            return true;
         else if (validityCheck < 6)
            return false;
         else
         {
            this.height = validityCheck;
            return true;
         }
      }
   }

   static
   {
      label = x("");
   }

   // Decodes a string obfuscated with a repeating five-key XOR.
   private static <T> T x(String icon)
   {
      char[] name = icon.toCharArray();

      for (int k = 0; k < name.length; k++)
      {
         char c = name[k];
         char key;
         switch (k % 5)
         {
            case 0:
               key = 'q';
               break;
            case 1:
               key = 'x';
               break;
            case 2:
               key = '\u0005';
               break;
            case 3:
               key = 'P';
               break;
            default:
               key = 'D';
         }

         name[k] = (char)(c ^ key);
      }

      return (T)new String(name).intern();
   }
}
