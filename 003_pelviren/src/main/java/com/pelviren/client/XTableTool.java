/*
 * Builds Swing column and data models for showing an XRowSet in a table. getColumnIndexes turns
 * the caller's field list into row set field indexes, and that one mapping drives both
 * getListColumn and getListData. getListColumn makes one styled TableColumn per selected field,
 * and getListData copies each row's selected values, after formatting, into an XTableModel. Column
 * position i is also the model index, so the two results line up only when both are built from the
 * same row set and field list.
 */
package com.pelviren.client;

import com.pelviren.bjnet.client.ColumnStyle;
import com.pelviren.java.XTableCellRenderer;
import com.pelviren.java.XTableModel;
import com.pelviren.work.XField;
import com.pelviren.work.XLet;
import com.pelviren.work.XNum;
import com.pelviren.work.XRowSet;

import java.sql.Types;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class XTableTool 
{
    public static final int   MODE_VIEW     = 1;
    
    public XTableTool() 
    {
    }

    public static TableColumnModel getListColumn(XRowSet dr, String execBefore, String fieldList) 
    	throws Exception
    {
        //데이터에 있는 칼럼인덱스 값.
        int[] map = getColumnIndexes(dr, fieldList);
        
        DefaultTableColumnModel tcm = new DefaultTableColumnModel();
        XField[] fs = dr.getFields();
        for (int i = 0; i < map.length; i++) 
        {
            // The model index is the position i, not the row set index map[i], because getListData
            // stores field map[i] at position i of each row.
            tcm.addColumn(createColumn(fs[map[i]],i, execBefore));
        }
        tcm.setColumnMargin(1);
        tcm.setColumnSelectionAllowed(false);
        
        return tcm;
    }
    public static TableColumnModel getListColumn(XRowSet dr) 
    	throws Exception
    {
       return getListColumn(dr, null, null);
    }
    
    public static TableColumnModel getListColumn(XRowSet dr, String execBefore) 
    	throws Exception
    {
        return getListColumn(dr, execBefore, null);
    }
    

    private static TableColumn createColumn(XField field, int i, String execBefore) 
    	throws Exception
    {
    	// Style text for this field is read from execBefore by field name, with an empty default,
    	// and ColumnStyle turns it into colors, font, alignment, title and widths.
    	ColumnStyle cs = new ColumnStyle(field, i, XLet.kRead(execBefore, field.getName(), ""));
        XTableCellRenderer cr = new XTableCellRenderer(field.getName(), cs.foreColor, cs.backColor, cs.cellFont);
        cr.setHorizontalAlignment(cs.align);
        TableColumn tc = new TableColumn();
        tc.setCellRenderer(cr);
        tc.setHeaderValue(cs.title);
        tc.setIdentifier(field.getName());
        // 설정값이 있는 경우만 폭을 지정한다.
        if(cs.width > 0)    tc.setWidth(cs.width);
        if(cs.width > 0)    tc.setPreferredWidth(cs.width);
        if(cs.maxWidth > 0)    tc.setMaxWidth(cs.maxWidth);
        if(cs.minWidth > 0)    tc.setMinWidth(cs.minWidth);
        // Ties this column to position i of the row arrays built by getListData.
        tc.setModelIndex(i);
        return tc;
    }

    public static String getFieldListFromStyle(String execBefore) 
    	throws Exception
    {
        String[] ss = XLet.kArray(execBefore);
        StringBuffer sb = new StringBuffer();
        // Only entries at even positions are kept, joined by commas, so an array [a, x, b, y]
        // gives "a,b".
        for (int i = 0; i < ss.length; i += 2) 
        {
            if (sb.length() > 0) 
            {
                sb.append(",");
            }
            sb.append(ss[i]);
        }
        return sb.toString();
    }

    public static TableModel getListData(XRowSet dr, String fieldList) 
    	throws Exception
    {

        //데이터에 있는 칼럼인덱스 값.
        int[] map = getColumnIndexes(dr, fieldList);
        XField[] fs = dr.getFields();
        
        // The model is sized by getColumnCount, and rows are then added one by one below.
        int count = getColumnCount(dr, fieldList);
        XTableModel model = new XTableModel(count, 1);

        int i = 0;
        // Rows are visited from index 0 upward until setRowIndex returns false.
        while (dr.setRowIndex(i++)) 
        {

            Object[] os = new Object[map.length];
            for (int j = 0; j < os.length; j++) 
            {
                int k = map[j];
                // k is the row set field index, so both the value and its field type come from the
                // same column.
                os[j] = formatValue(dr.getObject(k), fs[k]);
            }
            model.addRow(os);
        }
        return model;
    }

    public static TableModel getListData(XRowSet dr) 
    	throws Exception 
    {
       return  getListData(dr, null);
    }
    
    private static int[] getColumnIndexes(XRowSet dr, String fieldList) 
    	throws Exception 
    {

        int[] map = new int[0];
        // With no list, every field is shown in row set order, so three fields give {0, 1, 2}.
        if (fieldList == null || fieldList.equals("")) 
        {
            XField[] fs = dr.getFields();
            map = new int[fs.length];
            for (int i = 0; i < fs.length; i++) 
            {
                map[i] = i;
            }
        } 
        else 
        {
            String[] fields = fieldList.split(listSeparator);
            for (int i = 0; i < fields.length; i++) 
            {
                // Names not in the row set are skipped, so the result can be shorter than the
                // list; order follows the list, and a repeated name is added each time.
                if (dr.isFindField(fields[i])) 
                {
                    map = XLet.addArray(map, dr.getFieldIndex(fields[i]));
                }
            }            
        }
        return map;
    }
    
    public static int getColumnCount(XRowSet dr, String fieldList)
    	throws Exception
    {
        XField[] fs = dr.getFields();

        // fieldList 가 없으면 모든 필드를 처리한다.
        if (fieldList == null || fieldList.equals("")) 
        {
            return fs.length;
        } 
        
        // The list is lowercased and given a comma on each side before it is searched with
        // XLet.isFindId.
        fieldList = XLet.add(",", fieldList.toLowerCase(), ",");
        int count = 0;
        // Each row set field is counted at most once, however often it appears in the list.
        for (int i = 0; i < fs.length; i++) 
        {
            if (XLet.isFindId(fieldList, fs[i].getNameId())) 
            {
                count++;
            }
        }        
        return count;
    }
    
    public static int getColumnWidth(String s)
    	throws Exception
    {    	//스타일에서 폭이 문자 수로 지정된 경우.
    	if( s.startsWith("") )
    	{
    		// The first character is dropped and the rest is read as a number of characters, so 10
    		// gives 10 * XLayout.CHAR_WIDTH pixels; text that is not a number throws
    		// NumberFormatException.
    		return (int)(Double.parseDouble(s.substring(1))*XLayout.CHAR_WIDTH);
    	//스타일에서 폭이 문자 수로 지정된 경우.
    	}else if( s.endsWith("") )
    	{
    		return (int)(Double.parseDouble(s.substring(0,s.length()-1))*XLayout.CHAR_WIDTH);
    	}else
    	{
    		// A plain integer is passed to XLayout.convertWidth.
    		return XLayout.convertWidth(Integer.parseInt(s));
    	}
    }
    
    private static Object formatValue(Object data, XField field)
    	throws Exception
    {
        // Numbers are formatted by XNum, binary image columns become image objects, and all other
        // values are returned unchanged.
        if (field.isNumberType()) 
        {
            return XNum.getSelf().format(field, data);
        } 
        else if ((field.getType() == Types.LONGVARBINARY) && (field.isImageType())) 
        {
            return XRowSet.getImageObject(data);
        }        
        return data;
    }

    private static String listSeparator     = "";
}
