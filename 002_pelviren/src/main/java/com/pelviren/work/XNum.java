package com.pelviren.work;

import com.pelviren.bjnet.client.FormulaToken;
import com.pelviren.client.edit.XEText;
import com.pelviren.server.service.XServiceEditBase;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 금액의 표시(숫자길이 쉼표부분)를 제어
 */

public class XNum {
	private int qtyDecimals = 0;
	private String  qtyFormat = strTable[38];

	private int stkDecimals = 0;
	private String  stkFormat = strTable[38];

	private int priDecimals = 2;
	private String  priFormat = strTable[39];
	private int subDecimals = 2;
	private String  subFormat = strTable[39];

	private int mnyDecimals = 0;
	private String  mnyFormat = strTable[39];

	private int accDecimals = 0;
	private String  accFormat = strTable[39];

	private String accPrefix = "";
	private String accSuffix = strTable[40];

	private boolean server = false;
	
	public final static String FORMAT = buildString(xorChars(""));
	public final static String FORMAT_NUM = buildString(xorChars(""));
	public final static NumberFormat FORMATX = new DecimalFormat(FORMAT);

	public final static String MULTI_FORMULA_SPLIT = buildString(xorChars(""));
	public final static String MULTI_FORMULA_GAP = buildString(xorChars(""));
	private final static String[] strTable =
		{
			 /*0*/buildString(xorChars("")),
			 /*1*/buildString(xorChars("")),
			 /*2*/buildString(xorChars("")),
			 /*3*/buildString(xorChars("")),
			 /*4*/buildString(xorChars("")),
			 /*5*/buildString(xorChars("")),
			 /*6*/buildString(xorChars("")),
			 /*7*/buildString(xorChars("")),
			 /*8*/buildString(xorChars("")),
			 /*9*/buildString(xorChars("")),
			/*10*/buildString(xorChars("")),
			/*11*/buildString(xorChars("")),
			/*12*/buildString(xorChars("")),
			/*13*/buildString(xorChars("")),
			/*14*/buildString(xorChars("")),
			/*15*/buildString(xorChars("")),
			/*16*/buildString(xorChars("")),
			/*17*/buildString(xorChars("")),
			/*18*/buildString(xorChars("")),
			/*19*/buildString(xorChars("")),
			/*20*/buildString(xorChars("")),
			/*21*/buildString(xorChars("")),
			/*22*/buildString(xorChars("")),
			/*23*/buildString(xorChars("")),
			/*24*/buildString(xorChars("")),
			/*25*/buildString(xorChars("")),
			/*26*/buildString(xorChars("")),
			/*27*/buildString(xorChars("")),
			/*28*/buildString(xorChars("")),
			/*29*/buildString(xorChars("")),
			/*30*/buildString(xorChars("")),
			/*31*/buildString(xorChars("")),
			/*32*/buildString(xorChars("")),
			/*33*/buildString(xorChars("")),
			/*34*/buildString(xorChars("")),
			/*35*/buildString(xorChars("")),
			/*36*/buildString(xorChars("")),
			/*37*/buildString(xorChars("")),
			/*38*/buildString(xorChars("")),
			/*39*/buildString(xorChars("")),
			/*40*/buildString(xorChars("")),
			/*41*/buildString(xorChars("")),
			/*42*/buildString(xorChars("")),
			/*43*/buildString(xorChars("")),
			/*44*/buildString(xorChars("")),
			/*45*/buildString(xorChars("")),
			/*46*/buildString(xorChars("")),
			/*47*/buildString(xorChars("")),
			/*48*/buildString(xorChars("")),
			/*49*/buildString(xorChars("")),
			/*50*/buildString(xorChars("")),
			/*51*/buildString(xorChars("")),
			/*52*/buildString(xorChars("")),
			/*53*/buildString(xorChars("")),
			/*54*/buildString(xorChars("")),
			/*55*/buildString(xorChars("")),
			/*56*/buildString(xorChars("")),
			/*57*/buildString(xorChars("")),
			/*58*/buildString(xorChars("")),
			/*59*/buildString(xorChars("")),
			/*60*/buildString(xorChars("")),
			/*61*/buildString(xorChars("")),
			/*62*/buildString(xorChars("")),
			/*63*/buildString(xorChars("")),
			/*64*/buildString(xorChars("")),
			/*65*/buildString(xorChars("")),
			/*66*/buildString(xorChars("")),
			/*67*/buildString(xorChars("")),
		};

	private static final String[] compareOperators =
		new String[] {
			strTable[7],
			strTable[13],
			strTable[11],
			strTable[8],
			strTable[5],
			"",
			"",
			strTable[12],
		};

	/**
	 * 생성자
	 * @throws Exception 예외처리
	 */
	public XNum( ) throws Exception { this(""); loadConfig(); }

	/**
	 * 생성자
	 * @param appId 앱 아이디
	 * @throws Exception 예외처리
	 */
	public XNum( String appId ) throws Exception {
		setDisplayDecimalType(decimalStyle);
		setFormatStyle(appId);
		loadConfig();
	}

	private void loadConfig() {
		try {
			String config = strTable[46];
			accPrefix = XLang.cls(config).split(strTable[17])[1];
			accSuffix = XLang.cls(config).split(strTable[17])[2];
		} catch (Exception ex) { }
	}

	public boolean isServer() {
		return server;
	}

	public void setServer(boolean pServer) {
		server = pServer;
	}

	public void setDisplayDecimalType ( int decimalType ) {
		qtyFormat = withDecimals( decimalType, qtyFormat);
		stkFormat = withDecimals( decimalType, stkFormat);
		priFormat = withDecimals( decimalType, priFormat);
		subFormat = withDecimals( decimalType, subFormat);
		mnyFormat = withDecimals( decimalType, mnyFormat);
		accFormat = withDecimals( decimalType, accFormat);

		decimalStyle = (byte) decimalType;
	}

	private String withDecimals( int decimalType, String format ) {
		if ( format == null ) return "";

		int dotIdx = format.indexOf('.');
		if ( dotIdx < 0 ) return format;

		int len = format.length() - dotIdx - 1;
		if ( len < 1 ) return format;

		StringBuffer buf = new StringBuffer( );

		buf.append(format.substring(0, dotIdx + 1)); 	//소숫점까지
		buf.append(XLet.string  (  decimalType == DECIMAL_FIX ? "" : "", len));//자리수만큼 채우기

		return buf.toString();
	}

	public int getDecimalStyle () {
		return decimalStyle;
	}

	public final static int BQTY = 24;
	public final static int BSTK = 25;
	public final static int BPRI = 26;
	public final static int BSUB = 27;
	public final static int BMNY = 28;

	private byte decimalStyle = DECIMAL_FLOAT;
	private static XNum self = null;

	public final static byte DECIMAL_FIX   = 1;
	public final static byte DECIMAL_FLOAT = 2;

	/**
	 * 수량을 표기 형식에 맞게 포맷팅한다.
	 * @param pQty 변환할 넘버값.
	 * @return 변환된 스트링값.
	 */
	public String formatQty( double pQty ) throws Exception {
		return format(pQty, qtyDecimals , qtyFormat, server );
	}

	/**
	 * 수량을 표기 형식에 맞게 포맷팅한다.
	 * @param pQty 변환할 넘버값.
	 * @param pNoDataMessage 메시지
	 * @return 변환된 스트링값.
	 */
	public String formatQty( double pQty, String pNoDataMessage ) throws Exception {
		if ( pQty == 0 && pNoDataMessage != null )
			return pNoDataMessage;

		return formatQty(pQty);
	}

	/**
	 * 수량을 표기 형식에 맞게 포맷팅한다.
	 * @param pQty 변환할 넘버값.
	 * @param pPlusMark +기호를 표시할 스트링
	 * @param pMinusMark -기호를 표시할 스트링
	 * @return 변환된 스트링 값.
	 */
	public String formatQty( double pQty, String pPlusMark, String pMinusMark) throws Exception {
		String format = new StringBuffer(pPlusMark).append(qtyFormat).append("").toString() +
						pMinusMark + qtyFormat;

		return format( pQty, qtyDecimals, format, server );
	}

	/**
	 * 수량을 표기 형식에 맞게 포맷팅한다.
	 * @param pQty 변환할 오브젝트값.
	 * @return 변환된 스트링값.
	 */
	public String formatQty( Object pQty ) throws Exception {
		return formatQty( toDouble( pQty ));
	}

	/**
	 * 수량을 표기 형식에 맞게 포맷팅한다.
	 * @param pQty 변환할 오브젝트값.
	 * @return 변환된 스트링값.
	 */
	public String formatQty( Object pQty, String pNoDataMessage ) throws Exception {
		return formatQty( toDouble( pQty ), pNoDataMessage );
	}

