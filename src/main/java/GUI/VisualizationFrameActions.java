/*
 * Closes, saves, loads and imports visualizations for a VisualizationFrame. The frame's tmp_file
 * links these actions: imports set it to a transformed data file, save-as moves the category's
 * data file to the chosen CSV and clears it, and close deletes any temporary file still reported.
 * Saves run inside an InfiniteTask whose boolean result is returned through get. Loading restores
 * a saved configuration and remembers its file, or, for a template, loads after a confirmation
 * dialog and forgets the file so the next save asks for a new one.
 */
package GUI;

import ComponentsClasses.ExceptionSending;

import DataBase.Save;
import DataBase.SaveReader;
import DataBase.SaveWriter;

import GUI.components.InfiniteTask;
import GUI.components.SavingLoadingDialog.FileLoadChooser;
import GUI.components.SavingLoadingDialog.FileSaveChooser;
import GUI.components.SavingLoadingDialog.GenericFileChooser;
import GUI.components.TemplateLoadingDialog.TemplateLoadingDialog;

import SolsaVo.KMillsDialog;
import SolsaVo.MyFile;

import ToDiagramConverter.ToDiagramDialog;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Actions of the VisualizationFrame
 */
public class VisualizationFrameActions {

    /**
     * Prompts to save only when the visualization is both unsaved and non-empty. Cancel, or closing
     * the prompt, keeps the frame open. A declined or dismissed save chooser still lets the close go
     * on; a failed save throws before anything is deleted.
     */
    public void close(VisualizationFrame parent) throws IOException, Exception {
        // Always-on-top is reset only on the cancel path; every other path disposes the frame.
        parent.setAlwaysOnTop(true);
        if (!parent.isSaved() && !parent.isEmpty()) {
            int rep = JOptionPane.showConfirmDialog(parent,
                    "You launched a new visualization.\n Do you want to save it?",
                    "Warning", JOptionPane.YES_NO_CANCEL_OPTION);
            if (rep == JOptionPane.YES_OPTION) {
                saveas(parent);
            } else if (rep == JOptionPane.CANCEL_OPTION || rep == JOptionPane.CLOSED_OPTION) {
                parent.setAlwaysOnTop(false);
                return;
            }
        }
        // Save-as sets tmp_file to null after moving the data, so only an unsaved temporary file
        // is deleted here.
        if (parent.hasTmpFile()) {
            parent.tmp_file.delete();
        }
        parent.dispose();

    }

