package com.pelviren.client.system;

import com.pelviren.client.XSystem;
import com.pelviren.client.XTool;
import com.pelviren.java.XMainJWindow;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Start-up logo window: shows the project title and version while the client starts; the login
 * window sends it to the back once it is shown (Ctrl+Delete there hides it).
 */
public class DasamxLogo extends XMainJWindow {

	private static DasamxLogo self = null;

	public DasamxLogo() throws Exception {
		JLabel title = new JLabel((XSystem.projectFrameTitle == null ? "" : XSystem.projectFrameTitle + " ") + XSystem.getProjectVersion(), SwingConstants.CENTER);
		title.setFont(new Font(Font.DIALOG, Font.BOLD, 18));
		title.setOpaque(true);
		title.setBackground(Color.WHITE);
		title.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
				BorderFactory.createEmptyBorder(40, 60, 40, 60)));
		getContentPane().add(title);
		pack();
		setLocation(XTool.getScreenCenterPoint(getSize()));
	}

	/** Creates and shows the logo window. */
	public static DasamxLogo doWork() throws Exception {
		self = new DasamxLogo();
		self.setVisible(true);
		return self;
	}

	/** The logo window, null when none was shown. */
	public static DasamxLogo getSelf() {
		return self;
	}
}
