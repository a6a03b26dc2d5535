/*
 * Static helpers for item stock and costing: they change a per-warehouse quantity column, map
 * quantity field names to 1-based numbers and back, test whether an item holds any nonzero stock,
 * work out closing-day ranges, and build stock ledgers. getItemInOutStock fills per-user temp
 * tables, loads prior stock through loadDailyStock, and takes opening quantity, price, amount and
 * per-warehouse quantities from XTool.getItemDateStock. It then runs the movement rows through
 * ItemAvgCostCompute, storing group prices with saveAvgCost, and returns a ResultSet that
 * getItemInOutAccount can fold into one row per code. All SQL is assembled from indexed entries of
 * the static encodedStrings table, and every method issues its statements on the caller's XDb, so
 * db.rows() and db.getRs() describe the statement run just before.
 */
package com.pelviren.e3010001.server.tool;

import com.pelviren.e3010001.server.edit.InStk;
import com.pelviren.server.XDb;
import com.pelviren.server.XUser;
import com.pelviren.work.XDate;
import com.pelviren.work.XField;
import com.pelviren.work.XLet;
import com.pelviren.work.XNum;
import com.pelviren.work.XRowSet;
import com.pelviren.work.XString;

import java.sql.ResultSet;

/**
 * 상품 재고 / 원가 조회용 공통 메서드.
 */
public class XTool_base {

    // ============================================================
    //  Inventory stock update
    // ============================================================

    /**
     * 재고 수량 update
     *
     * @param db             XDb instance
     * @param itemCode       상품 코드
     * @param whCode         창고 코드
     * @param wrrField       수량 필드명 (ITEM_WRR_ARRAY 참조)
     * @param moveDir        이동 방향 문자
     * @param qty            수량
     * @param isInventory    true 이면 갱신된 행이 없을 때 예외
     */
    public static void updateItemStock(
            XDb db,
            String itemCode,
            String whCode,
            String wrrField,
            char moveDir,
            String qty,
            boolean isInventory
    ) throws Exception {

        // Builds a single statement from fixed fragments. The quantity column name goes in twice,
        // followed by the signed movement text from getIOString, and then the item code and the
        // warehouse code, each placed between fragments. The codes and the column name are
        // appended as given, so the caller must pass a column name from ITEM_WRR_ARRAY.
        db.exeSql(new StringBuffer(encodedStrings[1])
                .append(wrrField).append("").append(wrrField).append(getIOString(moveDir, qty))
                .append(encodedStrings[6])
                .append(itemCode)
                .append(encodedStrings[5])
                .append(whCode)
                .append(encodedStrings[3]).toString());

        // db.rows() reports on the statement just run. When isInventory is set and no row matched
        // the item and warehouse pair, the change is treated as an error and does not pass
        // silently.
        if (isInventory && db.rows() < 1) {
            // The message is joined from fixed fragments, the item code and the warehouse code, so
            // the caller can see which pair was missing.
            throw new Exception(XLet.add(encodedStrings[2], itemCode, encodedStrings[4], whCode, ""));
        }
    }

    // ============================================================
    //  Warehouse-based item quantity access
    // ============================================================

    /**
     * 재고 수량 update (수량을 문자열로 변환해 호출하며, isInventory 값과 관계없이 true 로 호출한다)
     *
     * @param db             XDb instance
     * @param itemCode       상품 코드
     * @param whCode         창고 코드
     * @param wrrField       수량 필드명 (ITEM_WRR_ARRAY 참조)
     * @param moveDir        이동 방향 문자
     * @param qty            수량
     */
    public static void updateItemStock(
            XDb db,
            String itemCode,
            String whCode,
            String wrrField,
            char moveDir,
            double qty,
            boolean isInventory
    ) throws Exception {
        // isInventory is ignored here and true is always passed on. A call with false still throws
        // when no row matches. XNum.format turns the double into the text form that the String
        // overload appends.
        updateItemStock(db, itemCode, whCode, wrrField, moveDir, XNum.format(qty), true);
    }

    /**
     * 재고 수량 update (갱신된 행이 없으면 예외)
     *
     * @param db             XDb instance
     * @param itemCode       상품 코드
     * @param whCode         창고 코드
     * @param wrrField       수량 필드명 (ITEM_WRR_ARRAY 참조)
     * @param moveDir        이동 방향 문자
     * @param qty            수량
     */
    public static void updateItemStock(
            XDb db,
            String itemCode,
            String whCode,
            String wrrField,
            char moveDir,
            String qty
    ) throws Exception {
        // The overload without the flag defaults to the strict behaviour, so a missing item and
        // warehouse row always raises an exception.
        updateItemStock(db, itemCode, whCode, wrrField, moveDir, qty, true);
    }

    /**
     * 재고 수량 update (갱신된 행이 없으면 예외)
     *
     * @param db             XDb instance
     * @param itemCode       상품 코드
     * @param whCode         창고 코드
     * @param wrrField       수량 필드명 (ITEM_WRR_ARRAY 참조)
     * @param moveDir        이동 방향 문자
     * @param qty            수량
     */
    public static void updateItemStock(
            XDb db,
            String itemCode,
            String whCode,
            String wrrField,
            char moveDir,
            double qty
    ) throws Exception {
        // Formats the double with XNum.format and goes through the 6-argument String overload,
        // which in turn passes isInventory as true.
        updateItemStock(db, itemCode, whCode, wrrField, moveDir, XNum.format(qty));
    }

    /**
     * 재고 수량 update - 필드 번호로 필드명을 찾는다
     *
     * @param db             XDb instance
     * @param itemCode       상품 코드
     * @param whCode         창고 코드
     * @param invoiceField   수량 필드 번호 (1부터)
     * @param moveDir        이동 방향 문자
     * @param qty            수량
     */
    public static void updateItemStock(
            XDb db,
            String itemCode,
            String whCode,
            int    invoiceField,
            char   moveDir,
            String qty
    ) throws Exception {
        // invoiceField is 1-based. With 1, getItemWrrName reads ITEM_WRR_ARRAY[0]. With 0, or a
        // number past the array length, it throws ArrayIndexOutOfBoundsException before any SQL
        // runs.
        updateItemStock(db, itemCode, whCode, getItemWrrName(invoiceField), moveDir, qty);
    }

    // ============================================================
    //  Inventory quantity helpers
    // ============================================================

