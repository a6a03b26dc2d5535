/*
 * Password field variant that first removes every match of the regular expression stripPattern. It
 * then applies the same quote and backslash replacement and the optional length cut as the plain
 * password field.
 */
package com.pelviren.java;

import com.pelviren.client.XSystem;

import javax.swing.JPasswordField;

public class XPasswordFieldSQL extends JPasswordField {

   /**
    * Used as a regular expression in replaceAll, so its text follows java.util.regex syntax.
    */
   private static final String stripPattern = decode("");

   private String nameId  = null;
   private int    maxLength  = 0;

   public XPasswordFieldSQL(){
      super();
   }

   public XPasswordFieldSQL(int max){
      super(max);
      maxLength = max;
   }

   public XPasswordFieldSQL(int columns, int max){
      super(columns);
      maxLength = max;
   }

   public XPasswordFieldSQL(String id) throws Exception{
      super();
      nameId = id;
   }

   public String getText() {
      String text = new String(super.getPassword());
      // Stripping runs first, so the replacements and the maxLength cut apply only to the
      // remaining text. With maxLength 3, removed characters do not count toward the three.
      text = text.replaceAll(stripPattern, "");
      text = text.replace('\'', '`');
      text = text.replace('\\', '/');
      if (XSystem.serverCount == 0) {
         if (maxLength > 0) {
            if (text.length() > maxLength) {
               return text.substring(0, maxLength);
            }
         }
      }
      return text;
   }

   public String getNameId(){ 
      if (XSystem.serverCount == 0) {
         // A null id reads as an empty string only when XSystem.serverCount is zero; otherwise
         // null is returned.
         if (nameId == null) return "";
         }
      return nameId; 
      }
   public void   setNameId(String id){this.nameId = id;}

   /** Decodes an obfuscated string constant. */
   private static String decode(String s) {
      // Each character is XORed with a key that repeats every five positions, and the resulting
      // string is interned.
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 61;
               break;
            case 1:
               key = 77;
               break;
            case 2:
               key = 81;
               break;
            case 3:
               key = 17;
               break;
            default:
               key = 119;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }
 
}
