/*
 * Recomputes the axis tick labels from the curve node's transform whenever a property change it is
 * registered for fires, whatever the property.
 */
package GUI.curves.listeners;

import GUI.curves.Curve;
import GUI.curves.components.AxeNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

public class NodePropertyChange <T extends Curve> implements PropertyChangeListener, Serializable {

    private AxeNode axes;
    private T allEltsNode;

    public NodePropertyChange(AxeNode axes, T allEltsNode) {
        this.axes=axes;
        this.allEltsNode = allEltsNode;
    }

    public void propertyChange(final PropertyChangeEvent e) {
        axes.DashesScaleConfiguration(allEltsNode);
    }
}
