package GUI.VisuWindowPack.TimeView;

import ComponentsClasses.ExceptionSending;
import ComponentsClasses.InfoNode;
import ComponentsClasses.Range.RangeNumber;
import ComponentsClasses.Values.RawValues;

import Computation.ElementData;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.components.Associations;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolox.nodes.PLine;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;
import edu.umd.cs.piccolox.util.XYArray;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.NavigableSet;
import java.util.Random;

/*LineNode is the parent class of AverageLineNode */
public class LineNode<L extends Number, T> extends PLine implements CategoryViewNode<L, T> {

  public static final int REGULAR_WIDTH = 1;
  public static final int THIN_WIDTH = 0;
  public static final int LARGE_WIDTH = 4;
  /**
   * Fixed-width strokes keep the same on-screen width at any zoom. Width 0 draws the thinnest line
   * Java2D can render.
   */
  public static final PFixedWidthStroke REGULAR_STROKE = new PFixedWidthStroke(REGULAR_WIDTH);
  public static final PFixedWidthStroke THIN_STROKE = new PFixedWidthStroke(THIN_WIDTH);
  public static final PFixedWidthStroke LARGE_STROKE = new PFixedWidthStroke(LARGE_WIDTH);
  AllLinesNode parent;
  private boolean hide = false;
  private ElementData element;
  //NOT STATIC: one per Item
  InfoNode infoNode;

  public LineNode(AllLinesNode parent, PLayer infoLayer, final ElementData elementData) {
    super();
    this.parent = parent;
    this.element = elementData;
    // element must be assigned before this, since getId reads it. String ids get a random hue that
    // differs on every run. Numeric ids map to hue id/360, so 90 gives 0.25. Ids 360 apart share a
    // colour because only the fractional part of the hue counts.
    if (getId() instanceof String) {
      Random r = new Random();
      setStrokePaint(Color.getHSBColor(r.nextFloat(), 1, 1));
    } else {
      setStrokePaint(Color.getHSBColor(((Number) getId()).floatValue() / 360, 1, 1));
    }

    infoNode = new InfoNode();

    //Display info if mouse near line
    infoLayer.addChild(infoNode);
    // Hovering selects this line in the window and shows its info. Moving or dragging refreshes
    // the values under the pointer, and a right click opens the popup.
    addInputEventListener(new PDragSequenceEventHandler() {

      @Override
      public void mouseEntered(PInputEvent event) {
        parent.getCategoryView().getCategoryWindow().selectElement(LineNode.this);
        displayMouseInfoNode(true, event);
      }

      @Override
      public void mouseExited(PInputEvent event) {
        parent.getCategoryView().getCategoryWindow().unselectElement(LineNode.this);
        displayMouseInfoNode(false, event);
      }

      @Override
      public void mouseDragged(PInputEvent event) {
        try {
          updateInfoNode(event);
        } catch (Exception ex) {
          ExceptionSending.display(ex);
        }
      }

      @Override
      public void mouseMoved(PInputEvent event) {
        try {
          updateInfoNode(event);
        } catch (Exception ex) {
          ExceptionSending.display(ex);
        }
      }

      @Override
      public void mouseClicked(PInputEvent e) {
        if (e.isRightMouseButton()) {
          parent.getCategoryView().showPopup(LineNode.this, e.getCanvasPosition());
        }
      }
    });


  }

  @Override
  public Object getId() {
    return element.getID();
  }

  @Override
  public String getName() {
    return getId().toString();
  }

  public void update(AllLinesNode allLinesNode, VisualAttribute itemX, VisualAttribute itemY) throws Exception {
    //let parent update the scale element
    removeAllPoints();
    if (hide) {
      return;
    }
    //Test if the element is in the index range and of the same category
    if (!element.isInRangeForAllAttributes(allLinesNode.getAssociations())) {
      return;
    }

    //Get the step duration set in the parent menu
    double stepDuration = allLinesNode.getCategoryView().getCategoryWindow().getMenu().getPlayingMenuPanel().getStepDuration();
    // Get the values to draw the line
    double points[] = StepValue(itemX, itemY, stepDuration);
    //Test if the vector is not empty
    if (points.length != 0) {
      //Draw the line
      drawLine(points);
    }
  }

  public static double[] getNullLine() {
    return new double[0];
  }

  protected <T extends Number, I extends Number> double[] StepValue(VisualAttribute itemX, VisualAttribute itemY, double stepDuration) throws Exception {
    if (itemX.isDefined() && itemY.isDefined()) {
      //Get the step value that are less than the max and bigger then the min
      return getValues(itemX, itemY, stepDuration);
    }
    return getNullLine();
  }