    /**
     * 방향 문자와 수량을 합친 뒤 앞 두 글자의 부호 조합을 정리한 입출고 문자열을 만든다
     *
     * @param moveDir        이동 방향 문자
     * @param qtyStr         수량 문자열
     * @return 입출고 문자열
     */
    public static String getIOString(char moveDir, String qtyStr) {
        // Puts the direction character in front of the trimmed quantity. For direction 'x' and
        // quantity "  12 " the result is "x12". A null qtyStr throws NullPointerException.
        String ioStr = new StringBuffer().append(moveDir).append(qtyStr.trim()).toString();
        // The first two characters are the direction and the first quantity character. The trimmed
        // quantity must therefore hold at least one character, otherwise substring(0, 2) throws
        // StringIndexOutOfBoundsException.
        String signs = ioStr.substring(0, 2);
        // Compares the leading pair with two fixed pairs. When one matches, both characters are
        // cut off and the remainder is put after a replacement prefix.
        if (signs.equals(encodedStrings[26]) || signs.equals(encodedStrings[25])) {
            // substring(2) keeps everything after the two compared characters. For "x12" that is
            // "2".
            ioStr = new StringBuffer().append("").append(ioStr.substring(2)).toString();
        } else if (signs.equals(encodedStrings[24]) || signs.equals(encodedStrings[23])) {
            // A second group of two fixed pairs is handled in the same way: the two leading
            // characters are removed and the rest is kept.
            ioStr = new StringBuffer().append("").append(ioStr.substring(2)).toString();
        }
        // When no pair matches, the joined string is returned as built. For example, "x12" stays
        // "x12".
        return ioStr;
    }

    /**
     * 수량 필드명 반환
     *
     * @param whIdx 필드 번호 (1부터)
     * @return 수량 필드명
     */
    public static String getItemWrrName(int whIdx) throws Exception {
        // No range check is made. whIdx must lie between 1 and ITEM_WRR_ARRAY.length, and any
        // other value throws ArrayIndexOutOfBoundsException.
        return ITEM_WRR_ARRAY[whIdx - 1];
    }

    /**
     * 수량 필드 번호 반환
     *
     * @param itemName 수량 필드명
     * @return 필드 번호 (1부터); 없는 이름이면 예외
     */
    public static int getItemWrrNo(String itemName) throws Exception {
        // XLet.inArray is used here as a lookup that returns the 0-based position, or a negative
        // number when itemName is absent.
        int idx = XLet.inArray(ITEM_WRR_ARRAY, itemName);
        // An unknown name raises an exception naming it. No fallback number is returned.
        if (idx < 0) {
            throw new Exception(new StringBuffer().append(encodedStrings[0]).append(itemName).toString());
        }
        // Converts to the 1-based numbering that getItemWrrName expects, so
        // getItemWrrName(getItemWrrNo(name)) gives name back.
        return idx + 1;
    }

    /**
     * 모든 재고가 0인지 확인한다
     *
     * @param db               XDb instance
     * @param itemCode         재고가 0 인지 확인할 상품 코드
     * @param isCheck          재고 조회 결과가 없을 시 예외처리 여부
     * @return 0 인 경우 true; 재고가 한개라도 0 이 아닌 경우 false 반환
     */
    public static boolean isItemStockEmpty(
            XDb     db,
            String  itemCode,
            boolean isCheck
    ) throws Exception {

        // Queries the stock columns for one item code. The code is placed between two fixed
        // fragments.
        db.exeSql(new StringBuffer(encodedStrings[159]).append(encodedStrings[105]).append(itemCode).append(encodedStrings[3]).toString());
        // With isCheck false, an empty result does not throw. The loop below then sees no rows,
        // and the method returns true.
        if (db.rows() < 1 && isCheck) throw new Exception(new StringBuffer().append(encodedStrings[160]).append(itemCode).toString());

        // Walks the XRowSet copy of the result. setRowIndex returns false once the index passes
        // the last row, and that ends the outer loop.
        XRowSet rs = db.getRowSet();
        // Every row is visited, so stock spread over several rows (for example one per warehouse)
        // must be zero in all of them.
        for (int i = 0; rs.setRowIndex(i); i++) {
            // Every field from index 0 on is read as a double, not only the quantity columns.
            for (int j = 0; j < rs.getFieldCount(); j++) {
                // Returns false at the first nonzero value. For example, a row holding 0, 0 and -2
                // returns false, because negative stock also counts as stock.
                if (rs.getDouble(j) != 0) return false;
            }
        }
        // Reached when every field of every row was zero, or when there were no rows and isCheck
        // was false.
        return true;
    }

    // ============================================================
    //  Period / date-range helpers
    // ============================================================

    /**
     * 시작일 종료일 반환
     *
     * @param baseDay 마감 기준일 - 1 미만이면 종료일이 속한 달의 첫날/말일
     * @param staDay  시작일
     * @param endDay  종료일
     * @return [ startDay, endDay ]
     */
    public static String[] getCloseDayRange(final int baseDay, final String staDay, final String endDay) throws Exception {
        // Both bounds are set on every path, so the returned array never contains null unless
        // XDate returns it.
        String end = null, start = null;
        // A baseDay below 1 means no closing day. The range then covers the calendar month of
        // endDay, and staDay is not used.
        if (baseDay < 1) {
            // Start of the range is taken from endDay, not staDay.
            start = XDate.getDateFirst(endDay);
            // End of the range is in the same month as the start.
            end = XDate.getDateLast(endDay);
        } else {
            // With a closing day, the start takes day baseDay + 1 and the end takes day baseDay.
            // For baseDay 25, the value 26 is passed with staDay and 25 with endDay.
            start = XDate.getDateThis(staDay, baseDay + 1);
            // endDay is combined with baseDay itself, so the range ends on the closing day.
            end = XDate.getDateThis(endDay, baseDay);
        }
        // Index 0 holds the start and index 1 the end.
        return new String[]{start, end};
    }

