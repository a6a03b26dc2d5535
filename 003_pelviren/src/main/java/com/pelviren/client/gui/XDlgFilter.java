/*
 * Shows a modal dialog that edits up to three filter rows and joins their texts into one packed
 * filter string, plus static helpers for such strings. doWork creates a fresh dialog, records it
 * as the shared current dialog along with the raw incoming filter, and initFilter unpacks that
 * filter into rows, lays them out and shows the dialog. exeOk or exeClear then set the result and
 * the changed flag before hiding it, which clears the current reference. The static helpers keep
 * per-window quick-search column lists in the user parameter store, build clauses from them, parse
 * filter values and turn bracketed sub-queries into parenthesised ones.
 */
package com.pelviren.client.gui;

import com.pelviren.bjnet.client.FilterRow;
import com.pelviren.client.XLayout;
import com.pelviren.client.XLookFeel;
import com.pelviren.client.XSystem;
import com.pelviren.client.XTool;
import com.pelviren.client.edit.XEText;
import com.pelviren.java.XButton;
import com.pelviren.java.XDialog;
import com.pelviren.java.XFrame;
import com.pelviren.work.XField;
import com.pelviren.work.XLang;
import com.pelviren.work.XLet;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

public class XDlgFilter extends XDialog
{
	/**
	 * Set only by exeOk and exeClear, from isModified comparing the new result with
	 * originalFilter.
	 */
	private boolean changed = false;

	/**
	 * Null after exeClear and the packed row texts after exeOk.
	 */
	private String filterValue = null;
	/**
	 * The raw param given to doWork, kept unpacked as the baseline for isModified.
	 */
	private String originalFilter = null;
	
	private XEText firstInput = null;

	/**
	 * Entries are addressed by position throughout the class, so inserting or removing one shifts
	 * every later index. The table must also stay declared above lang and the arrays below,
	 * because static fields initialise in textual order and lang already reads entry 41.
	 */
	static private String [] stringTable = {
	  someDecrypt(toXorChars("")), someDecrypt(toXorChars("")), someDecrypt(toXorChars("")), someDecrypt(toXorChars("")),
	  someDecrypt(toXorChars("")), someDecrypt(toXorChars("")), someDecrypt(toXorChars("")), someDecrypt(toXorChars("")),
	  someDecrypt(toXorChars("")), someDecrypt(toXorChars("")), someDecrypt(toXorChars("")),
	  someDecrypt(toXorChars("")), someDecrypt(toXorChars("")),
	  someDecrypt(toXorChars("")), someDecrypt(toXorChars("")),
	  someDecrypt(toXorChars("")), someDecrypt(toXorChars("")),
	  someDecrypt(toXorChars("")), someDecrypt(toXorChars("")), someDecrypt(toXorChars("")), someDecrypt(toXorChars("")),
	  someDecrypt(toXorChars("")), someDecrypt(toXorChars("")), someDecrypt(toXorChars("")),
	  someDecrypt(toXorChars("")), someDecrypt(toXorChars("")),
	  someDecrypt(toXorChars("")), someDecrypt(toXorChars("")), someDecrypt(toXorChars("")), someDecrypt(toXorChars("")), someDecrypt(toXorChars("")),
	  someDecrypt(toXorChars("")), someDecrypt(toXorChars("")), someDecrypt(toXorChars("")), someDecrypt(toXorChars("")), someDecrypt(toXorChars("")),
	  someDecrypt(toXorChars("")), someDecrypt(toXorChars("")), someDecrypt(toXorChars("")), someDecrypt(toXorChars("")), someDecrypt(toXorChars("")),
	  someDecrypt(toXorChars(""))
	};

	/**
	 * Fixed capacity of three rows; exeAdd ignores any further row, so a stored filter with more
	 * rows keeps only its first three.
	 */
	private FilterRow[] rows = new FilterRow[3];

	public static final XLang lang = new XLang( (byte) 7, stringTable[41] );
		
	public static final int TYPE_STRING = 1;
	public static final int TYPE_NUMBER = 2;