  /**
   * Samples one point per step of stepDuration. Steps are aligned on the item's full-range
   * minimum, not on the visible minimum.
   */
  protected <T> double[] getValues(VisualAttribute itemX, VisualAttribute itemY, double stepDuration) throws Exception {
    //Create a vector to add the values which fit to the min and max range
    //Set the values till it reachs the minimum time.

    //Jump to the first step of the range
    double timeMin = itemX.getItem().getRange().getMin();
    // stepDuration must be positive or this loop never ends. With full min 0, step 5 and visible
    // min 12, timeMin becomes 15 and the first step runs from 10 to 15.
    while (timeMin < itemX.getRange().getMin()) {
      timeMin += stepDuration;
    }

    //Create a range of the current step
    RangeNumber<Double> timeStepRange = new RangeNumber<Double>(timeMin - stepDuration, timeMin);

    ArrayList<Double> valuesX = new ArrayList<Double>();
    ArrayList<Double> valuesY = new ArrayList<Double>();

    //Get all time values that are in the index range, times the elements of the notion.

    NavigableSet<Double> currentTimeValues = element.getTimeSteps().subSet(itemX.getRange().getMin(), true, itemX.getRange().getMax(), true);
    //Add one value on the panel, whatever is the time
    if (!currentTimeValues.isEmpty()) {
      // The first visible time is always drawn, then for each step the latest time at or before
      // the step end. A step with no time of its own repeats the previous point. floor returns
      // null when nothing lies at or below, and addPoint skips it. The last step may end past the
      // visible max, but floor stays inside the visible subset.
      addPoint(valuesX, valuesY, currentTimeValues.first(), itemX, itemY);

      while (timeStepRange.getMin() < itemX.getRange().getMax()) {
        //add the greatest value of the step
        addPoint(valuesX, valuesY, currentTimeValues.floor(timeStepRange.getMax()), itemX, itemY);
        //start new step
        timeStepRange.setValues(timeStepRange.getMax(), timeStepRange.getMax() + stepDuration);
      }
    }

    return toArray(valuesX, valuesY);
  }

  protected <T extends Number> void addPoint(ArrayList<Double> valuesX, ArrayList<Double> valuesY, T x, VisualAttribute itemX, VisualAttribute itemY) throws Exception {
    // A null time adds nothing to either list, which keeps X and Y the same length.
    if (x != null) {
      valuesX.add(itemX.getScaledValue(x.doubleValue()));
      valuesY.add(itemY.getScaledValue(itemY.getItem().getData_double(element.getData(x, itemY.getItem()))));
    }
  }

  protected double[] toArray(ArrayList<Double> valuesX, ArrayList<Double> valuesY) {
    //Convert the collection to double []
    int size = valuesX.size();
    // XYArray expects interleaved pairs x0, y0, x1, y1 and so on.
    double[] values = new double[2 * size];
    for (int i = 0; i < size; i++) {
      values[2 * i] = valuesX.get(i);
      values[2 * i + 1] = valuesY.get(i);
    }
    return values;
  }

  protected void drawLine(double[] scaledValues) {
    getLineReference().setPoints(new XYArray(scaledValues));
    setStroke(getStroke());
  }

  @Override
  public void selectElement() {
    setStroke(LARGE_STROKE);
    // Brought to the front so the thick highlighted line is not covered by others.
    moveToFront();
  }

  /**
   * There are three stroke states: LARGE when selected, REGULAR on unselectElement, and THIN on
   * unselectedElement.
   */
  public void unselectedElement() {
    setStroke(THIN_STROKE);
  }

  @Override
  public void unselectElement() {
    setStroke(REGULAR_STROKE);
  }

  @Override
  public void setHide(boolean hide) {
    this.hide = hide;
    // update also returns early while hidden, so the line stays empty until it is unhidden and
    // updated.
    if (hide) {
      removeAllPoints();
    }
  }

  protected void displayMouseInfoNode(boolean display, PInputEvent event) {
    if (display) {
      try {
        infoNode.setText(getName(), null, null);
        updateInfoNode(event);
      } catch (Exception ex) {
        ExceptionSending.display(ex);
      }
    }
    infoNode.displayMouseInfoNode(display);
  }

  protected void updateInfoNode(PInputEvent event) throws Exception {
    //Update position
    Point2D p = event.getPosition();
    infoNode.setPosition(p);

    //Update value

    //undo elements transform
    double scaleX = parent.getXAxis().getScale().getScaleFactor();
    double scaleY = parent.getYAxis().getScale().getScaleFactor();
    // The position in this node's coordinates divided by the axis scale factors gives data units.
    // A local x of 40 with scale factor 2 reads as 20.
    p = event.getPositionRelativeTo(this);
    //Change coordinate according to scale
    p.setLocation(p.getX() / scaleX, p.getY() / scaleY);

    String valueX = parent.getXAxisItem().getData_String(p.getX());
    String valueY = parent.getYAxisItem().getData_String(p.getY());

    //display values
    infoNode.setLinesText(valueX, valueY);
  }

  @Override
  public void removeFromParent() {
    removeAllChildren();
    infoNode.removeFromParent();
    super.removeFromParent();
  }

  @Override
  public RawValues getRealValues(double timeStepMax, Associations associations) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void updateDisplayedValues(double timeStepMax) {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