    /**
     * Returns false when the visualization is empty or the chooser is not approved; otherwise
     * returns the save task's result.
     */
    public boolean saveas(VisualizationFrame parent) throws Exception {
        if (parent.isEmpty()) {
            JOptionPane.showMessageDialog(parent, "The visualization is empty and will not be saved.",
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            FileSaveChooser fc = new FileSaveChooser(parent);
            fc.setVisible(true);
            if (fc.returnValue == JFileChooser.APPROVE_OPTION) {
                InfiniteTask task = new InfiniteTask(parent) {
                    @Override
                    public boolean doTask() throws Exception {
                        if (parent.hasTmpFile()) {
                            try {
                                // Move from tmp file to new file !
                                File file = fc.getCSVFile();
                                MyFile.move(parent.getItemChooser().getItemsSelected().getCategory().getDataBaseCategory(0).getFile(),
                                        file);
                                parent.getItemChooser().getItemsSelected().getCategory().getDataBaseCategory(0).setFile(file);
                                parent.tmp_file = null;
                            } catch (Exception e) {
                                // Any move failure is replaced by this generic message, which
                                // loses the original cause.
                                throw new Exception("An error occured while writing the data file.");
                            }
                        }
                        // The target file is set on the frame before SaveWriter.save, which
                        // receives only the frame.
                        parent.setSavedFile(fc.getDVTFile());
                        return SaveWriter.save(parent);
                    }

                    @Override
                    protected void passed() throws Exception {
                        parent.updateTitle();
                        JOptionPane.showMessageDialog(parent, "Save done.", "", JOptionPane.INFORMATION_MESSAGE);
                    }

                    @Override
                    protected void stopped() throws Exception {
                        // Clearing the saved file leaves the frame counted as unsaved, so a later
                        // save goes through save-as again.
                        parent.setSavedFile(null);
                    }
                };
                task.execute();
                return task.get();
            }
        }
        return false;
    }

    /**
     * An empty visualization returns false without a message, unlike saveas; a never-saved one is
     * sent to saveas after a warning; otherwise it is rewritten to its existing file.
     */
    public boolean save(VisualizationFrame parent) throws Exception {
        if (parent.isEmpty()) {
            return false;
        } else if (!parent.isSaved()) {
            JOptionPane.showMessageDialog(parent,
                    "It is the first time you save this configuration. You have to save it under a new file.",
                    "Warning",
                    JOptionPane.WARNING_MESSAGE);
            return saveas(parent);
        } else {
            InfiniteTask task = new InfiniteTask(parent) {
                @Override
                public boolean doTask() throws Exception {
                    return SaveWriter.save(parent);
                }

                @Override
                protected void passed() throws Exception {
                    JOptionPane.showMessageDialog(parent, "Save done.", "", JOptionPane.INFORMATION_MESSAGE);
                }
            };
            task.execute();
            return task.get();
        }
    }

    public void displayAllElements(VisualizationFrame parent) throws Exception {
        parent.getCategoryWindow().displayAllElements();
    }

    public void load(final VisualizationFrame parent) throws Exception {
        final FileLoadChooser fc = new FileLoadChooser(parent);
        fc.setVisible(true);
        if (fc.returnValue == JFileChooser.APPROVE_OPTION) {
            if (!fc.isTemplateSelected()) {
                // This task is executed without get, unlike the save paths, so load returns
                // without waiting for the result.
                new InfiniteTask(parent) {
                    @Override
                    public boolean doTask() throws Exception {
                        Save save = SaveReader.load(fc.getSelectedFile());
                        parent.load(save);
                        parent.setSavedFile(fc.getSelectedFile());
                        return true;
                    }
                }.execute();
            } else {
                // The template path reads the save on the calling thread and offers its database
                // categories in a dialog; nothing is loaded unless OK is chosen.
                Save save = SaveReader.load(fc.getSelectedFile());
                TemplateLoadingDialog dialog = new TemplateLoadingDialog(parent,
                        save.getCategory().getDataBaseCategories());
                dialog.setVisible(true);
                if (dialog.returnValue == JOptionPane.OK_OPTION) {
                    parent.load(save);
                    // will be a template
                    parent.setSavedFile(null);
                }
            }
        }
    }

    public void KMillsFilesTemplate(VisualizationFrame parent) throws Exception {
        KMillsDialog dialog = new KMillsDialog(parent);
        dialog.setVisible(true);
        // The frame is changed only when hasStopped returns 0; tmp_file is assigned after reset
        // and then added as the frame's data file.
        if (dialog.hasStopped() == 0) {
            parent.reset();
            parent.setItemChooserTab();
            parent.tmp_file = dialog.getTransormedFile();
            parent.addFile(parent.tmp_file);
            parent.updateTitle();
        }
    }

    public void KMillsFilesTemplateLoad(VisualizationFrame parent) throws Exception {
        GenericFileChooser fc = new GenericFileChooser(parent);
        if (fc.loadXMLFile(parent)) {
            // Same flow as KMillsFilesTemplate, but the dialog starts from a chosen XML file and
            // also yields connection and topology files.
            KMillsDialog dialog = new KMillsDialog(parent, fc.getSelectedFile());
            dialog.setVisible(true);
            if (dialog.hasStopped() == 0) {
                parent.reset();
                parent.setItemChooserTab();
                parent.tmp_file = dialog.getTransormedFile();
                parent.addPreConfiguredFiles(parent.tmp_file, dialog.getConnectionFile(), dialog.getTopologyFile());
                parent.updateTitle();
            }
        }
    }

    public void toDiagramConvertor(VisualizationFrame parent) {
        try {
            ToDiagramDialog dialog = new ToDiagramDialog(parent);
            dialog.setVisible(true);
            if (dialog.hasStopped() == 0) {
                parent.reset();
                parent.setItemChooserTab();
                parent.tmp_file = dialog.getTransormedFile();
                parent.addPreConfiguredFiles(parent.tmp_file);
                parent.updateTitle();
            }
        } catch (Exception ex) {
            // Errors are displayed here instead of being thrown, unlike the other actions.
            ExceptionSending.display(ex, "Error");
        }
    }
}
