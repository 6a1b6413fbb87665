/*
 * Puts together the controls of a category window: the playing panel at the top and, below it,
 * tabs holding the association panel and the options panel. The playing and association panels are
 * kept in fields so the window can reach them through the getters; the options panel is not kept.
 */
package GUI.VisuWindowPack.Menu;

import GUI.VisuWindowPack.CategoryWindow;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The menu of a category window: the player above, the associations and the options in tabs.
 */
public class MenuPanel extends JPanel {

    private final PlayingMenuPanel playingMenuPanel;
    private final AssociationPanel associationPanel;

    public MenuPanel(CategoryWindow window) {
        playingMenuPanel = new PlayingMenuPanel(window);
        associationPanel = new AssociationPanel(window);

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Associations", associationPanel);
        tabs.addTab("Options", new OptionsPanel(window));
        setLayout(new BorderLayout());
        add(playingMenuPanel, BorderLayout.NORTH);
        add(tabs, BorderLayout.CENTER);
    }

    public PlayingMenuPanel getPlayingMenuPanel() {
        return playingMenuPanel;
    }

    public AssociationPanel getAssociationPanel() {
        return associationPanel;
    }
}
