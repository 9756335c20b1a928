/*
 * Carries one title message whose type decides its payload: TITLE and SUBTITLE carry a chat
 * component, TIMES carries three ints, and any other type carries only the enum. read and write
 * handle the fields in the same order, so a message written by one side is read back field for
 * field by the other. Handlers receive the message through the Visitor overload of accept.
 */
package unnamed;

import java.io.IOException;

public class ValueHolder5 implements Packet2 {

   private Type type;
   private ChatComponent value;
   /**
    * offsetX, offsetY and offsetZ are sent only for TIMES; the three-int constructor fills them
    * with the fade-in, display and fade-out times in that order.
    */
   private int offsetX;
   private int offsetY;
   private int offsetZ;
   
   private static final String tag;
   
   public ValueHolder5() {
   }

   public ValueHolder5(Type actionIn, ChatComponent messageIn) {
      // The three ints are set to -1, and write never sends them for TITLE or SUBTITLE.
      this(actionIn, messageIn, -1, -1, -1);
   }

   public ValueHolder5(int fadeInTimeIn, int displayTimeIn, int fadeOutTimeIn) {
      // value stays null here, which is harmless because write sends no component for TIMES.
      this(Type.TIMES, (ChatComponent)null, fadeInTimeIn, displayTimeIn, fadeOutTimeIn);
   }

   public ValueHolder5(Type typeIn, ChatComponent valueIn, int offsetXIn, int offsetYIn, int offsetZIn) {
      this.type = typeIn;
      this.value = valueIn;
      this.offsetX = offsetXIn;
      this.offsetY = offsetYIn;
      this.offsetZ = offsetZIn;
   }

   @Override
   public void read(DataStream buf) throws IOException {
      // Only the payload for the type just read is filled in, so on a reused instance the fields
      // of other payloads keep their earlier values.
      this.type = (Type)buf.readEnum(Type.class);
      if(this.type == Type.TITLE || this.type == Type.SUBTITLE) {
         this.value = buf.readComponent();
      }

      if(this.type == Type.TIMES) {
         this.offsetX = buf.readInt();
         this.offsetY = buf.readInt();
         this.offsetZ = buf.readInt();
      }

   }

   @Override
   public void write(DataStream buf) throws IOException {
      // Field order must match read exactly; changing one method without the other shifts every
      // later field in the stream.
      buf.writeEnum(this.type);
      if(this.type == Type.TITLE || this.type == Type.SUBTITLE) {
         buf.writeComponent(this.value);
      }

      if(this.type == Type.TIMES) {
         buf.writeInt(this.offsetX);
         buf.writeInt(this.offsetY);
         buf.writeInt(this.offsetZ);
      }

   }

   public void accept(Visitor visitor) {
      visitor.visit(this);
   }

   public Type getType() {
      return this.type;
   }

   public ChatComponent getValue() {
      return this.value;
   }

   public int getOffsetX() {
      return this.offsetX;
   }

   public int getOffsetY() {
      return this.offsetY;
   }

   public int getOffsetZ() {
      return this.offsetZ;
   }
   
   static {
	   // tag is built by XORing each character with a key chosen by its position modulo 5, then
	   // interned.
	   StringBuilder string = new StringBuilder();
       char[] chars = string.toString().toCharArray();
       for(int i = 0, imax = chars.length; i < imax; i++) {
    	   switch (i % 5) {
				case 0:
					chars[i] = (char) (chars[i] ^ 90);
					break;
				case 1:
					chars[i] = (char) (chars[i] ^ 127);
					break;
				case 2:
					chars[i] = (char) (chars[i] ^ 44);
					break;
				case 3:
					chars[i] = (char) (chars[i] ^ 127);
					break;
				default:
					chars[i] = (char) (chars[i] ^ 8);
					break;
				}
       }
       string.setLength(0);
       string.append(chars);

       tag = string.toString().intern();
   }

	@Override
	public void accept(PacketHandler3 handler) {
		// The cast means handler must also implement Visitor, or a ClassCastException is thrown.
		this.accept((Visitor) handler);
	}
}
