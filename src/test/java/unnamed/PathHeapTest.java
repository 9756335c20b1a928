/*
 * Checks MinHeap: nodes come out cheapest first, changeCost moves a node to fit its new cost, a
 * popped node's heapIndex is -1, a node cannot be inserted twice, and the heap holds 2001 nodes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PathHeapTest {
    /**
     * A node at x, y 64, z 0 with the given cost; x is the label read back after each pop.
     */
    private static Node node(int x, float cost) {
        Node n = new Node(x, 64, 0);
        n.cost = cost;
        return n;
    }

    @Test
    void popsTheCheapestPointFirstAndFollowsCostChanges() {
        MinHeap heap = new MinHeap();
        Node far = heap.insert(node(1, 9.0F));
        heap.insert(node(2, 4.0F));
        Node mid = heap.insert(node(3, 6.0F));
        heap.insert(node(4, 1.0F));
        heap.changeCost(far, 0.5F);  // cheaper: moves up
        heap.changeCost(mid, 12.0F); // dearer: moves down
        int[] order = new int[4];
        for (int i = 0; i < 4; ++i) order[i] = heap.pop().x;
        // After the changes, the costs are x1 0.5, x4 1, x2 4 and x3 12, giving the order 1, 4, 2,
        // 3.
        assertArrayEquals(new int[] {1, 4, 2, 3}, order);
        assertTrue(heap.isEmpty());
        assertEquals(-1, far.heapIndex);
    }

    @Test
    void aPointCanBeInTheHeapOnlyOnceAndTheHeapGrows() {
        MinHeap heap = new MinHeap();
        Node first = heap.insert(node(0, 5.0F));
        assertThrows(IllegalStateException.class, () -> heap.insert(first));
        // Costs run from 2999 down to 1000, so node 0 at cost 5 stays cheapest and node 2000 at
        // cost 1000 comes next.
        for (int i = 1; i <= 2000; ++i) heap.insert(node(i, 3000 - i));
        assertEquals(0, heap.pop().x);
        assertEquals(2000, heap.pop().x);
    }
}
