/*
 * Stand-in for the host application's background task (not the real one): a SwingWorker with
 * progress values P and result R.
 */
package org.dranovex.asaf.task;

import javax.swing.SwingWorker;

public abstract class Task<P, R> extends SwingWorker<R, P> {
}
