/*
 * Abstract base for structure pieces whose second constructor passes level and type up to
 * StructurePiece.
 */
package unnamed;

public abstract class BasePiece extends StructurePiece {

    public BasePiece() {}
    
    protected BasePiece(Level level, int type) {
    	super(level, type);
	}
	
}
