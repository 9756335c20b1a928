/*
 * Builds a compound tag from a named list of child tag nodes, keying each child's converted tag by
 * that child's name.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

class ChildTagCollection extends TagBase {
    /**
     * This is a raw list, so every element must be a TagBase, because toTag casts each one.
     */
    protected List children = Lists.newArrayList();

    public ChildTagCollection(String name) {
        this.name = name;
    }

    @Override
    public Tag toTag() {
        CompoundTag compoundTag = new CompoundTag();
        Iterator iterator = this.children.iterator();

        while(iterator.hasNext()) {
            TagBase child = (TagBase)iterator.next();
            compoundTag.put(child.name, child.toTag());
        }

        return compoundTag;
    }
}
