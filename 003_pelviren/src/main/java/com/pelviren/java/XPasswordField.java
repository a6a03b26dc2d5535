package com.pelviren.java;

import com.pelviren.client.XSystem;

import javax.swing.JPasswordField;

public class XPasswordField extends JPasswordField {

   private String nameId  = null;
   private int    maxLength  = 0;

   public XPasswordField(){ super();
   }

   public XPasswordField(int max){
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
      String temp = new String(super.getPassword());
      temp = temp.replace('\'', '`');
      temp = temp.replace('\\', '/');
      if (XSystem.serverCount == 0) {
         if (maxLength > 0) {
            if (temp.length() > maxLength) {
               return temp.substring(0, maxLength);
            }
         }
      }
      return temp;
   }

   public void setText(String txt) { super.setText(txt);
       XTextFieldTool.afterSetText(this);
   }

   public String getNameId(){ 
      if (XSystem.serverCount == 0) {
         if (nameId == null) return "";
      }
      return nameId; 
      }
   public void   setNameId(String id){this.nameId = id;}
 
}