 	public static final int TYPE_DATE = 3;
	public static final int TYPE_TIME = 4;
	public static final int TYPE_DATE_TIME = 5;
	
	public static final int TYPE_YYYY        = 6;
	public static final int TYPE_YYYY_MM     = 7;
	public static final int TYPE_MM_DD       = 8;

	public static final String[] LINK_ARRAY =
		lang.wk( someDecrypt(toXorChars("")) ).split( someDecrypt(toXorChars("")) );

	public static final String[] delimitedArray =
			lang.wk( someDecrypt(toXorChars("")) ).split( stringTable[0] );

	public static final String[] LOG_ARRAY =
			lang.wk( someDecrypt(toXorChars("")) ).split( someDecrypt(toXorChars("")) );

	/**
	 * Count of filled slots in rows. exeEnterKeyPress uses it to tell whether a key came from the
	 * last row.
	 */
	public int rowCount = 0;

	public String fieldName = null;

	private XButton searchButton = null;
	private XButton clearButton = null;
	private XButton addButton = null;
	private XButton deleteButton = null;
	private XButton helpButton = null;
	
	private boolean hasInitialValue = false;
	
	/**
	 * Only creates the controls. Layout, rows and visibility are left to initFilter, so the dialog
	 * is usable only through doWork. The first four buttons route their action names to this
	 * dialog, while the help button is given strings instead.
	 */
	private
	XDlgFilter ()
	throws Exception
	{
		super( XSystem.mainFrame, stringTable[4] );
		setTitle( lang.wk( stringTable[16] ) );

		xbody.setBackground( getBackgroundColor() );

		firstInput = new XEText( lang.wk( stringTable[13] ), 25 );
		
		searchButton =
			XTool.getButton( null
				, XLang.cls( stringTable[6] ), null
				, this, stringTable[8], null
			);

		clearButton = XTool.getButton( null
						, XLang.cls( stringTable[17] ), null
						, this, stringTable[9], null
					);

		addButton = XTool.getButton( null
				, lang.wk( stringTable[18] ), null
				, this, stringTable[7], new Object[] { "", XLet.Boolean(true) }
			);

		deleteButton = XTool.getButton( null
				, XLang.cls( stringTable[14] ), null
				, this, stringTable[12], XLet.Boolean(false)
			);

		helpButton = XTool.getButton( null
					, XLang.cls ( stringTable[5] ), null
					, stringTable[11], stringTable[10], stringTable[15]
				);
	}

	/**
	 * Resets the state first, because each call rebuilds rows and layout from the given filter.
	 */
	private
	void initFilter( String aFieldName, String param, String anInitialValue )
	throws Exception
	{
		changed = false;

		hasInitialValue = ( anInitialValue != null );
		
		rowCount = 0; // 초기화

		fieldName = aFieldName;

		String filter = XLet.getString(param);
		// The packing markers are stripped before splitting, so they do not stick to the first or
		// last row text.
		filter = getFilterDelPack(filter);
		String[] rowValues = filter.split(stringTable[37]);

		for ( int index = 0; index < rowValues.length; index++ )
		{
			// Blank pieces, such as the result of an empty filter, do not become rows.
			if ( rowValues[index].trim().length() <= 0 )
				continue;

			// No relayout here, because the full layout is built below once all rows exist.
			exeAdd( rowValues[index], false );
		}

		// Guarantees at least one row, which the addCom call below and later exeAdd relayouts
		// (reading rows[rowCount-2]) depend on.
		if ( 0 == rowCount ) // 조건이 없다면
			exeAdd("",false);

		xlay.clear();
		
		xlay.setInit( 20, 25, 30, 30 );
		
		if ( hasInitialValue ) // 초기값을 입력받을때만 사용
		{
			firstInput.setValue(anInitialValue);
			xlay.add( firstInput, 0, 0, 20, 0 );
			xlay.innerHeight += 5;
		}

		xlay.addCom( rows[0], 0, 0 );

		// Each row is placed below the previous one, giving a vertical stack under rows[0].
		for ( int i = 1; i < rowCount; i++ )
		{
			if ( rows[i] == null )
				continue;

			xlay.addComV( rows[i - 1], rows[i], 0, 0 );
		}

		xlay.addComponents
		(
			new Object[]
			{
				searchButton,    clearButton, addButton, stringTable[38], deleteButton, helpButton
			}, 0, 10
		);

		setResizable(false);

		setModal(true);

		viewPack();

		this.setLinkHelpId(stringTable[15]);

		XTool.setMainFrameCenter( this );

		setVisible(true);
	}

