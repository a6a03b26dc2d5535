package com.pelviren.client.gui;

import com.pelviren.client.XLayout;
import com.pelviren.client.XLookFeel;
import com.pelviren.client.XTool;
import com.pelviren.java.XLabel;
import com.pelviren.work.XDate;
import com.pelviren.work.XLang;
import com.pelviren.work.XLet;

public class XStatusEdit extends javax.swing.JPanel
{
	/**
	 * 구성 라벨 사이 거리
	 */
	public static final int		LABEL_GAP			= 3;

	/**
	 * 라벨 이름으로 라벨 찾기 위한 테이블
	 */
	public java.util.HashMap	labels				= new java.util.HashMap();

	/**
	 * 정보 라벨 표시 형식
	 */
	public String				infoFormat			= lang.wk(STR [21]);

	/**
	 * 클래스 구분자
	 */
	public static final String	CLASS_ID			= decryptString(toXorChars(""));

	// 복원된 문자열 테이블
	private static String [] STR =
	{
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars("")),
		decryptString(toXorChars(""))
	};

	/**
	 * 상태바 문자열 변환용 언어 객체
	 */
	private static final XLang	   lang	= new XLang((byte) 7, STR [30]);

	/**
	 * 라벨별 기본 툴팁 텍스트
	 */
	private static final String	emptyText= lang.wk( decryptString(toXorChars( "" )));

	// 상태바 바깥선 색상
	public static final java.awt.Color	BORDER_COLOR= new java.awt.Color(0xAA,
		0xAA, 0xAA
	);

	// 상태바 전경색
	public static final java.awt.Color	FORE_COLOR	= new java.awt.Color(0x14,
		0x3E, 0x00
	);

	// 상태바 전경 경고색
	public static final java.awt.Color	WARNING_COLOR= new java.awt.Color(
		0xCC, 0x00, 0x00
	);

	public XStatusEdit() throws Exception
	{
		this(	null, null, null, null );
	}

	/**
	 * 구성 설정과 추가 설정으로 상태바를 만든다.
	 */
	public XStatusEdit( String config, String wkPath ) throws Exception
	{
		this(	config, wkPath, null, null );
	}

	/**
	 * 구성 설정, 추가 설정, 라벨 크기 텍스트, 툴팁 텍스트로 상태바를 만든다.
	 */
	public XStatusEdit(
		String config,
		String wkPath,
		String size,
		String tip
	)	throws Exception
	{
		if( config == null )
			config = STR [23];

		config = XLet.kInsert( config, wkPath );

		if( XLet.kFind( config, STR [26] ) )
		{
			String [] del = XLet.kRead( config, STR [26], "" ).split( STR [18] );

			for( int i=0; i < del.length; i++ )
				config = XLet.kDelete( config, del [i] );

			config = XLet.kDelete( config, STR [26] );
		}

		// 메시지 라벨 설정값을 기록한다.
		config = XLet.kWrite( config, STR [16], STR [27] );

		// 상태표시줄 라벨 크기 텍스트
		if( size == null )
			size = STR [22];

		// 모든 라벨의 ToolTip 텍스트
		if( tip == null )
			tip = emptyText;

		this.setBorder( XLookFeel.getEmptyBorder( 1, 1, 1, 1 ) );
		this.setLayout( new java.awt.BorderLayout( LABEL_GAP, 0 ) );

		// 정보 라벨들을 담는 패널
		javax.swing.JPanel p= new javax.swing.JPanel();
		p.setLayout( null );
		XLayout lay= new XLayout( p, 100 );

		lay.setInit( 0, 0, 0, 0 );

		// 상태표시줄의 모든 라벨 추가
		if( addLabels( lay, config, size, tip ) > 0 )
			this.add( (p), STR [25] );

		XLabel jMsg = getLabel( STR [16] );
		this.add( (jMsg), STR [24] );

		// 상태를 초기화한다.
		setMsg(  " " ,	null );
		setInfo(  0,	0  );
		setVoid(  0 );
		setClsTime( "" );
	}

	/**
	 *  구성 설정자료를 읽어서 각각의 라벨을 추가한다.
	 */
	private int addLabels(
		XLayout lay, String config, String size, String tip
	)	throws Exception
	{
		// 설정자료 확인 후 추가
		String [] labels = XLet.kArray( config );
		if( labels == null || labels.length < 1 )
			throw new Exception( STR [19] );

		int count			= 0;
		XLabel last	= null;

		for( int i=0; i < labels.length; i +=2 )
		{
			// 라벨 이름가져옴
			String lname = labels [i].trim();
			String [] pset = labels [i + 1].trim().split( STR [18] );

			// 라벨'폭' 정보로 정수값 확보
			int labelWidth = XLayout.convertWidth( Integer.parseInt( pset [0] ) );

			// 물리적 크기정보 없는 경우 '크기텍스트'로 부터 확보한다.
			if( labelWidth < 5 )
				labelWidth = XLayout.convertWidth( XLet.kRead( size, lname, 0 ) );

			// 상태 표시줄 높이결정
			int labelHeight = XLet.kRead( config, STR [17], XLayout.CHAR_HEIGHT - 2 );

			// 라벨 컴포넌트 생성------------------------------------
			XLabel label= new XLabel();
			label
				.setBorder(	XLookFeel
					.getLineBorder(BORDER_COLOR, 1, false) );
			XLayout.setSize( label, labelWidth, labelHeight );

			label.setVerticalAlignment( javax.swing.JLabel.CENTER );
			label.setForeground( FORE_COLOR );
			//---------------------------------------------------

			// 문자열에 대한 라벨정렬이 설정되어 있으면
			int align	= javax.swing.JLabel.CENTER;
			int len = pset.length;

			if( len > 1 )
			{
				if( pset [1].trim().toLowerCase().equals( "" ) )
					align = javax.swing.JLabel.LEFT;
				else if( pset [1].trim().toLowerCase().equals( "" ) )
					align = javax.swing.JLabel.RIGHT;
			}
			label.setHorizontalAlignment( align );

			// 라벨이름에 대한 개별 툴팁텍스트 달아주기
			label.setToolTipText( XLet.kRead( tip, lname, null ) );
			// 구성 라벨 테이블에 추가
			this.labels.put( lname, label );

			// 메시지 라벨은 패널 배치에서 제외한다.
			if(!lname.equals( STR [16] )) 
			{
				// 가장 첫 라벨은 원점 지정(0,0)
				if(last == null)
				{
					lay.addCom(label, 0, 0, 0, 0);
					last = label;
				}
				else
				{
					// 가로위치 정렬.
					lay.addComH(last,  label, LABEL_GAP, 0);
					last = label;
				}
				count++;
			}	  
		}
		return count;
	}

	/**
	 * 전체 라벨중에서 지목된 것을 반환한다.
	 */
	public XLabel getLabel( String name )
		throws Exception
	{
		return (XLabel) labels.get(name);
	}

	/**
	 * 작업 이름을 표시한다.
	 */
	public void setWorkName( String name )
		throws Exception
	{
		XLabel wn= getLabel( STR [5] );
		if( wn == null )
			return;

		wn.setText( name );
	}

	/**
	 * 정보 라벨에 두 값을 형식에 맞춰 표시한다.
	 */
	public void setInfo( int minutes, int charCount )
		throws Exception
	{
		XLabel label= getLabel( STR [3] );
		if( label == null )
			return;
		String info = infoFormat;
		info = XLet.replace(	info, STR [4],	String.valueOf( minutes ) );
		info = XLet.replace( info, STR [2], String.valueOf( charCount ) );

		label.setText( info );
	}

	/**
	 * 현재 작업중인 목록이 마감된 상태인지를 표시한다.
	 * @param status 1(참) 또는 0(거짓)
	 */
	public void setCloseList( int status )
		throws Exception
	{
		XLabel jcl= getLabel( STR [11] );
		if( jcl == null )
			return;	
		jcl.setText(status == 1? lang.wk( STR [11] ):lang.wk( STR [12] ));
		jcl
			.setForeground(	status == 1? WARNING_COLOR :FORE_COLOR);
	}

	/**
	 * 현재 작업중인 목록의 무효자료 존재 상태를 표시한다.
	 * @param status 1(참) 또는 0(거짓)
	 */
	public void setVoid( int status )
		throws Exception
	{
		XLabel jcl= getLabel( STR [13] );
		if( jcl == null )
			return;

		jcl.setText( status == 1? lang.wk( STR [13] ):lang.wk( STR [12]) );
		jcl
		.setForeground(	status == 1? WARNING_COLOR:FORE_COLOR);
	}

	/**
	 * 마감 시간을 표시한다.
	 */
	public void setClsTime( String time )
		throws Exception
	{
		XLabel jls = getLabel( STR [0] );
		if( jls	== null )
			return;

		boolean warn= true;
		String tTip	= XLet.kRead( emptyText, STR [0], "" );

		if( time == null || time.length() < 5 )
		{
			warn	= false;
			jls.setText( lang.wk( STR [1] ) );
			jls.setToolTipText( tTip );
		}

		else
		{
			jls.setToolTipText(	XLet.add( tTip, " ", XDate.formatDateTime( time ) ) );
			jls.setText(XDate.formatDate( time ) );
		}
		jls.setForeground(warn?WARNING_COLOR: FORE_COLOR);
	}

	/**
	 * 접근 정보를 표시한다.
	 */
	public void setAcPerem( String info )
		throws Exception
	{
		XLabel jepe	= getLabel(STR [15]);
		if(jepe == null)
			return;

		boolean warn	= true;
		String tTip		= XLet.kRead( emptyText, STR [15], "" );

		if( info == null || info.length()	< 5 )
		{
			warn = false;
			jepe.setText( lang.wk( STR [14] ) );

			jepe.setToolTipText( tTip );
			jepe.setCursor( XTool.DEFAULT_CURSOR );
		}
		else
		{
			jepe.setText(		info );
			jepe.setToolTipText( XLet.add( tTip, " ", info ) );
			jepe.setCursor(		XTool.HAND_CURSOR );
		}

		jepe.setForeground( warn? WARNING_COLOR:FORE_COLOR );
	}

	/**
	 * 메시지 라벨에 메시지를 표시한다.
	 *
	 * @param msg 표시할 메시지
	 * @param info 툴팁에 붙일 정보, <code>null</code>이면 툴팁 없음
	 */
	public void setMsg( String msg, String info )
		throws Exception
	{
		XLabel jscl= getLabel( STR [16] );
		if( jscl == null )
			return;

		msg = " " + XLet.getString( msg );
		jscl.setText( msg );

		jscl.setToolTipText( info == null
			? null
			: XLet.add( lang.wk( STR [29] ), STR [28], info )
		);
	}

	// 필터 표시--------------------------------------------

	/**
	 * 필터 조건을 읽기 쉬운 형태로 메시지 라벨에 표시한다.
	 */
	public void setFilter( String doc, String columnInfo )
		throws Exception
	{
		if(doc	== null	|| doc.equals( "" ) )
		{
			setMsg( "", null );
			return;
		}

		// 필터 정보 행 추출
		String filterStr= XDlgFilter.getFilterDelPack( doc );
		StringBuffer fbuf	= new StringBuffer();

		// 컬럼 제목 목록
		String [] titles= columnInfo.split( STR [7] );

		// 모든 결합사 목록 알아두기
		String [] logs	= XDlgFilter.LOG_ARRAY;
		String [] itemList= filterStr.split( STR [8] );

		// 모든 필터정보 처리
		for( int i=0; i < itemList.length; i++ )
		{
			if( itemList [i].trim().equals( "" ) )
				continue;

			// 항목 이름
			String rftName	= itemList [i].split( STR [9] ) [0].trim();

			// 항목 이름이 있다면 붙여준다.
			if( !rftName.equals( "" ) )
				fbuf
					.append( STR [10] )
					.append(
						XLang.cls( STR [6] + rftName ) )
					.append( " " );

			// 나머지 한조건에 대한 표시
			appendFilterPart(
				itemList [i].split( STR [9] ) [1], fbuf, titles, logs
			);
		}
		setMsg( fbuf.toString(), filterStr );
	}

	/**
	 * 필터 조건식 한 부분에 대한 표현문자열 생성
	 */
	private void appendFilterPart(
		String filterPart, StringBuffer fbuf,
		String [] titles, String [] logs
	)
		throws Exception
	{
		String [] part = XDlgFilter.parseFilterValue( filterPart );

		// 필터값 해석 실패
		if( part == null )
		{
			fbuf.append( STR [20] );
		}
		// 구성요소가 부족하면 첫 부분만 출력
		else if( part.length < 3 )
		{
			fbuf.append( part [0] );
		}
		else
		{
			//컬럼타이틀 찾기
			for( int i=0; i < titles.length; i++ )
			{
				if(titles [i].indexOf	( "" + part [0] + "" ) > 0)
				{
					fbuf.append( titles [i].substring( 0, titles [i].indexOf( "" + part [0] + "" ) ) );
					break;
				}
			}

			for( int i=0; i < logs.length; i +=2 )
			{
				if( logs [i + 1].equals( part [1] ) )
					fbuf.append( " " ).append(
						logs [i].substring( logs [i].indexOf( '(' ) )
					);
			}
			// 값 추가
			fbuf.append( " " ).append( part [2] );
		}
	}
	
	public static String xlang(String str) throws Exception
	{	return XLang.str(str);
	}

	// 한 글자 문자열은 첫 글자를 변환한다.
	private static char[] toXorChars(String str)
	{	char[] ids = str.toCharArray();
		if(ids.length == 1)
			ids[0] ^= 'C';
		return ids;
	} 
	//-------------------------------------------------
	// 암호화된 문자열을 복원한다.
	//-------------------------------------------------
	private static String decryptString(char[] ids)
	{	for(int i=0; i<ids.length; i++)
		 switch(i%5) 	
		{
			case 0:  ids[i] ^= 'x'; break;
			case 1:  ids[i] ^= '1'; break;
			case 2:  ids[i] ^= '5'; break;
			case 3:  ids[i] ^= (char)9; break;
			default: ids[i] ^= 'C'; break;
		}
		return new String(ids).intern();
	}	
}
