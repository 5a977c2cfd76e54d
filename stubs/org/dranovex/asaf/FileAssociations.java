/*
 * Stand-in for the host application's file-type registry (not the real one): the editor tab
 * class, text style and icon per file extension, and the extension for XML files by their
 * root namespace.
 */
package org.dranovex.asaf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;

public class FileAssociations {

	private static final Map<String, Class<?>> editors = new ConcurrentHashMap<>();
	private static final Map<String, String> styles = new ConcurrentHashMap<>();
	private static final Map<String, Icon> icons = new ConcurrentHashMap<>();
	private static final Map<String, String> xmlTypes = new ConcurrentHashMap<>();

	public static void addEditor(String ext, Class<?> fileTabClass) {
		editors.put(ext, fileTabClass);
	}

	public static void addEditorStyle(String ext, String style) {
		styles.put(ext, style);
	}

	public static void addEditorIcon(String ext, Icon icon) {
		icons.put(ext, icon);
	}

	public static void addXMLType(String namespace, String ext) {
		xmlTypes.put(namespace, ext);
	}

	/**
	 * Removes the editor of the extension with its style and icon.
	 */
	public static void removeEditor(String ext) {
		editors.remove(ext);
		styles.remove(ext);
		icons.remove(ext);
	}

	public static void removeXMLType(String namespace) {
		xmlTypes.remove(namespace);
	}

	public static Class<?> getEditor(String ext) {
		return editors.get(ext);
	}

	public static Icon getEditorIcon(String ext) {
		return icons.get(ext);
	}
}