	/**
	 * 수량을 표기 형식에 맞게 포맷팅한다.
	 * @param pQty 변환할 오브젝트값.
	 * @param pPlusMark +기호로 표시될 스트링값.
	 * @param pMinusMark -기호로 표시될 스트링값.
	 * @return 변환된 스트링값.
	 */
	public String formatQty( Object pQty, String pPlusMark, String pMinusMark) throws Exception {
		return formatQty( toDouble( pQty ), pPlusMark, pMinusMark);
	}

	/**
	 * 수량을 변환한다.
	 * @param pQty 수량.
	 * @return 변환된 수량.
	 */
	public double  convertQty ( double pQty ) throws Exception {
		pQty = convertValidDouble(pQty);
		return Double.parseDouble( format(pQty, qtyDecimals , strTable[4] ));
	}

	/**
	 * 수량을 변환한다.
	 * @param pQty 수량.
	 * @return 변환된 수량.
	 */
	public double  convertQty ( String pQty ) throws Exception {
		return Double.parseDouble( format(pQty, qtyDecimals , strTable[4] ));
	}

	/**
	 * 재고를 표기 형식에 맞게 포맷팅한다.
	 * @param pStk 재고.
	 * @return 변환된 재고
	 */
	public String formatStk( double pStk ) throws Exception {
		return format(pStk, stkDecimals , stkFormat, server );
	}

	/**
	 * 재고를 표기 형식에 맞게 포맷팅한다.
	 * @param pStk 재고.
	 * @param pNoDataMessage 메시지
	 * @return 변환된 재고
	 */
	public String formatStk( double pStk, String pNoDataMessage ) throws Exception {
		if ( pStk == 0 && pNoDataMessage != null )
			return pNoDataMessage;

		return formatStk(pStk);
	}

	/**
	 * 재고를 표기 형식에 맞게 포맷팅한다.
	 * @param pStk 재고.
	 * @param pPlusMark +기호를 표시할 스트링
	 * @param pMinusMark -기호를 표시할 스트링
	 * @return 변환된 재고
	 */
	public String formatStk( double pStk, String pPlusMark, String pMinusMark) throws Exception {
		String format = new StringBuffer(pPlusMark).append(stkFormat).append("").toString() +
					 	pMinusMark + stkFormat;

		return format( pStk, stkDecimals, format, server );
	}

	/**
	 * 재고를 표기 형식에 맞게 포맷팅한다.
	 * @param pStk 재고.
	 * @return 변환된 재고
	 */
	public String formatStk( Object pStk ) throws Exception {
		return formatStk( toDouble( pStk ));
	}

	/**
	 * 재고를 표기 형식에 맞게 포맷팅한다.
	 * @param pStk 재고.
	 * @return 변환된 재고
	 */
	public String formatStk( Object pStk, String pNoDataMessage ) throws Exception {
		return formatStk( toDouble( pStk ), pNoDataMessage );
	}

	/**
	 * 재고를 표기 형식에 맞게 포맷팅한다.
	 * @param pStk 재고.
	 * @param pPlusMark + 기호를 표시할 스트링
	 * @param pMinusMark - 기호를 표시할 스트링
	 * @return 변환된 재고
	 */
	public String formatStk( Object pStk, String pPlusMark, String pMinusMark) throws Exception {
		return formatStk( toDouble( pStk ), pPlusMark, pMinusMark);
	}

	/**
	 * 재고를 표기 형식에 맞게 포맷팅한다.
	 * @param pStk 재고.
	 * @return 변환된 재고
	 */
	public double  convertStk ( double pStk ) throws Exception{
		pStk = convertValidDouble(pStk);
		return Double.parseDouble( format(pStk, stkDecimals , strTable[4] ));
	}

	/**
	 * 재고를 표기 형식에 맞게 포맷팅한다.
	 * @param pStk 재고.
	 * @return 변환된 재고
	 */
	public double  convertStk ( String pStk ) throws Exception{
		return Double.parseDouble( format(pStk, stkDecimals , strTable[4] ));
	}

	/**
	 * 단가롤 표기 형식에 맞게 포맷팅한다.
	 * @param pPri 단가.
	 * @return 변환된 단가.
	 */
	public String formatPri( double pPri ) throws Exception
	{
		return format(pPri, priDecimals , priFormat, server );

	}

	/**
	 * 단가롤 표기 형식에 맞게 포맷팅한다.
	 * @param pPri 단가.
	 * @return 변환된 단가.
	 */
	public String formatPri( double pPri, String pNoDataMessage ) throws Exception
	{
		if ( pPri == 0 && pNoDataMessage != null )
			return pNoDataMessage;

		return formatPri(pPri);
	}

	/**
	 * 단가롤 표기 형식에 맞게 포맷팅한다.
	 * @param pPri 단가.
	 * @param pPlusMark + 기호를 표시할 스트링
	 * @param pMinusMark - 기호를 표시할 스트링
	 * @return 변환된 단가.
	 */
	public String formatPri( double pPri, String pPlusMark, String pMinusMark) throws Exception
	{
		String format = new StringBuffer(pPlusMark).append(priFormat).append("").toString() +
						pMinusMark + priFormat;

		return format( pPri, priDecimals, format, server );
	}

	/**
	 * 단가를 표기 형식에 맞게 포맷팅한다.
	 * @param pPri 단가.
	 * @return 변환된 단가.
	 */
	public String formatPri( Object pPri ) throws Exception
	{
		return formatPri( toDouble( pPri ));
	}

	/**
	 * 단가를 표기 형식에 맞게 포맷팅한다.
	 * @param pPri 단가.
	 * @return 변환된 단가.
	 */
	public String formatPri( Object pPri, String pNoDataMessage ) throws Exception
	{
		return formatPri( toDouble( pPri ), pNoDataMessage );
	}

	/**
	 * 단가를 표기 형식에 맞게 포맷팅한다.
	 * @param pPri 단가.
	 * @param pPlusMark + 기호를 표시할 스트링
	 * @param pMinusMark - 기호를 표시할 스트링
	 * @return 변환된 단가.
	 */
	public String formatPri( Object pPri, String pPlusMark, String pMinusMark) throws Exception
	{
		return formatPri( toDouble( pPri ), pPlusMark, pMinusMark);
	}

	/**
	 * 단가를 변환한다.
	 * @param pPri 단가..
	 * @return 변환된 단가.
	 */
	public double  convertPri ( double pPri ) throws Exception
	{
		pPri = convertValidDouble(pPri);
		return Double.parseDouble( format(pPri, priDecimals , strTable[4] ));
	}

	/**
	 * 단가를 변환한다.
	 * @param pPri 단가.
	 * @return 변환된 단가.
	 */
	public double  convertPri ( String pPri ) throws Exception
	{
		return Double.parseDouble( format(pPri, priDecimals , strTable[4] ));
	}

	/**
	 * 보조단가를 표기 형식에 맞게 포맷팅한다.
	 * @param pSub 단가.
	 * @return 변환된 단가.
	 */
	public String formatSub( double pSub ) throws Exception
	{
		return format(pSub, subDecimals , subFormat, server );

	}

	/**
	 * 보조단가를 표기 형식에 맞게 포맷팅한다.
	 * @param pSub 보조단가.
	 * @return 변환된 보조단가.
	 */
	public String formatSub( double pSub, String pNoDataMessage ) throws Exception
	{
		if ( pSub == 0 && pNoDataMessage != null )
			return pNoDataMessage;

		return formatSub(pSub);
	}

	/**
	 * 보조단가를 표기 형식에 맞게 포맷팅한다.
	 * @param pSub 보조단가.
	 * @param pPlusMark + 기호를 표시할 스트링
	 * @param pMinusMark - 기호를 표시할 스트링
	 * @return 변환된 보조단가.
	 */
	public String formatSub( double pSub, String pPlusMark, String pMinusMark) throws Exception
	{
		String format = new StringBuffer(pPlusMark).append(subFormat).append("").toString()+
						pMinusMark +subFormat;

		return format( pSub, subDecimals, format, server );
	}

	/**
	 * 단가를 표기 형식에 맞게 포맷팅한다.
	 * @param pSub 단가.
	 * @return 변환된 단가.
	 */
	public String formatSub( Object pSub ) throws Exception{
		return formatSub( toDouble( pSub ));
	}

	/**
	 * 단가를 표기 형식에 맞게 포맷팅한다.
	 * @param pSub 단가.
	 * @return 변환된 단가.
	 */
	public String formatSub( Object pSub, String pNoDataMessage ) throws Exception{
		return formatSub( toDouble( pSub ), pNoDataMessage );
	}

