package com.pelviren.client;

import static org.junit.Assert.assertEquals;

import com.pelviren.java.XPanel;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class XLayoutTest {

	private static JLabel box(int w, int h) {
		JLabel c = new JLabel();
		XLayout.setSize(c, w, h);
		return c;
	}

	/** A form in an XPanel (login / setup / dialog body): rows, a row to the right, a centred button row, the panel size. */
	@Test
	public void placesRowsAndSizesThePanel() throws Exception {
		XPanel panel = new XPanel();
		XLayout lay = panel.xlay;
		lay.setInit(10, 20, 30, 40);
		JLabel label = box(50, 16), field = box(100, 20), label2 = box(50, 16);
		lay.addCom(label, 0, 0);
		lay.addComH(label, field, 5, 0);
		lay.addCom(label2, 0, 0, 0, 10);
		JButton ok = new JButton(), cancel = new JButton();
		XLayout.setSize(ok, 40, 24);
		XLayout.setSize(cancel, 40, 24);
		lay.addComponents(new Object[] {ok, XLayout.getXGap(10), cancel}, 0, 20);

		assertEquals(new Rectangle(20, 10, 50, 16), label.getBounds());
		assertEquals(new Rectangle(75, 8, 100, 20), field.getBounds()); // centred on the label
		assertEquals(new Rectangle(20, 10 + 18 + 5 + 10, 50, 16), label2.getBounds()); // below the lowest + ROW_GAP + 10
		int buttonsY = label2.getY() + 16 + 20;
		assertEquals(new Rectangle(20 + (155 - 90) / 2, buttonsY, 40, 24), ok.getBounds());
		assertEquals(ok.getX() + 50, cancel.getX());
		assertEquals(new Dimension(20 + 155 + 40, buttonsY + 24 + 30), panel.getPreferredSize());

		// XDlgFilter moves placed buttons itself: a new layout pass keeps them where they were put
		ok.setLocation(ok.getX(), ok.getY() + 30);
		panel.setSize(500, 500);
		panel.doLayout();
		assertEquals(buttonsY + 30, ok.getY());
	}

	/** Status bars: a panel without layout manager (type 100) gets the extent as preferred size. */
	@Test
	public void sizesAPanelWithoutLayoutManager() {
		JPanel p = new JPanel();
		p.setLayout(null);
		XLayout lay = new XLayout(p, 100);
		lay.setInit(0, 0, 0, 0);
		JLabel a = box(60, 18), b = box(30, 18);
		lay.addCom(a, 0, 0, 0, 0);
		lay.addComH(a, b, 3, 0);
		assertEquals(new Dimension(93, 18), p.getPreferredSize());
		assertEquals(p, b.getParent());
	}
}
