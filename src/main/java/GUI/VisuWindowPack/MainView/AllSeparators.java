package GUI.VisuWindowPack.MainView;

import DataBaseAccess.ItemsPack.ItemType.subType.TextItem;

import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Lines of the main view between the values of a text item: horizontal ones for the Y axis,
 * vertical ones for the X axis, across the whole axes. A numeric item has none.
 */
public class AllSeparators extends PLayer {

    private static final Color SEPARATOR_COLOR = Color.lightGray;
    private final CategoryMainView view;
    private final PNode horizontal = new PNode();
    private final PNode vertical = new PNode();

    public AllSeparators(CategoryMainView categoryMainView) {
        view = categoryMainView;
        setPickable(false);
        setChildrenPickable(false);
        addChild(horizontal);
        addChild(vertical);

        // The axes' lengths follow the view's size.
        view.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                updateSeparatorsHorizontal();
                updateSeparatorsVertical();
            }
        });
    }

    public void updateSeparatorsHorizontal() {
        update(horizontal, view.getYAxis(), view.getAxeSize().getWidth(), true);
    }

    public void updateSeparatorsVertical() {
        update(vertical, view.getXAxis(), view.getAxeSize().getHeight(), false);
    }

    /**
     * One line halfway between each two consecutive values of the attribute's text item.
     */
    private void update(PNode group, VisualAttribute axis, double length, boolean horizontalLines) {
        group.removeAllChildren();
        if (!(axis.getItem() instanceof TextItem)) {
            return;
        }
        for (int i = 0; i < axis.getItem().getNbOfValues() - 1; i++) {
            float place = (float) axis.getScaledValue(i + 0.5);
            PPath line = horizontalLines
                    ? PPath.createLine(0, place, (float) length, place)
                    : PPath.createLine(place, 0, place, (float) length);
            line.setStroke(new PFixedWidthStroke(1));
            line.setStrokePaint(SEPARATOR_COLOR);
            group.addChild(line);
        }
    }
}