	/**
	 * 단가를 표기 형식에 맞게 포맷팅한다.
	 * @param pSub 단가.
	 * @param pPlusMark + 기호를 표시할 스트링
	 * @param pMinusMark - 기호를 표시할 스트링
	 * @return 변환된 단가.
	 */
	public String formatSub( Object pSub, String pPlusMark, String pMinusMark) throws Exception{
		return formatSub( toDouble( pSub ), pPlusMark, pMinusMark);
	}

	/**
	 * 단가를 변환한다.
	 * @param pSub 단가..
	 * @return 변환된 단가.
	 */
	public double  convertSub ( double pSub ) throws Exception{
		pSub = convertValidDouble(pSub);
		return Double.parseDouble( format(pSub, subDecimals , strTable[4] ));
	}

	/**
	 * 단가를 변환한다.
	 * @param pSub 단가.
	 * @return 변환된 단가.
	 */
	public double  convertSub ( String pSub ) throws Exception{
		return Double.parseDouble( format(pSub, subDecimals , strTable[4] ));
	}

	/**
	 * 금액을 변환한다.
	 * @param pMny 금액.
	 * @return 변환된 문자열.
	 */
	public String formatMny( double pMny ) throws Exception{
		return format(pMny, mnyDecimals , mnyFormat, server );
	}

	/**
	 * 금액을 변환한다.
	 * @param pMny 금액.
	 * @param pNoDataMessage 값이 0일 때 표시할 메시지.
	 * @return 변환된 문자열.
	 */
	public String formatMny( double pMny, String pNoDataMessage ) throws Exception{
		if ( pMny == 0 && pNoDataMessage != null )
			return pNoDataMessage;

		return formatMny(pMny);
	}

	/**
	 * 금액을 변환한다.
	 * @param pMny 금액.
	 * @param pPlusMark + 기호를 표시할 스트링
	 * @param pMinusMark - 기호를 표시할 스트링
	 * @return 변환된 문자열.
	 */
	public String formatMny( double pMny, String pPlusMark, String pMinusMark) throws Exception
	{
		String format = new StringBuffer(pPlusMark).append(mnyFormat).append("").toString()+
						pMinusMark +mnyFormat;

		return format( pMny, mnyDecimals, format, server );
	}

	/**
	 * 금액을 변환한다.
	 * @param pMny 금액.
	 * @return 변환된 문자열.
	 */
	public String formatMny( Object pMny ) throws Exception
	{
		return formatMny( toDouble( pMny ));
	}

	/**
	 * 금액을 변환한다.
	 * @param pMny 금액.
	 * @param pNoDataMessage 값이 0일 때 표시할 메시지.
	 * @return 변환된 문자열.
	 */
	public String formatMny( Object pMny, String pNoDataMessage ) throws Exception
	{
		return formatMny( toDouble( pMny ), pNoDataMessage );
	}

	/**
	 * 금액을 변환한다.
	 * @param pMny 금액.
	 * @param pPlusMark + 기호를 표시할 스트링
	 * @param pMinusMark - 기호를 표시할 스트링
	 * @return 변환된 문자열.
	 */
	public String formatMny( Object pMny, String pPlusMark, String pMinusMark) throws Exception
	{
		return formatMny( toDouble( pMny ), pPlusMark, pMinusMark);
	}

	/**
	 * 금액을 변환한다.
	 * @param pMny 금액.
	 * @return 변환된 값.
	 */
	public double  convertMny ( double pMny ) throws Exception
	{
		pMny = convertValidDouble(pMny);
		return Double.parseDouble( format(pMny, mnyDecimals , strTable[4] ));
	}

	/**
	 * 금액을 변환한다.
	 * @param pMny 금액.
	 * @return 변환된 값.
	 */
	public double  convertMny ( String pMny ) throws Exception
	{
		return Double.parseDouble( format(pMny, mnyDecimals , strTable[4] ));
	}

	/**
	 * 값을 double 로 변환한다.
	 * @param pValue 값.
	 * @return 변환된 값.
	 */
	private static double toDouble(Object pValue ) throws Exception
	{
		if ( pValue == null ) return 0;
		if ( pValue instanceof Number ) return  ((Number) pValue).doubleValue();

		return parseDouble(pValue.toString());
	}

	/**
	 * 금액을 변환한다.
	 * @param pMny 금액.
	 * @return 변환된 값.
	 */
	public String formatAcc(double pMny) throws Exception
	{
		String result = format(pMny, accDecimals , accFormat, server );
		if ( result.startsWith("" ))
		{
			return new StringBuffer(result.substring(1)).append(accSuffix).toString();
		}
		else
		{
			return new StringBuffer(result).append(accPrefix).toString();
		}
	}

	/**
	 * 금액을 변환한다.
	 * @param pMny 금액.
	 * @return 변환된 값.
	 */
	public String formatAcc(Object pMny) throws Exception
	{
		if (!(pMny instanceof Number))
		{
			return formatAcc(parseDouble((pMny == null ? "" : pMny.toString())));
		}
		else
		{
			return formatAcc((pMny == null ? 0 : ((Number) pMny).doubleValue()));
		}
	}

	/**
	 * 금액을 변환한다.
	 * @param pMny 금액.
	 * @return 변환된 값.
	 */
	public double convertAcc( double pMny ) throws Exception
	{
		pMny = convertValidDouble(pMny);
		return Double.parseDouble( format(pMny, accDecimals , strTable[4] ));
	}

	/**
	 * 금액을 변환한다.
	 * @param pMny 금액.
	 * @return 변환된 값.
	 */
	public double convertAcc( String pMny ) throws Exception
	{
		return Double.parseDouble( format(pMny, accDecimals , strTable[4] ));
	}

	/**
	 * 금액을 변환한다.
	 * @param pField 필드.
	 * @param pValue 값.
	 * @return 변환된 값.
	 */
	public String format( XField pField, double pValue ) throws Exception
	{
		if ( pField.getFormat() != null
			|| (pField.getType() != BQTY && pField.getType() != BSTK && pField.getType() != BPRI && pField.getType() != BSUB && pField.getType() != BMNY)
			    )
		{
			return format( pValue, pField.getDecimal(), pField.getFormat(), server);
		}
		else
		{
			return format( pValue, getDecimal(pField.getType()), getFormat(pField.getType()), server);
		}
	}


	/**
	 * 금액을 변환한다.
	 * @param pField 필드.
	 * @param pStrValue 문자열 값.
	 * @return 변환된 값.
	 */
	public String format( XField pField, String pStrValue ) throws Exception
	{
		return format(pField, parseDouble(pStrValue));
	}


	/**
	 * 금액을 변환한다.
	 * @param pField 필드.
	 * @param pNumeric 수치.
	 * @return 변환된 값.
	 */
	public String format( XField pField, Object pNumeric ) throws Exception
	{
		if (!(pNumeric instanceof Number) )
		{
			return format(pField, parseDouble((pNumeric == null ? "" : pNumeric.toString())));
		}
		else
		{
			return format(pField, (pNumeric == null ? 0 : ((Number) pNumeric).doubleValue()));
		}
	}


	/**
	 * 금액을 변환한다.
	 * @param pRowset rowset.
	 * @param pFieldName 필드명.
	 * @return 변환된 값.
	 */
	public String format( XRowSet pRowset, String pFieldName) throws Exception
	{
		double value = (pRowset == null || pRowset.isEmpty() ?	0 : pRowset.getDouble(pFieldName));
		return (pRowset == null ? format(value) : format(pRowset.getField(pFieldName) , value));
	}

	/**
	 * 금액을 변환한다.
	 * @param pEText 에디트 텍스트.
	 * @param pValue 값.
	 * @return 변환된 값.
	 */
	public String format( XEText pEText, double pValue ) throws Exception
	{
		if ( pEText.getFormat() != null || pEText.getField() == null )
		{
			return format( pValue, pEText.getDecimal(), pEText.getFormat(), server);
		}
		else
		{
			return format(pEText.getField(), pValue);
		}
	}


	/**
	 * 금액을 변환한다.
	 * @param pEText 에디트 텍스트.
	 * @param pStrValue 문자열.
	 * @return 변환된 값.
	 */
	public String format( XEText pEText, String pStrValue ) throws Exception
	{
		return format(pEText, parseDouble(pStrValue));
	}


	/**
	 * 금액을 변환한다.
	 * @param pEText 에디트 텍스트.
	 * @param pNumeric 수치.
	 * @return 변환된 값.
	 */
	public String format( XEText pEText, Object pNumeric) throws Exception
	{
		 return format(pEText, parseDouble((pNumeric == null ? "" : pNumeric.toString())));
	}

	/**
	 * 값이유효한지 체크한다.
	 * @param pDouble 값.
	 * @return 변환된 값.
	 */
	public static double convertValidDouble(double pDouble) throws Exception
	{
		if (Double.isInfinite(pDouble))
		{
			if (pDouble < 0)
			{
				return 0d;
			}
			else
			{
				return Double.MAX_VALUE;
			}
		}
		else if (Double.isNaN(pDouble))
		{
			return 0d;
		}
		return pDouble;
	}

