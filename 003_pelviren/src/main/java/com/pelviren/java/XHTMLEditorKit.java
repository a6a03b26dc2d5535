package com.pelviren.java;

import com.pelviren.client.XSystem;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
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

    private static final XHTMLFactory factory = new XHTMLFactory();

	@Override
    public ViewFactory getViewFactory() {
        return factory;
    }

    public static class XHTMLFactory extends HTMLEditorKit.HTMLFactory {
        @Override
        public View create(final Element element) {
            final AttributeSet attrs = element.getAttributes();
            final Object o = 
                attrs.getAttribute(StyleConstants.NameAttribute);
            if (XSystem.CHECK_TYPE == 0) {
                if (!(o instanceof HTML.Tag)) {
                    return super.create(element);
                }
            }
            final HTML.Tag kind = (HTML.Tag) o;
            if (kind == HTML.Tag.IMG) {
                return new XHTMLImageView(element);
            }
            return super.create(element);
        }
    }
}
