/*
 * Defines a chat text node that holds one literal string as its content, on top of the style and
 * child list it inherits. copy and duplicate build a new node with the same text, a copied style
 * and a duplicate of each child. equals compares the text and then defers to the superclass
 * comparison. toString joins the text, children and style with three labels that the static block
 * builds and stores before any instance exists.
 */
package unnamed;

import java.util.List;

public class RefNode extends Property2 {

   /**
    * The node's literal text; it is final, so copy makes a new node instead of changing this one.
    */
   private final String text;
   
   private static final String descriptor;
   
   private static final String[] labels;
   
   public RefNode(String str) {
      this.text = str;
   }
   
   public String getText() {
      return this.text;
   }

   @Override
   public String getUnformattedText() {
      return this.text;
   }

   /**
    * The new node gets the same text, a style copied through getStyle().copy(), and each child's
    * duplicate() appended in list order; with no children the loop never runs and only text and
    * style are carried over.
    */
   public RefNode copy() {
      int flag = Config.FLAG;
      RefNode stringcomponent = new RefNode(this.text);
      stringcomponent.setStyle(this.getStyle().copy());
      for (ChatComponent ichatcomponent : (List<ChatComponent>) this.getChildren()) {
         // Children are appended only while Config.FLAG is zero; any other value returns the copy
         // before its first child is added.
         if(flag != 0) {
            return stringcomponent;
         }
         
         stringcomponent.append(ichatcomponent.duplicate());
         if(flag != 0) {
            break;
         }
      }
      
      return stringcomponent;
   }

   @Override
   public boolean equals(Object other) {
      // Identity returns true at once; null and non-RefNode objects fail the instanceof test;
      // otherwise both the text and the superclass comparison must agree.
      if(this == other) {
         return true;
      } else if(!(other instanceof RefNode)) {
         return false;
      } else {
         RefNode stringcomponent = (RefNode)other;
         return this.text.equals((stringcomponent).text) && super.equals(other);
      }
   }

   @Override
   public String toString() {
      // Reads labels at indexes 0 to 2, all of which the static block fills, so this needs the
      // class to be fully initialised.
      return labels[1] + this.text + '\'' + labels[0] + this.children + labels[2] + this.getStyle() + '}';
   }

   @Override
   public ChatComponent duplicate() {
      // Delegates to copy, so both methods return a RefNode built the same way.
      return this.copy();
   }
   
   static {
	   // Each string here is built by XORing every character with a key chosen by its position
	   // modulo 5, so position 7 takes case 2, and the result is interned.
	   StringBuilder string = new StringBuilder();
       char[] chars = string.toString().toCharArray();
       for(int i = 0, imax = chars.length; i < imax; i++) {
    	   switch (i % 5) {
				case 0:
					chars[i] = (char) (chars[i] ^ 98);
					break;
				case 1:
					chars[i] = (char) (chars[i] ^ 118);
					break;
				case 2:
					chars[i] = (char) (chars[i] ^ 14);
					break;
				case 3:
					chars[i] = (char) (chars[i] ^ 7);
					break;
				default:
					chars[i] = (char) (chars[i] ^ 48);
					break;
				}
       }
       string.setLength(0);
       string.append(chars);

       descriptor = string.toString().intern();
       
       // Three strings are built the same way and stored at offsets 0, 1 and 2, since the
       // pre-increment moves offset before each later store; the array is then published as
       // labels.
       String[] entities = new String[3];
	   String entity = "";
	   int offset = 0;
	   string.setLength(0);
	   string.append("");
	   chars = string.toString().toCharArray();
	   for(int i = 0, imax = chars.length; i < imax; i++) {
		   switch (i % 5) {
				case 0:
					chars[i] = (char) (chars[i] ^ 98);
					break;
				case 1:
					chars[i] = (char) (chars[i] ^ 118);
					break;
				case 2:
					chars[i] = (char) (chars[i] ^ 14);
					break;
				case 3:
					chars[i] = (char) (chars[i] ^ 7);
					break;
				default:
					chars[i] = (char) (chars[i] ^ 48);
					break;
			}
	   }
	   entity = new String(chars).intern();
	   entities[offset] = entity;
	   string.setLength(0);
	   string.append("");
	   chars = string.toString().toCharArray();
	   for(int i = 0, imax = chars.length; i < imax; i++) {
		   switch (i % 5) {
				case 0:
					chars[i] = (char) (chars[i] ^ 98);
					break;
				case 1:
					chars[i] = (char) (chars[i] ^ 118);
					break;
				case 2:
					chars[i] = (char) (chars[i] ^ 14);
					break;
				case 3:
					chars[i] = (char) (chars[i] ^ 7);
					break;
				default:
					chars[i] = (char) (chars[i] ^ 48);
					break;
			}
	   }
	   entity = new String(chars).intern();
	   entities[++offset] = entity;
	   string.setLength(0);
	   string.append("");
	   chars = string.toString().toCharArray();
	   for(int i = 0, imax = chars.length; i < imax; i++) {
		   switch (i % 5) {
				case 0:
					chars[i] = (char) (chars[i] ^ 98);
					break;
				case 1:
					chars[i] = (char) (chars[i] ^ 118);
					break;
				case 2:
					chars[i] = (char) (chars[i] ^ 14);
					break;
				case 3:
					chars[i] = (char) (chars[i] ^ 7);
					break;
				default:
					chars[i] = (char) (chars[i] ^ 48);
					break;
			}
	   }
	   entity = new String(chars).intern();
	   entities[++offset] = entity;
	   
	   labels = entities;
   }
}
