package org.dranovex.dmn.editor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper for modal dialogs: a background thread waits for the next modal dialog to show,
 * then runs the given steps on the event thread (which may press its buttons).
 */
public final class ModalHelper {

	private static final List<CompletableFuture<Void>> nested = new ArrayList<CompletableFuture<Void>>();

	private ModalHelper() {
	}

	/** Runs steps on the next modal dialog that shows (and is not yet handled) within 10 s. */
	public static CompletableFuture<Void> onNextDialog(Consumer<Dialog> steps) {
		List<Window> before = new ArrayList<Window>();
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				before.add(w);
			}
		}
		return CompletableFuture.runAsync(() -> {
			long end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end) {
				for (Window w : Window.getWindows()) {
					if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal() && !before.contains(w)) {
						try {
							Thread.sleep(200);
							SwingUtilities.invokeAndWait(() -> steps.accept((Dialog) w));
						} catch (Exception e) {
							throw new IllegalStateException(e);
						}
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
			throw new IllegalStateException("no modal dialog showed");
		});
	}

	/** Presses the first button in the container whose text or name is the given one. */
	public static void press(Container c, String textOrName) {
		AbstractButton b = find(c, AbstractButton.class, x -> textOrName.equals(x.getText()) || textOrName.equals(x.getName()));
		if (b == null) {
			throw new IllegalStateException("no button " + textOrName);
		}
		b.doClick();
	}

	/** Finds the first component of the type that matches, depth first. */
	public static <T extends Component> T find(Container c, Class<T> type, java.util.function.Predicate<T> match) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && match.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T t = find((Container) child, type, match);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Waits for a future started by onNextDialog. */
	public static void await(CompletableFuture<Void> f) throws Exception {
		f.get(20, TimeUnit.SECONDS);
	}

	/** From inside a dialog's steps: the next nested modal dialog is handled by steps (see awaitAll). */
	public static void onNestedDialog(Consumer<Dialog> steps) {
		nested.add(onNextDialog(steps));
	}

	/** From inside a dialog: presses a button that opens a nested modal dialog handled by steps. */
	public static void nested(Container c, String button, Consumer<Dialog> steps) {
		onNestedDialog(steps);
		press(c, button);
	}

	/** Waits for f, for the event queue, then for the nested dialogs' steps. */
	public static void awaitAll(CompletableFuture<Void> f) throws Exception {
		await(f);
		SwingUtilities.invokeAndWait(() -> {
		});
		for (CompletableFuture<Void> n : nested) {
			await(n);
		}
		nested.clear();
	}

	/** Runs steps on the dialog that opener (run later on the event thread) opens; waits as awaitAll. */
	public static void onDialogOpenedBy(Runnable opener, Consumer<Dialog> steps) throws Exception {
		CompletableFuture<Void> f = onNextDialog(steps);
		SwingUtilities.invokeLater(opener);
		awaitAll(f);
	}

	/** Sets the text of the text component with that name. */
	public static void type(Container c, String field, String text) {
		find(c, JTextComponent.class, t -> field.equals(t.getName())).setText(text);
	}

	/** A copy of the test resource sample.dmn in the folder. */
	public static File copySample(Path dir) throws IOException {
		File f = dir.resolve("sample.dmn").toFile();
		Files.copy(Path.of("src/test/resources/sample.dmn"), f.toPath());
		return f;
	}
}