	public static XDlgFilter doWork( String aFieldName, String param, String anInitialValue, boolean aModalSwitch )
	throws Exception
	{
		return doWork( XSystem.mainFrame, aFieldName, param, anInitialValue, aModalSwitch );
	}

	/**
	 * Each call builds a new dialog. current is set before initFilter shows it so that Enter
	 * presses in its rows can reach exeOk. aModalSwitch is not read here.
	 */
	public static XDlgFilter doWork( JFrame aParent, String aFieldName, String param, String anInitialValue, boolean aModalSwitch )
	throws Exception
	{
		XDlgFilter filter = new XDlgFilter();
		current = filter;
		filter.parent = aParent;

		filter.originalFilter=param;
		
		filter.initFilter( aFieldName, param, anInitialValue );	
		
		return filter;
	}
	
	/**
	 * Builds a where-clause text that matches aWorkValue against a list of columns. The list comes
	 * from the quick filter stored for aClassid if there is one, otherwise from aFilterString,
	 * otherwise it is derived from markers found in aUseKey. With no usable work value, or with no
	 * list and no key, it returns an empty string.
	 */
	public static String getFilter
	(
		String aUseKey
		, String aFilterString
		, String aWorkValue
		, Object aClassid
	)
	throws Exception
	{	
		if
				(
						( aWorkValue == null ) || ( aWorkValue.length() < 1 )
				)
		{
			return "";
		}

		if ( aWorkValue.startsWith("") )
		{
			aWorkValue = aWorkValue.substring(1);
		}

		if ( aWorkValue.length() < 1 )
		{
			return "";
		}

		String filterString = aFilterString;

		String quickFilter = loadParam( aClassid );

		if ( quickFilter.length() > 0 )
		{
			filterString = quickFilter;
		}
		else if
		(
			( aFilterString == null  )
				||
				( aFilterString.length()  <= 0 )
		)
		{
			if
					(
							( aUseKey == null ) || ( aUseKey.length() < 1 )
					)
			{
				return "";
			}

			String pack = "";

			// indexOf is tested with > 0, so a marker at the very start of aUseKey is not counted.
			if
					(
							( aUseKey.indexOf(stringTable[22]) > 0 )
					)
			{
				pack = stringTable[23];
			}

			String numberPack = "";

			if
					(
							( aUseKey.indexOf(stringTable[21]) > 0 )
					)
			{
				numberPack = stringTable[25];
			}

			filterString = pack + numberPack;

			if ( filterString.startsWith("") )
			{
				filterString = filterString.substring(1);
			}

		}

		// Turns user wildcards into SQL LIKE wildcards; for example, "ab*" becomes "ab%".
		String keyword = aWorkValue.replace('*', '%');

		if (
				( !keyword.startsWith("") )
						&&
						( !keyword.endsWith("") )
		)
		{
			keyword = "" + keyword + "";
		}

		String comparePack = stringTable[24] + keyword + "";
		StringBuffer sb = new StringBuffer();

		String[] filterArray = filterString.split(stringTable[0]);

		// Every non-blank column gets the same comparison appended, with stringTable[20] between
		// consecutive terms, so two columns give two terms joined once.
		for ( int i = 0; i < filterArray.length; i++ )
		{
			if ( filterArray[i].trim().length() < 1 )
				continue;

			if ( sb.length() > 0 )
			{
				sb.append(stringTable[20]);
			}

			sb.append(filterArray[i]).append(comparePack);
		}

		return sb.toString();
	}

