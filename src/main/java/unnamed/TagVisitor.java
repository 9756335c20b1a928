package unnamed;

public interface TagVisitor extends PacketHandler3 {
    void visit(LongTag tag);
    void visit(Item3 item);
}
