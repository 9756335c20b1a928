/*
 * Listens for ChunkContext events and, for each event whose context is among the owner's target
 * contexts, adds a PlacedEntry with its offsets to the owner's placedEntries.
 */
package unnamed;

import core.event.bus.api.types.EventHandler;

class EntryCollectingHandler extends EventHandler<ChunkContext> {
    final ServerContext owner;
    
    EntryCollectingHandler(final ServerContext owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onEvent(final ChunkContext collector) {
        // Collection stops once 1500 entries are held; an entry that contains already reports as
        // present is not added again.
        if (owner.targetContexts.contains(collector.context) && owner.placedEntries.size() < 1500) {
            final PlacedEntry entry = new PlacedEntry(collector.context, collector.offsetX, collector.offsetY, collector.offsetZ);
            if (!owner.placedEntries.contains(entry)) {
                owner.placedEntries.add(entry);
            }
        }
    }
}
