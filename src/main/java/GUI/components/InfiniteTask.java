package GUI.components;

import ComponentsClasses.ExceptionSending;

import java.awt.Component;
import java.awt.Cursor;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * A task run in the background, with a wait cursor while it runs. passed() follows a true
 * result, stopped() anything else. A failure reaches a caller of get() as an ExecutionException;
 * when that caller does not show it, it is shown here.
 */
public abstract class InfiniteTask extends SwingWorker<Boolean, Void> {

    private final Component busy;

    public InfiniteTask(Component parent) {
        this(parent, parent);
    }

    public InfiniteTask(Component parent, Component busy) {
        this.busy = busy;
        if (busy != null) {
            busy.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    protected abstract boolean doTask() throws Exception;

    protected void passed() throws Exception {
    }

    protected void stopped() throws Exception {
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        return doTask();
    }

    @Override
    protected void done() {
        if (busy != null) {
            busy.setCursor(Cursor.getDefaultCursor());
        }
        boolean result = false;
        Exception failure = null;
        try {
            result = Boolean.TRUE.equals(get());
        } catch (ExecutionException ex) {
            failure = ex;
        } catch (Exception ex) {
            failure = ex;
        }
        try {
            if (result) {
                passed();
            } else {
                stopped();
            }
        } catch (Exception ex) {
            failure = ex;
        }
        // A caller waiting in get() has shown the failure already, in the same event.
        if (failure != null && !ExceptionSending.isShown(failure)) {
            ExceptionSending.display(failure);
        }
    }
}
