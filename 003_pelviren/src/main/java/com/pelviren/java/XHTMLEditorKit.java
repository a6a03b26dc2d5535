package com.pelviren.java;

import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLEditorKit;

/** 
 * HTML editor kit whose view factory renders images with XHTMLImageView.
 *
 * Example:
 * <code>
     final XHTMLEditorKit kit = new XHTMLEditorKit();
     final JEditorPane pane = new JEditorPane();
     pane.setEditorKit(kit);
     final Document doc = kit.createDefaultDocument();
    </code>
 */
@SuppressWarnings("serial")
public class XHTMLEditorKit extends HTMLEditorKit {

    private static final XHTMLEditorKit$XHTMLFactory factory = new XHTMLEditorKit$XHTMLFactory();

	@Override
    public ViewFactory getViewFactory() {
        return factory;
    }

}
