/*
 * Stand-in for the host application's shared icons (not the real one): blank placeholder
 * images.
 */
package org.dranovex.asaf;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class Icons {

	/** Icon of XML-based file types. */
	public static final Icon FILE_ICON_XML = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
}