	/**
	 * Edits the quick-search column list stored for aClassid according to the token. One token
	 * clears the list, another adds each item of anItem through recursive calls, and prefixed
	 * tokens remove or append a single column. Recognised edits return an empty string, and
	 * anything unrecognised comes back unchanged.
	 */
	public static String doUpdateQuickList( Object aClassid, String aToken, String anItem )
	throws Exception
	{
		// while the system flag is raised the stored list stays untouched
		if ( XSystem.idleCounter != 0 )
		{
			return aToken.equals(stringTable[2]) ? aToken.substring(1).trim() : aToken;
		}

		if
				(
						aToken.equals(stringTable[2]) // 전체삭제
				)
		{
			// Saving null clears the stored entry, and loadParam then yields its default empty
			// string.
			saveParam( aClassid, null );

			return "";
		}
		else if
		(
				aToken.startsWith("") // 값 삭제
		)
		{
			String filter = aToken.substring(1).trim();

			if
					(
							filter.startsWith("")
									||
									( filter.length() < 1 )
					)
			{
				return aToken;
			}

			if ( filter.indexOf("") < 0 )
			{
				filter = stringTable[1] + filter;
			}

			String oldList = loadParam(aClassid);

			String[] array = oldList.split(stringTable[0]);
			StringBuffer newList = new StringBuffer();

			// Comparison ignores case, so every stored spelling of the column is dropped, not just
			// the first.
			for ( int i = 0; i < array.length; i++ )
			{
				if
						(
								array[i].equalsIgnoreCase(filter)
						)
				{
					continue;
				}

				if ( newList.length() > 0 )
				{
					newList.append("");
				}

				// Kept entries are trimmed as they are rebuilt into the new list.
				newList.append(array[i].trim());
			} // for ( int i = 0; i < array.length; i++ )

			saveParam( aClassid, newList.toString() );

			return "";
		}
		else if
		(
			aToken.equals(stringTable[3])  // 신규(또는 수정 완료시) 추가
		)
		{
			if
					(
							( anItem != null )
									&&
									( anItem.length() >= 1 )
					)
			{
				String[] filterList = anItem.split("");

				for ( int i = 0; i < filterList.length; i++ )
				{
					// Each item is re-fed as a single-column token, so the duplicate check of the
					// append branch applies to every item.
					doUpdateQuickList( aClassid, "" + filterList[i].trim(), null );
				}
			}

			return "";
		}
		else if
		(
			aToken.startsWith("")
		)
		{
			String quickFilter = aToken.substring( 1 ).trim();

			if
					(
							quickFilter.startsWith("")
									||
									( quickFilter.length() < 1 )
					)
			{
				return aToken;
			}

			if ( quickFilter.indexOf("") < 0 )
			{
				quickFilter = stringTable[1] + quickFilter;
			}

			String oldList = loadParam(aClassid);

			// An already listed column leaves the store untouched, so the list never gains
			// duplicates this way.
			if ( XLet.isFindId( oldList, quickFilter, true ) )
				return "";

			quickFilter = oldList + "" + quickFilter;

			if ( quickFilter.startsWith("") )
			{
				quickFilter = quickFilter.substring( 1 );
			}

			saveParam( aClassid, quickFilter );

			return "";
		}

		return aToken;
	}

	private static void saveParam(Object aClassid, String aFilter)
	throws Exception
	{
		// The value is stored in XSystem.userParam under a key derived from the window, so it
		// persists per window rather than per dialog instance.
		XSystem.userParam.setString
				(
						paramKey(aClassid), aFilter
				);
	}

	private
	static String loadParam(Object classId) throws Exception
	{
		// Defaults to an empty string, so callers can split or test length without a null check.
		return XSystem.userParam.getString
				(
						paramKey(classId), ""
				);
	}

	/**
	 * Frames and dialogs are replaced by their nameId, so all instances of the same window share
	 * one key. Any other object uses its own toString, and stringTable[26] is appended to either.
	 */
	private
	static String paramKey(Object classId) throws Exception
	{
		if (classId instanceof XFrame)
		{
			classId = ((XFrame)classId).nameId;
		}

		if ( classId instanceof XDialog )
		{
			classId = ( (XDialog) classId ).nameId;
		}

		return classId.toString() + stringTable[26];
	}

