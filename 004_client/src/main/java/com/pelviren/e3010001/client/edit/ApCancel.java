/*
 * Builds and runs an edit screen whose header carries dates, helper editors, six amount fields and
 * a detail grid of referenced rows, and checks that the header total equals the grid total before
 * saving. The constructor registers ids, doWorkInit lays out every control once, and the grid
 * callbacks fill, lock and clear rows as the user types a number or picks rows from lookup views.
 * The sum label, the main row set and the static string table are shared by every method. The
 * string table is filled once at class load by two XOR helpers and is read by both instance and
 * static code.
 */
package com.pelviren.e3010001.client.edit;

import com.pelviren.client.XLayout;
import com.pelviren.client.XLookFeel;
import com.pelviren.client.XSystem;
import com.pelviren.client.XTool;
import com.pelviren.client.edit.XEGrid;
import com.pelviren.client.edit.XEGridColumn;
import com.pelviren.client.edit.XEText;
import com.pelviren.client.edit.XETextArea;
import com.pelviren.client.edit.XEdit;
import com.pelviren.client.gui.XFrameEditII;
import com.pelviren.java.XButton2;
import com.pelviren.java.XFrame;
import com.pelviren.java.XLabel;
import com.pelviren.work.XDate;
import com.pelviren.work.XField;
import com.pelviren.work.XLang;
import com.pelviren.work.XLet;
import com.pelviren.work.XNum;
import com.pelviren.work.XRowSet;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.SwingConstants;

/**
 * 구매 반품
 */
