/*
 * Lets an editor pane print itself: printDocument hands the pane to a PrinterJob as its Printable,
 * shows the print dialog when XSystem.CHECK_TYPE is 0, and prints if the user confirms; print then
 * paints the whole pane onto one page.
 */
package com.pelviren.java;

import com.pelviren.client.XSystem;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.JEditorPane;

public class XEditorPane extends JEditorPane implements Printable {
	
	public XEditorPane() throws Exception {
		super();
	}
	
	public int print(Graphics g, PageFormat pf, int pi) {
		if (XSystem.CHECK_TYPE == 0) {
			// Only page index 0 exists; the pane is painted once, shifted to the printable area
			// origin, with no scaling or page splitting.
			if (pi >= 1) {
				return Printable.NO_SUCH_PAGE;
			}
			g.translate((int) pf.getImageableX(), (int) pf.getImageableY());
			paint(g);
			return Printable.PAGE_EXISTS;
		}
		return pi;
	}
	
	public void printDocument() throws Exception {
		PrinterJob printerJob =
			PrinterJob.getPrinterJob();
		printerJob.setPrintable(this);
		
		// When CHECK_TYPE is not 0 the dialog is skipped; a cancelled dialog prints nothing.
		if(XSystem.CHECK_TYPE != 0 ||
		    printerJob.printDialog()) {
			try {
				printerJob.print();
			} catch (Exception ex) {
				throw ex;
			}
		}
		return;
	}

}
