/*
 * Stand-in for the host application's resource registry (not the real one): modules register
 * their resource bundles; strings and icons are looked up in them.
 */
package org.dranovex.asaf;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.ImageIcon;

public class ResourceMap {

	/** Registered bundle base names with the class loader to load them with. */
	private static final Map<String, ClassLoader> bundles = new ConcurrentHashMap<>();

	public static void add(String baseName, ClassLoader loader) {
		bundles.put(baseName, loader);
	}

	/**
	 * The string for key from the registered bundles, formatted with args by MessageFormat when
	 * args are given; the key itself when no bundle has it.
	 */
	public static String getString(String key, Object... args) {
		for (Map.Entry<String, ClassLoader> e : bundles.entrySet()) {
			ResourceBundle bundle = ResourceBundle.getBundle(e.getKey(), java.util.Locale.getDefault(), e.getValue());
			if (bundle.containsKey(key)) {
				String text = bundle.getString(key);
				return args.length == 0 ? text : MessageFormat.format(text, args);
			}
		}
		return key;
	}

	/**
	 * The image at path relative to a registered bundle's package (e.g. "icons/delete.gif"
	 * beside ".../resources/locale"), or null when none has it.
	 */
	public static ImageIcon getImageIcon(String path) {
		for (Map.Entry<String, ClassLoader> e : bundles.entrySet()) {
			String base = e.getKey();
			String dir = base.substring(0, base.lastIndexOf('.') + 1).replace('.', '/');
			URL url = e.getValue().getResource(dir + path);
			if (url != null) {
				return new ImageIcon(url);
			}
		}
		return null;
	}
}
