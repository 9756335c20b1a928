/*
 * Walks a mob to the nearest village node it has not recently visited. canUse picks the node and
 * computes a path, start hands that path to the navigator, and canContinueToUse keeps the goal
 * running until the mob is close to the node. stop records reached nodes in recentNodes so the
 * next canUse skips them. The list is trimmed at the start of each canUse.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

public class PathFollowGoal extends Goal {
   private AbstractFollowingMob mob;
   private double speed;
   private PathCursor path;
   private Ray targetNode;
   private boolean lightCheck;
   private List recentNodes = Lists.newArrayList();
   private static final String labelB = unmask("", 40, 117, 78, 26, 69);

   public PathFollowGoal(AbstractFollowingMob mob, double speed, boolean lightCheck) {
      this.mob = mob;
      this.speed = speed;
      this.lightCheck = lightCheck;
      // The mutex bits keep this goal from running alongside others that claim the same bits.
      this.setMutexBits(1);
      // canUse casts the navigator to PathingMob, so construction fails early for any other
      // navigator.
      if(!(mob.getNavigator() instanceof PathingMob)) {
         throw new IllegalArgumentException(labelB);
      }
   }

   // strings are kept XOR-masked with a repeating five-value key
   private static String unmask(String masked, int... key) {
      char[] chars = masked.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         chars[i] = (char)(chars[i] ^ key[i % key.length]);
      }

      return new String(chars).intern();
   }

   @Override
   public boolean canUse() {
      // Only the oldest entry is dropped, and only when more than 15 are held, so one stop and one
      // canUse keep the list near 16.
      this.trimRecent();
      // With lightCheck set, the goal never starts during the day.
      if(this.lightCheck && this.mob.world.isDaytime()) {
         return false;
      } else {
         Village village = this.mob.world.getVillageCollection().findNearestNode(new BlockPos(this.mob), 0);
         if(village == null) {
            return false;
         } else {
            this.targetNode = this.findBestNode(village);
            if(this.targetNode == null) {
               return false;
            } else {
               PathingMob nav = (PathingMob)this.mob.getNavigator();
               // The flag is switched off only for the path search and restored right after, so
               // the navigator keeps its own setting.
               boolean origFlag = nav.getPathFlagB();
               nav.setPathFlagB(false);
               this.path = nav.findPathTo(this.targetNode.getStart());
               nav.setPathFlagB(origFlag);
               if(this.path != null) {
                  return true;
               } else {
                  SpawnPos target = PositionFinder.findRandomTargetNear(this.mob, 10, 7, new SpawnPos(this.targetNode.getStart().getX(), this.targetNode.getStart().getY(), this.targetNode.getStart().getZ()));
                  if(target == null) {
                     return false;
                  } else {
                     nav.setPathFlagB(false);
                     this.path = this.mob.getNavigator().findPath(target.x, target.y, target.z);
                     nav.setPathFlagB(origFlag);
                     return this.path != null;
                  }
               }
            }
         }
      }
   }

   @Override
   public boolean canContinueToUse() {
      if(this.mob.getNavigator().isDone()) {
         return false;
      } else {
         // For a width of 0.6 the threshold is 4.6, so the goal keeps running while the squared
         // distance exceeds 21.16.
         float hitThresh = this.mob.width + 4.0F;
         return this.mob.getDistanceSq(this.targetNode.getStart()) > (double)(hitThresh * hitThresh);
      }
   }

   @Override
   public void start() {
      this.mob.getNavigator().setPath(this.path, this.speed);
   }

   @Override
   public void stop() {
      // A node is remembered once navigation finished or the mob ended within 4 blocks of it, a
      // squared distance of 16.
      if(this.mob.getNavigator().isDone() || this.mob.getDistanceSq(this.targetNode.getStart()) < 16.0D) {
         this.recentNodes.add(this.targetNode);
      }

   }

   /**
    * The door whose estimate from the mob's block position is lowest wins, and a tie keeps the
    * earlier one. It returns null when every door is recent or the village has none.
    */
   private Ray findBestNode(Village village) {
      Ray bestMatch = null;
      int bestFitness = 2147483647;
      Iterator iterator = village.getDoors().iterator();

      while(iterator.hasNext()) {
         Ray node = (Ray)iterator.next();
         int fitness = node.estimate(MathHelper.floor(this.mob.posX), MathHelper.floor(this.mob.posY), MathHelper.floor(this.mob.posZ));
         if(fitness < bestFitness && !this.isRecentlyUsed(node)) {
            bestMatch = node;
            bestFitness = fitness;
         }
      }

      return bestMatch;
   }

   private boolean isRecentlyUsed(Ray node) {
      Iterator iterator = this.recentNodes.iterator();

      while(iterator.hasNext()) {
         Ray recentNode = (Ray)iterator.next();
         // Nodes match by equal start position, not by identity, so a new Ray for a visited spot
         // still counts as recent.
         if(node.getStart().equals(recentNode.getStart())) {
            return true;
         }
      }

      return false;
   }

   private void trimRecent() {
      if(this.recentNodes.size() > 15) {
         this.recentNodes.remove(0);
      }

   }
}