	public
	static String getFilterAddPack( String aWhereFilter )
	throws Exception
	{
		// Values that are null or shorter than two characters are returned unpacked.
		if (
				( aWhereFilter == null )
						||
						( aWhereFilter.length() < 2 )
		)
		{
			return aWhereFilter;
		}

		return "" + aWhereFilter + "";
	}

	public
	static String getFilterDelPack( String aPackedFilter )
	throws Exception
	{
		if ( aPackedFilter == null )
		{
			return aPackedFilter;
		}
		
		// Removes one character at each end only when the matching marker is present, so an
		// unpacked string passes through unchanged.
		if ( aPackedFilter.startsWith(stringTable[27]) )
		{
			aPackedFilter = aPackedFilter.substring(1);
		}
		
		if ( aPackedFilter.endsWith(stringTable[28]) )
		{
			aPackedFilter = aPackedFilter.substring( 0, aPackedFilter.length() - 1 );
		}
		
		return aPackedFilter;
	
	}

	public
	String getFirstString()
	throws Exception
	{
		if ( firstInput == null )
		{
			return null;
		}

		return firstInput.getText().trim();
	}
	
	public
	boolean isChange() throws Exception
	{
		return changed;
	}

	/**
	 * Clearing still reports a change when the original filter was non-blank; for example, an
	 * original "a=1" makes changed true, while a null original leaves it false.
	 */
	public
	void exeClear()
	throws Exception
	{
	  filterValue = null;
		changed = isModified();
	  setVisible(false);
		
		if ( firstInput != null )
			firstInput.setText("");
	}

	private
	boolean isModified()
	{
		// Null and blank are treated alike, and both sides are trimmed, so whitespace-only
		// differences do not count as a change.
		String orig = ( originalFilter == null ) ? "" : originalFilter.trim();
		String newValue = ( filterValue == null ) ? "" : filterValue.trim();
	
		if ( !newValue.equals(orig) ) return true;

		return false;
	}

	/**
	 * Adds one row from a "link separator text" string. aReLayout is true when the dialog is
	 * already laid out, and false while initFilter is still collecting rows.
	 */
	public
	void exeAdd
	(
			  String aFilterString
			, boolean aReLayout
	)
	throws Exception
	{
		// A null string and a full rows array are both ignored silently.
		if
		(
				( aFilterString == null )
				||
				( rowCount >= rows.length )
		)
			return;

		String[] filterItems = aFilterString.split(stringTable[35]);

		String linkIndex = filterItems[0].trim();

		// The link part is normalised to one of two values: stringTable[34] is kept and anything
		// else becomes stringTable[36].
		if ( !linkIndex.equals(stringTable[34]) )
			linkIndex = stringTable[36]; 

		// With no separator the row gets empty text; for example, an input holding only the link
		// gives one item and text "".
		String aText = filterItems.length > 1 ? filterItems[1].trim() : "";

		// A row object is created once per slot and reused if the slot is already filled.
		if ( rows[rowCount] == null )
			rows[rowCount] = new FilterRow( this, rowCount );

		rows[rowCount].setField( fieldName, rowCount );
		
		rows[rowCount].setCondition( linkIndex, aText );

		rowCount++;

		if
				(
						!aReLayout
				)
			return;

		// Needs at least two rows after the increment, which initFilter guarantees by always
		// creating the first row.
		xlay.addComV( rows[rowCount-2], rows[rowCount-1], 0, 0 );

		int aHeight = rows[rowCount-1].getHeight() + XLayout.ROW_GAP;

		// Every button is pushed down by the new row's height plus the row gap, and the dialog
		// grows by the same amount. This keeps the button row below the rows without rebuilding
		// the layout.
		for ( int i = 0; i < xlay.container.getComponentCount(); i++ )
		{
			if ( !( xlay.container.getComponent(i) instanceof XButton ) )
				continue;

			XButton aButton = (XButton) xlay.container.getComponent(i);

			aButton.setLocation( aButton.getX(), aButton.getY() + aHeight );
		}

		setSize( getWidth(), ( getHeight() + aHeight ) );
	}