    /**
     * 일자별 상품 재고금액 조회 ( 원가 반영 )
     *
     * @param db           XDb instance
     * @param xu           XUser instance
     * @param memberFilter 창고별 집계 조건 - null 가능
     * @param itemFilter   상품 조건
     * @param invtFrom     기준일 (하루 전 일자부터 기준 재고 반영)
     * @param invtTo       조회 종료일 - null 가능
     * @param invTy        집계 구분 ( 1: 일자, 그외: 월 )
     * @param isSale       창고별 수량 RowSet 구성 여부
     * @param pfxStr       임시 테이블명 접두사
     * @return [ double[]{ 재고수량, 평균단가, 재고금액 }, XRowSet( 창고별 수량, isSale 이 false 면 null ) ]
     */
    public static Object[] getItemDateStock(XDb db,
                                            XUser xu,
                                            String memberFilter,
                                            String itemFilter,
                                            String invtFrom,
                                            String invtTo,
                                            int invTy, boolean isSale, String pfxStr) throws Exception {
        // ==============================================================================================================
        // == 1 Make Temp tables 임시 테이블 생성
        // ==============================================================================================================
        db.addTempTableReplace(encodedStrings[77],
                XLet.add(xu.getUserIdx(), encodedStrings[101], pfxStr), false);

        // Creates the structure of the per-user temp table registered just above. Its name joins
        // the user index, a fixed fragment and pfxStr, so callers with different prefixes get
        // separate tables.
        db.exeSql(new XString()
                .add(encodedStrings[60]).add(encodedStrings[82])
                .add(encodedStrings[61]).add(encodedStrings[102])
                .add(encodedStrings[69]).add(encodedStrings[98])
                .add(encodedStrings[112])
                .add(encodedStrings[81])
                .add(encodedStrings[62]).add(encodedStrings[58])
                .add(encodedStrings[84])
                .add(encodedStrings[100]));
        // Runs right after the structure is created and before the fill, preparing the table for
        // the statement below.
        db.exeSql(encodedStrings[63]);

        // Picks the period fragment: invTy 1 groups by date, and every other value picks the
        // alternate fragment.
        String invty = invTy == 1 ? encodedStrings[95] : encodedStrings[93];
        // The upper-bound condition is added only when invtTo is given. With null, the fill is not
        // limited by an end date.
        String invtToCond = invtTo == null ? "" : XLet.add(encodedStrings[72], invtTo, encodedStrings[103]);
        // The fill repeats one pattern seven times. Each block carries the period fragment,
        // itemFilter and the optional invtTo condition, so a change to how the filter or bound is
        // applied must be made in all seven blocks.
        db.exeSql(new XString()
                .add(encodedStrings[110]).add(encodedStrings[106]).add(invty).add(encodedStrings[96])
                .add(encodedStrings[70]).add(encodedStrings[56])
                .add(encodedStrings[108]).add(itemFilter).add(encodedStrings[103]).add(invtToCond).add(encodedStrings[85])
                .add(encodedStrings[67]).add(encodedStrings[106]).add(invty).add(encodedStrings[76])
                .add(encodedStrings[64]).add(encodedStrings[92])
                .add(encodedStrings[55]).add(itemFilter).add(encodedStrings[103]).add(invtToCond).add(encodedStrings[85])
                .add(encodedStrings[67]).add(encodedStrings[106]).add(invty).add(encodedStrings[94])
                .add(encodedStrings[83]).add(encodedStrings[89])
                .add(encodedStrings[55]).add(itemFilter).add(encodedStrings[103]).add(invtToCond).add(encodedStrings[85])
                .add(encodedStrings[67]).add(encodedStrings[106]).add(invty).add(encodedStrings[97])
                .add(encodedStrings[57]).add(encodedStrings[87])
                .add(encodedStrings[108]).add(itemFilter).add(encodedStrings[103]).add(invtToCond).add(encodedStrings[85])
                .add(encodedStrings[67]).add(encodedStrings[106]).add(invty).add(encodedStrings[59])
                .add(encodedStrings[57]).add(encodedStrings[87])
                .add(encodedStrings[86]).add(itemFilter).add(encodedStrings[103]).add(invtToCond).add(encodedStrings[85])
                .add(encodedStrings[67]).add(encodedStrings[106]).add(invty).add(encodedStrings[90])
                .add(encodedStrings[78]).add(encodedStrings[88])
                .add(encodedStrings[55]).add(itemFilter).add(encodedStrings[103]).add(invtToCond).add(encodedStrings[85])
                .add(encodedStrings[67]).add(encodedStrings[106]).add(invty).add(encodedStrings[107])
                .add(encodedStrings[75]).add(encodedStrings[99])
                .add(encodedStrings[55]).add(itemFilter).add(encodedStrings[103]).add(invtToCond).add(encodedStrings[85])
                .add(""));
        // Follow-up statements on the filled temp table, run in this order after the fill.
        db.exeSql(encodedStrings[66]);
        // The second follow-up statement finishes the temp data before the opening stock is loaded
        // into it.
        db.exeSql(encodedStrings[80]);

        // ==============================================================================================================
        // == 2 Get Past stock 기준 재고 반영
        // ==============================================================================================================
        loadDailyStock(db, xu, itemFilter, XDate.getDateAdd(invtFrom, -1), invtTo, invTy, true);
        // Opening quantity is column 1 of a query filtered by itemFilter. It is read after
        // loadDailyStock has written the prior-stock row.
        double stk = db.exeSql(new XString(encodedStrings[74]).add(encodedStrings[105]).add(itemFilter).add(encodedStrings[3])).getDouble(1);
        // Opening unit price comes from a second query with the same filter. A value of zero or
        // below is replaced by InStk.getItemAvgCost on the next line.
        double avgcst = db.exeSql(XLet.add(encodedStrings[104], itemFilter, encodedStrings[3])).getDouble(1);
        // 단가가 없으면 평균 원가로 대신한다
        if (avgcst <= 0) avgcst = InStk.getItemAvgCost(db, xu, itemFilter, 3, 0, false);
        // The cost computer starts from the opening quantity and price, with 0 as its fourth
        // argument, where getItemInOutStock passes a carried-over amount.
        ItemAvgCostCompute itemCostComp = new ItemAvgCostCompute(xu, stk, avgcst, 0);

        // ==============================================================================================================
        // == 3 Get In Out StockS 입출고 재고반영
        // ==============================================================================================================
        ResultSet itemRsGet = db.exeSql(encodedStrings[111]);
        // Rewinds the cursor so the loop starts on the first row. This needs a scrollable
        // ResultSet.
        itemRsGet.beforeFirst();
        // Each row is handled in order, and isLast() triggers one last recalcAmounts so the final
        // group is counted. When the result is empty, the seeded opening figures are returned
        // unchanged.
        while (itemRsGet.next()) {
            //현재rs와 상품그룹KEY가 다를 경우 평균단가 반영
            if (itemCostComp.updateKey(itemRsGet.getString(encodedStrings[68])))
            {
                // A change in group key closes the previous group. The recompute runs first and
                // the inflow reset second, so the inQuantity and inAmount collected for that group
                // are in place when it is recomputed.
                itemCostComp.recalcAmounts(xu);
                // Clears the inflow totals before the rows of the new group are added.
                itemCostComp.clearInflow();
            }
            // The movement code decides the branch. 11 to 19 and 23 are inflows, 1 sets the price
            // from the amount column, and every other code goes to addPending with its quantity.
            int invfg = itemRsGet.getInt(encodedStrings[50]);
            // Example: code 23 adds its quantity and amount to the inflow totals, code 21 becomes
            // pending, and code 1 changes only the price.
            if ((invfg >= 11 && invfg <= 19) || invfg == 23) {
                //총누적수량
                itemCostComp.inQuantity += itemRsGet.getDouble(encodedStrings[38]);
                //총누적금액
                itemCostComp.inAmount += itemRsGet.getDouble(encodedStrings[71]);
                // Code 11 also calls adjustPrice with the same row's quantity and amount, on top
                // of adding them to the totals.
                if (invfg == 11)
                    itemCostComp.adjustPrice(xu, itemRsGet.getDouble(encodedStrings[38]), itemRsGet.getDouble(encodedStrings[71]));
            }
            else if (invfg == 1)
            itemCostComp.setPrice(xu, itemRsGet.getDouble(encodedStrings[71]));
            else
            itemCostComp.addPending(itemRsGet.getDouble(encodedStrings[38]));
            //마지막일 경우 평균단가,금액반영
            if (itemRsGet.isLast()) itemCostComp.recalcAmounts(xu);
        }
        // ==============================================================================================================
        // == 4 창고별 수량 집계
        // ==============================================================================================================
        XRowSet swhbRs = null;
        // The per-warehouse rowset is built only on request. With isSale false, the second element
        // of the result is null.
        if (isSale) {
            // The member condition is added only when memberFilter is not null.
            String memcds = memberFilter == null ? "" : XLet.add(encodedStrings[91], memberFilter, encodedStrings[103]);
            // Loads the per-warehouse quantity rows for the filtered item.
            db.exeSql(new XString(encodedStrings[73]).add(encodedStrings[105]).add(itemFilter).add("").add(memcds).add(""));
            // Keeps an XRowSet copy, because db is reused by the next query and the rows are then
            // changed in memory.
            swhbRs = db.getRowSet();
            // The usage rows are added onto the quantities copied above, with the same member
            // condition.
            ResultSet usageRs = db.exeSql(XLet.add(encodedStrings[65], memcds, encodedStrings[109]));
            // prevMemcd and found cache the last lookup, so isFindRow runs only when the code
            // changes from one row to the next.
            String prevMemcd = "";
            // found starts as true, so a first row whose code equals the initial prevMemcd does
            // not trigger a lookup.
            boolean found = true;
            // Rewinds before reading, as with the other ResultSets in this class.
            usageRs.beforeFirst();
            while (usageRs.next()) {
                // The code column is the same one searched in swhbRs, which links each usage row
                // to its warehouse row.
                String curMemcd = usageRs.getString(encodedStrings[45]);
                // Rows with the same code in sequence reuse the earlier result. Codes repeated out
                // of sequence are simply looked up again.
                if (!curMemcd.equals(prevMemcd)) {
                    // On a match, swhbRs stays on the found row, so the setDouble below writes to
                    // it.
                    found = swhbRs.isFindRow(encodedStrings[45], curMemcd);
                    // Remembered so the following rows with the same code skip the search.
                    prevMemcd = curMemcd;
                }
                // Usage for a code with no row in swhbRs is dropped. No row is added for it.
                if (!found) continue;
                // The usage row stores a 1-based field number, which is turned into a column name.
                // A number outside the array throws.
                String itemWrrName = XTool.getItemWrrName(usageRs.getInt(encodedStrings[79]));
                // Quantity column of the usage row, added to the stored value below.
                double qty = usageRs.getDouble(encodedStrings[38]);
                // Adds to the current value. For example, a column holding 10 plus a usage of 3
                // becomes 13.
                swhbRs.setDouble(itemWrrName, swhbRs.getDouble(itemWrrName) + qty);
            }
        }
        //재고수량, 평균단가, 재고금액
        return new Object[]{new double[]{itemCostComp.quantity, itemCostComp.currentPrice(), itemCostComp.totalAmount},
                swhbRs
        };
    }

