package GUI.VisuWindowPack.Menu;

import ComponentsClasses.ExceptionSending;

import GUI.VisuWindowPack.CategoryWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.NavigableSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Player over the data's times. Each step moves the time on by the step duration and moves the
 * elements of the main view and the playing line of the time view there. The step duration is
 * also the sampling step of the time view's lines.
 */
public class PlayingMenuPanel extends JPanel {

    /**
     * Milliseconds between two steps, also the length of each step's transition.
     */
    public static final int STEP_DELAY = 500;
    private final CategoryWindow window;
    private final NavigableSet<Double> times;
    private final Timer timer;
    private double time;
    private double stepDuration;
    public JButton jButtonPlay;
    private JButton jButtonPause;
    public JButton jButtonStop;
    public JLabel jLabelTime;
    private JTextField jTextFieldStepDuration;

    public PlayingMenuPanel(CategoryWindow window) {
        this.window = window;
        times = window.allElementData.getTimeSteps();
        time = times.isEmpty() ? 0 : times.first();
        stepDuration = smallestGap(times);
        timer = new Timer(STEP_DELAY, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                step();
            }
        });
        initComponents();
    }

    /**
     * The smallest gap between two consecutive times, 1 when there are fewer than two times.
     */
    private static double smallestGap(NavigableSet<Double> times) {
        double gap = Double.POSITIVE_INFINITY;
        Double previous = null;
        for (Double t : times) {
            if (previous != null) {
                gap = Math.min(gap, t - previous);
            }
            previous = t;
        }
        return Double.isInfinite(gap) ? 1 : gap;
    }

    public double getTime() {
        return time;
    }

    public double getStepDuration() {
        return stepDuration;
    }

    /**
     * Plays from the current time, or from the first time once the last one is reached.
     */
    private void play() {
        if (times.isEmpty()) {
            return;
        }
        if (time >= times.last()) {
            setTime(times.first(), 0);
        }
        timer.start();
    }

    private void pause() {
        timer.stop();
    }

    /**
     * Stops and goes back to the first time.
     */
    private void stop() {
        timer.stop();
        if (!times.isEmpty()) {
            setTime(times.first(), 0);
        }
    }

    /**
     * Moves the time on by the step duration, stopping on the last time. A data time within a
     * thousandth of a step of the new time is taken instead, so that rounding never skips it.
     */
    public void step() {
        if (times.isEmpty() || time >= times.last()) {
            timer.stop();
            return;
        }
        double next = time + stepDuration;
        Double close = times.ceiling(next - stepDuration / 1000);
        if (close != null && close <= next + stepDuration / 1000) {
            next = close;
        }
        setTime(Math.min(next, times.last()), STEP_DELAY);
        if (time >= times.last()) {
            timer.stop();
        }
    }

    private void setTime(double newTime, int transitionDuration) {
        time = newTime;
        jLabelTime.setText(window.allItems.getTimeItem().getData_String(time));
        try {
            window.getMainView().update(transitionDuration);
            window.getTimeView().updatePlayingLine(time, transitionDuration);
        } catch (Exception ex) {
            timer.stop();
            ExceptionSending.display(ex);
        }
    }

    /**
     * Takes a positive step duration from the field and redraws the time view's lines with it;
     * anything else puts the current one back in the field.
     */
    private void stepDurationEntered() {
        try {
            double d = Double.parseDouble(jTextFieldStepDuration.getText().trim());
            if (d > 0 && !Double.isInfinite(d)) {
                stepDuration = d;
                window.getTimeView().updateInstant();
            }
        } catch (NumberFormatException ex) {
            // the current duration is shown again below
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
        jTextFieldStepDuration.setText(String.valueOf(stepDuration));
    }

    private void initComponents() {
        jButtonPlay = new JButton("Play");
        jButtonPause = new JButton("Pause");
        jButtonStop = new JButton("Stop");
        JLabel jLabelTimeName = new JLabel("Time:");
        jLabelTime = new JLabel(window.allItems.getTimeItem().getData_String(time));
        JLabel jLabelStep = new JLabel("Step duration:");
        jTextFieldStepDuration = new JTextField(String.valueOf(stepDuration), 8);

        setBorder(BorderFactory.createTitledBorder("Player"));

        jButtonPlay.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                play();
            }
        });
        jButtonPause.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                pause();
            }
        });
        jButtonStop.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                stop();
            }
        });
        jTextFieldStepDuration.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                stepDurationEntered();
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup().addContainerGap()
                        .add(jButtonPlay).addPreferredGap(LayoutStyle.RELATED)
                        .add(jButtonPause).addPreferredGap(LayoutStyle.RELATED)
                        .add(jButtonStop).addContainerGap())
                .add(layout.createSequentialGroup().addContainerGap()
                        .add(jLabelTimeName).addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabelTime).addContainerGap())
                .add(layout.createSequentialGroup().addContainerGap()
                        .add(jLabelStep).addPreferredGap(LayoutStyle.RELATED)
                        .add(jTextFieldStepDuration, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.BASELINE).add(jButtonPlay).add(jButtonPause).add(jButtonStop))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabelTimeName).add(jLabelTime))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabelStep)
                        .add(jTextFieldStepDuration, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
    }
}