	public
	void exeOk()
	throws Exception
	{
		filterValue = "";

		for ( int i = 0; i < rowCount; i++ )
		{
			if ( rows[i] == null )
				continue;

			// Row texts are concatenated in row order with nothing inserted between them.
			filterValue = filterValue + rows[i].getFilterText();
		}

		// Anything before the first '(' is dropped; for example, "X(a=1)" becomes "(a=1)".
		int index = filterValue.indexOf('(');

		if (index > -1)
		{
			filterValue = filterValue.substring(index);
		}

		filterValue = getFilterAddPack( filterValue );
		changed = isModified();
		setVisible(false);
	}

	public
	void setVisible( boolean aSwitch )
	{
		// Hiding clears the shared current reference, and both exeOk and exeClear hide through
		// here, so the Enter handler only reaches a shown dialog.
		if ( !aSwitch )
		{
			current = null;
		}
		
		super.setVisible(aSwitch); 
	}
	
	public
	String getFilterString()
	throws Exception
	{
		return XLet.getString( filterValue );
	}

	public
	static int fieldToType( XField aField )
	throws Exception
	{
		return 0;
	}

	public
	static final Color getBackgroundColor() throws Exception
	{
			return XLookFeel.getColor( 219, 219, 255 );
	}
	
	public
	static String[] parseFilterValue( String aFilterString )
	throws Exception
	{
		if
		(
				( aFilterString == null )
				||
				( aFilterString.trim().equals("") )
		)
			return null;

		if ( isUserFilter(aFilterString) )
			return new String[]{ aFilterString };

		// The input must split into at least two items: the column and the filter type. All items
		// from the third on are rejoined with spaces, so items c, t, v1, v2 give the value "v1
		// v2".
		String[] itemArray = aFilterString.split(stringTable[31]);

		String aColumn = itemArray[0];
		String aFilterType = itemArray[1];

		String aFilterValue = XLet.getArrayJoin
				(
						itemArray, " ", 2
				);


		if
				(
						aFilterType.equals(stringTable[30])
				)
		{
			// For the filter type in stringTable[30], the type is rewritten to stringTable[33] and
			// any value is discarded.
			aFilterType = stringTable[33];
			aFilterValue = "";
		}

		if
				(
						!aFilterValue.equals(stringTable[32])
				)
		{
			aFilterValue = XLet.getMidst
					(
							aFilterValue, "", ""
					);
		}

		if
				(
						aFilterType.equals(stringTable[29])
								&&
								aFilterValue.startsWith("")
								&&
								aFilterValue.endsWith("")
				)
		{
			aFilterValue = XLet.getMidst
					(
							aFilterValue, "", ""
					);
		}

		// Always returns three elements in the order column, type, value, except for user filters,
		// which come back whole as one element.
		return new String[]{ aColumn, aFilterType, aFilterValue };
	}

	public
	static boolean isUserFilter( String aSQL )
	throws Exception
	{
		if ( aSQL == null )
			return false;
		
		if
		(
			( aSQL.startsWith("") )
			&&
			( aSQL.endsWith("") )
		)
			return true;
		
		return false;
	}
	
	/**
	 * Finds a start marker and the next end marker after it, then converts the brackets in the
	 * text between them. Both markers are taken as two characters wide, as the +2 offsets show. It
	 * then calls itself on the rebuilt text and returns once no start marker, or no end marker
	 * after it, is found.
	 */
	public
	static
	String getRealFilter( String aUserFilter )
	throws Exception
	{
			if ( ( aUserFilter == null ) || ( aUserFilter.trim().length() < 1 ) )
			{
				return aUserFilter;
			}

			int startPos = aUserFilter.indexOf( stringTable[40] );
			if ( startPos < 0 )
			{
				return  aUserFilter;
			}

			int endPos = aUserFilter.indexOf( stringTable[39], startPos );
			if ( endPos < 0 )
			{
				return aUserFilter;
			}

			// the text between the two markers gets its brackets converted
			String subSql = aUserFilter.substring( startPos + 2, endPos );
			String subResult = convertBrackets( subSql );

			// Replace the substring by using these results and loop.
			aUserFilter = new StringBuffer( aUserFilter.substring( 0, startPos ) )
					.append( "" )
					.append( subResult )
					.append( "" )
					.append( aUserFilter.substring( endPos + 2 ) ).toString();

			return getRealFilter( aUserFilter );
	}