    // =============================================================================================================================================
    //  Daily stock ledger  (list quantity + avg cost)
    // =============================================================================================================================================

    /**
     * 기준 재고를 조회해 임시 테이블에 반영한다
     *
     * @param db          XDb instance
     * @param xu          XUser instance
     * @param itemFilter  상품 조회조건
     * @param stndStr     기준일 - null 시 기본 조건으로 조회
     * @param invtTo      기준일과 함께 쓰는 종료 조건 - null 시 기본값
     * @param invTy       집계 구분 ( 1: 일자, 그외: 일자 앞 7자리 )
     * @param newTmpTb    true: 집계 테이블 반영, false: 일자와 함께 반영
     * @throws Exception
     */
    private static void loadDailyStock(
            XDb db, XUser xu, String itemFilter, String stndStr, String invtTo, int invTy, boolean newTmpTb
    ) throws Exception {
        // With no reference date, a fixed condition is used. Otherwise the condition wraps stndStr
        // and invtTo, and a default fragment takes the place of a null invtTo.
        String sqlStr = stndStr == null
                ? encodedStrings[21]
                : XLet.add(encodedStrings[22], stndStr, encodedStrings[12], invtTo == null ? encodedStrings[20] : invtTo, encodedStrings[19]);

        // The statement is built with chained addSql calls and run by the closing exeSql, with
        // itemFilter between fixed fragments.
        db.addSql(encodedStrings[16])
                .addSql(itemFilter)
                .addSql(encodedStrings[17])
                .addSql(sqlStr)
                .addSql("")
                .exeSql();

        // When no prior stock exists, no opening row is written, and the temp table keeps only the
        // movement rows.
        if (db.rows() < 1) return;

        // Column 1 is the stock date and column 2 the quantity, both read from the current row of
        // the result.
        String dateStr = XDate.formatDate(db.getRs().getDate(1));
        // For invTy other than 1, the period is the first seven characters of the formatted date.
        // A shorter formatted date makes substring throw.
        String period = invTy == 1 ? dateStr : dateStr.substring(0, 7);

        // The quantity is written as text through XNum.format so it can be inserted into the
        // statement.
        String qty = XNum.format(db.getRs().getDouble(2));
        // getItemDateStock passes true and gets a row keyed only by period. getItemInOutStock
        // passes false and gets the date as well.
        if (newTmpTb) {
            // Inserts the period and quantity, then returns so the dated variant below is not run
            // too.
            db.exeSql(XLet.add(encodedStrings[13], period, encodedStrings[14], qty, encodedStrings[11]));
            return;
        }
        // Dated variant: inserts the date, the period and the quantity.
        db.exeSql(XLet.add(encodedStrings[18], dateStr, encodedStrings[15], period, encodedStrings[10], qty, encodedStrings[11]));
    }

