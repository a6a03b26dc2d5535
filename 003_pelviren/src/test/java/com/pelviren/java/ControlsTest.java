package com.pelviren.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.text.View;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/** The controls the screens create, shown in a frame (skipped without a display; run HEADLESS=false under Xvfb). */
public class ControlsTest {

	private JFrame frame = null;

	@Before
	public void setUp() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		frame = new JFrame();
	}

	@After
	public void tearDown() {
		if (frame != null)
			frame.dispose();
	}

	private void show(java.awt.Component c, int width, int height) throws Exception {
		frame.getContentPane().add(c, BorderLayout.CENTER);
		frame.setSize(width, height);
		frame.setVisible(true);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { frame.validate(); } });
		assertTrue(c.isShowing());
	}

	/** SetupFrame's db-type combo: the selected item's data, its change, a typed value in an editable combo. */
	@Test
	public void comboGivesDataOfSelectedItem() throws Exception {
		XComboBox combo = new XComboBox(XComboBox.TYPE_SELECT, 30);
		combo.addItem("Text A", "a");
		combo.addItem("Text B", "b");
		JPanel panel = new JPanel(new FlowLayout());
		panel.add(combo);
		show(panel, 400, 100);
		assertEquals("a", combo.getData());
		combo.setSelectedIndex(1);
		assertEquals("b", combo.getData());
		assertTrue(combo.isChange());
		assertFalse(combo.isChange());

		XComboBox edit = new XComboBox(XComboBox.TYPE_EDIT, 10);
		edit.addItem("Text A", "a");
		edit.setSelectedItem("typed");
		assertEquals("typed", edit.getData());
	}

	/** After setText a narrow field shows the start of a long text (com.pelviren.java.XTextFieldTool). */
	@Test
	public void setTextShowsStart() throws Exception {
		XTextField text = new XTextField(5, 0);
		XPasswordField password = new XPasswordField(5);
		JPanel panel = new JPanel(new FlowLayout());
		panel.add(text);
		panel.add(password);
		show(panel, 300, 80);
		text.setText("a rather long text that does not fit");
		password.setText("a rather long password");
		assertEquals(0, text.getCaretPosition());
		assertEquals(0, password.getCaretPosition());
	}

	/** &lt;img&gt; of HTML: a jar resource is loaded and scaled to its width, a missing image shows its alt text. */
	@Test
	public void htmlImages() throws Exception {
		File root = new File(ControlsTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File png = new File(root, "xhtml-test.png");
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", png);
		try {
			final XEditorPane pane = new XEditorPane();
			pane.setEditorKit(new XHTMLEditorKit());
			pane.setText("<html><body><img src=\"xhtml-test.png\" width=\"40\"><img src=\"missing.png\" alt=\"no picture\"></body></html>");
			show(pane, 400, 200);
			final XHTMLImageView[] views = new XHTMLImageView[2];
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					pane.getPreferredSize(); // lays out the paragraph rows
					collect(pane.getUI().getRootView(pane), views);
				}
			});
			assertEquals(40f, views[0].getPreferredSpan(View.X_AXIS), 0f);
			assertEquals(20f, views[0].getPreferredSpan(View.Y_AXIS), 0f);
			assertTrue(views[1].getPreferredSpan(View.X_AXIS) > pane.getFontMetrics(pane.getFont()).stringWidth("no"));
		} finally {
			png.delete();
		}
	}

	private static void collect(View view, XHTMLImageView[] found) {
		if (view instanceof XHTMLImageView) {
			found[found[0] == null ? 0 : 1] = (XHTMLImageView) view;
			return;
		}
		for (int i = 0; i < view.getViewCount(); i++)
			collect(view.getView(i), found);
	}

	/** A tabbed pane without tab strip: the selected page takes the whole pane. */
	@Test
	public void hiddenHeaderTabs() throws Exception {
		XTabbedPane tabs = new XTabbedPane("tabs");
		XTabbedPage first = tabs.addPage("first", "First", null, null);
		XTabbedPage second = tabs.addPage("second", "Second", null, null);
		tabs.doHiddenHeader();
		show(tabs, 300, 200);
		assertEquals(tabs.getSize(), first.getSize());
		tabs.setSelectedIndex(1);
		tabs.validate();
		assertTrue(second.isVisible());
		assertEquals(new java.awt.Point(0, 0), second.getLocation());
	}

	/** Asking a label whether its link is enabled keeps the font the screen gave it. */
	@Test
	public void linkQueryKeepsFont() throws Exception {
		XLabel label = new XLabel("link");
		java.awt.Font font = new java.awt.Font(java.awt.Font.SERIF, java.awt.Font.BOLD, 17);
		label.setFont(font);
		assertFalse(label.isLinkEnable());
		assertEquals(font, label.getFont());
	}

	/** A tool bar wider than its place scrolls with the arrows of XScrollableBarUI. */
	@Test
	public void scrollableBar() throws Exception {
		JToolBar tools = new JToolBar();
		for (int i = 0; i < 20; i++)
			tools.add(new JButton("Button " + i));
		JPanel bar = new JPanel();
		bar.add(tools);
		bar.setUI(new XScrollableBarUI());
		show(bar, 300, 80);
		JButton back = (JButton) bar.getComponent(0), next = (JButton) bar.getComponent(2);
		assertFalse(back.isEnabled());
		assertTrue(next.isEnabled());
		next.doClick();
		assertTrue(tools.getParent() instanceof javax.swing.JViewport);
		assertTrue(((javax.swing.JViewport) tools.getParent()).getViewPosition().x > 0);
		assertTrue(back.isEnabled());
	}
}