	/**
	 * xnum 객체를 반환한다.
	 * @param pServer 서버여부.
	 * @return 객체.
	 */
	public static XNum getSelf(boolean pServer) throws Exception {
		if (self == null) {
			self = new XNum();
		}
		self.server = pServer;
		return self;
	}

	/**
	 * xnum 객체를 반환한다.
	 * @return 객체.
	 */
	public static XNum getSelf() throws Exception {
		return getSelf(false);
	}

	/**
	 * 변환한다.
	 * @param pAppId 아이디.
	 * @param pConfigName 설정명.
	 */
	public void setFormatStyle(String pAppId,String pConfigName) throws Exception {
		int i = XServiceEditBase.flowState;
		
		int iQtyDecimals = XLet.kRead(pAppId,
			pConfigName  + strTable[27], qtyDecimals);
		String strQtyFormat = XLet.kRead(pAppId,
			pConfigName	+ strTable[24], qtyFormat);

		if (i == 0 && (iQtyDecimals != qtyDecimals || strQtyFormat != qtyFormat)) {
			if (isFormatError(iQtyDecimals, strQtyFormat))
				throw new Exception(strTable[33] + pConfigName  + strTable[35]);

			qtyDecimals = iQtyDecimals;
			qtyFormat = strQtyFormat;
		}
		
		int iStkDecimals = XLet.kRead(pAppId,
			pConfigName + strTable[30], stkDecimals);
		String strStkFormat = XLet.kRead(pAppId,
			pConfigName	+ strTable[36], stkFormat);

		if (i == 0 && (iStkDecimals != stkDecimals || strStkFormat != stkFormat)) {
			if (isFormatError(iStkDecimals, strStkFormat))
				throw new Exception(strTable[33] + pConfigName  + strTable[32]);

			stkDecimals = iStkDecimals;
			stkFormat = strStkFormat;
		}

		int iPriDecimals = XLet.kRead(pAppId,
			pConfigName  + strTable[21], priDecimals);
		String strPriFormat = XLet.kRead(pAppId,
			pConfigName + strTable[22], priFormat);

		if (i == 0 && (iPriDecimals != priDecimals || strPriFormat != priFormat)) {
			if (isFormatError(iPriDecimals, strPriFormat))
				throw new Exception(strTable[33] + pConfigName  + strTable[34]);

			priDecimals = iPriDecimals;
			priFormat = strPriFormat;
		}
		int iSubDecimals = XLet.kRead(pAppId,
			pConfigName + strTable[26], subDecimals);
		String strSubFormat = XLet.kRead(pAppId,
			pConfigName + strTable[31], subFormat);

		if (i == 0 && (iSubDecimals != subDecimals || strSubFormat != subFormat)) {
			if (isFormatError(iSubDecimals, strSubFormat))
				throw new Exception(strTable[33] + pConfigName  + strTable[23]);

			subDecimals = iSubDecimals;
			subFormat = strSubFormat;
		}

		int iMnyDecimals = XLet.kRead(pAppId,
			pConfigName  + strTable[25], mnyDecimals);
		String strMnyFormat = XLet.kRead(pAppId,
			pConfigName + strTable[20], mnyFormat);

		if (i == 0 && (iMnyDecimals != mnyDecimals || strMnyFormat != mnyFormat)) {
			if (isFormatError(iMnyDecimals, strMnyFormat))
				throw new Exception(strTable[33] + pConfigName  + strTable[29]);

			mnyDecimals = iMnyDecimals;
			mnyFormat = strMnyFormat;
			accDecimals = iMnyDecimals;
			accFormat = strMnyFormat;
		}

		int decimalType = XLet.kRead(pAppId,
			pConfigName + strTable[28], -1);
		if (decimalType > -1) setDisplayDecimalType(++decimalType);
		if (i  !=  0) XServiceEditBase.flowFlag = !XServiceEditBase.flowFlag;
	}

	/**
	 * 변환한다.
	 * @param pAppId 아이디.
	 * @throws Exception 예외처리
	 */
	public void setFormatStyle(String pAppId ) throws Exception {
		setFormatStyle(pAppId,"");
	}

	/**
	 * 스타일키값을 얻는다.
	 * @param pType 타입
	 * @return 결과
	 */
	public static String getFormatStyleKey(int  pType) throws Exception {
		switch ( pType )
		{
			case BQTY : return strTable[57];
			case BSTK : return strTable[54];
			case BPRI : return strTable[56];
			case BSUB : return strTable[55];
			case BMNY : return strTable[53];
			default  : throw new Exception(strTable[58]);
		}
	}


	/**
	 * 스타일을 설정한다.
	 * @param pType 타입
	 */
	public void setFormatStyle(int  pType) throws Exception {
	}

	/**
	 * 최소의 수량을 가져온다.
	 * @return 결과.
	 */
	public double getMiniQty ()
	{
		if 	    ( qtyDecimals == 1 ) return 0.1;
		else if ( qtyDecimals == 2 ) return 0.01;
		else if ( qtyDecimals == 3 ) return 0.001;
		else if ( qtyDecimals == 4 ) return 0.0001;
		else return 1.0;
	}

	/**
	 * 소숫점 단위를 가져온다.
	 * @param type 타입.
	 * @param isException 알 수 없는 타입이면 예외를 던질지 여부.
	 * @return 결과.
	 */
	public int getDecimal( int type, boolean isException ) throws Exception
	{
		switch ( type )
		{
			case BQTY : return qtyDecimals;
			case BSTK : return stkDecimals;
			case BPRI : return priDecimals;
			case BSUB : return subDecimals;
			case BMNY : return mnyDecimals;
			default  : if ( isException ) throw new Exception(strTable[37] + type); else return 0;
		}
	}

	/**
	 * 소숫점 단위를 가져온다.
	 * @param pType 타입.
	 * @return 결과.
	 */
	public int getDecimal( int pType ) throws Exception
	{
		return getDecimal (pType, false );
	}

	/**
	 * 표기 형식 문자열을 가져온다.
	 * @param type 타입.
	 * @param isException 알 수 없는 타입이면 예외를 던질지 여부.
	 * @return 결과.
	 */
	public String getFormat( int type, boolean isException ) throws Exception
	{
		switch ( type )
		{
			case BQTY : return qtyFormat;
			case BSTK : return stkFormat;
			case BPRI : return priFormat;
			case BSUB : return subFormat;
			case BMNY : return mnyFormat;
			default  : if ( isException ) throw new Exception(strTable[37] + type);
					   else return FORMAT;
		}
	}

	/**
	 * 표기 형식 문자열을 가져온다.
	 * @param pType 타입.
	 * @return 결과.
	 */
	public String getFormat( int pType ) throws Exception
	{
		return getFormat(pType, false);
	}

	/**
	 * 표기 형식 문자열을 가져온다.
	 * @param pType 타입.
	 * @param pPlusMark + 표시.
	 * @param pMinusMark -표시.
	 * @return 결과.
	 */
	public String getFormat( int pType, String pPlusMark, String pMinusMark) throws Exception
	{
		String format = getFormat(pType, false);

		return new StringBuffer(pPlusMark).append(format).append("").append(pMinusMark).append(format).toString();
	}

	/**
	 * 표기 형식 문자열을 가져온다.
	 * @param pType 타입.
	 * @param pDecimal 소숫점.
	 * @param pVisibleLeast 최소 자리 표시 여부.
	 * @return 결과.
	 */
	public String getFormat( int pType, int pDecimal, boolean pVisibleLeast) throws Exception
	{
		if ( pDecimal < 0  || pDecimal > 4) throw new Exception(strTable[41]);

		StringBuffer retValue = new StringBuffer(pVisibleLeast ? strTable[38] : strTable[42]);

		String pointStr = (pDecimal == 0 ?"":"");

		retValue.append(pointStr + (pDecimal == 0?"":XLet.string("", pDecimal)));

		return retValue.toString();
	}

	/**
	 * 자리수를 가져온다.
	 * @param pFormat 포맷.
	 * @return 결과.
	 */
	public static int getFormatDigits ( String pFormat ) throws Exception
	{
		int dotPos = pFormat.lastIndexOf('.');
		if ( dotPos < 0 ) return 0;
		return pFormat.length() - dotPos - 1;
	}

	/**
	 * 자리수를 가져온다.
	 * @param pType 포맷.
	 * @return 결과.
	 */
	public int getFormatDigits( int pType ) throws Exception
	{
		return getFormatDigits( getFormat(pType).trim() );
	}

	/**
	 * 변환한다.
	 * @param pDouble 값.
	 * @param pDecimals 소숫점.
	 * @return 값.
	 */