    /**
     * 입출고 및 재고금액 조회
     *
     * @param db          XDb instance
     * @param xu          XUser instance
     * @param memberFilter 창고 조건 - null 가능
     * @param itemFilter  상품 조건
     * @param stockFrom   기준 재고 조회 기준일
     * @param invtFrom    조사시작일
     * @param invtTo      조사종료일
     * @param invTy       집계 구분 ( 1: 일자, 그외: 월 )
     * @param pfxStr      임시 테이블명 접두사
     * @param whBookOpt   수불일지 option
     * @return 입출고 및 재고 ResultSet
     */
    public static ResultSet getItemInOutStock(XDb db,
                                              XUser xu,
                                              String memberFilter,
                                              String itemFilter,
                                              String stockFrom,
                                              String invtFrom,
                                              String invtTo,
                                              int invTy,
                                              String pfxStr,
                                              String whBookOpt) throws Exception {
        // ==============================================================================================================
        // == 1 Make Temp tables
        // ==============================================================================================================
        db.addTempTableReplace(encodedStrings[158],
                XLet.add(xu.getUserIdx(), encodedStrings[115], pfxStr), false);
        // Creates this method's own temp table. It reuses many column fragments from
        // getItemDateStock and adds several more.
        db.exeSql(new XString()
                .add(encodedStrings[120]).add(encodedStrings[82])
                .add(encodedStrings[136])
                .add(encodedStrings[61]).add(encodedStrings[102])
                .add(encodedStrings[69]).add(encodedStrings[98])
                .add(encodedStrings[128])
                .add(encodedStrings[151])
                .add(encodedStrings[116])
                .add(encodedStrings[155])
                .add(encodedStrings[81])
                .add(encodedStrings[62]).add(encodedStrings[58])
                .add(encodedStrings[156])
                .add(encodedStrings[100]));
        // Prepares the new table before it is filled.
        db.exeSql(encodedStrings[118]);
        // Same period choice as getItemDateStock: 1 for date, any other value for the alternate
        // grouping.
        String invty = invTy == 1 ? encodedStrings[95] : encodedStrings[93];
        // taxDvNo is 1 only when the option key reads exactly 1. Any other value, or no key, gives
        // 0.
        int taxDvNo = XLet.kRead(whBookOpt, encodedStrings[133], 0) == 1 ? 1 : 0;
        // gdgoCp is the negation of kFind, so it is true when the key is absent. In that case the
        // rate is looked up per code later on.
        boolean gdgoCp = XLet.kFind(whBookOpt, encodedStrings[123]);
        gdgoCp = !gdgoCp;
        // The same key's numeric value is the fixed rate, with 0 as the default.
        int feeRatio = XLet.kRead(whBookOpt, encodedStrings[123], 0);
        // Values above 100 are reset to 0, which turns the fixed-rate branch off. For example, 15
        // stays 15 and 150 becomes 0.
        if (feeRatio > 100) feeRatio = 0;
        // The same seven-block fill as getItemDateStock, but each block is limited to the range
        // from invtFrom to invtTo instead of an optional upper bound.
        db.exeSql(new XString()
                .add(encodedStrings[137]).add(encodedStrings[106]).add(invty).add(encodedStrings[144])
                .add(encodedStrings[70]).add(encodedStrings[56])
                .add(encodedStrings[108]).add(itemFilter).add(encodedStrings[140]).add(invtFrom).add(encodedStrings[154]).add(invtTo).add(encodedStrings[146])
                .add(encodedStrings[67]).add(encodedStrings[106]).add(invty).add(encodedStrings[139])
                .add(encodedStrings[64]).add(encodedStrings[92])
                .add(encodedStrings[55]).add(itemFilter).add(encodedStrings[140]).add(invtFrom).add(encodedStrings[154]).add(invtTo).add(encodedStrings[146])
                .add(encodedStrings[67]).add(encodedStrings[106]).add(invty).add(encodedStrings[135])
                .add(encodedStrings[83]).add(encodedStrings[89])
                .add(encodedStrings[55]).add(itemFilter).add(encodedStrings[140]).add(invtFrom).add(encodedStrings[154]).add(invtTo).add(encodedStrings[146])
                .add(encodedStrings[67]).add(encodedStrings[106]).add(invty).add(encodedStrings[149])
                .add(encodedStrings[57]).add(encodedStrings[87])
                .add(encodedStrings[108]).add(itemFilter).add(encodedStrings[140]).add(invtFrom).add(encodedStrings[154]).add(invtTo).add(encodedStrings[146])
                .add(encodedStrings[67]).add(encodedStrings[106]).add(invty).add(encodedStrings[134])
                .add(encodedStrings[57]).add(encodedStrings[87])
                .add(encodedStrings[86]).add(itemFilter).add(encodedStrings[140]).add(invtFrom).add(encodedStrings[154]).add(invtTo).add(encodedStrings[146])
                .add(encodedStrings[67]).add(encodedStrings[106]).add(invty).add(encodedStrings[142])
                .add(encodedStrings[78]).add(encodedStrings[88])
                .add(encodedStrings[55]).add(itemFilter).add(encodedStrings[140]).add(invtFrom).add(encodedStrings[154]).add(invtTo).add(encodedStrings[146])
                .add(encodedStrings[67]).add(encodedStrings[106]).add(invty).add(encodedStrings[117])
                .add(encodedStrings[75]).add(encodedStrings[99])
                .add(encodedStrings[55]).add(itemFilter).add(encodedStrings[140]).add(invtFrom).add(encodedStrings[154]).add(invtTo).add(encodedStrings[146])
                .add(""));

        // Six follow-up statements on the filled table, run in this order before the opening stock
        // is loaded.
        db.exeSql(encodedStrings[145]);
        // Second follow-up statement.
        db.exeSql(encodedStrings[132]);
        // Third follow-up statement.
        db.exeSql(encodedStrings[143]);
        // Fourth follow-up statement.
        db.exeSql(encodedStrings[121]);
        // Fifth follow-up statement.
        db.exeSql(encodedStrings[122]);
        // Last follow-up statement before prior stock is loaded with loadDailyStock.
        db.exeSql(encodedStrings[141]);

        // ==============================================================================================================
        // == 2 Get Past stock, 조사시작일 전날까지의 재고 반영
        // ==============================================================================================================
        loadDailyStock(db, xu, itemFilter, invtFrom, invtTo, invTy, false);
        // The opening figures are taken as of the day before invtFrom, so they exclude the
        // movements inside the range.
        String dateAdd = XDate.getDateAdd(invtFrom, -1);
        // isSale is passed as true so that stock[1] holds the per-warehouse rowset used in step 4.
        // stockFrom is the start date of that calculation.
        Object[] stock = XTool.getItemDateStock(db, xu, memberFilter, itemFilter, stockFrom, dateAdd, invTy, true, pfxStr);
        // Index 0 holds quantity, 1 unit price and 2 amount, matching the array getItemDateStock
        // returns.
        double[] stkPrc = (double[]) stock[0];
        // The computer is seeded with all three opening figures, including the amount.
        ItemAvgCostCompute itemCostComp = new ItemAvgCostCompute(xu, stkPrc[0], stkPrc[1], stkPrc[2]);

        // ==============================================================================================================
        // == 3 Get In Out StockS
        // ==============================================================================================================
        ResultSet itemRsGet = db.exeSql(encodedStrings[119], true);
        // Rewinds so both isFirst() and the loop start on the first row.
        itemRsGet.beforeFirst();
        // Each group of rows is closed either by a key change or by isLast(), and both paths
        // recompute and save.
        while (itemRsGet.next()) {
            //첫번째 row일 때 단가 복사
            if (itemRsGet.isFirst()) itemCostComp.loadRow(itemRsGet);
            //현재rs와 상품그룹KEY가 다를 경우 평균단가 반영 후 저장
            if (itemCostComp.updateKey(itemRsGet.getString(encodedStrings[68])))
            {
                // Recomputes the closing group before anything is reset or saved.
                itemCostComp.recalcAmounts(xu);
                // Clears the inflow totals collected for the closed group.
                itemCostComp.clearInflow();
                // Saves the closed group. saveAvgCost reads dbText and dbNumber, so it must run
                // before loadRow takes in the new row.
                saveAvgCost(db, xu, itemCostComp);
                // Loads the new group's row once the previous group is stored.
                itemCostComp.loadRow(itemRsGet);
            }
            // Same classification as in getItemDateStock, except that the inflow amount comes from
            // a different column.
            int invfg = itemRsGet.getInt(encodedStrings[50]);
            // Codes 11 to 19 and 23 add to the inflow totals.
            if ((invfg >= 11 && invfg <= 19) || invfg == 23) {
                //총누적수량
                itemCostComp.inQuantity += itemRsGet.getDouble(encodedStrings[38]);
                //총누적금액
                itemCostComp.inAmount += itemRsGet.getDouble(encodedStrings[27]);
                // Code 11 also adjusts the price from its own quantity and amount.
                if (invfg == 11)
                    itemCostComp.adjustPrice(xu, itemRsGet.getDouble(encodedStrings[38]), itemRsGet.getDouble(encodedStrings[27]));
            }
            else if (invfg != 1)
            itemCostComp.addPending(itemRsGet.getDouble(encodedStrings[38]));
            //마지막일 경우 평균단가,금액반영 후 저장
            if (itemRsGet.isLast()) {
                // The final group is recomputed and saved. No clearInflow follows, because the
                // loop ends here.
                itemCostComp.recalcAmounts(xu);
                // Skipped inside saveAvgCost when no key was loaded.
                saveAvgCost(db, xu, itemCostComp);
            }
        }

        // ==============================================================================================================
        // == 4 창고별 기준 수량 반영
        // ==============================================================================================================
        double avgPrc = stkPrc[1];
        // The per-warehouse quantities from the opening calculation, one row per warehouse code.
        XRowSet gtotTmpRs = (XRowSet) stock[1];
        // Rewinds before the opening rows are written.
        gtotTmpRs.beforeFirst();
        // One opening row is written for each warehouse in the rowset.
        while (gtotTmpRs.next()) {
            // The opening quantity is the sum of every field except the first, converted by
            // convertStk. Fields 4 and 6 give 10.
            double stk = xu.xnum().convertStk(sumRowFields(gtotTmpRs));
            // The value uses the single opening unit price for every warehouse. For example, 10 ×
            // 250 = 2500 before convertMny.
            double amt = xu.xnum().convertMny(stk * avgPrc);
            // The warehouse code goes into the statement twice below.
            String wahoCdVal = gtotTmpRs.getString(encodedStrings[45]);
            // Inserts the opening row dated the day before invtFrom, with quantity, price and
            // amount formatted as text.
            db.exeSql(new XString(encodedStrings[127]).add(dateAdd).add(encodedStrings[114]).add(wahoCdVal)
                    .add(encodedStrings[157]).add(wahoCdVal).add(encodedStrings[153]).add(XNum.format(stk))
                    .add(encodedStrings[148]).add(XNum.format(avgPrc)).add(encodedStrings[131])
                    .add(XNum.format(amt)).add(""));
        }

        // ==============================================================================================================
        // == 5 출고 건 공급원가 반영 ( 구분 33, 37 )
        // ==============================================================================================================
        ResultSet saleRs = db.exeSql(encodedStrings[152], true);
        // Rewinds the sales rows for step 5.
        saleRs.beforeFirst();
        // Only some rows are changed, and the rest are skipped by continue.
        while (saleRs.next()) {
            // Only codes 33 and 37 get a supply-cost value. Every other code is left unchanged.
            int invfg = saleRs.getInt(encodedStrings[50]);
            if (invfg != 33 && invfg != 37) continue;
            // The rate is a percentage, assigned on one of the two paths below.
            double rate;
            // The per-code rate is used when the option key is absent. A code with no rate row is
            // skipped.
            if (gdgoCp) {
                // Looks up the rate for the row's code.
                db.exeSql(XLet.add(encodedStrings[147], saleRs.getString(encodedStrings[45]), encodedStrings[3]));
                // With no rate row, the row is left as is.
                if (db.rows() < 1) continue;
                // Reads the rate from column 1 of the lookup.
                rate = db.getRs().getDouble(1);
            } else {
                // Fixed-rate path: a rate of 0 or below, including a value reset from over 100,
                // leaves the row unchanged.
                if (feeRatio <= 0) continue;
                // The fixed rate applies to every qualifying row.
                rate = feeRatio;
            }
            // 0 초과 100 미만의 비율만 반영
            if (rate <= 0.0 || rate >= 100.0) continue;
            // When the tax option is 1, the item must pass an extra check.
            if (taxDvNo != 0) {
                // The check query is filtered by itemFilter, not by the row, so it gives the same
                // answer for every row.
                db.exeSql(XLet.add(encodedStrings[125], itemFilter, encodedStrings[150]));
                // The row is skipped only when a result exists and its first column is not 1. No
                // result lets the row through.
                if (db.rows() > 0 && db.getRs().getInt(1) != 1) continue;
            }
            // Removes the rate from the amount. For example, 11000 at rate 10 gives 11000 / 1.1 =
            // 10000, which convertMny then rounds.
            double strSplCost = xu.xnum().convertMny(saleRs.getDouble(encodedStrings[27]) / (1.0 + rate / 100.0));
            // Writes the cost back, keyed by the row's text and number columns.
            db.exeSql(new XString(encodedStrings[126]).add(XNum.format(strSplCost)).add(encodedStrings[7])
                    .add(saleRs.getString(encodedStrings[129])).add(encodedStrings[8])
                    .add(saleRs.getInt(encodedStrings[138])).add(""));
        }

        // Optional member condition for the final query, built with a different leading fragment
        // from the one getItemDateStock uses.
        String memcds = memberFilter == null ? "" : XLet.add(encodedStrings[6], memberFilter, encodedStrings[103]);
        // The final query reads the finished temp data. Its result is what this method returns.
        db.exeSql(XLet.add(encodedStrings[130], memcds, encodedStrings[124]), true);
        // Returns the result of the final statement on db. It must be read before db runs another
        // statement.
        return db.getRs();
    }

