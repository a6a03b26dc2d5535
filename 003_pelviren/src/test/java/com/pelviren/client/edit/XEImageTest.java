package com.pelviren.client.edit;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.Test;

public class XEImageTest {

	private final BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);

	/** XPanel scales its background to the set size (no ratio); a missing side follows the image's ratio */
	@Test
	public void resizeFillsSizeOrFollowsRatio() throws Exception {
		ImageIcon fill = XEImage.getResizeImage(img, 50, 50, false, true);
		assertEquals(50, fill.getIconWidth());
		assertEquals(50, fill.getIconHeight());
		ImageIcon byWidth = XEImage.getResizeImage(img, 100, 0, false, true);
		assertEquals(50, byWidth.getIconHeight());
	}

	/** with the ratio kept the image fits inside the size */
	@Test
	public void resizeKeepsRatioInside() throws Exception {
		ImageIcon fit = XEImage.getResizeImage(img, 80, 80, true, false);
		assertEquals(80, fit.getIconWidth());
		assertEquals(40, fit.getIconHeight());
	}
}
