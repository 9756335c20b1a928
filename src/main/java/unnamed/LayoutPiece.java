/*
 * Places one of three randomly chosen layouts; every coordinate argument lies between 0 and 7
 * horizontally and 1 and 3 vertically. The constructor passes fixed arguments to PathResult and
 * draws variant. tryPlace then issues a fixed sequence of calls to a for that variant. Each side
 * picks between call sets from the encodedText.a_5 flag at the Direction2.d, c, e or f index. An
 * optional centre group follows the variant's calls, and tryPlace returns true on every path.
 */
package unnamed;

import java.util.Random;

public class LayoutPiece extends PathResult {
	
	/**
	 * Set once in the constructor to 0, 1 or 2 by nextInt(3) and chooses the branch in tryPlace;
	 * the no-argument constructor leaves it 0.
	 */
	private int variant;

    public LayoutPiece() {}

    public LayoutPiece(Direction2 facing, PathNode2 branch, Random rand) {
    	super(1, facing, branch, 1, 1, 1);
    	variant = rand.nextInt(3);
	}

	@Override
	public boolean tryPlace(World2 world, Random rand, BlockBox bounds) {
    	
    	// Integer division makes this run only when encodedText.a is 25 or more: 24/25 = 0 skips
    	// it, while 50/25 = 2 runs it.
    	if(encodedText.a / 25 > 0)
    		a(world, bounds, 0, 0, encodedText.a_5[Direction2.a.a_4()]);
    	if(encodedText.a_4[Direction2.b.a_4()] == null)
    		a(world, bounds, 1, 4, 1, 6, 4, 6, progress);
    	
    	// decorate is settled before any layout call. It needs a nonzero variant, a true
    	// nextBoolean, false Direction2.a and Direction2.b flags, and encodedText.a_5() above 1.
    	// Because && short-circuits, nextBoolean is drawn only when variant is nonzero, so variant
    	// 0 consumes one fewer random value.
    	boolean decorate = variant != 0 && rand.nextBoolean() && !encodedText.a_5[Direction2.a.a_4()] && !encodedText.a_5[Direction2.b.a_4()] && encodedText.a_5() > 1;
    	
    	// Variant 0 issues four identical corner groups at x 0..2 or 5..7 and z 0..2 or 5..7. Each
    	// group has calls at y 1, 2 and 3 and one call using e at its inner position.
    	if(variant == 0) {
    		
			a(world, bounds, 0, 1, 0, 2, 1, 2, b, b, false);
			a(world, bounds, 0, 3, 0, 2, 3, 2, b, b, false);
			a(world, bounds, 0, 2, 0, 0, 2, 2, progress, progress, false);
			a(world, bounds, 1, 2, 0, 2, 2, 0, progress, progress, false);
			a(world, e, 1, 2, 1, bounds);
			
			a(world, bounds, 5, 1, 0, 7, 1, 2, b, b, false);
			a(world, bounds, 5, 3, 0, 7, 3, 2, b, b, false);
			a(world, bounds, 7, 2, 0, 7, 2, 2, progress, progress, false);
			a(world, bounds, 5, 2, 0, 6, 2, 0, progress, progress, false);
			a(world, e, 6, 2, 1, bounds);
			
			a(world, bounds, 0, 1, 5, 2, 1, 7, b, b, false);
			a(world, bounds, 0, 3, 5, 2, 3, 7, b, b, false);
			a(world, bounds, 0, 2, 5, 0, 2, 7, progress, progress, false);
			a(world, bounds, 1, 2, 7, 2, 2, 7, progress, progress, false);
			a(world, e, 1, 2, 6, bounds);
			
			a(world, bounds, 5, 1, 5, 7, 1, 7, b, b, false);
			a(world, bounds, 5, 3, 5, 7, 3, 7, b, b, false);
			a(world, bounds, 7, 2, 5, 7, 2, 7, progress, progress, false);
			a(world, bounds, 5, 2, 7, 6, 2, 7, progress, progress, false);
			a(world, e, 6, 2, 6, bounds);
			
			// A true flag takes the short set, a single call at y 3 on the edge. A false flag runs
			// three calls at y 3, 2 and 1 that reach one position further inward. Flag d covers z
			// 0, c covers z 7, e covers x 0 and f covers x 7.
			if(encodedText.a_5[Direction2.d.a_4()]) {
				a(world, bounds, 3, 3, 0, 4, 3, 0, b, b, false);
			} else {
				a(world, bounds, 3, 3, 0, 4, 3, 1, b, b, false);
				a(world, bounds, 3, 2, 0, 4, 2, 0, progress, progress, false);
				a(world, bounds, 3, 1, 0, 4, 1, 1, b, b, false);
			}
			if(encodedText.a_5[Direction2.c.a_4()]) {
				a(world, bounds, 3, 3, 7, 4, 3, 7, b, b, false);
			} else {
				a(world, bounds, 3, 3, 6, 4, 3, 7, b, b, false);
				a(world, bounds, 3, 2, 7, 4, 2, 7, progress, progress, false);
				a(world, bounds, 3, 1, 6, 4, 1, 7, b, b, false);
			}
			if(encodedText.a_5[Direction2.e.a_4()]) {
				a(world, bounds, 0, 3, 3, 0, 3, 4, b, b, false);
			} else {
				a(world, bounds, 0, 3, 3, 1, 3, 4, b, b, false);
				a(world, bounds, 0, 2, 3, 0, 2, 4, progress, progress, false);
				a(world, bounds, 0, 1, 3, 1, 1, 4, b, b, false);
			}
			if(encodedText.a_5[Direction2.f.a_4()]) {
				a(world, bounds, 7, 3, 3, 7, 3, 4, b, b, false);
			} else {
				a(world, bounds, 6, 3, 3, 7, 3, 4, b, b, false);
				a(world, bounds, 7, 2, 3, 7, 2, 4, progress, progress, false);
				a(world, bounds, 6, 1, 3, 7, 1, 4, b, b, false);
			}
		
		}if(variant == 1) {
			
			// Variant 1 starts with four columns spanning y 1 to 3 at (2,2), (2,5), (5,5) and
			// (5,2), each with a call using e at y 2.
			a(world, bounds, 2, 1, 2, 2, 3, 2, b, b, false);
			a(world, bounds, 2, 1, 5, 2, 3, 5, b, b, false);
			a(world, bounds, 5, 1, 5, 5, 3, 5, b, b, false);
			a(world, bounds, 5, 1, 2, 5, 3, 2, b, b, false);
			a(world, e, 2, 2, 2, bounds);
			a(world, e, 2, 2, 5, bounds);
			a(world, e, 5, 2, 5, bounds);
			a(world, e, 5, 2, 2, bounds);
			
			// Each corner gets two calls along the two edges that meet there, plus matching calls
			// using progress at y 2.
			a(world, bounds, 0, 1, 0, 1, 3, 0, b, b, false);
			a(world, bounds, 0, 1, 1, 0, 3, 1, b, b, false);
			a(world, bounds, 0, 1, 7, 1, 3, 7, b, b, false);
			a(world, bounds, 0, 1, 6, 0, 3, 6, b, b, false);
			a(world, bounds, 6, 1, 7, 7, 3, 7, b, b, false);
			a(world, bounds, 7, 1, 6, 7, 3, 6, b, b, false);
			a(world, bounds, 6, 1, 0, 7, 3, 0, b, b, false);
			a(world, bounds, 7, 1, 1, 7, 3, 1, b, b, false);
			a(world, progress, 1, 2, 0, bounds);
			a(world, progress, 0, 2, 1, bounds);
			a(world, progress, 1, 2, 7, bounds);
			a(world, progress, 0, 2, 6, bounds);
			a(world, progress, 6, 2, 7, bounds);
			a(world, progress, 7, 2, 6, bounds);
			a(world, progress, 6, 2, 0, bounds);
			a(world, progress, 7, 2, 1, bounds);
			
			// Unlike variant 0, a true flag adds nothing here; a false flag runs calls at y 3, 2
			// and 1 across positions 1 to 6 of that edge.
			if(!encodedText.a_5[Direction2.d.a_4()]) {
				a(world, bounds, 1, 3, 0, 6, 3, 0, b, b, false);
				a(world, bounds, 1, 2, 0, 6, 2, 0, progress, progress, false);
				a(world, bounds, 1, 1, 0, 6, 1, 0, b, b, false);
			}
			if(!encodedText.a_5[Direction2.c.a_4()]) {
				a(world, bounds, 1, 3, 7, 6, 3, 7, b, b, false);
				a(world, bounds, 1, 2, 7, 6, 2, 7, progress, progress, false);
				a(world, bounds, 1, 1, 7, 6, 1, 7, b, b, false);
			}
			if(!encodedText.a_5[Direction2.e.a_4()]) {
				a(world, bounds, 0, 3, 1, 0, 3, 6, b, b, false);
				a(world, bounds, 0, 2, 1, 0, 2, 6, progress, progress, false);
				a(world, bounds, 0, 1, 1, 0, 1, 6, b, b, false);
			}
			if(!encodedText.a_5[Direction2.f.a_4()]) {
				a(world, bounds, 7, 3, 1, 7, 3, 6, b, b, false);
				a(world, bounds, 7, 2, 1, 7, 2, 6, progress, progress, false);
				a(world, bounds, 7, 1, 1, 7, 1, 6, b, b, false);
			}
		
		}if(variant == 2) {
			
			// Variant 2 runs calls along all four edges at y 1, 2 and 3, using c at y 2. It then
			// issues calls using c over the middle positions 3 to 4 of each edge at y 1 to 2.
			a(world, bounds, 0, 1, 0, 0, 1, 7, b, b, false);
			a(world, bounds, 7, 1, 0, 7, 1, 7, b, b, false);
			a(world, bounds, 1, 1, 0, 6, 1, 0, b, b, false);
			a(world, bounds, 1, 1, 7, 6, 1, 7, b, b, false);
			
			a(world, bounds, 0, 2, 0, 0, 2, 7, c, c, false);
			a(world, bounds, 7, 2, 0, 7, 2, 7, c, c, false);
			a(world, bounds, 1, 2, 0, 6, 2, 0, c, c, false);
			a(world, bounds, 1, 2, 7, 6, 2, 7, c, c, false);
			
			a(world, bounds, 0, 3, 0, 0, 3, 7, b, b, false);
			a(world, bounds, 7, 3, 0, 7, 3, 7, b, b, false);
			a(world, bounds, 1, 3, 0, 6, 3, 0, b, b, false);
			a(world, bounds, 1, 3, 7, 6, 3, 7, b, b, false);
			
			a(world, bounds, 0, 1, 3, 0, 2, 4, c, c, false);
			a(world, bounds, 7, 1, 3, 7, 2, 4, c, c, false);
			a(world, bounds, 3, 1, 0, 4, 2, 0, c, c, false);
			a(world, bounds, 3, 1, 7, 4, 2, 7, c, c, false);

			// A true flag issues a call using f over the same middle range as the c call for that
			// edge, after it.
			if(encodedText.a_5[Direction2.d.a_4()])
				a(world, bounds, 3, 1, 0, 4, 2, 0, f, f, false);
			if(encodedText.a_5[Direction2.c.a_4()])
				a(world, bounds, 3, 1, 7, 4, 2, 7, f, f, false);
			if(encodedText.a_5[Direction2.e.a_4()])
				a(world, bounds, 0, 1, 3, 0, 2, 4, f, f, false);
			if(encodedText.a_5[Direction2.f.a_4()])
				a(world, bounds, 7, 1, 3, 7, 2, 4, f, f, false);
			
		}
    	
    	// The centre group covers x and z 3 to 4 at y 1, 2 and 3 and is issued after all of the
    	// variant's calls.
    	if(decorate) {
			a(world, bounds, 3, 1, 3, 4, 1, 4, b, b, false);
			a(world, bounds, 3, 2, 3, 4, 2, 4, progress, progress, false);
			a(world, bounds, 3, 3, 3, 4, 3, 4, b, b, false);
    	}
    	
    	return true;
	}
	
}