    /**
     * 계산된 평균단가를 저장한다 (저장 대상 키가 없으면 하지 않음)
     *
     * @param db             XDb instance
     * @param xu             XUser instance
     * @param itemCostComp   ItemAvgCostCompute instance
     */
    private static void saveAvgCost(XDb db, XUser xu, ItemAvgCostCompute itemCostComp) throws Exception {
        // dbText is null before any row has been loaded into the computer, and then there is
        // nothing to save.
        if (itemCostComp.dbText == null) return;
        // Writes snapshotPrice for the group key held in dbText and dbNumber.
        db.exeSql(new XString(encodedStrings[9]).add(XNum.format(itemCostComp.snapshotPrice)).add(encodedStrings[7]).add(itemCostComp.dbText).add(encodedStrings[8]).add(itemCostComp.dbNumber).add(""));
    }

    /**
     * RowSet 의 필드합 반환 (첫 필드 제외)
     *
     * @param rs    XRowSet instance
     * @return 필드합
     */
    private static double sumRowFields(XRowSet rs) throws Exception {
        // The sum starts at 0, so a rowset with only the first field returns 0.
        double amount = 0;
        // Starts at index 1, which leaves out the first field (the warehouse code in the callers).
        for (int i = 1, lth = rs.getFieldCount(); i < lth; i++) {
            // Reads the current row only, so the caller must place the cursor on a row first.
            amount += rs.getDouble(i);
        }
        // Example: fields of code, 4 and 6 give 10.
        return amount;
    }