	/**
	 * Turns square brackets into parentheses outside single-quoted literals, and a closing bracket
	 * is converted only while an opened one is pending. For example, [a]='[x]' becomes (a)='[x]':
	 * the quote count is odd inside the literal, so its brackets stay.
	 */
	private
	static String convertBrackets( String aText ) throws Exception
	{
			if ( aText.length() < 2 )
				return aText;
			
			int aQuoteCounter = 0;
			char prevChar = ' ';
			char curChar;
			int subQueryCount = 0;
			char[] array = aText.toCharArray();
			for ( int index = 0; index < array.length; index++ )
			{
				curChar = array[index];
				if ( curChar == '\'' )
				{
					// A quote preceded by a backslash is treated as escaped and does not toggle
					// the inside-literal state.
					if ( prevChar != '\\' )
						aQuoteCounter++;
				}
				
				else if ( curChar == '[' && aQuoteCounter % 2 == 0 && subQueryCount >= 0 )
				{
					array[index] = '(';
					subQueryCount++;
				}
				
				else if ( curChar == ']' && aQuoteCounter % 2 == 0 && subQueryCount > 0 )
				{
					array[index] = ')';
					subQueryCount--;
				}

				prevChar = curChar;
			}

			return new String(array);
	}

	public
	void doDlgDate( FilterRow aRow )
	throws Exception
	{
		// The date dialog opens over the same parent frame, starting from the row's current date
		// value.
		XDlgDate.doWork( parent, aRow.getDateTarget(), aRow.dateValue, stringTable[19], true );
	}

	public
	void changeField( FilterRow aRow )
	throws Exception
	{
		// The row is reapplied only when its field selector reports a change.
		if ( aRow.fieldSelector.isChange() )
		{
			aRow.applyField();
		}
	}

	/**
	 * Shared by all dialogs: current is set by doWork and cleared on hide, and enterCount counts
	 * consecutive Enter presses.
	 */
	private static XDlgFilter current = null;
	private static int enterCount = 0;
	
	/**
	 * Confirms the dialog on the second consecutive Enter in the last row; for example, with
	 * rowCount 2, two Enters in the row at index 1 call exeOk. Any other key resets the count, and
	 * Enter in another row leaves the count as it is.
	 */
	public
	static void exeEnterKeyPress( KeyEvent aKeyEvent, int anIndex )
	throws Exception
	{
		int keyCode = aKeyEvent.getKeyCode();
		
		if ( keyCode != KeyEvent.VK_ENTER )
		{
			enterCount = 0;
			return;
		}

		enterCount++;

		if ( enterCount <= 1 )
		{
			return;
		}
		
		if ( anIndex + 1 != current.rowCount )
			return;

		enterCount = 0;
		
		current.exeOk();
	}

	// a single character gets an extra mask; an empty input is returned as it is
	static private char[] toXorChars( String s )
	{
		char[] clear = s.toCharArray();
		int length;
		do
		{
			length = clear.length;
			if ( length >= 2 || length == 0 )
				return clear;
		}
		while ( length == 0 );
		clear[0] ^= 0x63;
		return clear;
	}

	// each character is XOR-ed with a key that rotates over five values
	static private String someDecrypt( char[] encrypted )
	{
		int i = 0;
		while ( i < encrypted.length )
		{
			int val;
			switch ( i % 5 )
			{
				case 0:
					val = 53;
					break;
				case 1:
					val = 100;
					break;
				case 2:
					val = 72;
					break;
				case 3:
					val = 58;
					break;
				default:
					val = 99;
					break;
			}
			encrypted[i] ^= val;
			i++;
		}
		// Interning makes equal decoded entries share one String instance.
		return new String(encrypted).intern();
	}

}
//	ENDS