public class ApCancel
		extends XFrameEditII {

	// --기본항목 - 일부 수정 가능
	public static final String AC_CODE_CAPTION = XLang.str(fromChars(toChars("")));
	/**
	 * Read by getDetailGrid through XLib.getGridRowCount(5, ...), so a caller must set it before
	 * doWorkInit for it to take effect.
	 */
	public int detailGridRowCount = 0;
	/**
	 * Passed with default 200 to XLib.getGridDataCount when the grid is built; changing it later
	 * does not resize an existing grid.
	 */
	public int detailGridDataCount = 0;
	/**
	 * Created in doWorkInit; displaySumDiff dereferences it, so calling that before doWorkInit
	 * throws a NullPointerException.
	 */
	private XLabel sumDiffLabel = null;

	/**
	 * Only sets identifiers and format state; no controls exist until doWorkInit runs.
	 */
	public ApCancel()
			throws Exception {
		// --프레임 기본 생성자 - 기능 등록
		setFrameBaseCodes(new int[] {Integer.parseInt(strings[52]) + XLib_sys.BASE});
		// Integer.parseInt throws NumberFormatException if the table entry is not numeric, which
		// would stop construction.
		linkSignClassId = strings[51];
		isAcPeremWorkMode = true;
		convLangTables = strings[20];

		// --기본 설정 수정 및 로딩
		filterList = uiFilter(strings[50]);
		serviceClassId = strings[49];
		// An empty prefix is passed here, while exeDetailChangeValue asks XLib.getListNoFormat for
		// a per-prefix format.
		listNoFormat = XLib.getListNoFormat(""); // 번호 포맷생성

	}

	/**
	 * @param initParam
	 * @throws Exception
	 */
	public void doWorkInit(HashMap initParam)
			throws Exception {
		// --화면 기본 구성
		initParam.put(strings[85], strings[113]);
		// The entry is put into initParam before the default setup so doWorkDefault receives it.
		super.doWorkDefault(initParam, this);

		// --헤더 텍스트 편집 컨트롤 설정 - 기본 코드 번호와 구분으로 매칭
		moveRecord(strings[118], XLet.getString(initParam.get(strings[82])));
		// Shifts both layout margins by 15 for every control placed after this point.
		xlay.left += 15;
		xlay.right += 15;

		// --편집 필드 정의
		XEText keyText = new XEText(tbl(strings[0]), 15, this, strings[0]);
		xlay.add(keyText, 0, 0);
		keyText.setFindRecord(this);
		// The button is tied to keyText and to a work-bar button, and is stored in editMap under
		// the same key that setWorkObjectEditStatus receives at the end of setup.
		XButton2 viewButton = XTool.getViewButton(strings[107], keyText, this, strings[0], xwbar.getButton(strings[92]));
		xlay.addComH(keyText, viewButton, 1, 0);
		editMap.put(viewButton, strings[76]);

		// Placed beside keyText; XLib.addDateButton also records its button in editMap.
		XEText dateText = new XEText(tbl(strings[46]), 9, this, strings[46]);
		xlay.addH(keyText, dateText, strings[77], "");
		XLib.addDateButton(dateText, xlay, editMap);

		// These helpers share the same trailing key, strings[105].
		XLib.addStkEditor(xlay, this, strings[108], strings[105]);

		XLib.addPrvdEditor(xlay, this, strings[16], strings[105]);

		XLib.addHrEditor(xlay, this, strings[101], strings[105]);

		XEText certText = new XEText(tbl(strings[96]), 15, this, strings[96]);
		xlay.add(certText, 0, 0);
		certText.setFindRecord(this);
		XLib.addCertLinkButton(certText, xlay, editMap);

		XEText findText = new XEText(tbl(strings[100]), 15, this, strings[100]);
		xlay.add(findText, 0, 0);
		findText.setFindRecord(this);
		XLib.addCkBankEditor(xlay, this, strings[79], strings[105]);

		// Second date field with its own date button, also registered in editMap.
		XEText secondDateText = new XEText(tbl(strings[84]), 9, this, strings[84]);
		xlay.add(secondDateText, 0, 0);
		XLib.addDateButton(secondDateText, xlay, editMap);

		// 금액 항목 - 계정과목 편집기와 함께 구성
		XEText amountText1 = new XEText(tbl(strings[23]), 9, this, strings[23]);
		// The first amount field is stacked under dateText and then aligned to the edit keyed by
		// strings[12], which must already exist from an earlier helper call.
		xlay.addV(dateText, amountText1, 0, 0);
		XLayout.sameY(getXEdit(strings[12]), amountText1);

		// Account-code editors exist only in ACC mode; isValidateData checks the same six captions
		// only in that mode, so both lists must change together.
		if (XLib_sys.isACC()) {
			XLib.addAcCodeEditor(xlay, this, strings[75], strings[109]);
			AcCodeEdit.addQuickEdit(this, strings[91], strings[106], strings[0], strings[23]);
		}

		// Tip label placed on the first amount row; its text joins two table entries around
		// AC_CODE_CAPTION.
		xlay.addComH(amountText1, XTool.getTipLabel(strings[78] + AC_CODE_CAPTION + strings[116]), strings[97], strings[86]);

		// Each further amount field is stacked under the one before it, so the order of these
		// blocks fixes the vertical order on screen.
		XEText amountText2 = new XEText(tbl(strings[30]), 9, this, strings[30]);
		xlay.addV(amountText1, amountText2, 0, 0);
		if (XLib_sys.isACC()) {
			XLib.addAcCodeEditor(xlay, this, strings[104], strings[115]);
			AcCodeEdit.addQuickEdit(this, strings[91], strings[95], strings[0], strings[30]);
		}

		XEText amountText3 = new XEText(tbl(strings[21]), 9, this, strings[21]);
		xlay.addV(amountText2, amountText3, 0, 0);
		if (XLib_sys.isACC()) {
			XLib.addAcCodeEditor(xlay, this, strings[81], strings[99]);
			AcCodeEdit.addQuickEdit(this, strings[91], strings[112], strings[0], strings[21]);
		}

		XEText amountText4 = new XEText(tbl(strings[27]), 9, this, strings[27]);
		xlay.addV(amountText3, amountText4, 0, 0);
		if (XLib_sys.isACC()) {
			XLib.addAcCodeEditor(xlay, this, strings[114], strings[80]);
			AcCodeEdit.addQuickEdit(this, strings[91], strings[83], strings[0], strings[27]);
		}

		XEText amountText5 = new XEText(tbl(strings[14]), 9, this, strings[14]);
		xlay.addV(amountText4, amountText5, 0, 0);
		if (XLib_sys.isACC()) {
			XLib.addAcCodeEditor(xlay, this, strings[90], strings[103]);
			AcCodeEdit.addQuickEdit(this, strings[91], strings[110], strings[0], strings[14]);
		}

		XEText amountText6 = new XEText(tbl(strings[32]), 9, this, strings[32]);
		xlay.addV(amountText5, amountText6, 0, 0);
		if (XLib_sys.isACC()) {
			XLib.addAcCodeEditor(xlay, this, strings[94], strings[88]);
			AcCodeEdit.addQuickEdit(this, strings[91], strings[98], strings[0], strings[32]);
		}

		// 상세 그리드
		XEGrid detailGrid = getDetailGrid(strings[17]);
		xlay.add(detailGrid, 0, 0, 0, 5);
		// Every amount change fires grid action strings[93]; a seventh amount field would need its
		// own registration here.
		amountText1.addChangeValueAction(detailGrid, strings[93], null);
		amountText2.addChangeValueAction(detailGrid, strings[93], null);
		amountText3.addChangeValueAction(detailGrid, strings[93], null);
		amountText5.addChangeValueAction(detailGrid, strings[93], null);
		amountText4.addChangeValueAction(detailGrid, strings[93], null);
		amountText6.addChangeValueAction(detailGrid, strings[93], null);

		// 합계
		XEText totalText = XEText.createLabelText(tbl(strings[33]), 12, this, strings[33], 3, 1);
		xlay.add(totalText, 0, 0, 0, -5);
		totalText.setFormula(strings[117]);
		totalText.setFormulaInit(true);

		// 그리드 합계
		XEText detailSumText = XEText.createLabelText(tbl(strings[10]), 12, this, strings[10], 3, 1);
		// Placed under the detail grid at the inner x of the strings[71] column, so the grid sum
		// lines up with that column.
		xlay.addV(detailGrid, detailSumText, detailGrid.getColumn(strings[71]).getInnerX(), -5, false);
		detailSumText.setFormula(strings[111]);
		detailSumText.setFormulaInit(true);

		// sumDiffLabel
		sumDiffLabel = XTool.getTipLabel(XLet.string(' ', 60), SwingConstants.LEFT);
		xlay.addComH(detailSumText.getEditComponent(), sumDiffLabel, strings[102], "");

		XETextArea textArea = new XETextArea(tbl(strings[89]), 18, 2, this, strings[89]);

		addEditStateLabel("", 0, 0, 0);
		xlay.addH(getXEdit(strings[87]), textArea, -15, 0);

		// Packs the view only after every control has been added; controls added later would not
		// be part of this layout.
		viewPack();

		// 편집화면 객체 값 설정
		setWorkObjectValue(1);

		// 작업화면 객체 상태 설정 - 편집 가능 여부 등 설정
		setWorkObjectEditStatus(strings[76]);
	}

	/**
	 * 신규 작업일때
	 */
	public void setNewRecordData(String listNo)
			throws Exception {
		// --날짜 설정
		getXEdit(strings[46]).setValue(XDate.getDate());

		// Two header fields start at 3 for every new record.
		getXEdit(strings[45]).setValue(3);
		getXEdit(strings[48]).setValue(3);

		// --전표번호 필드 설정
		if (listNo.equals(strings[47])) {
			getXEdit(idField).setValue("");
		}
	}

	/**
	 * 데이터 확인 루틴 - boolean 값으로 저장 가능 여부 반환
	 *
	 * @param listNo 현재 처리모드
	 */
	public boolean isValidateData(String listNo)
			throws Exception {
		// All checks run only when listNo matches strings[18]; any other mode returns true without
		// checking.
		if (XLet.isFindId(strings[18], listNo)) {
			if (!isValidateText(strings[20], strings[15])) {
				return false;
			}

			if (XLib_sys.isACC()) {
				if (!isValidateText("" + tbl(strings[23]) + AC_CODE_CAPTION, strings[9])) {
					return false;
				}
				if (!isValidateText("" + tbl(strings[30]) + AC_CODE_CAPTION, strings[34])) {
					return false;
				}
				if (!isValidateText("" + tbl(strings[21]) + AC_CODE_CAPTION, strings[13])) {
					return false;
				}
				if (!isValidateText("" + tbl(strings[27]) + AC_CODE_CAPTION, strings[19])) {
					return false;
				}
				if (!isValidateText("" + tbl(strings[14]) + AC_CODE_CAPTION, strings[28])) {
					return false;
				}
				if (!isValidateText("" + tbl(strings[32]) + AC_CODE_CAPTION, strings[31])) {
					return false;
				}

			}
			XEGrid detailXEGrid = (XEGrid) getXEdit(strings[17]);
			// Grid count and reference checks both key on the number column strings[5].
			if (!detailXEGrid.isCheckValidCount(strings[5])) {
				return false;
			}
			if (!detailXEGrid.isCheckReference(strings[5])) {
				return false;
			}
			// --합계와 그리드 합계가 다를 경우
			if (XNum.doublex(getXEdit(strings[10]).getValue()) != XNum.doublex(getXEdit(strings[33]).getValue())) {
				XFrame.xmsg.err(ui(strings[11]), "");
				return false;
			}
			// --행별 참조값이 헤더값과 같은지 확인
			String headerValue = getXEdit(strings[12]).getValue().toString().trim();
			XRowSet gridRS = detailXEGrid.getGridRowSet(strings[26]); // 그리드값 로우셋에 복사
			// setRowIndex returns false past the last row, which ends the loop; rows with an empty
			// number or an empty reference value are skipped.
			for (int i = 0; gridRS.setRowIndex(i); i++) {
				String rowRefValue = gridRS.getString(strings[16]);
				String rowNoValue = gridRS.getString(strings[5]);
				if (!rowNoValue.equals("")) {
					if (rowRefValue.equals("")) continue;
					if (!headerValue.equals(rowRefValue)) {
						String sourceText = ui(strings[22]);
						// The reported row is i + 1, so the first grid row appears as row 1 in the
						// message.
						String[] sourceData = new String[] {
								strings[29], gridRS.getString(strings[5]) + strings[25] + (i + 1), strings[24], rowRefValue
						};
						String displayText = XLet.replace(sourceText, sourceData);
						XFrame.xmsg.err(displayText, "");
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * 수정시 설정값
	 */
	public void doReturnNewRowSet(XRowSet rs)
			throws Exception {
		// --데이터 테이블 부가 필드 설정
		rs.insertField(new XField(strings[10], XField.TYPE_BMNY, 0));
		// Header gains two money fields that hold the grid sum and the total, both bound to
		// formulas in doWorkInit.
		rs.insertField(new XField(strings[33], XField.TYPE_BMNY, 0));

		// --상세 테이블 부가 필드 설정
		XRowSet detailRS = new XRowSet((HashMap) rs.getObject(strings[17])); // rs grid 필드객체 값 가져오기
		// Detail rows gain the money and type-code fields that the grid columns in getDetailGrid
		// bind to.
		detailRS.insertField(new XField(strings[124], XField.TYPE_BSUB, 0));
		detailRS.insertField(new XField(strings[41], XField.TYPE_BMNY, 0));
		detailRS.insertField(new XField(strings[60], XField.TYPE_BMNY, 0));

		// --구분필드 추가
		addTypeField(detailRS);
	}

	/**
	 * 상세 그리드 변경 - 재구성 처리
	 */
	public XEGrid getDetailGrid(String id)
			throws Exception {
		// Grid columns take their fields from the grid sub row set inside mainRs, which
		// doReturnNewRowSet extends with extra fields.
		XRowSet grdRS = new XRowSet((HashMap) mainRs.getObject(strings[17])); // grid rowset 생성

		// Only the number column and the strings[71] column get editors; the other columns are
		// display-only, and the last one is hidden.
		XEGridColumn[] columns = adjustDetailGridColumn(grdRS,
				new XEGridColumn[] { //
						new XEGridColumn(tbl(strings[5]), new XEText(grdRS.getField(strings[5])), 14, 2) //
						, new XEGridColumn(tbl(strings[54]), null, grdRS.getField(strings[54]), 7, 0) //
						, new XEGridColumn(tbl(strings[41]), null, grdRS.getField(strings[41]), 12, 0) //
						, new XEGridColumn(tbl(strings[71]), new XEText(grdRS.getField(strings[71])), 12, 0) //
						, new XEGridColumn(tbl(strings[60]), null, grdRS.getField(strings[60]), 12, 0) //
						, new XEGridColumn(strings[16], null, new XField(strings[16], XField.TYPE_STRING, 20), 7, 0, true) //- 숨김 hidden
				});

		// Visible rows default to 5 and data rows to 200 unless the public count fields change
		// them.
		XEGrid grid = new XEGrid("", columns,
				XLib.getGridRowCount(5, detailGridRowCount), XLib.getGridDataCount(200, detailGridDataCount), this, id);
		// --돌아오는 키
		grid.setReturnFields(strings[65]);

		// --번호버튼 작업 설정
		grid.getColumn(strings[5]).setViewButton(XTool.getViewButton(strings[73], this, strings[58], new Object[] {grid, ""}));
		grid.getColumn(strings[54]).setHorizontalAlignment(SwingConstants.CENTER);

		// --그리드상단 버튼 생성
		XButton2 workBarButton = XTool.getButton2(strings[74], ui(strings[72]), this, strings[55], grid);

		workBarButton.putClientProperty(strings[70], strings[59]);
		workBarButton.putClientProperty(strings[68], strings[66]);
		// The grid-top button starts disabled and is added to the grid work bar under strings[69].
		workBarButton.setEnabled(false);
		grid.addWorkBarButton(workBarButton, strings[69]);

		// --초기화 그리드 적용
		adjustDetailGrid(grdRS, grid);
		grid.makeWorking();

		// --상세 그리드 액션 설정
		grid.addChangeValueAction(this, strings[63], null);
		grid.addExtParam(strings[56], strings[62]);
		grid.setReturnRsAfterAction(this, strings[64], grid);

		// --연결 편집 클래스 정의
		grid.setLinkEditClassId(
				strings[67] + ui(strings[57]) + strings[61]);

		return grid;
	}

	/**
	 * 상세 그리드 변경값 설정
	 */
	public void setDetailItemData(XEGrid grid, XRowSet rs, int dispRow, boolean isUpdate)
			throws Exception {
		// 구분필드 추가 확인
		if (rs != null) {
			// Makes sure the type column exists before it is read below; addTypeField does nothing
			// if it is already there.
			addTypeField(rs);
		}

		if (isUpdate) {
			// With isUpdate the number cell is overwritten, and a null rs clears it.
			grid.getColumn(strings[5]).setValue(dispRow, rs == null ? "" : rs.getString(strings[5]));
		}

		// --읽기 여부 설정 - 신규추가행에 값을 읽었을때만 잠금 설정
		if (dispRow == grid.getDataIndex()) {
			grid.getColumn(strings[5]).editor.setReference(rs != null);
		}
		grid.getColumn(strings[5]).setReference(dispRow, rs != null); //값과 해당 로우의 락설정

		grid.getColumn(strings[54]).setValue(dispRow, rs == null ? "" : rs.getString(strings[54]));
		grid.getColumn(strings[41]).setValue(dispRow, rs == null ? "" : rs.getString(strings[41]));
		// Copies the strings[41] amount into the editable strings[71] column only when it is
		// non-zero: 2500 becomes 2500, while 0 leaves what the user typed.
		if (rs != null && !rs.isEmpty() && rs.getDouble(strings[41]) != 0) grid.getColumn(strings[71]).setValue(dispRow, rs.getObject(strings[41]));
		// The hidden column takes the row's strings[12] value, which isValidateData compares
		// against the header.
		grid.getColumn(strings[16]).setValue(dispRow, rs == null ? "" : rs.getString(strings[12]));

	}

	/**
	 * 상세 그리드 리턴 후 처리 - 처리 없음
	 */
	public void exeDetailReturnRsWork(XRowSet rs, XEGrid grid)
			throws Exception {
	}

	/**
	 * doWorkBarChangeWorkName
	 *
	 * @param pre    String
	 * @param cur    String
	 * @throws Exception
	 */
	public void doWorkBarChangeWorkName(String pre, String cur)
			throws Exception {
		XEGrid detailGrid = (XEGrid) getXEdit(strings[17]);
		if (detailGrid != null) {
			// The strings[60] column gets a formula only in the work mode matching strings[126];
			// in any other mode the formula is removed.
			if (XLet.isFindId(strings[126], cur)) {
				detailGrid.getColumn(strings[60]).setFormula(strings[125]);
			} else {
				detailGrid.getColumn(strings[60]).setFormula(null);
			}
			// Refreshes the difference label after the formula change and before the base class
			// handles the mode switch.
			displaySumDiff();
		}
		super.doWorkBarChangeWorkName(pre, cur); // 반드시 기존 구문도 호출하기
	}

	/**
	 * 동일 조건의 자재찾기
	 *
	 * @param grid XEGrid
	 * @throws Exception
	 */
	public void doQuickCancel(XEGrid grid)
			throws Exception {
		String headerValue = getXEdit(strings[12]).getValue().toString();
		// Stops with a message unless the header value is non-empty and its edit holds a looked-up
		// reference.
		if (headerValue.equals("") || !getXEdit(strings[12]).isReference()) {
			XFrame.xmsg.msg(ui(strings[39]), "", true);
			return;
		}

		// --조건별 데이터 RS 가져오기
		addServerParam(strings[12], headerValue);
		HashMap result = clientDoWork(strings[40]);
		XRowSet rs = XRowSet.getRowSet(result);
		if (rs.isEmpty()) {
			XFrame.xmsg.msg(ui(strings[35]), "", true);
			return;
		}

		// --조회된 RS 정렬, 필드 설정
		rs.sortRow(strings[38]); //정렬지정
		addTypeField(rs);
		doEditAdjustListMemo(strings[37], rs);

		// The amount field is retyped to money so it is shown as money in the list view.
		rs.getField(strings[41]).setType(XField.TYPE_BMNY);

		// --뷰창 만들기 처리
		HashMap param = new HashMap();
		param.put(strings[36], rs);
		ApCancelListView listView = new ApCancelListView();
		// The view gets the current total so it can compare selections with it.
		listView.setCancelTotal(getXEdit(strings[33]).getValue());

		listView.doWorkInit(param);
		// Nothing is added unless the view reports a selection after doWorkInit returns.
		if (!listView.isSelect()) return;
		XRowSet detailRS = listView.getSelectData(headerValue);

		super.exeDetailItemView_display(grid, detailRS);
	}

	public static void doEditAdjustListMemo(String typeName, XRowSet rs)
			throws Exception {
		// --데이터 점검 생략
		if (rs == null || rs.isEmpty()) return;
		// Display names are looked up in a table keyed by typeName plus strings[120].
		HashMap nameMap = XLang.tblMap(strings[122], typeName + strings[120]);

		// Rewinds first so every row is visited whatever the caller's cursor position.
		rs.beforeFirst();
		while (rs.next()) {
			String listno = rs.getString(strings[5]);
			// --수정 대상 행만 처리
			if ((typeName.equals(strings[37]) && listno.startsWith(""))
					|| (typeName.equals(strings[121]) && listno.startsWith(""))
			) {
			} else continue;
			String memo = rs.getString(strings[89]);
			if (memo.startsWith("")) {
				memo = memo.substring(1);
			}
			// Puts the mapped name for the row's strings[119] value in front of the memo, then
			// writes the memo back to the row.
			memo = nameMap.get(rs.getString(strings[119])) + "" + memo; // 가장 앞에 붙임
			rs.setString(strings[89], memo);
		}
	}

	/**
	 * 일반 자재 링크
	 * 그리드 자동 이벤트 참조
	 * exeDetailListView_..
	 *
	 * @param grid XEGrid
	 * @throws Exception
	 */
	public void exeDetailListView(XEGrid grid, Object inputParam)
			throws Exception {
		String refClass = strings[1], findCode = strings[8];
		String listno = grid.getColumn(strings[5]).editor.getValue().toString().trim(), typeCheck = XLet.left(listno, 1);
		if (typeCheck.equals("") || typeCheck.equals("") || typeCheck.equals("")) {
			refClass = strings[3];
			findCode = strings[7];
		}
		if (typeCheck.equals("") || typeCheck.equals("") || typeCheck.equals("")) {
			refClass = strings[4];
			findCode = strings[2];
		}
		// A null or empty result from the view ends the action with the grid unchanged.
		XRowSet rs = XTool.doOpenView(findCode, inputParam, true);
		if (rs == null || rs.getRowCount() < 1) return;

		// --선택값 결합 후 참조
		String joinedKeys = XLet.getArrayJoin(rs.getStringArray(strings[0]), strings[6]);
		rs = XTool.doRemoteReference("" + joinedKeys + "", refClass);
		// Type codes are filled in before display so the type column shows data for the new rows.
		addTypeField(rs);

		super.exeDetailItemView_display(grid, rs);
	}

	/**
	 * 유형 필드 추가
	 *
	 * @param rs XRowSet
	 * @throws Exception
	 */
	private void addTypeField(XRowSet rs)
			throws Exception {
		// Returns early when the field already exists, so repeated calls on the same row set are
		// harmless.
		if (rs.isFindField(strings[54])) return;
		String[] typeNames = ui(strings[53]).split("");
		// The field is added first and then every row is filled; the loop ends when setRowIndex
		// returns false.
		rs.insertField(new XField(strings[54], XField.TYPE_STRING, 20));

		for (int i = 0; rs.setRowIndex(i); i++) {
			String listNo = rs.getString(strings[5]);
			String typeValue = typeNames[0];
			if (listNo.startsWith("")) {
				typeValue = typeNames[1];
			} else if (listNo.startsWith("")) {
				typeValue = typeNames[2];
			}
			rs.setString(strings[54], typeValue);
		}
	}

	public boolean exeDetailChangeValue(XEGrid grid, String columnId, int rowId, int colId)
			throws Exception {
		// --[번호]변경시 참조자재 데이터 변경 처리
		if (columnId.equals(strings[5])) {
			XEdit listNoEdit = grid.getColumn(strings[5]).editor;
			String listNo = listNoEdit.getValue().toString().trim();
			// A one-character entry is cleared and rejected, so a bare prefix never reaches a
			// lookup.
			if (listNo.length() == 1) {
				listNoEdit.setValue("");
				return false;
			}
			// Stays null when the number is blank, and setDetailItemData then clears the row's
			// cells with isUpdate false.
			XRowSet changeRS = null;
			if (!listNo.equals("")) {
				String kind = "";
				String prefix = XLet.left(listNo, 1).toUpperCase();

				if (prefix.equals("")) {
					kind = strings[1];
				} else if (prefix.equals("")) {
					kind = strings[3];
				} else if (prefix.equals("")) {
					kind = strings[4];
				} else {
					XFrame.xmsg.msg(ui(strings[123]), "");
					return false;
				}

				// The number is formatted with the format for its first character before the
				// remote lookup, and a lookup with no rows shows a message and returns false.
				listNo = XDate.formatListNo(XLib.getListNoFormat(prefix), listNo);
				changeRS = XTool.doRemoteReference("" + listNo + "", kind);
				if (changeRS == null || changeRS.getRowCount() < 1) {
					XFrame.xmsg.msg(ui(strings[123]), "");
					return false;
				}
			}
			// --디스플레이 동작
			setDetailItemData(grid, changeRS, rowId, (changeRS != null));
		}
		return true;
	}

	/**
	 * 번호에 따른 연결 편집 화면 호출
	 */
	public void doLinkEditClassId(XEGrid grid, int row, String listNoKey)
			throws Exception {
		// strings[43] is the default target screen, replaced by one of two others depending on the
		// key's start.
		String linkClassId = strings[43];
		if (listNoKey.startsWith("")) {
			linkClassId = strings[44];
		} else if (listNoKey.startsWith("")) {
			linkClassId = strings[42];
		}
		XSystem.mainFrame.doWorkItem(linkClassId, listNoKey);
	}

	public void displaySumDiff()
			throws Exception {
		// Difference is total minus grid sum: a total of 1000 and a grid sum of 700 show 300.
		double remainBalance = ((XEText) getXEdit(strings[33])).getDouble() - ((XEText) getXEdit(strings[10])).getDouble();
		sumDiffLabel.setText(strings[129] + XLang.str(strings[127]) + " " + XNum.formatNum(remainBalance) + strings[128]);
		// Only an exact zero is shown in black; any other value, including a tiny floating
		// remainder, is shown in red (190, 0, 0).
		sumDiffLabel.setForeground(remainBalance == 0 ? Color.BLACK : XLookFeel.getColor(190, 0, 0));
	}

	/**
	 * 문자열 복호화 1단계 - 한 글자 문자열 보정
	 */
	private static char[] toChars(String s) {
		// A one-character input has its single char XORed with 0x31 here; fromChars then XORs
		// index 0 with 12, so the net key for such input is 0x3D.
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x31;
		}
		return chars;
	}

	/**
	 * 문자열 복호화 2단계 - 위치별 키 XOR
	 */
	private static String fromChars(char[] chars) {
		// Each char is XORed with a key picked by index modulo 5 (12, 35, 72, 4, 49); index 7 uses
		// 7 % 5 = 2, so its key is 72.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 12;
					break;
				case 1:
					key = 35;
					break;
				case 2:
					key = 72;
					break;
				case 3:
					key = 4;
					break;
				default:
					key = 49;
					break;
			}
			chars[i] ^= key;
		}
		// intern returns the pooled instance, so identical results share one String object.
		return new String(chars).intern();
	}

	/**
	 * Static fields initialize in textual order, so AC_CODE_CAPTION above must not read this
	 * array, which is still null at that point; constructors and static methods run only after
	 * both are set.
	 */
	private static String[] strings = new String[] {
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")),
			fromChars(toChars("")) };
}
