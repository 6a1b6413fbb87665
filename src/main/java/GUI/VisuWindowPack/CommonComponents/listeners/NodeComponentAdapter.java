package GUI.VisuWindowPack.CommonComponents.listeners;

import java.awt.event.ComponentAdapter;
import java.io.Serializable;

/**
 * Component listener of a view. The view's own resize handler places the axes and the elements,
 * so nothing more is done here.
 */
public class NodeComponentAdapter extends ComponentAdapter implements Serializable {

    public NodeComponentAdapter() {
        super();
    }
}