    // =============================================================================================================================================
    //  Daily stock ledger - XRowSet  (list quantity + avg cost)
    // =============================================================================================================================================
    /**
     * 입출고내역 재고 구성
     *
     * @param xu            XUser instance
     * @param jRs           ResultSet instance from getItemInOutStock()
     * @return 입출고내역 재고 XRowSet
     */
    public static XRowSet getItemInOutAccount(
            XUser xu, ResultSet jRs
    ) throws Exception {
        // Builds a fresh rowset with the ledger columns, so the result never holds leftover rows.
        XRowSet account = prepareInOutRowSet(null);
        // unitPrc carries the last positive unit price across rows. It starts at 0, so movements
        // seen before any price are valued at 0.
        double unitPrc = 0D;
        // Rewinds jRs, so the same ResultSet can be passed again after an earlier read.
        jRs.beforeFirst();
        while (jRs.next()) {
            // The movement code picks which columns the row adds to.
            int invfg = jRs.getInt(encodedStrings[50]);
            // 단가가 있으면 최신 단가로 유지
            if (jRs.getDouble(encodedStrings[40]) > 0) unitPrc = jRs.getDouble(encodedStrings[40]);
            // Code 1 rows add nothing to the ledger beyond that price.
            if (invfg == 1) continue;

            // Rows are grouped by this code column. An empty code raises an exception, and a null
            // one throws NullPointerException.
            String itemCode = jRs.getString(encodedStrings[45]);
            if (itemCode.length() < 1) throw new Exception(encodedStrings[35]);

            // Find or insert: after insertRow the cursor is on the new row, and after a find it is
            // on the matching row, so the writes below go to the correct code.
            if (!account.isFindRow(encodedStrings[45], itemCode))
            {
                account.insertRow();
                account.setString(encodedStrings[45], itemCode);
            }

            // Raw quantity, amount and cost of the movement.
            double stok = jRs.getDouble(encodedStrings[38]);
            double amnt = jRs.getDouble(encodedStrings[27]);
            double costAmt = jRs.getDouble(encodedStrings[48]);
            // Every row that is not code 1 adds its quantity as read to this column, whatever its
            // code.
            account.addDouble(encodedStrings[54], stok);

            // Code 0 sets the opening quantity and amount instead of adding them, so a second
            // code-0 row for the same code replaces the first.
            if (invfg == 0) {
                account.setDouble(encodedStrings[32], stok);
                account.setDouble(encodedStrings[46], amnt);
            } else if (invfg >= 11 && invfg <= 19) {
                // Code 12 uses its own quantity and amount pair, and 11 and 13 to 19 share another
                // pair.
                if (invfg == 12) {
                    account.addDouble(encodedStrings[52], stok);
                    // Amount is stored net of cost. For example, 1200 with cost 200 adds 1000
                    // here.
                    account.addDouble(encodedStrings[28], amnt - costAmt);
                } else {
                    account.addDouble(encodedStrings[41], stok);
                    // Same net calculation for the shared inflow pair.
                    account.addDouble(encodedStrings[30], amnt - costAmt);
                }

                // The cost part is added for every code from 11 to 19.
                account.addDouble(encodedStrings[53], costAmt);
            } else if (invfg >= 21 && invfg <= 29) {
                // The counterpart code decides which transfer pair receives the row.
                String whCode = XLet.getString(jRs.getString(encodedStrings[31]));
                // A code with the fixed prefix goes to the first quantity column, and any other
                // code to the second.
                String amKey = whCode.startsWith(encodedStrings[36]) ? encodedStrings[29] : encodedStrings[42];
                // The value column follows the same prefix test.
                String mnKey = whCode.startsWith(encodedStrings[36]) ? encodedStrings[33] : encodedStrings[37];
                // Transfers are valued at the carried unit price. For example, 5 × 300 = 1500
                // before convertMny.
                double stockAmt = xu.xnum().convertMny(stok * unitPrc);
                // Adds the quantity to the chosen transfer column.
                account.addDouble(amKey, stok);
                // Adds the value to the matching transfer value column.
                account.addDouble(mnKey, stockAmt);
            } else if (invfg >= 31 && invfg <= 39) {
                // Code 32 has its own quantity and value pair, and the other codes from 31 to 39
                // share one.
                String amKey = invfg == 32 ? encodedStrings[34] : encodedStrings[39];
                // The value column follows the same split.
                String mnKey = invfg == 32 ? encodedStrings[44] : encodedStrings[47];
                // 출고 수량은 음수로 누적
                double outStok = 0 - stok;
                // Negated quantity times the carried price. For example, 4 at 250 gives -1000.
                double sleAmt = xu.xnum().convertMny(outStok * unitPrc);
                // The negative quantity goes to the outflow column.
                account.addDouble(amKey, outStok);
                // The amount net of cost is added as a positive figure.
                account.addDouble(mnKey, amnt - costAmt);
                // Adds the cost part of the outflow.
                account.addDouble(encodedStrings[51], costAmt);
                // The valuation is stored as a negative figure.
                account.addDouble(encodedStrings[49], sleAmt);
            }
        }
        // ==============================================================================================================
        // == 합계 금액 설정
        // ==============================================================================================================
        account.beforeFirst();
        // Second pass: one total per code, computed after all rows are added.
        while (account.next()) {
            // Total = opening amount + both inflow net amounts + inflow cost + both transfer
            // values − the outflow valuation. Since that valuation is negative, subtracting -1000
            // raises the total by 1000.
            double total = account.getDouble(encodedStrings[46])
                    + account.getDouble(encodedStrings[30])
                    + account.getDouble(encodedStrings[28])
                    + account.getDouble(encodedStrings[53])
                    + account.getDouble(encodedStrings[33])
                    + account.getDouble(encodedStrings[37])
                    - account.getDouble(encodedStrings[49]);
            // Rounds with convertMny once, after all terms are added.
            total = xu.xnum().convertMny(total);
            // Stored in the total column of the row.
            account.setDouble(encodedStrings[43], total);
        }
        // One row per code, in the order the codes first appeared.
        return account;
    }

