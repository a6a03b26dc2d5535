/*
 * Formats and parses numbers for six value categories, each keeping its own decimal count and
 * DecimalFormat pattern per instance. It also evaluates small formulas with conditions and renders
 * numbers as Chinese numerals, radix text and random strings. The category overloads turn their
 * input into a double and funnel into the static format(double, int, String, boolean), which picks
 * a sign section, validates with isFormatError, rounds with roundTo and finishes with
 * finishFormat. setFormatStyle reads and validates settings through XLet.kRead, and getSelf shares
 * one lazily built instance. Formulas flow from getCompute through resolveConditions,
 * chooseBranch, evalCondition and compareTerm down to evalFlat and tokenize.
 */
package com.pelviren.work;

import com.pelviren.bjnet.client.FormulaToken;
import com.pelviren.client.XSystem;
import com.pelviren.client.edit.XEText;

/**
 * Instance fields hold the category settings and are changed by setFormatStyle,
 * setDisplayDecimalType, setServer, getSelf and loadAccAffixes; the shared helpers are static.
 */
public class XNum
{
  /**
   * Decimal places kept for quantities. It is the rounding target handed to format and sets the
   * step returned by getMiniQty. setFormatStyle accepts a new value only when it fits the
   * pattern's fraction length.
   */
  private int    qtyDecimal = 0;
  /**
   * Instance field initializers run after static initialization completes, so strings is already
   * filled here even though it is declared further down.
   */
  private String qtyFormat = strings[33];
  private int    stkDecimal = 0;
  private String stkFormat = strings[33];
  /**
   * Prices and subtotals default to two decimal places and the other categories to zero, until
   * setFormatStyle overwrites them.
   */
  private int    priDecimal = 2;
  private String priFormat = strings[34];
  private int    subDecimal = 2;
  private String subFormat = strings[34];
  private int    mnyDecimal = 0;
  private String mnyFormat = strings[34];
  /**
   * The account settings have no key of their own in setFormatStyle; they are copied from the
   * money settings there.
   */
  private int    accDecimal = 0;
  private String accFormat = strings[34];
  /**
   * formatAcc appends both affixes after the formatted text; loadAccAffixes replaces them from a
   * language lookup.
   */
  private String accPrefix = "";
  private String accSuffix = strings[35];
  /**
   * When true, format removes every match of the regular expression strings[3] from the chosen
   * pattern before using it.
   */
  private boolean server  = false;
  /**
   * Fallback pattern, used when a pattern is null or empty and when getFormat meets an unknown
   * type. It is also the base of FORMATX.
   */
  public final static String    FORMAT = decodeString(decodeChars(""));
  /**
   * Regular expression passed to String.split in getCompute to separate alternative formulas.
   */
  public final static String    MULTI_FORMULA_SPLIT = decodeString(decodeChars(""));
  /**
   * Pattern used by formatNum. The static formatNum hands it straight to DecimalFormat, without
   * the rounding and validation of the category path.
   */
  public final static String    FORMAT_NUM = decodeString(decodeChars(""));
  public final static String    MULTI_FORMULA_GAP = decodeString(decodeChars(""));
  /**
   * Text table addressed by index from 0 to 67 for messages, setting keys, patterns and regular
   * expressions. It is declared before every static field that indexes it, which static
   * initialization order requires.
   */
  private final static String[] strings =
  new String[] {decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars(""))
  ,decodeString(decodeChars("")),decodeString(decodeChars(""))
  };
  /**
   * Shared DecimalFormat built once from FORMAT. format(double), format(Object), roundTo and
   * getNumToChinese all render through this one object, so their output depends on FORMAT alone.
   */
  public final static java.text.NumberFormat FORMATX = new java.text.DecimalFormat(FORMAT);
  /**
   * Filled lazily by getSelf and never reset, so the first successful construction is kept for the
   * life of the class.
   */
  private static XNum self = null;
  /**
   * Category codes accepted by getDecimal, getFormat, getFormatStyleKey and format(XField,
   * double); any other code falls to their default branches.
   */
  public final static int BQTY = 24;
  public final static int BSTK = 25;
  public final static int BPRI = 26;
  public final static int BSUB = 27;
  public final static int BMNY = 28;
  /**
   * Holds the last argument of setDisplayDecimalType, narrowed to a byte, and is reported back by
   * getDecimalStyle.
   */
  private byte decimalStyle = DECIMAL_FLOAT;
  /**
   * applyDecimalPlaces only compares against DECIMAL_FIX, so any other number, including
   * DECIMAL_FLOAT, selects its other filler.
   */
  public final static byte DECIMAL_FIX = 1;
  public final static byte DECIMAL_FLOAT = 2;

  /**
   * Delegates to XNum(String) with an empty id, then loads the account affixes again.
   */
  public XNum() throws Exception
  {
    this("");
    loadAccAffixes();
  }
  /**
   * Order matters. The default patterns are first rewritten for the current decimal style, then
   * setFormatStyle reads appId and may replace them, and finally the account affixes are loaded.
   * If any read setting fails validation, the constructor throws.
   */
  public XNum(String appId) throws Exception
  {
    setDisplayDecimalType(decimalStyle);
    setFormatStyle(appId);
    loadAccAffixes();
  }
  /**
   * Splits the text from XLang.cls(strings[67]) with the regular expression strings[1] and takes
   * parts 1 and 2. Any exception is swallowed. If the split yields exactly two parts, accPrefix is
   * already replaced when the second index throws, so only accSuffix keeps its old value.
   */
  private void loadAccAffixes()
  {
    try
    {
      accPrefix = XLang.cls(strings[67]).split(strings[1])[1];
      accSuffix = XLang.cls(strings[67]).split(strings[1])[2];
    }
    catch (Exception ex)
    {
    }
  }
  public boolean isServer()
  {
    return server;
  }
  public void setServer(boolean server)
  {
    this.server = server;
  }
  /**
   * Rewrites the six patterns one after another and only then records the style. Patterns without
   * a point, or with nothing after it, are left as they are.
   */
  public void setDisplayDecimalType(int decimalType)
  {
    qtyFormat = applyDecimalPlaces(decimalType, qtyFormat);
    stkFormat = applyDecimalPlaces(decimalType, stkFormat);
    priFormat = applyDecimalPlaces(decimalType, priFormat);
    subFormat = applyDecimalPlaces(decimalType, subFormat);
    mnyFormat = applyDecimalPlaces(decimalType, mnyFormat);
    accFormat = applyDecimalPlaces(decimalType, accFormat);
    decimalStyle = (byte) decimalType;
  }
  /**
   * Keeps the pattern up to and including its first point and rebuilds the rest with XLet.string,
   * passing it the count of characters that followed the point. Example: a nine-character pattern
   * with its first point at index 4 passes 9 - 4 - 1 = 4, and any ';' section after the point is
   * counted and replaced as well. A null pattern becomes empty, which format later swaps for
   * FORMAT.
   */
  private String applyDecimalPlaces(int decimalType, String format)
  {
    if (format == null)
    {
      return "";
    }
    int loc = format.indexOf('.');
    if (loc < 0)
    {
      return format;
    }
    int iDecimalPlaces = format.length() - loc - 1;
    if (iDecimalPlaces < 1)
    {
      return format;
    }
    return format.substring(0, loc + 1) + XLet.string( (decimalType == DECIMAL_FIX) ? "" : "", iDecimalPlaces);
  }
  public int getDecimalStyle()
  {
    return decimalStyle;
  }
  /**
   * Rounds and renders with the quantity decimal count and pattern, honouring the instance's
   * server flag.
   */
  public String formatQty(double value) throws Exception
  {
    return format(value, qtyDecimal, qtyFormat, server);
  }
  public String formatQty(double value, String noDataMessage) throws Exception
  {
    // -0.0 also equals 0 here, so both zeros return the message verbatim; a null message falls
    // through to normal formatting.
    if ( (value == 0) && (noDataMessage != null))
    {
      return noDataMessage;
    }
    return formatQty(value);
  }
  public String formatQty(double value, String prefix, String suffix) throws Exception
  {
    // Builds one pattern from the prefix, the quantity pattern, a fixed literal, the suffix and
    // the pattern again, then formats with it like any other pattern. A null prefix makes the
    // StringBuffer constructor throw NullPointerException, while a null suffix is appended as the
    // text "null".
    String format = new StringBuffer(prefix).append(qtyFormat).append("").append(suffix).append(qtyFormat).toString();
    return format(value, qtyDecimal, format, server);
  }
  public String formatQty(Object value) throws Exception
  {
    return formatQty(toDouble(value));
  }
  public String formatQty(Object value, String noDataMessage) throws Exception
  {
    return formatQty(toDouble(value), noDataMessage);
  }
  public String formatQty(Object value, String prefix, String suffix) throws Exception
  {
    return formatQty(toDouble(value), prefix, suffix);
  }
  /**
   * Rounds to the quantity decimal count and returns a number. convertValidDouble first maps NaN
   * and negative infinity to 0 and positive infinity to Double.MAX_VALUE. The value is then
   * formatted with strings[4] and read back by Double.parseDouble, which throws
   * NumberFormatException if that text is not plainly numeric.
   */
  public double convertQty(double value) throws Exception
  {
    return Double.parseDouble(format(convertValidDouble(value), qtyDecimal, strings[4]));
  }
  /**
   * parseDouble cleans the text first, so stray characters are dropped before rounding.
   */
  public double convertQty(String value) throws Exception
  {
    return Double.parseDouble(format(value, qtyDecimal, strings[4]));
  }
  /**
   * Stock counterpart of formatQty; the stock overloads below mirror the quantity ones, using
   * stkDecimal and stkFormat.
   */
  public String formatStk(double value) throws Exception
  {
    return format(value, stkDecimal, stkFormat, server);
  }
  public String formatStk(double value, String noDataMessage) throws Exception
  {
    if ( (value == 0) && (noDataMessage != null))
    {
      return noDataMessage;
    }
    return formatStk(value);
  }
  public String formatStk(double value, String prefix, String suffix) throws Exception
  {
    String format = new StringBuffer(prefix).append(stkFormat).append("").append(suffix).append(stkFormat).toString();
    return format(value, stkDecimal, format, server);
  }
  public String formatStk(Object value) throws Exception
  {
    return formatStk(toDouble(value));
  }
  public String formatStk(Object value, String noDataMessage) throws Exception
  {
    return formatStk(toDouble(value), noDataMessage);
  }
  public String formatStk(Object value, String prefix, String suffix) throws Exception
  {
    return formatStk(toDouble(value), prefix, suffix);
  }
  public double convertStk(double value) throws Exception
  {
    return Double.parseDouble(format(convertValidDouble(value), stkDecimal, strings[4]));
  }
  public double convertStk(String value) throws Exception
  {
    return Double.parseDouble(format(value, stkDecimal, strings[4]));
  }
  /**
   * Price counterpart of formatQty, using priDecimal and priFormat in every overload below.
   */
  public String formatPri(double value) throws Exception
  {
    return format(value, priDecimal, priFormat, server);
  }
  public String formatPri(double value, String noDataMessage) throws Exception
  {
    if ( (value == 0) && (noDataMessage != null))
    {
      return noDataMessage;
    }
    return formatPri(value);
  }
  public String formatPri(double value, String prefix, String suffix) throws Exception
  {
    String format = new StringBuffer(prefix).append(priFormat).append("").append(suffix).append(priFormat).toString();
    return format(value, priDecimal, format, server);
  }
  public String formatPri(Object value) throws Exception
  {
    return formatPri(toDouble(value));
  }
  public String formatPri(Object value, String noDataMessage) throws Exception
  {
    return formatPri(toDouble(value), noDataMessage);
  }
  public String formatPri(Object value, String prefix, String suffix) throws Exception
  {
    return formatPri(toDouble(value), prefix, suffix);
  }
  public double convertPri(double value) throws Exception
  {
    return Double.parseDouble(format(convertValidDouble(value), priDecimal, strings[4]));
  }
  public double convertPri(String value) throws Exception
  {
    return Double.parseDouble(format(value, priDecimal, strings[4]));
  }
  /**
   * Subtotal counterpart of formatQty, using subDecimal and subFormat throughout.
   */
  public String formatSub(double value) throws Exception
  {
    return format(value, subDecimal, subFormat, server);
  }
  public String formatSub(double value, String noDataMessage) throws Exception
  {
    if ( (value == 0) && (noDataMessage != null))
    {
      return noDataMessage;
    }
    return formatSub(value);
  }
  public String formatSub(double value, String prefix, String suffix) throws Exception
  {
    String format = new StringBuffer(prefix).append(subFormat).append("").append(suffix).append(subFormat).toString();
    return format(value, subDecimal, format, server);
  }
  public String formatSub(Object value) throws Exception
  {
    return formatSub(toDouble(value));
  }
  public String formatSub(Object value, String noDataMessage) throws Exception
  {
    return formatSub(toDouble(value), noDataMessage);
  }
  public String formatSub(Object value, String prefix, String suffix) throws Exception
  {
    return formatSub(toDouble(value), prefix, suffix);
  }
  public double convertSub(double value) throws Exception
  {
    return Double.parseDouble(format(convertValidDouble(value), subDecimal, strings[4]));
  }
  public double convertSub(String value) throws Exception
  {
    return Double.parseDouble(format(value, subDecimal, strings[4]));
  }
  /**
   * Money counterpart of formatQty, using mnyDecimal and mnyFormat throughout.
   */
  public String formatMny(double value) throws Exception
  {
    return format(value, mnyDecimal, mnyFormat, server);
  }
  public String formatMny(double value, String noDataMessage) throws Exception
  {
    if ( (value == 0) && (noDataMessage != null))
    {
      return noDataMessage;
    }
    return formatMny(value);
  }
  public String formatMny(double value, String prefix, String suffix) throws Exception
  {
    String format = new StringBuffer(prefix).append(mnyFormat).append("").append(suffix).append(mnyFormat).
        toString();
    return format(value, mnyDecimal, format, server);
  }
  public String formatMny(Object value) throws Exception
  {
    return formatMny(toDouble(value));
  }
  public String formatMny(Object value, String noDataMessage) throws Exception
  {
    return formatMny(toDouble(value), noDataMessage);
  }
  public String formatMny(Object value, String prefix, String suffix) throws Exception
  {
    return formatMny(toDouble(value), prefix, suffix);
  }
  public double convertMny(double value) throws Exception
  {
    return Double.parseDouble(format(convertValidDouble(value), mnyDecimal, strings[4]));
  }
  public double convertMny(String value) throws Exception
  {
    return Double.parseDouble(format(value, mnyDecimal, strings[4]));
  }
  /**
   * Shared conversion for the Object overloads. null is 0, any Number keeps its doubleValue, and
   * other objects are parsed from toString, so a Character '7' yields 7.0.
   */
  private static double toDouble(Object o) throws Exception
  {
    if (o == null)
    {
      return 0;
    }
    if (o instanceof Number)
    {
      return ( (Number) o).doubleValue();
    }
    return parseDouble(o.toString());
  }

  /**
   * Formats with the account settings, then adjusts the text. When it starts with the literal
   * tested below, its first character is cut off and accSuffix is appended; otherwise accPrefix is
   * appended. Either way the affix ends up after the number.
   */
  public String formatAcc(double value) throws Exception
  {
    String result = format(value, accDecimal, accFormat, server);
    if(result.startsWith(""))
    return result.substring(1) + accSuffix;
    return result + accPrefix;
  }
  public String formatAcc(Object value) throws Exception
  {
    // A null value is not a Number, so it takes the text branch.
    if(value instanceof Number)
      return formatAcc((value == null) ? 0 : ( (Number) value).doubleValue());
    return formatAcc(parseDouble((value == null) ? "" : value.toString()));
  }
  /**
   * Same round trip as convertQty, using the account decimal count.
   */
  public double convertAcc(double value) throws Exception
  {
    return Double.parseDouble(format(convertValidDouble(value), accDecimal, strings[4]));
  }
  public double convertAcc(String value) throws Exception
  {
    return Double.parseDouble(format(value, accDecimal, strings[4]));
  }
  /**
   * A field without its own pattern but with one of the five category codes borrows that
   * category's instance settings. Every other field uses its own decimal count and pattern, and
   * format replaces a null pattern with FORMAT. Example: a BPRI field with no pattern formats with
   * priDecimal and priFormat.
   */
  public String format(XField field, double value) throws Exception
  {
    if(field.getFormat() == null &&
       (field.getType() == BQTY ||
        field.getType() == BSTK ||
        field.getType() == BPRI ||
        field.getType() == BSUB ||
        field.getType() == BMNY))
    {
      return format(value,getDecimal(field.getType()),getFormat(field.getType()),server);
    }
    else
    {
      return format(value, field.getDecimal(), field.getFormat(),server);
    }
  }
  public String format(XField field, String value) throws Exception
  {
    // parseDouble cleans the text, so characters other than digits and the first point do not
    // reach the field formatting.
    return format(field,parseDouble(value));
  }
  public String format(XField field, Object value) throws Exception
  {
    if (value instanceof Number)
    {
      return format(field, ( (value == null) ? 0 : ( (Number) value).doubleValue()));
    }
    return format(field, parseDouble( (value == null) ? "" : value.toString()));
  }
  /**
   * A null or empty row set yields 0. A null set is rendered by FORMATX without field settings,
   * while an empty but non-null set is still asked for the field by name.
   */
  public String format(XRowSet set,String fieldName) throws Exception
  {
      double value = (set == null || set.isEmpty()) ? 0 : set.getDouble(fieldName);
      return (set == null) ? format(value) : format(set.getField(fieldName), value);
  }

  public	String	format(XEText t, double d) throws Exception
  {
   // A control with no pattern of its own defers to its field's rules. Otherwise, or when it has
   // no field, its own decimal count and pattern are used.
   if(t.getFormat() == null && t.getField() != null)
     return format(t.getField(),d);
   else
    return format(d, t.getDecimal(), t.getFormat(),server);
  }

  public String format(XEText t, String value) throws Exception
  {
    return format(t,parseDouble(value));
  }
  /**
   * Unlike format(XField, Object), Numbers are not read directly here; they are rendered with
   * toString and cleaned by parseDouble.
   */
  public String format(XEText t, Object value) throws Exception
  {
    return format(t, parseDouble( (value == null) ? "" : value.toString()));
  }
  /**
   * Maps values that formatting cannot round-trip: NaN and negative infinity become 0, positive
   * infinity becomes Double.MAX_VALUE, and finite values pass unchanged.
   */
  public static double convertValidDouble(double value) throws Exception
  {
    if (Double.isInfinite(value))
    {
      if (value < 0)
      {
        return 0;
      }
      return Double.MAX_VALUE;
    }
    else
    if (Double.isNaN(value))
    {
      return 0;
    }
    return value;
  }
  /**
   * Creates the shared instance on first use without locking and overwrites its server flag on
   * every call. All holders of the shared instance therefore see the flag set by the most recent
   * caller. If the constructor throws, self stays null and the next call tries again.
   */
  public static XNum getSelf(boolean server) throws Exception
  {
    if (self == null)
    {
      self = new XNum();
    }
    self.server = server;
    return self;
  }
  public static XNum getSelf() throws Exception
  {
    return getSelf(false);
  }
  /**
   * Reads each category's decimal count and pattern under keys made of rootTag plus a fixed
   * suffix, using the current values as defaults. Outside count mode a pair is validated only when
   * it differs from the current one. The pattern test compares references, so an equal but
   * distinct string is still validated. Categories are stored one by one, so an exception leaves
   * the earlier categories already updated.
   */
  public void setFormatStyle(String source, String rootTag) throws Exception
  {
    int i = XLet.kRead(source, rootTag + strings[11], qtyDecimal);
    String s = XLet.kRead(source, rootTag + strings[19], qtyFormat);
    // in count mode every non-zero decimal setting is rejected
    if (XSystem.countMode ? i != 0 : ( (i != qtyDecimal || s != qtyFormat) && isFormatError(i, s)))
    {
      throw new Exception(strings[17] + rootTag + strings[10]);
    }
    // Stored only after the check passes, so a rejected pair leaves this category unchanged.
    qtyDecimal = i;
    qtyFormat = s;
    i = XLet.kRead(source, rootTag + strings[15], stkDecimal);
    s = XLet.kRead(source, rootTag + strings[24], stkFormat);
    if (XSystem.countMode ? i != 0 : ( (i != stkDecimal || s != stkFormat) && isFormatError(i, s)))
    {
      throw new Exception(strings[17] + rootTag + strings[20]);
    }
    stkDecimal = i;
    stkFormat = s;
    i = XLet.kRead(source, rootTag + strings[18], priDecimal);
    s = XLet.kRead(source, rootTag + strings[23], priFormat);
    if (XSystem.countMode ? i != 0 : ( (i != priDecimal || s != priFormat) && isFormatError(i, s)))
    {
      throw new Exception(strings[17] + rootTag + strings[21]);
    }
    priDecimal = i;
    priFormat = s;
    i = XLet.kRead(source, rootTag + strings[13], subDecimal);
    s = XLet.kRead(source, rootTag + strings[16], subFormat);
    if (XSystem.countMode ? i != 0 : ( (i != subDecimal || s != subFormat) && isFormatError(i, s)))
    {
      throw new Exception(strings[17] + rootTag + strings[14]);
    }
    subDecimal = i;
    subFormat = s;
    i = XLet.kRead(source, rootTag + strings[25], mnyDecimal);
    s = XLet.kRead(source, rootTag + strings[22], mnyFormat);
    if (XSystem.countMode ? i != 0 : ( (i != mnyDecimal || s != mnyFormat) && isFormatError(i, s)))
    {
      throw new Exception(strings[17] + rootTag + strings[9]);
    }
    mnyDecimal = i;
    mnyFormat = s;//金额
    // Account formatting always follows the money settings read just above.
    accDecimal = mnyDecimal;
    accFormat = mnyFormat;//挂账
    // The style key defaults to -1, meaning absent. Through the +1 shift below, a stored 0 selects
    // DECIMAL_FIX and a stored 1 selects DECIMAL_FLOAT.
    i = XLet.kRead(source, rootTag + strings[12], -1);
    if (i > -1)
    {
      setDisplayDecimalType(i + 1);
    }
    // The counter is increased only after all five categories have passed.
    if(XSystem.countMode)
      XSystem.userInfoSetCount++;
  }
  public void setFormatStyle(String source) throws Exception
  {
    setFormatStyle(source, "");
  }
  /**
   * Maps a category code to its setting key; any code other than the five categories throws.
   */
  public static String getFormatStyleKey(int type) throws Exception
  {
    String key;
    switch (type)
    {
      case BQTY:
        key = strings[30];
        break;
      case BSTK:
        key = strings[28];
        break;
      case BPRI:
        key = strings[27];
        break;
      case BSUB:
        key = strings[29];
        break;
      case BMNY:
        key = strings[31];
        break;
      default:
        throw new Exception(strings[26]);
    }
    return key;
  }
  public void setFormatStyle(int type) throws Exception
  {}
  /**
   * Smallest quantity step. qtyDecimal 1 to 4 gives 0.1 to 0.0001, while 0 and any other value,
   * including 5 or more, give 1.0.
   */
  public double getMiniQty()
  {
    if (qtyDecimal == 1)
    {
      return 0.1;
    }
    if (qtyDecimal == 2)
    {
      return 0.01;
    }
    if (qtyDecimal == 3)
    {
      return 0.001;
    }
    if (qtyDecimal == 4)
    {
      return 0.0001;
    }
    return 1.0;
  }
  /**
   * Returns the category decimal count. An unknown code throws only when isException is set and
   * otherwise yields 0. No code here reaches the account settings.
   */
  public int getDecimal(int type, boolean isException) throws Exception
  {
    switch (type)
    {
      case BQTY:
        return qtyDecimal;
      case BSTK:
        return stkDecimal;
      case BPRI:
        return priDecimal;
      case BSUB:
        return subDecimal;
      case BMNY:
        return mnyDecimal;
      default:
        if (isException)
        {
          throw new Exception(strings[51] + type);
        }
        return 0;
    }
  }
  public int getDecimal(int type) throws Exception
  {
    return getDecimal(type, false);
  }
  /**
   * Unknown codes fall out of the switch and return FORMAT unless isException is set.
   */
  public String getFormat(int type, boolean isException) throws Exception
  {
    switch (type)
    {
      case BQTY:
        return qtyFormat;
      case BSTK:
        return stkFormat;
      case BPRI:
        return priFormat;
      case BSUB:
        return subFormat;
      case BMNY:
        return mnyFormat;
      default:
        if (isException)
        {
          throw new Exception(strings[51] + type);
        }
    }
    return FORMAT;
  }
  public String getFormat(int type) throws Exception
  {
    return getFormat(type, false);
  }
  /**
   * Wraps the category pattern the same way the prefix and suffix overloads of formatQty do.
   */
  public String getFormat(int type, String prefix, String suffix) throws Exception
  {
    String format = getFormat(type, false);
    format = new StringBuffer(prefix).append(format).append("").append(suffix).append(format).toString();
    return format;
  }
  /**
   * Accepts only 0 to 4 places. The base comes from strings[33] when visibleLeast is set and from
   * strings[64] otherwise. Zero places return the base alone; one to four append a fixed literal
   * and the output of XLet.string for that count.
   */
  public String getFormat(int type, int iDecimalPlaces, boolean visibleLeast) throws Exception
  {
    if (iDecimalPlaces < 0 || iDecimalPlaces > 4)
    {
      throw new Exception(strings[65]);
    }
    return new StringBuffer( (visibleLeast ? strings[33]
                            : strings[64])).append( (iDecimalPlaces == 0) ? ""
                    : "")
        .append( (iDecimalPlaces == 0) ? "" : XLet.string("", iDecimalPlaces)
               ).toString();
  }
  /**
   * Counts every character after the last point, not only digits, and gives 0 when there is no
   * point. Example: "0.00;-0.0" has its last point at index 7 and length 9, so it reports 9 - 7 -
   * 1 = 1, measuring only the second section. applyDecimalPlaces uses the first point instead.
   */
  public static int getFormatDigits(String format) throws Exception
  {
    int loc = format.lastIndexOf('.');
    if (loc < 0)
    {
      return 0;
    }
    return format.length() - loc - 1;
  }
  /**
   * Trimming first keeps trailing spaces from being counted as fraction characters.
   */
  public int getFormatDigits(int type) throws Exception
  {
    return getFormatDigits(getFormat(type).trim());
  }
  /**
   * Decimal counts outside -10..10 fall back to 0. Negative counts inside that range are kept, and
   * isFormatError then rejects them within format, which throws. Rounding also needs strings[4] to
   * leave at least decimal characters after its last point.
   */
  public static double convertDouble(double value, int decimal) throws Exception
  {
    if (decimal < -10 || decimal > 10)
    {
      decimal = 0;
    }
    return Double.parseDouble(format(convertValidDouble(value), decimal, strings[4]));
  }
  /**
   * Keeps only ASCII digits and the first point and drops every other character; a '-' is looked
   * at only while nothing has been collected yet. Example: "1,234.5.6 kg" collects "1234.56" and
   * returns 1234.56. Text that leaves nothing parsable, such as an empty string or a lone point,
   * makes Double.parseDouble throw; that exception is swallowed, so the result is 0.0.
   */
  public static double parseDouble(String source) throws Exception
  {
    if (source == null)
    {
      return 0;
    }
    char[] chars = source.trim().toCharArray();
    double result = 0.0;
    StringBuffer sb = new StringBuffer();
    String symbol = "";
    boolean isDecimal = false;
    for (int i = 0; i < chars.length; i++)
    {
      char ch = chars[i];
      if (ch >= '0' && ch <= '9')
      {
        sb.append(ch);
      }
      else
      if (ch == '.')
      {
        if (!isDecimal)
        {
          sb.append(ch);
          isDecimal = true;
        }
      }
      else
      if (ch == '-')
      {
        if (sb.toString().equals(""))
        {
          sb.append(symbol);
        }
      }
    }
    try
    {
      result = Double.parseDouble(sb.toString());
    }
    catch (Exception ex)
    {}
    // Only NaN is rejected here; a digit string too long for a double becomes Infinity and is
    // returned.
    if (isInvalid(result))
    {
      throw new Exception(strings[32]);
    }
    return result;
  }

  /**
   * Math.round rounds half up, so "2.5" gives 3: the cleaned value of any text is rounded, not
   * truncated.
   */
  public static long parseLong(String source) throws Exception
  {
    return Math.round(parseDouble(source));
  }
  /**
   * Infinities count as valid; only NaN is invalid.
   */
  public static boolean isInvalid(double value) throws Exception
  {
    return Double.isNaN(value);
  }
  /**
   * Uses Java's own parser. It is stricter than parseDouble in some ways, since stray letters
   * fail, and looser in others, since exponents, surrounding whitespace, "NaN" and "Infinity"
   * pass. null throws NullPointerException inside the try and yields false.
   */
  public static boolean isNumberValue(String numberString) throws Exception
  {
    try
    {
      Double.parseDouble(numberString);
    }
    catch (Exception ex)
    {
      return false;
    }
    return true;
  }
  /**
   * Accepts only ASCII digits. A length of zero or less skips the length check, so "" with length
   * 0 is true, while "12" with length 3 is false.
   */
  public static boolean isNumberChar(String s, int length) throws Exception
  {
    if (s == null)
    {
      return false;
    }
    char[] c = s.toCharArray();
    if (length > 0 && c.length != length)
    {
      return false;
    }
    for (int i = 0; i < c.length; i++)
    {
      if (c[i] > '9' || c[i] < '0')
      {
        return false;
      }
    }
    return true;
  }

  /**
   * True means unusable: a null or empty pattern, a decimal count outside 0..10, or more decimals
   * than the characters after the pattern's last point. Example: decimal 2 with a pattern ending
   * in ".0" has one fraction character, so it is an error.
   */
  public static boolean isFormatError(int decimal, String format) throws Exception
  {
    if (format == null || format.length() < 1)
    {
      return true;
    }
    int digits = getFormatDigits(format);
    if (decimal > 10 || decimal < 0 || digits < 0)
    {
      return true;
    }
    if (decimal > digits)
    {
      return true;
    }
    return false;
  }
  /**
   * Central formatter that every category path reaches. When the first ';' sits at index 2 or
   * later, the pattern is split by strings[1]. Zero returns the third section verbatim when there
   * is one, a non-negative value uses the first section, and a negative value uses the second with
   * its sign removed, so that section must supply any minus text. Server stripping, validation,
   * NaN clearing and rounding follow in that order.
   */
  public static String format(double value, int decimal, String format, boolean server) throws Exception
  {
    if (format == null || format.length() < 1)
    {
      format = FORMAT;
    }
    else
    if (format.indexOf(';') > 1)
    {
      // String.split treats strings[1] as a regular expression and drops trailing empty sections.
      String[] formats = format.split(strings[1]);
      if (value == 0.0 && formats.length > 2)
      {
        return formats[2];
      }
      format = (value >= 0.0) ? formats[0] : formats[1];
      if (value < 0.0)
      {
        value = 0.0 - value;
      }
    }
    // Applied after the section is chosen, so only that section is stripped. It runs before
    // validation, so the check sees the stripped pattern.
    if (server)
    {
      format = format.replaceAll(strings[3], "");
    }
    if (isFormatError(decimal, format))
    {
      throw new Exception(strings[2]);
    }
    // NaN is formatted as zero.
    if (Double.isNaN(value))
    {
      value = 0.0;
    }
    // A new DecimalFormat is built per call because the pattern varies; an invalid pattern makes
    // its constructor throw IllegalArgumentException.
    java.text.NumberFormat fmt = new java.text.DecimalFormat(format);
    // Pre-rounding with roundTo means DecimalFormat's default half-even rounding, capped at
    // decimal fraction digits, works on an already rounded value.
    value = roundTo(value, decimal);
    fmt.setMaximumFractionDigits(decimal);
    return finishFormat(fmt.format(value), format, value);
  }

  /**
   * Post-processes the text. A pattern whose first ';' is at index 2 or later is reduced to one
   * section again; zero returns the third section, and here only strictly positive values take the
   * first. Without the strings[62] marker, zero gives the literal below and other values pass
   * through. With the marker, the result is padded by a count taken from the characters after it.
   */
  private static String finishFormat(String result, String format, double value) throws
      Exception
  {
    if (format.indexOf(';') > 1)
    {
      String[] formats = format.split(strings[1]);
      if (value == 0.0 && formats.length > 2)
      {
        return formats[2];
      }
      format = (value > 0.0) ? formats[0] : formats[1];
    }
    int loc = format.indexOf(strings[62]);
    if (loc < 0)
    {
      if (value == 0.0)
      {
        return "";
      }
      return result;
    }
    char[] fc = format.toCharArray();
    // countNull starts at 1 and grows once for each character from loc + 2 up to and including the
    // first non-'0'. Example: if the characters from loc + 2 on are "00#", the count is 1 + 3 = 4;
    // if they are just "00", it is 3.
    int countNull = 1;
    for (int i = loc + 2; i < fc.length; i++)
    {
      countNull++;
      if (fc[i] != '0')
      {
        break;
      }
    }
    if (value == 0.0)
    {
      return new StringBuffer(strings[61]).append(XLet.string("", countNull)).toString();
    }
    loc = result.indexOf("");
    if (loc < 0)
    {
      return new StringBuffer(result).append("").append(XLet.string("", countNull)).
          toString();
    }
    else
    {
      // Only the shortfall is padded: the characters already after the found position in the
      // result are subtracted from countNull.
      countNull -= result.length() - loc - 1;
      return new StringBuffer(result).append(XLet.string("", countNull)).toString();
    }
  }

  /**
   * Rounds by text rather than arithmetic. The value is rendered through FORMATX, and when more
   * fraction characters remain than decimal, the character at position decimal after the found
   * position decides. Below '5' the text is cut and reparsed; otherwise the cut text is extended
   * by the literal below before parsing. Double.parseDouble throws if FORMATX produces text it
   * cannot read.
   */
  private static double roundTo(double value, int decimal) throws Exception
  {
    String result = FORMATX.format(value);
    int loc = result.indexOf("");
    if (loc < 0)
    {
      return value;
    }
    String post = result.substring(loc + 1);
    if (post.length() <= decimal)
    {
      return value;
    }
    char ch = post.charAt(decimal);
    if (ch < '5')
    {
      return Double.parseDouble(result.substring(0, loc + decimal + 1));
    }
    else
    {
      result = new StringBuffer(result.substring(0, loc + decimal + 1)).append("")
          .toString();
      return Double.parseDouble(result);
    }
  }

  /**
   * The convenience overloads below keep server off. Those taking text clean it with parseDouble
   * first, and those without a pattern use FORMAT.
   */
  public static String format(double value, int decimal, String format) throws Exception
  {
    return format(value, decimal, format, false);
  }
  public static String format(String value, int decimal, String format) throws Exception
  {
    return format(parseDouble(value), decimal, format);
  }
  public static String format(String value, int decimal) throws Exception
  {
    return format(parseDouble(value), decimal, FORMAT);
  }
  public static String format(double value, int decimal) throws Exception
  {
    return format(value, decimal, FORMAT);
  }

  /**
   * Bypasses roundTo, isFormatError and finishFormat: DecimalFormat with FORMAT_NUM rounds on its
   * own, half-even by default.
   */
  public static String formatNum(double value) throws Exception
  {
    return format(value, FORMAT_NUM);
  }
  /**
   * Same zero shortcut as the message overload of formatQty, including -0.0.
   */
  public String formatNum(double value, String noDataMessage) throws Exception
  {
    if ( (value == 0) && (noDataMessage != null))
    {
      return noDataMessage;
    }
    return formatNum(value);
  }
  public String formatNum(Object value) throws Exception
  {
    if(value instanceof Number)
      return formatNum((value == null) ? 0 : ( (Number) value).doubleValue());
    return formatNum(parseDouble((value == null) ? "" : value.toString()));
  }
  /**
   * Runs through the full format path with six decimals. The pattern that format ends up
   * validating must therefore have at least six characters after its last point, or the call
   * throws.
   */
  public String formatNum(double value, String prefix, String suffix) throws Exception
  {
    return format(value, 6, new StringBuffer(prefix).append(FORMAT_NUM).append("")
                  .append(suffix).append(FORMAT_NUM).toString(), server);
  }
  /**
   * Parses the text, then renders it with the shared FORMATX.
   */
  public static String format(String value) throws Exception
  {
    return format(parseDouble(value));
  }
  public static String format(String value, String format) throws Exception
  {
    return format(parseDouble(value), format);
  }
  public static String format(double value)
  {
    return FORMATX.format(value);
  }
  public static String format(Object value)
  {
    return FORMATX.format(XLet.getDouble(value));
  }
  /**
   * A new DecimalFormat is built from the pattern on every call; an invalid pattern throws
   * IllegalArgumentException.
   */
  public static String format(double value, String format)
  {
    return new java.text.DecimalFormat(format).format(value);
  }

  public static double doublex(Object value) throws Exception
  {
    if (value == null)
    {
      return 0;
    }
    if (value instanceof Number)
    {
      return ( (Number) value).doubleValue();
    }
    if (value instanceof String)
    {
      return parseDouble(value.toString());
    }
    return 0;
  }
  /**
   * Narrowing to float turns values beyond float range into infinity and loses precision past
   * about seven significant digits.
   */
  public static float floatx(Object value) throws Exception
  {
    return (float) doublex(value);
  }
  /**
   * A Number is truncated by longValue, while text is rounded by parseLong: a Double 2.7 gives 2,
   * but "2.7" gives 3.
   */
  public static long longx(Object value) throws Exception
  {
    if (value == null)
    {
      return 0;
    }
    if (value instanceof Number)
    {
      return ( (Number) value).longValue();
    }
    if (value instanceof String)
    {
      return parseLong(value.toString());
    }
    return 0;
  }
  /**
   * The cast keeps only the low 32 bits, so 4294967301 (2^32 + 5) becomes 5.
   */
  public static int intx(Object value) throws Exception
  {
    return (int) longx(value);
  }
  /**
   * Substitutes param into source through XLet.replace and splits the result into alternatives
   * with MULTI_FORMULA_SPLIT. It returns the first alternative that evaluates to non-zero, or 0 if
   * every one gives 0; null or blank input is 0. On failure the substituted source is printed to
   * standard output after a message prefix, and the same exception is rethrown.
   */
  public static double getCompute(String source, String[] param) throws Exception
  {
    try
    {
      if (source == null)
      {
        return 0.0;
      }
      source = source.trim();
      if (source.equals(""))
      {
        return 0.0;
      }
      source = XLet.replace(source, param);
      String[] formulas = source.split(MULTI_FORMULA_SPLIT);
      double result = 0.0;
      for (int i = 0; i < formulas.length; i++)
      {
        result = evalExpression(formulas[i], true);
        if (result != 0.0)
        {
          break;
        }
      }
      return result;
    }
    catch (Exception ex)
    {
      System.out.println(strings[0] + source);
      throw ex;
    }
  }
  /**
   * With needEvalLogic, the conditional parts are first resolved to plain text. Each loop pass
   * takes the first occurrence of one search literal and the nearest occurrence of another before
   * it, and evaluates that span with evalFlat. The FORMATX rendering is spliced back with a space
   * on each side, replacing only the first match, so intermediate results carry only the precision
   * FORMAT renders.
   */
  private static double evalExpression(String source, boolean needEvalLogic) throws Exception {
    if (needEvalLogic) {
      source = resolveConditions(source.trim());
    } else {
      source = source.trim();
    }
    checkBrackets(source);
    int loc;
    while ( (loc = source.indexOf("")) >= 0) {
      String leaf = source.substring(source.lastIndexOf("", loc), loc + 1);
      source = XLet.replace(source, leaf,
                            XLet.add(" ", format(evalFlat(leaf)), " "), 1);
    }
    return evalFlat(source);
  }

  /**
   * Every character must be a digit, a parenthesis or listed in strings[58]; otherwise the message
   * names the character and the whole text. Only the counts of '(' and ')' are compared, so their
   * nesting order is not checked.
   */
  private static void checkBrackets(String plain) throws Exception
  {
    char[] chars = plain.toCharArray();
    int left = 0;
    int right = 0;
    for (int i = 0; i < chars.length; i++)
    {
      char ch = chars[i];
      if (ch == '(')
      {
        left++;
      }
      else
      if (ch == ')')
      {
        right++;
      }
      else
      if ( (ch < '0' || ch > '9') && strings[58].indexOf(String.valueOf(ch)) <= -1)
      {
        throw new Exception(strings[60] + ch + strings[59] + plain);
      }
    }
    if (left != right)
    {
      throw new Exception(strings[57]);
    }
  }

  /**
   * Evaluates a flat expression in which '*', '/' and '%' bind tighter than '+' and '-'. Each
   * multiplicative token is folded into the most recent additive token, then all additive tokens
   * are summed from last to first. Example: tokens +2, +3, *4, -6, /2 fold into +2, +12, -3 and
   * sum to 11. Token values are changed in place.
   */
  private static double evalFlat(String source) throws Exception
  {
    String contents = XLet.getMidst(source, "", "");
    FormulaToken[] groups = tokenize(contents);
    if (groups == null || groups.length < 1) {
      return 0;
    }
    int head = 0;
    for (int i = 0; i < groups.length; i++)
    {
      FormulaToken g = groups[i];
      if (g.symbol == '+' || g.symbol == '-')
      {
        head = i;
        continue;
      }
      // A multiplicative token with no additive token before it has nothing to fold into, so it is
      // rejected.
      if (i == 0)
      {
        throw new Exception(strings[55]);
      }
      // division or remainder by zero is treated as multiplication by zero
      if (g.symbol == '/' && g.value == 0)
      {
        g.symbol = '*';
      }
      if (g.symbol == '%' && g.value == 0)
      {
        g.symbol = '*';
      }
      if (g.symbol == '*')
      {
        groups[head].value *= g.value;
      }
      else
      if (g.symbol == '%')
      {
        // Java's % on doubles keeps the sign of the left operand, so 7 % 3 gives 1 and -7 % 3
        // gives -1.
        groups[head].value %= g.value;
      }
      else
      {
        groups[head].value /= g.value;
      }
    }
    double result = 0;
    // Multiplicative tokens are skipped here because their values already sit in their head token.
    for (int i = groups.length - 1; i >= 0; i--)
    {
      if (groups[i].symbol == '+')
      {
        result += groups[i].value;
      }
      else
      if (groups[i].symbol == '-')
      {
        result -= groups[i].value;
      }
      else
      {
        continue;
      }
    }
    // Any NaN left after folding is rejected.
    if (isInvalid(result))
    {
      throw new Exception(strings[56]);
    }
    return result;
  }

  /**
   * Splits on '+', '-', '*', '/' and '%' and tags each number with the operator that came before
   * it, the first number with '+'. A '-' that arrives while the trimmed buffer equals line is kept
   * as part of the number instead of ending a token. appendToken drops empty pieces, so when two
   * other operators meet with nothing between them, only the later one is kept.
   */
  private static FormulaToken[] tokenize(String source) throws Exception
  {
    char[] chars = source.toCharArray();
    char lastSymbol = '+';
    Object[] groupsAry = new Object[0];
    StringBuffer stringBuffer = new StringBuffer();
    String line = "";

    for (int i = 0; i < chars.length; i++)
    {
      char ch = chars[i];
      if (ch == '-' && stringBuffer.toString().trim().equals(line))
      {
        stringBuffer.append(ch);
      }
      else
      if (ch == '+' || ch == '-' || ch == '*' || ch == '/' || ch == '%')
      {
        // Flushes the text gathered so far under the previous operator before the new operator
        // takes over.
        groupsAry = appendToken(groupsAry, stringBuffer, lastSymbol);
        stringBuffer = new StringBuffer();
        lastSymbol = ch;
      }
      else
      {
        stringBuffer.append(ch);
      }
    }
    // The last number has no operator after it, so it is flushed here.
    groupsAry = appendToken(groupsAry, stringBuffer, lastSymbol);
    // System.arraycopy checks each element's type while copying, so groupsAry must hold only
    // FormulaToken objects.
    FormulaToken[] result = new FormulaToken[groupsAry.length];
    System.arraycopy(groupsAry, 0, result, 0, groupsAry.length);
    return result;
  }

  /**
   * Pieces that XLet.getString turns into an empty string add no token. Others are parsed with
   * parseDouble, so spaces and stray characters inside a number are ignored.
   */
  private static Object[] appendToken(Object[] groupsAry, StringBuffer stringBuffer, char lastSymbol) throws
                                      Exception {
    String numberString = XLet.getString(stringBuffer.toString());
    if (numberString.equals("")) {
      return groupsAry;
    }
    else {
      return XLet.addArray(groupsAry, new FormulaToken(lastSymbol, parseDouble(numberString)));
    }
  }

  /**
   * Null or blank text is returned untouched. Otherwise braces must balance and strings[5] matches
   * are rewritten to strings[6]. Each pass hands the span from the nearest strings[6] to the first
   * occurrence of the search literal to chooseBranch and splices the chosen branch back with
   * surrounding spaces, until that literal no longer occurs.
   */
  private static String resolveConditions(String source) throws Exception
  {
    if (source == null || source.trim().equals(""))
      return source;
    source = source.trim();
    checkBalance(source, true);
    source = source.replaceAll(strings[5], strings[6]);
    int loc;
    while ( (loc = source.indexOf("")) >= 0)
    {
      String leaf = source.substring(source.lastIndexOf(strings[6], loc), loc + 1);
      source = XLet.replace(source, leaf, XLet.add(" ", chooseBranch(leaf), " "),
                            1);
    }
    return source;
  }
  /**
   * Only the counts of the chosen pair are compared, not their order. The message includes both
   * bracket characters and the text.
   */
  private static void checkBalance(String plain, boolean isBrace) throws Exception
  {
    int leftBracket, rightBracket;
    if (isBrace)
    {
      leftBracket = '{';
      rightBracket = '}';
    }
    else
    {
      leftBracket = '(';
      rightBracket = ')';
    }

    char[] chars = plain.toCharArray();
    int leftCount = 0;
    int rightCount = 0;
    for (int i = 0; i < chars.length; i++)
    {
      char ch = chars[i];
      if (ch == leftBracket)
      {
        leftCount++;
      }
      else
      if (ch == rightBracket)
      {
        rightCount++;
      }
    }
    if (leftCount != rightCount)
    {
      throw new Exception(strings[54] + (char) leftBracket
                          + (char) rightBracket + strings[53] + plain);
    }
  }
  /**
   * Drops the first three characters and the last one, then splits the rest by strings[1] into
   * exactly three parts: the condition, the branch taken when it holds and the branch taken
   * otherwise. Any other count throws. evalCondition reduces inner condition spans to one of two
   * literals before the whole condition is tested. The chosen branch is returned as trimmed text
   * and evaluated later as arithmetic.
   */
  private static String chooseBranch(String plain) throws Exception
  {
    String sub = plain.substring(3, plain.length() - 1);
    String[] branch = sub.split(strings[1]);
    if (branch.length != 3)
    {
      throw new Exception(strings[66]
                          + plain);
    }
    String condition = branch[0].trim();
    checkBalance(condition, false);
    int loc;
    while ( (loc = condition.indexOf("")) >= 0)
    {
      String leaf = condition.substring(condition.lastIndexOf("", loc), loc + 1);
      condition = XLet.replace(condition, leaf,
                              XLet.add(" ", evalCondition(leaf) ? "" : "", " "), 1);
    }
    if (evalCondition(condition))
    {
      return branch[1].trim();
    }
    return branch[2].trim();
  }
  /**
   * When the text starts with the tested literal, its first and last characters are removed. The
   * text is split into OR groups by strings[40] and each group into AND terms by strings[39].
   * These are flattened into one list with strings[37] between groups and strings[38] between
   * terms, so AND binds tighter than OR.
   */
  private static boolean evalCondition(String plain) throws Exception
  {
    if ( (plain = plain.trim()).startsWith(""))
    {
      plain = plain.substring(1, plain.length() - 1);
    }
    String[] conditions = null;
    String[] orGroups = plain.split(XNum.strings[40]);
    for (int i = 0; i < orGroups.length; i++)
    {
      if (i > 0)
      {
        conditions = XLet.addArray(conditions, XNum.strings[37]);
      }
      String[] andTerms = orGroups[i].split(XNum.strings[39]);
      for (int j = 0; j < andTerms.length; j++)
      {
        if (j > 0)
        {
          conditions = XLet.addArray(conditions, XNum.strings[38]);
        }
        conditions = XLet.addArray(conditions, andTerms[j]);
      }
    }
    // Evaluates left to right with short circuits: an OR marker reached with result true stops,
    // and an AND marker reached with result false skips the term after it. Example: for A AND B OR
    // C with A false, B is skipped and the result is C; with A and B both true, the scan stops at
    // the OR and returns true.
    boolean result = true;
    for (int k = 0; k < conditions.length; k++)
    {
      if (conditions[k].equals(XNum.strings[37]) && result)
      {
        break;
      }
      if (conditions[k].equals(XNum.strings[38]) && !result)
      {
        k++; // a false AND term: its operand is skipped, the next OR group still counts
        continue;
      }
      if (conditions[k].equals(XNum.strings[38]) || conditions[k].equals(XNum.strings[37]))
      {
        continue;
      }
      result = compareTerm(conditions[k]);
    }
    return result;
  }
  /**
   * The first entry of operators found anywhere in the term decides the sign, so the array's order
   * matters when one operator is contained in another. Fixed true and false words, compared
   * ignoring case, and their paired literals return a result before any operator is required.
   */
  private static boolean compareTerm(String singleTerm) throws Exception
  {
    int n = -1;
    for (int i = 0; i < operators.length; i++)
    {
      if (singleTerm.indexOf(operators[i]) > -1)
      {
        n = i;
        break;
      }
    }
    String term = singleTerm.trim();
    if (term.equalsIgnoreCase(
                               strings[42]
                               ) || term.equals(""))
    {
      return true;
    }
    if (term.equalsIgnoreCase(
                              strings[47]
                              ) || term.equals(""))
    {
      return false;
    }
    if (n < 0)
    {
      throw new Exception(strings[50]
                          + term);
    }
    // The term is split on the sign, and the left side's leading prefix picks the comparison. One
    // prefix evaluates both sides as arithmetic and truncates them to long, another evaluates them
    // as doubles, and without either prefix the raw texts are compared with String.compareTo.
    String sign = operators[n];
    String[] terms = XLet.split(term, sign);
    String leftVal = terms[0].trim();
    String rightVal = (terms.length > 1) ? terms[1].trim() : "";
    if (leftVal.startsWith(""))
    {
      // Casting to long truncates toward zero, so 2.9 and -2.9 compare as 2 and -2.
      long left = (long) evalExpression(leftVal.substring(1), false);
      long right = (long) evalExpression(rightVal, false);
      if (sign.equals(
                      strings[45]))
      {
        return left == right;
      }
      if (sign.equals(
                      strings[46]))
      {
        return left != right;
      }
      if (sign.equals(""))
      {
        return left < right;
      }
      if (sign.equals(""))
      {
        return left > right;
      }
      if (sign.equals(
                      strings[43]
                      ) || sign.equals(
                                       strings[48]
                                       ))
      {
        return left >= right;
      }
      if (sign.equals(
                      strings[41]
                      ) || sign.equals(
                                       strings[49]
                                       ))
      {
        return left <= right;
      }
    }
    else if (leftVal.startsWith(""))
    {
      double dLeft = evalExpression(leftVal.substring(1), false);
      double dRight = evalExpression(rightVal, false);
      if (sign.equals(
                      strings[45]))
      {
        return dLeft == dRight;
      }
      if (sign.equals(
                      strings[46]))
      {
        return dLeft != dRight;
      }
      if (sign.equals(""))
      {
        return dLeft < dRight;
      }
      if (sign.equals(""))
      {
        return dLeft > dRight;
      }
      if (sign.equals(
                      strings[43]
                      ) || sign.equals(
                                       strings[48]
                                       ))
      {
        return dLeft >= dRight;
      }
      if (sign.equals(
                      strings[41]
                      ) || sign.equals(
                                       strings[49]
                                       ))
      {
        return dLeft <= dRight;
      }
    }
    else
    {
      // Text comparison goes by character codes, so "10" sorts before "9".
      if (sign.equals(
                      strings[45]))
      {
        return leftVal.equals(rightVal);
      }
      if (sign.equals(
                      strings[46]))
      {
        return !leftVal.equals(rightVal);
      }
      if (sign.equals(""))
      {
        return leftVal.compareTo(rightVal) < 0;
      }
      if (sign.equals(""))
      {
        return leftVal.compareTo(rightVal) > 0;
      }
      if (sign.equals(
                      strings[43]
                      ) || sign.equals(
                                       strings[48]
                                       ))
      {
        return leftVal.compareTo(rightVal) >= 0;
      }
      if (sign.equals(
                      strings[41]
                      ) || sign.equals(
                                       strings[49]
                                       ))
      {
        return leftVal.compareTo(rightVal) <= 0;
      }
    }
    // Reached when the sign found is none of those tested in the branch taken.
    throw new Exception(strings[44]);
  }
  /**
   * Search order used by compareTerm; the first entry found in a term wins.
   */
  private final static String[] operators = new String[]
      {strings[41]
      , strings[43]
      , strings[46]
      , strings[48]
      , strings[49]
      , "", "", strings[45]
  };

  /**
   * Plain comparisons. The double versions return b whenever the comparison is false, so min(NaN,
   * 1.0) is 1.0 while min(1.0, NaN) is NaN, unlike Math.min.
   */
  public static long min(long a, long b)
  {
    if (a < b)
    return a;
    return b;
  }
  public static long max(long a, long b)
  {
    if (a > b)
    return a;
    return b;
  }

  public static int max(int a, int b)
  {
    if (a > b)
    return a;
    return b;
  }

  public static int min(int a, int b)
  {
    if (a < b)
    return a;
    return b;
  }

  public static double min(double a, double b)
  {
    if (a < b)
    return a;
    return b;
  }

  public static double max(double a, double b)
  {
    if (a > b)
    return a;
    return b;
  }

  /**
   * Renders the value with FORMATX and splits it at the literal searched below into integer and
   * fraction digits. Long.parseLong strips leading zeros from the integer part. When there are
   * more integer digits than entries in chineseUnits, an error text built from strings[36] is
   * returned. Otherwise the integer words come from chineseNumber and up to three fraction words
   * from chineseDecimal.
   */
  public static String getNumToChinese(double number) throws Exception {
    String numAsString = format(number);
    String integerPart = "";
    String decimalPart = "";
    if (numAsString.indexOf("") > 0) {
      integerPart = numAsString.substring(0, numAsString.indexOf(""));
      decimalPart = numAsString.substring(numAsString.indexOf("") + 1);
    }
    else if (numAsString.indexOf("") == 0) {
      integerPart = "";
      decimalPart = numAsString.substring(1);
    }
    else {
      integerPart = numAsString;
      decimalPart = "";
    }
    if (!integerPart.equals("")) {
      // Long.parseLong throws NumberFormatException if the integer part holds anything besides an
      // optional sign and digits.
      integerPart = Long.toString(Long.parseLong(integerPart));
      if (integerPart.equals("")) {
        integerPart = "";
      }
    }
    if (integerPart.length() > chineseUnits.length) {
      return strings[36] + numAsString + "";
    }
    int[] integerNums = digitsToInts(integerPart);
    boolean hasWanPlace = hasLargeUnit(integerPart);
    int[] decimalNums = digitsToInts(decimalPart);
    return chineseNumber(integerNums, hasWanPlace) + chineseDecimal(decimalNums);
  }

  public static String getNumToChinese(String number) throws Exception {
    return getNumToChinese(parseDouble(number));
  }

  /**
   * Each character is parsed on its own, so any non-digit, including a sign, throws
   * NumberFormatException.
   */
  private static int[] digitsToInts(String digitString) {
    int[] digitNums = new int[digitString.length()];
    for (int i = 0; i < digitString.length(); i++) {
      digitNums[i] = Integer.parseInt(digitString.substring(i, i + 1));
    }
    return digitNums;
  }

  /**
   * Each non-zero digit is written as its word followed by the unit for its place, counted from
   * the right starting at 0. A zero writes a unit word only at the 13th and 9th places from the
   * right, at the 5th place when isWanplace is set, or at the last place. It adds chineseDigits[0]
   * when the next digit is non-zero. Example: 1005 gives digit 1 with unit 3, then
   * chineseDigits[0], then digit 5 with unit 0.
   */
  private static String chineseNumber(int[] digitsNum, boolean isWanplace) {
    StringBuffer sb = new StringBuffer("");
    int digits = digitsNum.length;
    for (int i = 0; i < digits; i++) {
      String pattern = "";
      if (digitsNum[i] == 0) {
        if ( (digits - i) == 13) {
          pattern = chineseUnits[4];
        }
        else if ( (digits - i) == 9) {
          pattern = chineseUnits[8];
        }
        else if ( (digits - i) == 5 && isWanplace) {
          pattern = chineseUnits[4];
        }
        else if ( (digits - i) == 1) {
          pattern = chineseUnits[0];
        }

        // The digits - i > 1 test keeps i + 1 inside the array at the last digit.
        if ( (digits - i) > 1 && digitsNum[i + 1] != 0) {
          pattern += chineseDigits[0];
        }
      }
      sb.append( (digitsNum[i] == 0) ? pattern
                : (chineseDigits[digitsNum[i]] + chineseUnits[digits - i - 1]));
    }
    return sb.toString();
  }

  /**
   * Looks at no more than the first three fraction digits. Zeros write the literal below, and
   * other digits write their word plus chinesePlaceUnits for that position.
   */
  private static String chineseDecimal(int[] decimalNums) {
    StringBuffer sb = new StringBuffer("");
    for (int i = 0; i < decimalNums.length && i != 3; i++) {
      sb.append( (decimalNums[i] == 0) ? ""
                : (chineseDigits[decimalNums[i]] + chinesePlaceUnits[i]));
    }
    return sb.toString();
  }

  /**
   * True when any of the four digits just above the lowest four is non-zero. Example: "120000"
   * checks "12" and gives true, while "100000000" checks "0000" and gives false.
   */
  private static boolean hasLargeUnit(String inputNum) {
    int len = inputNum.length();
    if (len <= 4) {
      return false;
    }
    String subStr = null;
    if (len > 8) {
      subStr = inputNum.substring(len - 8, len - 4);
    }
    else {
      subStr = inputNum.substring(0, len - 4);
    }
    int num = Integer.parseInt(subStr);
    return num > 0;
  }

  /**
   * The three word tables come from XLang.str text split by the regular expression strings[3]
   * during class initialization, after strings is built. An exception here surfaces as
   * ExceptionInInitializerError and leaves the class unusable.
   */
  private static final String[] chineseDigits = XLang.str(decodeString(decodeChars("")))
                                                .split(strings[3]);
  private static final String[] chineseUnits = XLang.str(decodeString(decodeChars(""))).
                                               split(strings[3]);
  private static final String[] chinesePlaceUnits = XLang.str(decodeString(decodeChars("")))
                                                    .split(strings[3]);

  /**
   * parseLong rounds the text, the cast keeps the low 32 bits, and XLet.getFixLeft pads the
   * lower-case hex form to five characters when shorter. The final character encodes the last hex
   * digit's position in strings[52] plus the length of the input text. Example: "255" gives hex
   * "ff"; if 'f' sits at position p in strings[52], the final character is 'a' + p + 3.
   */
  public static String getNumFileName(String number) throws Exception {
    long n = parseLong(number);
    String h = Integer.toHexString((int) n);
    if (h.length() < 5) {
      h = XLet.getFixLeft(h, 5, "");
    }
    String c = h.charAt(h.length() - 1) + "";
    int i = strings[52].indexOf(c.charAt(0));
    i += number.length() + 'a';
    return h + ( (char) i);
  }

  /**
   * Reverses getNumFileName. The second-to-last character's position in strings[52] is subtracted
   * from the last character's offset from 'a', which recovers the original text length used as the
   * output width. Example: with final character 'a' + p + 3 and p found again, the width is 3. The
   * remaining hex text passes through XLet.trimL with 'n', gets strings[63] in front and is read
   * by Integer.decode.
   */
  public static String getNumFileCode(String fileName) throws Exception {
    String n = fileName.charAt(fileName.length() - 2) + "";
    int i = strings[52].indexOf(n.charAt(0));
    i = fileName.charAt(fileName.length() - 1) - 'a' - i;
    String code = fileName.substring(0, fileName.length() - 1);
    code = XLet.trimL(code, 'n');
    code = strings[63] + code;
    return XLet.getFixLeft(Integer.decode(code).intValue(), i);
  }

  /**
   * Computes XFio.getChecksum over the bytes of s in the platform's default charset. It returns
   * the checksum's last character, then the literal below, then the full checksum text; null gives
   * "".
   */
  public static String idString(String s) throws Exception {
    if(s == null)
      return "";
    String x = String.valueOf(XFio.getChecksum(s.getBytes()));
    return x.substring(x.length() - 1) + "" + x;
  }

  /**
   * Ceiling for values within long range, since the cast truncates toward zero: 2.1 gives 3, 2.0
   * gives 2 and -2.5 gives -2. NaN gives 0.
   */
  public static long getRoundness(double d) {
    long r = (long) d;
    if (d > r)r++;
    return r;
  }

  /**
   * Writes value in base 2^bits, with digits from strings[7], or from strings[8] when bits exceeds
   * 10 and is reduced by 10; bits is then clamped to 1..6. Digits are emitted lowest first from
   * the end of a 64-character buffer, which is enough because each step removes at least one bit.
   * Example: value 10 with bits 4 gives the single digit at index 10 of the table.
   */
  public static String getLongCarry(long value, int bits) throws Exception {
    int r = 0;
    if(bits > 10) {
      bits -= 10;
      r = 1;
    }
    if(bits < 1)
      bits = 1;
    if(bits > 6)
      bits = 6;
    // Negating Long.MIN_VALUE leaves it negative, but the unsigned shift below still ends the loop
    // within 64 steps.
    if(value < 0)
      value = 0 - value;
    char[] digits = (r == 1) ? strings[8].toCharArray() : strings[7].toCharArray();
    int move = 64;
    int radix = 1 << bits;
    long mask = radix - 1;
    char[] buf = new char[move];
    do {
      buf[--move] = digits[ (int) (value & mask)];
    } while ( (value >>>= bits) != 0);
    return new String(buf, move, (64 - move));
  }

  /**
   * Caps length at 100 and fills a buffer from Math.random. Each double's text has '.', '-' and
   * 'E' replaced by '0', is cut to 18 characters and is parsed as a long, dropping leading zeros,
   * so "0.125" becomes 125. Pieces are appended as decimal digits, or otherwise as upper-case
   * base-32 text from getLongCarry. The result is cut to length, so 0 gives an empty string and a
   * negative length makes substring throw.
   */
  public static String getRandom(int length, boolean digitsOnly) throws Exception {
    if(length > 100)
    length = 100;
    StringBuffer sb = new StringBuffer("");
    int maxl = String.valueOf(Long.MAX_VALUE).length() - 1;
    while(sb.length() < length) {
      double d = Math.random();
      String ds = String.valueOf(d);
      ds = ds.replace('.','0');
      ds = ds.replace('-','0');
      ds = ds.replace('E','0');
      if(ds.length() > maxl)
        ds = ds.substring(0,maxl);
      long l = Long.parseLong(ds);
      if(digitsOnly)
      sb.append(String.valueOf(l).toUpperCase());
      else
      sb.append(getLongCarry(l,5).toUpperCase());
    }
    return sb.toString().substring(0, length);
  }

  /**
   * Arrays of length 0 or at least 2 are returned unchanged on the loop's first pass; a
   * single-character array has that character XORed with 'c' in place.
   */
  private static char[] decodeChars(String encodedValue)
  {
    char [] chars = encodedValue.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2 || length == 0)
      {
        return chars;
      }
    }
    while (length == 0);
    chars[0] ^= 'c';
    return chars;
  }
  
  /**
   * XORs each character in place with a key chosen by its index modulo 5, then interns the
   * resulting string so equal results share one instance.
   */
  private static String decodeString(char [] chars)
  {
    int N = chars.length;
    int i = 0;
    while (i < N)
    {
      int key;
      switch(i % 5){
        case 0: key = 'G'; break;
        case 1: key = '\f'; break;
        case 2: key = '\f'; break;
        case 3: key = 'u'; break;
        default: key = 'c'; break;
      }
      chars[i] ^= key;
      i++;
    }
    return new String(chars).intern();
  }
}
