/*
 * Password field whose getText returns the typed characters with single quotes turned into
 * backquotes and backslashes into slashes. When XSystem.serverCount is zero, the text is also cut
 * to a maximum length.
 */
package com.pelviren.java;

import com.pelviren.client.XSystem;

import javax.swing.JPasswordField;

public class XPasswordField extends JPasswordField {

   private String nameId  = null;
   private int    maxLength  = 0;

   public XPasswordField(){ super();
   }

   public XPasswordField(int max){
      // The maximum length is also passed to the superclass as the column width.
      super(max);
      maxLength = max;
   }

   public XPasswordField(int columns, int max){
      super(columns);
      maxLength = max;
   }

   public XPasswordField(String id) throws Exception{
      super();
      nameId = id;
   }

   public String getText() {
      String text = new String(super.getPassword());
      // With maxLength 4, ab'cd becomes ab`cd and then ab`c after truncation.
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

   public void setText(String txt) { super.setText(txt);
       XTextFieldTool.afterSetText(this);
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
 
}