	public static double convertDouble(double pDouble, int pDecimals) throws Exception
	{
		if (pDecimals < -10 || pDecimals > 10)
		{
			pDecimals = 0;
		}

		pDouble = convertValidDouble(pDouble);
		return Double.parseDouble( format(pDouble, pDecimals, strTable[4] ));
	}

	/**
	 * 파싱한다.
	 * @param pValue 스트링.
	 * @return 값.
	 */
	public static double parseDouble(String pValue) throws Exception
	{
		if (pValue == null)
		{
			return 0d;
		}
		double result = 0;
		char[] chars = pValue.trim().toCharArray();	//변환할수치
		char ch;							//체크되는char

		StringBuffer sbNumber = new StringBuffer();//숫자만 추출된 버퍼

		boolean isDecimal = false;
		try
		{
			for(int i=0;i<chars.length;i++)
			{
				ch = chars[i];
				if(ch >= '0' && ch <= '9')
				{
					sbNumber.append(ch);
				}
				else if(ch == '.')
				{
					if(isDecimal == false)
					{
						sbNumber.append(ch);
						isDecimal = true;
					}
				}
				else if(ch == '-' && sbNumber.toString().equals(""))
				{
					sbNumber.append("");
				}
			}
			result = Double.parseDouble(sbNumber.toString());
		}
		catch(Exception ex) { }

		if (isInvalid(result))
		{
			throw new Exception(strTable[67]);
		}

		return result;
	}

	/**
	 * 파싱한다.
	 * @param pValue 스트링.
	 * @return 값.
	 */
	public static long parseLong(String pValue) throws Exception
	{
		return Math.round(parseDouble(pValue));
	}

	/**
	 * 유효하지 않은 값인지 확인한다.
	 * @param number 값.
	 * @return 결과.
	 */
	public static boolean isInvalid(double number) throws Exception
	{
		return Double.isNaN(number);
	}

	/**
	 * 수치값인지 확인한다.
	 * @param pStrNum 문자열.
	 * @return 결과.
	 */

	public static boolean isNumberValue( String pStrNum )  throws Exception{
		try {
			Double.parseDouble(pStrNum);
			return true;
		}catch (Exception t) {
			return false;
		}
	}

	/**
	 * 숫자 문자로만 이루어졌는지 확인한다.
	 * @param pStrNum 문자열.
	 * @param pNumStrLength 길이.
	 * @return 결과.
	 */
	public static boolean isNumberChar( String pStrNum, int pNumStrLength  ) throws Exception{

		if ( pStrNum == null ) return false;

		char[] val = pStrNum.toCharArray();

		if ( pNumStrLength > 0 && val.length != pNumStrLength ) return false;

		for ( int i = 0 ; i < val.length ; i ++ ){
			if ( val[i] > '9' || val[i] < '0' ) return false;
		}

		return true;
	}

	/**
	 * 포맷의 에러유무를 가져온다.
	 * @param pDecimals 소수점.
	 * @param pFormat 포맷.
	 * @return 결과.
	 */
	public static boolean isFormatError ( int pDecimals, String pFormat  ) throws Exception{
		if ( pFormat == null || pFormat.length() < 1 ) return true;
		int maxDecimal = getFormatDigits ( pFormat );
		if ( pDecimals > 10 || pDecimals < 0 || maxDecimal < 0 ) return true;
		return  pDecimals > maxDecimal;
	}

	/**
	 * 포맷팅한다.
	 * @param pNumeric 수치.
	 * @param pDecimal 소수점.
	 * @param pDefFormat 포맷.
	 * @param pServer 서버.
	 * @return 결과.
	 */

	public static String format(double pNumeric, int pDecimal, String pDefFormat, boolean pServer) throws Exception{
		String format;

		if ( pDefFormat != null && pDefFormat.length()  >= 1 ){
			int slashPos = pDefFormat.indexOf(';');
			if ( slashPos > 1 ){
				String[] tmp = pDefFormat.split(strTable[17]);
				if ( pNumeric == 0 && tmp.length > 2 ) return tmp[2];
				format = pNumeric >= 0 ? tmp[0] : tmp[1];
				if ( pNumeric < 0 ) pNumeric = 0 - pNumeric;
			}
			else
				format = pDefFormat;
		}
		else
			format = FORMAT;

		if ( pServer ) format = format.replaceAll(strTable[15], "");

		if ( isFormatError ( pDecimal , format ) ) throw new Exception(strTable[16]);

		if (Double.isNaN(pNumeric)) pNumeric = 0;

		DecimalFormat formatter = new DecimalFormat(format);

		double pureNumeric = roundToDigits ( pNumeric, pDecimal );

		formatter.setMaximumFractionDigits(pDecimal);

		String formatted = formatter.format(pureNumeric);

		return applySections(formatted, format, pureNumeric);
	}

	private static String applySections(String formatted, String format, double pNumeric) throws Exception
	{
		if ( format.indexOf(';') > 1 )
		{
			String[] tmp = format.split(strTable[17]);
			if ( pNumeric == 0 && tmp.length > 2 ) return tmp[2];
			format = pNumeric > 0 ? tmp[0] : tmp[1];
		}

		int markIndex = format.indexOf(strTable[45]);

		if (markIndex < 0)
		{
			if (pNumeric == 0)
			{
				return "";
			}
			else
			{
				return formatted;
			}
		}

		char[] formatChars = format.toCharArray();
		int zeroIndex = markIndex + 2;
		int len = 1;
		char formatChar;
		for (; zeroIndex < formatChars.length; zeroIndex++)
		{
			len++;
			formatChar = formatChars[zeroIndex];
			if (formatChar != '0')
			{
				break;
			}
		}

		if (pNumeric == 0)
		{
			return strTable[44] + XLet.string("", len);
		}
		else
		{
			int sepIndex = formatted.indexOf("");
			if (sepIndex < 0)
			{
				return formatted + "" + XLet.string("", len);
			}
			String decimal = formatted.length() - sepIndex - 1 + "";
			return formatted + XLet.string("", len - Integer.parseInt(decimal));
		}
	}

	private static double roundToDigits ( double pNumeric, int pDecimal ) throws Exception{
		String strNumeric  = FORMATX.format(pNumeric);
		int sepPos = strNumeric.indexOf("");
		if ( sepPos < 0  ) return pNumeric;

		String tmp = strNumeric.substring(sepPos + 1);
		if (tmp.length() <= pDecimal ) return pNumeric;

		if ( tmp.charAt(pDecimal) < '5' ){
			strNumeric = strNumeric.substring( 0, sepPos + pDecimal + 1  );
			return Double.parseDouble(strNumeric);
		}
		else{
			strNumeric = strNumeric.substring( 0, sepPos + pDecimal + 1  ) + "";
			return Double.parseDouble(strNumeric);
		}
	}

	/**
	 * 포맷팅한다.
	 * @param pNumeric 수치.
	 * @param pDecimal 소수점.
	 * @param pDefFormat 포맷.
	 * @return 결과.
	 */
	public static String format(double pNumeric, int pDecimal, String pDefFormat) throws Exception{
		return format(pNumeric, pDecimal, pDefFormat, false);
	}

	/**
	 * 포맷팅한다.
	 * @param pValue 수치.
	 * @param pDecimal 소수점.
	 * @param pDefFormat 포맷.
	 * @return 결과.
	 */
	public static String format(String pValue, int pDecimal, String pDefFormat) throws Exception{
		return format(parseDouble(pValue), pDecimal, pDefFormat);
	}

	/**
	 * 포맷팅한다.
	 * @param pValue 수치.
	 * @param pDecimal 소수점.
	 * @return 결과.
	 */
	public static String format(String pValue, int pDecimal) throws Exception{
		return format(parseDouble(pValue), pDecimal, FORMAT);
	}

	/**
	 * 포맷팅한다.
	 * @param pNumeric 수치.
	 * @param pDecimal 소수점.
	 * @return 결과.
	 */
	public static String format(double pNumeric, int pDecimal) throws Exception{
		return format(pNumeric, pDecimal, FORMAT);
	}

	/**
	 * 포맷팅한다.
	 * @param pNumeric 수치.
	 * @return 결과.
	 */
	public static String formatNum(double pNumeric) throws Exception{
		return format(pNumeric, FORMAT_NUM);
	}

	/**
	 * 포맷팅한다.
	 * @param pNumeric 수치.
	 * @param pNoDataMessage 메시지.
	 * @return 결과.
	 */
	public String formatNum(double pNumeric, String pNoDataMessage) throws Exception{
		if ( pNumeric == 0 && pNoDataMessage != null )
			return pNoDataMessage;

		return formatNum(pNumeric);
	}