    /**
     * 입출고내역 재고 RowSet 준비
     *
     * @param account  null - 입출고내역 재고 필드구성, notNull - account.deleteRows();
     */
    private static XRowSet prepareInOutRowSet(XRowSet account) throws Exception {
        // A non-null rowset is emptied and reused with its existing fields. Null creates the
        // 21-field layout below, with a 10-character code field and quantity and money fields
        // after it.
        if (account != null) account.deleteRows();
        else  // account 생성
        account = new XRowSet(new XField[]{
                new XField(encodedStrings[45], XField.TYPE_STRING, 10),
                new XField(encodedStrings[32], XField.TYPE_BQTY, 0),
                new XField(encodedStrings[46], XField.TYPE_BMNY, 0),
                new XField(encodedStrings[41], XField.TYPE_BQTY, 0),
                new XField(encodedStrings[30], XField.TYPE_BMNY, 0),
                new XField(encodedStrings[52], XField.TYPE_BQTY, 0),
                new XField(encodedStrings[28], XField.TYPE_BMNY, 0),
                new XField(encodedStrings[53], XField.TYPE_BMNY, 0),
                new XField(encodedStrings[29], XField.TYPE_BQTY, 0),
                new XField(encodedStrings[33], XField.TYPE_BMNY, 0),
                new XField(encodedStrings[42], XField.TYPE_BQTY, 0),
                new XField(encodedStrings[37], XField.TYPE_BMNY, 0),
                new XField(encodedStrings[39], XField.TYPE_BQTY, 0),
                new XField(encodedStrings[47], XField.TYPE_BMNY, 0),
                new XField(encodedStrings[34], XField.TYPE_BQTY, 0),
                new XField(encodedStrings[44], XField.TYPE_BMNY, 0),
                new XField(encodedStrings[51], XField.TYPE_BMNY, 0),
                new XField(encodedStrings[54], XField.TYPE_BQTY, 0),
                new XField(encodedStrings[43], XField.TYPE_BMNY, 0),
                new XField(encodedStrings[49], XField.TYPE_BMNY, 0),
                new XField(encodedStrings[113], XField.TYPE_BMNY, 0)
        });
        // Returns either the emptied rowset passed in or the new one.
        return account;
    }

    /**
     * Each entry is produced at class initialization by passing a literal through xorToChars and
     * then xorToString. Methods refer to entries by position, so inserting or removing an entry
     * shifts every later index. This field is initialized before ITEM_WRR_ARRAY, which is declared
     * after it.
     */
    private static String[] encodedStrings = {
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars("")),
            xorToString(xorToChars(""))
    };

    public static boolean decodeFlag = false;

    /** 재고 수량 필드명 목록; 필드 번호는 1부터 시작 */
    public static final String[] ITEM_WRR_ARRAY = xorToString(xorToChars("")).split(xorToString(xorToChars("")));

    /**
     * Only a one-character input is changed: its single char is XORed with 0x47. Empty and longer
     * inputs come back as toCharArray gives them.
     */
    private static char[] xorToChars(String s) {
        // toCharArray returns a new array, so the literal itself is never modified.
        char[] result = s.toCharArray();
        char[] resultArray = result;
        // The loop body runs at most once because of the break. Its condition is true only for
        // length 1.
        while (resultArray.length < 2 && resultArray.length > 0) {
            if (resultArray.length != 0) {
                result[0] = (char) (result[0] ^ 0x47);
                break;
            }
        }
        // result and resultArray are the same array, so the change is visible here.
        return result;
    }

    /**
     * XORs each char in place with a key that cycles over index mod 5: 0x36, 0x21, 0x2a, 0x37,
     * 0x47. For example, index 7 gives 7 % 5 = 2, so the key is 0x2a.
     */
    private static String xorToString(char[] arr) {
        // The passed array is modified in place, and new String then copies its chars.
        for (int i = 0, len = arr.length; i < len; i++) {
            // A one-character input is XORed twice: 0x47 in xorToChars and then 0x36 here.
            arr[i] = (char) (arr[i] ^ (i % 5 == 0 ? 0x36 : i % 5 == 1 ? 0x21 : i % 5 == 2 ? 0x2a : i % 5 == 3 ? 0x37 : 0x47));
        }
        // intern() makes equal results share one instance. Comparisons in this class still use
        // equals.
        return new String(arr).intern();
    }
}
