package unnamed;

public interface NamedModel {
   String getName();

   Entity5 getModel();
}