	/**
	 * 포맷팅한다.
	 * @param pNumeric 오브젝트.
	 * @return 결과.
	 */
	public String formatNum( Object pNumeric ) throws Exception
	{
		if (!(pNumeric instanceof Number) )
		{
			return formatNum(parseDouble((pNumeric == null ? "" : pNumeric.toString())));
		}
		else
		{
			return formatNum((pNumeric == null ? 0 : ((Number) pNumeric).doubleValue()));
		}
	}

	/**
	 * 포맷팅한다.
	 * @param pNumeric 수치.
	 * @param pPlusMark + 기호 표시.
	 * @param pMinusMark - 기호표시.
	 * @return 결과.
	 */
	public String formatNum( double pNumeric, String pPlusMark, String pMinusMark)  throws Exception
	{
		String format = new StringBuffer(pPlusMark).append(FORMAT_NUM).append("").toString()+
						pMinusMark + FORMAT_NUM;

		return format( pNumeric, 6, format, server );
	}

	/**
	 * 포맷팅한다.
	 * @param pValue 스트링.
	 * @return 결과.
	 */
	public static String format(String pValue) throws Exception{
		return format(parseDouble(pValue));
	}

	/**
	 * 포맷팅한다.
	 * @param pValue 스트링.
	 * @param pDefFormat 포맷.
	 * @return 결과.
	 */
	public static String format(String pValue, String pDefFormat) throws Exception{
		return format(parseDouble(pValue), pDefFormat);
	}

	/**
	 * 포맷팅한다.
	 * @param pNumeric 수치.
	 * @return 결과.
	 */
	public static String format(double pNumeric){
		return FORMATX.format(pNumeric);
	}


	/**
	 * 포맷팅한다.
	 * @param pObj 수치.
	 * @return 결과.
	 */
	public static String format(Object pObj){
		return FORMATX.format(XLet.getDouble(pObj));
	}


	/**
	 * 포맷팅한다.
	 * @param pNumeric 수치.
	 * @param pDefFormat 포맷.
	 * @return 결과.
	 */
	public static String format(double pNumeric, String pDefFormat){
		return new DecimalFormat(pDefFormat).format(pNumeric);
	}

	/**
	 * 값을 반환한다.
	 * @param pNumeric 수치.
	 * @return 결과.
	 */
	public static double doublex(Object pNumeric) throws Exception
	{
		if (pNumeric == null)
		{
			return 0d;
		}
		else if (pNumeric instanceof Number)
		{
			return ((Number) pNumeric).doubleValue();
		}
		else if (pNumeric instanceof String)
		{
			return parseDouble(pNumeric.toString());
		}
		return 0d;
	}

	/**
	 * 값을 반환한다.
	 * @param pNumeric 수치.
	 * @return 결과.
	 */
	public static float floatx(Object pNumeric) throws Exception
	{
		return (float) doublex(pNumeric);
	}

	/**
	 * 값을 반환한다.
	 * @param pNumeric 수치.
	 * @return 결과.
	 */
	public static long longx(Object pNumeric) throws Exception
	{
		if (pNumeric == null)
		{
			return 0L;
		}
		else if (pNumeric instanceof Number)
		{
			return ((Number) pNumeric).longValue();
		}
		else if (pNumeric instanceof String)
		{
			return parseLong(pNumeric.toString());
		}
		return 0L;
	}

	/**
	 * 값을 반환한다.
	 * @param pNumeric 수치.
	 * @return 결과.
	 */
	public static int intx(Object pNumeric) throws Exception
	{
		return (int) longx(pNumeric);
	}

	/**
	 * 계산한다.
	 * @param pFormula 계산식.
	 * @param pReplacements 치환할 이름과 값의 쌍.
	 * @return 결과.
	 */
	public static double getCompute(String pFormula, String[] pReplacements) throws Exception
	{
		try
		{
			if (pFormula == null)
			{
				return 0d;
			}

			pFormula = pFormula.trim();
			if (pFormula.equals(""))
			{
				return 0d;
			}

			double iReturn = 0;

			pFormula = XLet.replace(pFormula, pReplacements);
			String[] strSplit = pFormula.split(MULTI_FORMULA_SPLIT);
			int splitCount = strSplit.length;
			for (int idx = 0; idx < splitCount; idx++)
			{
				iReturn = evaluateExpression(strSplit[idx], true);
				if (iReturn != 0)
				{
					return iReturn;
				}
			}
			return iReturn;
		}
		catch (Exception ex)
		{
			System.out.println(strTable[47] + pFormula);
			throw ex;
		}
	}

	private static double evaluateExpression(String formula, boolean needEvalLogic) throws Exception
	{
		formula = needEvalLogic ? expandBraces(formula.trim()) : formula.trim();
		checkBrackets(formula);
		int idx = 0;
		int start = -1;
		String tmp = null;
		// 가장 안쪽의 묶음부터 계산해 결과로 치환한다
		while ((idx = formula.indexOf("")) >= 0)
		{
			start = formula.lastIndexOf("", idx);
			tmp = formula.substring(start, idx + 1);
			formula = XLet.replace(formula, tmp, XLet.add(" ", format(evaluateTerms(tmp)), " "), 1);
		}
		return evaluateTerms(formula);
	}

	private static void checkBrackets(String formula) throws Exception
	{
		char[] c = formula.toCharArray();

		int leftCount = 0;
		int rightCount = 0;
		char ch;
		for(int idx = 0; idx < c.length; idx++)
		{
			ch = c[idx];
			if(ch == '(')
			{
				leftCount++;
			}
			else if(ch == ')')
			{
				rightCount++;
			}
			else if((ch < '0' || ch > '9') && strTable[1].indexOf(String.valueOf(ch)) <= -1)
			{
				throw new Exception(strTable[0] + ch + strTable[2] + formula);
			}
		}

		if(leftCount != rightCount)
		{
			throw new Exception(strTable[3]);
		}

	}

	/**
	 * 항을 처리한다.
	 * @param formula 값.
	 * @return 결과.
	 */
	private static double evaluateTerms(String formula) throws Exception
	{
		formula = XLet.getMidst(formula, "", "");

		FormulaToken[] terms = tokenize(formula);
		if (terms == null || terms.length < 1)
			return 0d;

		FormulaToken term;
		int head = 0;
		// 곱셈/나눗셈/나머지를 왼쪽부터 차례로 앞의 +/- 항에 반영한다
		for (int idx = 0; idx < terms.length; idx++ )
		{
			term = terms[idx];
			if ( term.symbol != '+' && term.symbol != '-')
			{
				if (idx == 0)
					throw new Exception(strTable[49]);

				if (term.symbol == '/' && term.value == 0)
					term.symbol = '*';

				if (term.symbol == '%' && term.value == 0)
					term.symbol = '*';

				if (term.symbol == '*')
				{
					terms[head].value *= term.value;
				}
				else if (term.symbol == '%')
				{
					terms[head].value %= term.value;
				}
				else
				{
					terms[head].value /= term.value;
				}
			}
			else
			{
				head = idx;
			}
		}

		double retValue = 0;
		for (int idx = terms.length-1; idx >= 0; idx--)
		{
			if (terms[idx].symbol == '+')
			{
				retValue += terms[idx].value;
			}
			else if (terms[idx].symbol == '-')
			{
				retValue -= terms[idx].value;
			}
		}

		if (isInvalid(retValue))
		{
			throw new Exception(strTable[50]);
		}
		return retValue;
	}

	private static FormulaToken[] tokenize(String formula) throws Exception
	{
		char[] cArray = formula.toCharArray();
		char ch;
		char opCode = '+';
		Object[] tokenArray = new Object[0];
		StringBuffer token = new StringBuffer();
		for (int idx = 0; idx < cArray.length; idx++ )
		{
			ch = cArray[idx];
			if ((ch == '-' && token.toString().trim().equals("")))
			{
				token.append(ch);
			}
			else if (ch == '+' || ch == '-' || ch == '*' || ch == '/' || ch == '%')
			{
				tokenArray = appendToken(tokenArray, token, opCode);

				token = new StringBuffer();
				opCode = ch;
			}
			else
			{
				token.append(ch);
			}
		}

		tokenArray = appendToken(tokenArray, token, opCode);

		FormulaToken[] retValue = new FormulaToken[tokenArray.length];
		System.arraycopy(tokenArray, 0, retValue, 0, tokenArray.length);

		return retValue;
	}


	/**
	 * 값을 붙인다.
	 * @param tokens 토큰 배열.
	 * @param token 스트링.
	 * @param opCode 연산자.
	 * @return 결과.
	 */
	private static Object[] appendToken(Object[] tokens, StringBuffer token, char  opCode) throws Exception
	{
		String strToken = token.toString();
		strToken = XLet.getString(strToken);
		if (strToken.equals(""))
		{
			return tokens;
		}

		tokens = XLet.addArray(tokens, new FormulaToken(
			opCode,
			parseDouble(strToken)));
		return tokens;
	}


