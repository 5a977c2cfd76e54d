/*
 * Stand-in for the host application's registry of static actions (not the real one): an action
 * named N calls the method "NAction" of a registered StaticActions object, either with an
 * ActionEvent or with no parameter.
 */
package org.dranovex.asaf;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class StaticActionMap {

	private static final List<StaticActions> modules = new CopyOnWriteArrayList<>();

	public static void addActions(StaticActions actions) {
		modules.add(actions);
	}

	public static void removeActions(StaticActions actions) {
		modules.remove(actions);
	}

	public static Action getAction(String name) {
		return createAction(name, name, null);
	}

	public static Action createAction(String name, String text) {
		return createAction(name, text, null);
	}

	/**
	 * An action titled text that calls "nameAction" with an ActionEvent whose source is param
	 * (the action itself when param is null). A name no registered module implements gives a
	 * disabled action.
	 */
	public static Action createAction(String name, String text, Object param) {
		boolean found = modules.stream().anyMatch(module -> method(module, name) != null);
		Action action = new AbstractAction(text) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				for (StaticActions module : modules) {
					Method method = method(module, name);
					if (method == null) {
						continue;
					}
					try {
						if (method.getParameterCount() == 0) {
							method.invoke(module);
						} else {
							method.invoke(module, new ActionEvent(param != null ? param : this, e.getID(), name));
						}
					} catch (InvocationTargetException x) {
						throw x.getCause() instanceof RuntimeException ? (RuntimeException) x.getCause() : new RuntimeException(x.getCause());
					} catch (IllegalAccessException x) {
						throw new RuntimeException(x);
					}
					return;
				}
			}
		};
		action.setEnabled(found);
		return action;
	}

	private static Method method(StaticActions module, String name) {
		try {
			return module.getClass().getMethod(name + "Action", ActionEvent.class);
		} catch (NoSuchMethodException x) {
			try {
				return module.getClass().getMethod(name + "Action");
			} catch (NoSuchMethodException y) {
				return null;
			}
		}
	}
}
