/*
 * A Guava predicate that accepts an entity only if it is alive and the owning AvoidGoal's entity
 * can see it through getIdleTasks().canSee. apply casts its argument to Entity3, so an object of
 * another type throws ClassCastException.
 */
package unnamed;

import com.google.common.base.Predicate;

class LivingEntityFilter implements Predicate {
	private static final String label;
	// XOR-decodes the class's string constant
	static {
		   char[] chars = "".toCharArray();
		   int length = chars.length;
		   int index = 0;
		   int limit = length;
		   char[] source = chars;
		   int state;
		   if (length <= 1) {
		      state = 0;
		   } else {
		      state = 1;
		   }

		   while (true)
		   {
			  if (state == 0 && index < length) {
			      char[] current = source;
			      int pos = index;
			      while (true)
			      {
			    	 char c = current[pos];
				     int key;
				     switch(index % 5) {
				     case 0:
				    	 key = 70;
				    	 break;
				     case 1:
				    	 key = 80;
				    	 break;
				     case 2:
				    	 key = 50;
				    	 break;
				     case 3:
				    	 key = 14;
				    	 break;
				     default:
					     key = 89;
					     break;
				     }

				     current[pos] = (char) (c ^ key);
				     ++index;
				     if ((limit = limit) != 0) break;
				     current = source;
				     pos = limit;
			      }

			      state = 1;
			  }

			  if ((limit = limit) > index) {
			      state = 0;
			  } else {
	   			  String str = new String(source).intern();
	   		      int pos = limit;
	   		      label = str;
	   		      break;
			  }
			}
		}
	
	final AvoidGoal goal;

   LivingEntityFilter(AvoidGoal goal) {
      this.goal = goal;
   }

   public boolean matches(Entity3 entity) {
      // The alive check runs first, and the short-circuit means canSee is only asked about live
      // entities.
      return entity.isAlive() && this.goal.entity.getIdleTasks().canSee(entity);
   }

   @Override
   public boolean apply(Object entity) {
      return this.matches((Entity3)entity);
   }
}