	/**
	 * 값을 확장한다.
	 * @param formula 스트링.
	 * @return 결과.
	 */
	private static String expandBraces(String formula) throws Exception
	{
		if (formula == null || formula.trim().equals(""))
		{
			return formula;
		}

		formula = formula.trim();
		checkBraceBalance(formula, true);
		formula = formula.replaceAll(strTable[59], strTable[60]);

		int idx   = -1;
		int start = -1;
		while ((idx = formula.indexOf("")) >= 0)
		{
			start = formula.lastIndexOf(strTable[60], idx);
			String tmp = formula.substring(start, idx+1);
			formula = XLet.replace(formula, tmp, XLet.add(" ", pickConditional(tmp), " "), 1);
		}

		return formula;
	}

	private static void checkBraceBalance(String formula, boolean isBrace) throws Exception
	{
		int leftBracket = isBrace ? '{' : '(';
		int rightBracket = isBrace ? '}' : ')';

		char[] cArray = formula.toCharArray();
		int leftBraceCount = 0;
		int rightBraceCount = 0;
		char ch;
		for (int idx = 0; idx < cArray.length; idx++)
		{
			ch = cArray[idx];
			if (ch == leftBracket)
			{
				leftBraceCount++;
			}
			else if (ch == rightBracket)
			{
				rightBraceCount++;
			}
		}

		if (leftBraceCount != rightBraceCount)
		{
			throw new Exception(strTable[51] + (char) leftBracket + (char) rightBracket + strTable[52] + formula);
		}
	}


	/**
	 * 조건 항을 선택한다.
	 * @param clause 스트링.
	 * @return 결과.
	 */
	private static String pickConditional(String clause) throws Exception
	{
		String[] parts = clause.substring(3, clause.length()-1).split(strTable[17]);
		if (parts.length != 3)
		{
			throw new Exception(strTable[62] + clause);
		}

		int idx = 0;
		String tmp;

		checkBraceBalance(parts[0].trim(), false);
		String condition = parts[0].trim();
		idx = 0;
		while ((idx = condition.indexOf("")) >= 0)
		{
			tmp = condition.substring(condition.lastIndexOf("", idx), idx + 1);
			condition = XLet.replace(condition, tmp, XLet.add(" ", evaluateCondition(tmp) ? "" : "", " "), 1);
		}

		if (evaluateCondition(condition))
		{
			return parts[1].trim();
		}
		else
		{
			return parts[2].trim();
		}
	}

	private static boolean evaluateCondition(String condition) throws Exception
	{
		condition = condition.trim();
		if (condition.startsWith(""))
		{
			condition = condition.substring(1, condition.length()-1);
		}

		String[] arrConditions = null;
		String[] orGroups = condition.split(strTable[63]);
		for (int idx = 0; idx < orGroups.length; idx++)
		{
			if (idx > 0)
			{
				arrConditions = XLet.addArray(arrConditions, strTable[66]);
			}

			String[] andTerms = orGroups[idx].split(strTable[64]);
			for (int idx2 = 0; idx2 < andTerms.length; idx2++)
			{
				if (idx2 > 0)
				{
					arrConditions = XLet.addArray(arrConditions, strTable[65]);
				}

				arrConditions = XLet.addArray(arrConditions, andTerms[idx2]);
			}
		}


		boolean isOK = true;
		for (int idx = 0; idx < arrConditions.length; idx++)
		{
			if (arrConditions[idx].equals(strTable[66]) && isOK)
			{
				break;
			}
			else if (arrConditions[idx].equals(strTable[65]) && !isOK)
			{
				idx++; // 거짓인 AND 뒤의 항은 건너뛰고 다음 OR 묶음을 평가한다
				continue;
			}
			else if (arrConditions[idx].equals(strTable[65]) || arrConditions[idx].equals(strTable[66]))
			{
				continue;
			}

			isOK = evaluateComparison(arrConditions[idx]);
		}
		return isOK;
	}


	/**
	 * 비교를 평가한다.
	 * @param comparison 스트링.
	 * @return 결과.
	 */
	private static boolean evaluateComparison(String comparison) throws Exception
	{
		int compIdx = -1;
		for (int idx = 0; idx < compareOperators.length; idx++)
		{
			if (comparison.indexOf(compareOperators[idx]) > -1)
			{
				compIdx = idx;
				break;
			}
		}


		comparison = comparison.trim();

		if (comparison.equalsIgnoreCase(strTable[14]) || comparison.equals(""))
		{
			return true;
		}

		if (comparison.equalsIgnoreCase(strTable[10]) || comparison.equals(""))
		{
			return false;
		}
		if (compIdx < 0)
		{
			throw new Exception(strTable[6] + comparison);
		}
		else if (compIdx > -1)
		{
			String operator = compareOperators[compIdx];
			String[] comparisonSides = XLet.split(comparison, operator);

			String leftVal  = comparisonSides[0].trim();
			String rightVal = comparisonSides.length > 1 ? comparisonSides[1].trim() : "";

			long left   = 0;
			long right  = 0;

			double dLeft   = 0;
			double dRight  = 0;

			if (leftVal.startsWith(""))
			{
				left  = (long) evaluateExpression(leftVal.substring(1), false);
				right = (long) evaluateExpression(rightVal, false);

				if (operator.equals(strTable[12]))
				{
					return left == right;
				}
				else if (operator.equals(strTable[11]))
				{
					return left != right;
				}
				else if (operator.equals(""))
				{
					return left < right;
				}
				else if (operator.equals(""))
				{
					return left > right;
				}
				else if (operator.equals(strTable[13]) || operator.equals(strTable[8]))
				{
					return left >= right;
				}
				else if (operator.equals(strTable[7]) || operator.equals(strTable[5]))
				{
					return left <= right;
				}
			}
			else if (leftVal.startsWith(""))
			{
				dLeft  = evaluateExpression(leftVal.substring(1), false);
				dRight = evaluateExpression(rightVal, false);

				if (operator.equals(strTable[12]))
				{
					return dLeft == dRight;
				}
				else if (operator.equals(strTable[11]))
				{
					return dLeft != dRight;
				}
				else if (operator.equals(""))
				{
					return dLeft < dRight;
				}
				else if (operator.equals(""))
				{
					return dLeft > dRight;
				}
				else if (operator.equals(strTable[13]) || operator.equals(strTable[8]))
				{
					return dLeft >= dRight;
				}
				else if (operator.equals(strTable[7]) || operator.equals(strTable[5]))
				{
					return dLeft <= dRight;
				}
			}
			else
			{
				if (operator.equals(strTable[12]))
				{
					return leftVal.equals(rightVal);
				}
				else if (operator.equals(strTable[11]))
				{
					return !leftVal.equals(rightVal);
				}
				else if (operator.equals(""))
				{
					return leftVal.compareTo(rightVal) < 0;
				}
				else if (operator.equals(""))
				{
					return leftVal.compareTo(rightVal) > 0;
				}
				else if (operator.equals(strTable[13]) || operator.equals(strTable[8]))
				{
					return leftVal.compareTo(rightVal) >= 0;
				}
				else if (operator.equals(strTable[7]) || operator.equals(strTable[5]))
				{
					return leftVal.compareTo(rightVal) <= 0;
				}
			}
			throw new Exception(strTable[9]);
		}
		else
		{
			return true;
		}
	}


	/**
	 * 최소값을 가져온다.
	 * @param a 값.
	 * @param b 값.
	 * @return 결과.
	 */
	public static long min(long  a, long b)
	{
		return (a < b)?a:b;
	}

	/**
	 * 최대값을 가져온다.
	 * @param a 값.
	 * @param b 값.
	 * @return 결과.
	 */
	public static long max(long  a, long b)
	{
		return (a > b)?a:b;
	}

	/**
	 * 최대값을 가져온다.
	 * @param a 값.
	 * @param b 값.
	 * @return 결과.
	 */
	public static int max(int  a, int b)
	{
		return (a > b)?a:b;
	}


	/**
	 * 최소값을 가져온다.
	 * @param a 값.
	 * @param b 값.
	 * @return 결과.
	 */
	public static int min(int  a, int b)
	{
		return (a < b)?a:b;
	}


	/**
	 * 최소값을 가져온다.
	 * @param a 값.
	 * @param b 값.
	 * @return 결과.
	 */
	public static double min(double  a, double b)
	{
		return (a < b)?a:b;
	}

	/**
	 * 최대값을 가져온다.
	 * @param a 값.
	 * @param b 값.
	 * @return 결과.
	 */
	public static double max(double a, double b)
	{
		return (a > b)?a:b;
	}

