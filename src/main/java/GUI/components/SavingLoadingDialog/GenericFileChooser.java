package GUI.components.SavingLoadingDialog;

import GUI.VisualizationFrame;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A file chooser starting in the frame's current directory.
 */
public class GenericFileChooser extends JFileChooser {

    public GenericFileChooser(VisualizationFrame parent) {
        super(parent.currentDirectory);
    }

    /**
     * Shows an open dialog for XML files.
     * @return true when a file was approved, then given by getSelectedFile()
     */
    public boolean loadXMLFile(VisualizationFrame parent) {
        setDialogTitle("Open a K. Mills XML file");
        setFileSelectionMode(JFileChooser.FILES_ONLY);
        setAcceptAllFileFilterUsed(false);
        setFileFilter(new FileNameExtensionFilter("XML files (*.xml)", "xml"));
        return showOpenDialog(parent) == JFileChooser.APPROVE_OPTION;
    }
}
