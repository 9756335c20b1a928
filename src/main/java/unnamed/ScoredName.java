/*
 * Pairs a name with a priority and a weight. The natural order puts higher priority first and
 * breaks ties by name in reverse lexicographic order, and the weight plays no part in comparing.
 */
package unnamed;

public final class ScoredName implements Comparable {
   public double priority;
   public double weight;
   public String name;

   public ScoredName(String name, double priority, double weight) {
      this.name = name;
      this.priority = priority;
      this.weight = weight;
   }

   public int compareByScore(ScoredName other) {
      // A NaN priority fails both tests and falls through to the name comparison.
      return other.priority < this.priority ? -1 : (other.priority > this.priority ? 1 : other.name.compareTo(this.name));
   }

   public int hashName() {
      return (this.name.hashCode() & 11184810) + 4473924;
   }

   @Override
    public int compareTo(Object other) {
      // Casts without a check, so comparing with any other type throws ClassCastException.
      return this.compareByScore((ScoredName)other);
   }
}