	/**
	 * 숫자를 한자 표기로 가져온다.
	 * @param pNumber 값.
	 * @return 결과.
	 */
	public static String getNumToChinese(double pNumber) throws Exception
	{
		String numStr = "";
		String decimal = "";
		String strSerial = format(pNumber);
		if (strSerial.indexOf("") > 0)
		{
			numStr = strSerial.substring(0, strSerial.indexOf(""));
			decimal = strSerial.substring(strSerial.indexOf("") + 1);
		}
		else if (strSerial.indexOf("") == 0)
		{
			numStr = "";
			decimal = strSerial.substring(1);
		}
		else
		{
			numStr = strSerial;
		}

		if (!numStr.equals(""))
		{
			numStr = Long.toString(Long.parseLong(numStr));
			if (numStr.equals(""))
			{
				numStr = "";
			}
		}


		if (numStr.length() > chineseUnits.length)
			return strTable[48] + strSerial + "";

		int[] digits = digitsOf(numStr);
		boolean need10K = needsWanUnit(numStr);

		int[] decimals = digitsOf(decimal);

		StringBuffer strChinese = new StringBuffer();

		strChinese.append(toChineseDigits(digits, need10K));
		strChinese.append(toChineseDecimals(decimals));

		return strChinese.toString();
	}

	/**
	 * 숫자를 한자 표기로 가져온다.
	 * @param numString 스트링.
	 * @return 결과.
	 */
	public static String getNumToChinese(String numString) throws Exception
	{
		return getNumToChinese(parseDouble(numString));
	}

	private static int[] digitsOf(String num)
	{
		int[] retDigits = new int[num.length()];
		for (int idx = 0; idx < num.length(); idx++)
		{
			retDigits[idx] = Integer.parseInt(num.substring(idx, idx + 1));
		}
		return retDigits;
	}

	private static String toChineseDigits(int[] digits , boolean need10K)
	{
		StringBuffer buffer = new StringBuffer("");

		int len = digits.length;
		String unitLabel;
		for (int idx = 0; idx < len; idx++)
		{
			unitLabel = "";
			if (digits[idx] == 0)
			{
				if (len - idx == 13)
					unitLabel = chineseUnits[4];
				else if (len - idx == 9)
					unitLabel = chineseUnits[8];
				else if (len - idx == 5 && need10K)
					unitLabel = chineseUnits[4];
				else if (len - idx == 1)
					unitLabel = chineseUnits[0];

				if (len - idx > 1 && digits[idx+1] != 0)
					unitLabel += chineseDigits[0];
			}

			buffer.append(digits[idx] == 0 ? unitLabel :	chineseDigits[digits[idx]] + chineseUnits[len - idx - 1]);
		}

		return buffer.toString();
	}

	private static String toChineseDecimals(int[] digits)
	{
		StringBuffer buffer = new StringBuffer("");

		for (int idx = 0; idx < digits.length && idx != 3; idx++)
		{
			buffer.append(digits[idx] == 0 ? "" :
				chineseDigits[digits[idx]] + chinesePosUnits[idx]);
		}

		return buffer.toString();
	}

	private static final String[] chineseDigits  = XLang.str(buildString(xorChars(""))).split(strTable[15]);
	private static final String[] chineseUnits   = XLang.str(buildString(xorChars(""))).split(strTable[15]);
	private static final String[] chinesePosUnits= XLang.str(buildString(xorChars(""))).split(strTable[15]);

	private static boolean needsWanUnit(String num)	//4자리 초과
	{
		int len = num.length();
		if (len <= 4) return false;

		String lastNumberAbove10k = null;
		if (len > 8) lastNumberAbove10k = num.substring(len-8, len-4);
		else lastNumberAbove10k =	num.substring(0, len - 4);

		if (Integer.parseInt(lastNumberAbove10k) > 0)
			return true;

		return false;
	}

	/**
	 * 파일이름을 가져온다.
	 * @param pValue 값.
	 * @return 결과.
	 */
	public static String getNumFileName( String pValue) throws Exception
	{
		long partCode = parseLong(pValue);
		String partCodeHex = Integer.toHexString((int) partCode);

		if (partCodeHex.length() < 5)
			partCodeHex = XLet.getFixLeft(partCodeHex,5,"");

		int len = partCodeHex.length();
		char lastOneChar = partCodeHex.charAt(len-1);

		int idx = strTable[43].indexOf(lastOneChar);

		idx += pValue.length();

		int check = idx + 'a';

		partCodeHex += (char)check;

		return partCodeHex;
	}

	/**
	 * 코드를 가져온다.
	 * @param pFileName 파일이름.
	 * @return 결과.
	 */
	public static String getNumFileCode( String pFileName) throws Exception
	{
		int len = pFileName.length();
		char lastOneChar = pFileName.charAt(len-2);

		int idx = strTable[43].indexOf(lastOneChar);

		len = pFileName.charAt(len-1) - 'a' - idx;

		String hex = pFileName.substring(0,pFileName.length()-1);
		hex = XLet.trimL(hex,'n');
		hex = strTable[61] + hex;
		int code = Integer.decode(hex).intValue();

		return XLet.getFixLeft(code,len);
	}

	/**
	 * ID를 가져온다.
	 * @param pValue 값.
	 * @return 결과.
	 */
	public static String idString(String pValue) throws Exception
	{
		if (pValue == null) return "";
		String checksum = String.valueOf(XFio.getChecksum(pValue.getBytes()));
		return checksum.substring(checksum.length()-1) + "" + checksum;
	}

	/**
	 * 값을 반환한다.
	 * @param val 값.
	 * @return 결과.
	 */
	public static long getRoundness(double val)
	{
		long returnVal = (long) val;
		return (val > returnVal)?(returnVal+1):returnVal;
	}

	/**
	 * 값을 반환한다.
	 * @param pValue 값.
	 * @param pBits 자리당 비트 수.
	 * @return 결과.
	 */
	public static String getLongCarry (long pValue, int pBits) throws Exception
	{
		boolean  isShortLong = false;
		char[] digits;

		if ( pBits > 10 )
		{
			isShortLong = true;
			pBits -= 10;
		}

		if ( pBits < 1 ) pBits = 1;

		if ( pBits > 6 ) pBits = 6;

		if ( pValue < 0 ) pValue = 0 - pValue;

		digits = (isShortLong ? strTable[18] : strTable[19]).toCharArray();

        char[] buf = new char[64];
        int charPos = 64, radix = 1 << pBits, mask = radix - 1;

        do {
        	buf[--charPos] = digits[(int)pValue & mask];
            pValue >>>= pBits;
        } while ( pValue != 0 );

		return new String(buf,charPos,(64 - charPos));
	}

	/**
	 * 랜덤을 가져온다.
	 * @param pLength 길이.
	 * @param pDigitsOnly 숫자만 사용할지 여부.
	 * @return 결과.
	 */
	public static String getRandom(int pLength, boolean pDigitsOnly) throws Exception
	{
		double rndNum;
		long   rndRow;
		String rndRowValue;


		if ( pLength > 100 ) pLength = 100;

		StringBuffer sbRndValue = new StringBuffer("");

		int maxCharCount= String.valueOf(Long.MAX_VALUE).length()-1;

		while ( sbRndValue.length() < pLength )
		{
			rndNum = Math.random();
			rndRowValue = String.valueOf(rndNum).replace('.', '0').replace('-', '0').replace('E', '0');

			if ( rndRowValue.length() > maxCharCount)
				rndRowValue = rndRowValue.substring(0, maxCharCount);


			rndRow = Long.parseLong(rndRowValue);

			if ( pDigitsOnly ) sbRndValue.append(String.valueOf(rndRow).toUpperCase());
			else sbRndValue.append(getLongCarry (rndRow, 5).toUpperCase());
		}

		return sbRndValue.toString().substring(0, pLength);
	}

	// 한 글자짜리 값만 먼저 별도 키로 되돌린다
	private static char[] xorChars(final String packedValue) {
		char[] value = packedValue.toCharArray();
		
		value = xorCharsCore(value);
		
		return value;
	}
	
	private static String buildString(final char[] value) {
		String goodValues = new String(buildStringCore(value)).intern();
		
		return goodValues;
	}
	
	
	private static char[] xorCharsCore(final char[] value) {
		if (value.length == 1) {
			value[0] = (char) (value[0] ^ 0x3e);
		}
		return value;
	}
	
	private static char[] buildStringCore(final char[] value) {
		char[] t = value;
		for (int i = 0; i < t.length; i++) {
			int ch = 0;

			switch (i % 5) {
			case 0:
				ch = 0x0e;
				break;
			case 1:
				ch = 0x11;
				break;
			case 2:
				ch = 0x0d;
				break;
			case 3:
				ch = 0x73;
				break;
			default:
				ch = 0x3e;
				break;
			}

			t[i] = (char) (t[i] ^ ch);
		}
		return value;
	}

}
