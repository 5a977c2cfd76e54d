/*
 * Stand-in for the host application's marker of action holders (not the real one): a module's
 * object whose public methods "<name>Action" carry out the actions named name.
 */
package org.dranovex.asaf;

public interface StaticActions {
}
