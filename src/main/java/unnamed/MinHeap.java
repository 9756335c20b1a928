package unnamed;

public class MinHeap {

    private Node[] heap = new Node[1<<10];	// Storage of heap
    private int size;	// Size of the heap

    public Node insert(Node x) {
        if (x.heapIndex >= 0) {
            throw new IllegalStateException(heapErrorMessage);
        }

        if (size == heap.length) {	// No more space
            Node[] tmp = new Node[size<<1];	// make a larger space, copy the array
            System.arraycopy(heap, 0, tmp, 0, size);
            heap = tmp;
        }

        heap[size] = x;		// Add the node to the end
        x.heapIndex = size;
        siftUp(size++);		// will shift the node up so it is correctly positioned
        return x;
    }

    public void clear() {
        size = 0;
    }

    public Node pop() {
        Node root = heap[0];

        heap[0] = heap[--size];	// Move the last node to the root
        heap[size] = null;
        if (size > 0) {
            siftDown(0);	// make sure the heap is shifted top down
        }

        root.heapIndex = -1;
        return root;
    }

    public void changeCost(Node x, float cost) {
        float oldCost = x.cost;
        x.cost = cost;

        if (cost < oldCost) {	// cost has gone down
            siftUp(x.heapIndex);
            if (Config.controlFlag == 0) {
                return;
            }
        }
        // cost has gone up
        siftDown(x.heapIndex);
    }

    private void siftUp(int index) {
        int flag = Config.controlFlag;
        Node node = heap[index];
        float c = node.cost;	//cost of the node

        // Loop until the node has no parent
        // Or if parent is less or equal than cost
        while (index > 0) {
            int parentIndex = (index - 1) >> 1;
            Node parent = heap[parentIndex];

            if (flag != 0) {
                return;
            }
            if (c >= parent.cost && flag == 0) {
                break;
            }

            heap[index] = parent;	// shifting the parent node
            parent.heapIndex = index;		// down
            index = parentIndex;	// and goes to the parent

            if (flag != 0) {
                break;
            }
        }

        // make node the parent, shifts the node up
        heap[index] = node;
        node.heapIndex = index;
    }

    private void siftDown(int index) {
        int flag = Config.controlFlag;
        Node pe = heap[index];
        float pc = pe.cost;	//cost of the node

        do {
            int leftIndex = 1 + (index << 1);
            int rightIndex = leftIndex + 1;

            // index has no children
            if (leftIndex >= size) {
                if (flag != 0) {
                    return;
                }
                break;
            }

            Node left = heap[leftIndex];
            float leftCost = left.cost;
            Node right;
            float rightCost;

            if (rightIndex >= size) {		// no right child
                right = null;
                rightCost = Float.POSITIVE_INFINITY;
                if (flag != 0) {
                    right = heap[rightIndex];
                    rightCost = right.cost;
                }
            } else {
                right = heap[rightIndex];
                rightCost = right.cost;
            }

            // Move the cheaper child up if it costs less than the node
            if (leftCost < rightCost) {
                if (leftCost >= pc && flag == 0) {
                    break;
                }
                heap[index] = left;
                left.heapIndex = index;
                index = leftIndex;
                if (flag == 0) {
                    continue;
                }
            }

            if (rightCost >= pc && flag == 0) {
                break;
            }
            heap[index] = right;
            right.heapIndex = index;
            index = rightIndex;
        } while (flag == 0);

        heap[index] = pe;
        pe.heapIndex = index;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    // XOR-decodes a string constant
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 61;
                    break;
                default:
                    key = 53;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String unusedText = decode("");

    private static final String heapErrorMessage = decode("");
}
