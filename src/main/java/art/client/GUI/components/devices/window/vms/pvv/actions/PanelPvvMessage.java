/*
 * Builds a vertically stacked Swing editor for one PvvCommands object and writes every user edit
 * straight back into it: the priority on the command, and speed, timeout, blinking, visibility,
 * flashes, brightness and synchro activation on its message. Each section-building method makes
 * its widgets, loads them from the model, wires listeners that write the model back, and returns
 * components that initialise wraps in bordered rows. The optional blocks (flashes, visibilities,
 * blinkings, brightness) each have a "Modify" checkbox that sets the message field to a working
 * object or to null. The shared lActionListener list gets a "ValueChanged" ActionEvent from the
 * sliders, the wired checkboxes and the brightness combo.
 */
package art.client.GUI.components.devices.window.vms.pvv.actions;

import art.client.models.Shared;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSlider2;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.vms.pvv.PvvCommands;
import art.library.model.devices.vms.pvv.commands.PvvCommandsMessage;
import art.library.model.devices.vms.pvv.commands.PvvCommandsMessageBlinkings;
import art.library.model.devices.vms.pvv.commands.PvvCommandsMessageBrightness;
import art.library.model.devices.vms.pvv.commands.PvvCommandsMessageFlashes;
import art.library.model.devices.vms.pvv.commands.PvvCommandsMessageVisibilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelPvvMessage extends FlatPanel {

  /*
   * ATTRIBUTES
   */
  private final List<ActionListener> lActionListener = new ArrayList<>();
  /**
   * The model being edited; the section builders keep references to it and to its message, so
   * edits change this object in place rather than a copy.
   */
  private final PvvCommands commands;

  /*
   * BUILDERS
   */
  public PanelPvvMessage(PvvCommands commands) {
    this.commands = commands;
    // Listeners from the varargs constructor are added only after this returns, so none of the
    // replayed events fired while building reach them; later events do, because sliders and
    // lambdas keep the same list object.
    initialise();
  }

  public PanelPvvMessage(PvvCommands commands, ActionListener... listener) {
    this(commands);
    // Appending to the existing list, not replacing it, matters because each
    // MyMeasurementUnitSlider already holds a reference to this list.
    lActionListener.addAll(Arrays.asList(listener));
  }

  /*
   * METHODS AND FUNCTIONS - INITIALIZATION
   */
  private void initialise() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    // The order of getMessageComponents is the top-to-bottom order on screen, and each entry gets
    // its own raised top and bottom border.
    getMessageComponents().forEach(component -> add(getComponentWithBorders(component)));
    revalidate();
    repaint();
  }

  private List<JComponent> getMessageComponents() {
    List<JComponent> lComponents = new ArrayList<>();
    lComponents.addAll(getPriorityComponents(commands));
    lComponents.addAll(getSpeedComponents(commands.message));
    lComponents.addAll(getTimeoutComponents(commands.message));
    // Blinking goes in the left column and visibility in the right, side by side in one row.
    lComponents.addAll(getDualGridPanel(
        getBlinkingComponents(commands.message),
        getVisibilityComponents(commands.message)
    ));
    lComponents.addAll(getFlashesComponents(commands.message));
    lComponents.addAll(getBrightnessComponents(commands.message));
    lComponents.addAll(getSyncroActivationComponents(commands.message));
    return lComponents;
  }

  /**
   * Wraps any component in a BorderLayout panel so it fills the row, with a raised border on the
   * top and bottom edges only.
   */
  private static JComponent getComponentWithBorders(Component com) {
    FlatPanel panel = new FlatPanel();
    panel.setRaisedBorder(1, 0, 1, 0);
    panel.setLayout(new BorderLayout());
    panel.add(com);
    return panel;
  }

  private static JComponent getComponentWithDescriptionLabel(String labelText, int width, JComponent com) {
    FlatPanel panel_main = new FlatPanel();
    FlatPanel panel_left = new FlatPanel();
    panel_left.setRaisedBorder(0, 0, 0, 1);
    panel_left.setLayout(new BorderLayout());
    panel_left.add(new FlatLabel(labelText));
    // A preferred height of 0 leaves the row height to the parent; only the width fixes the label
    // column, e.g. 200 so labels line up across sections.
    panel_left.setPreferredSize(new Dimension(width, 0));
    FlatPanel panel_center = new FlatPanel();
    panel_center.setRaisedBorder(0, 1, 0, 0);
    panel_center.setLayout(new BorderLayout());
    panel_center.add(com);
    panel_main.setLayout(new BorderLayout());
    panel_main.add(panel_left, BorderLayout.WEST);
    panel_main.add(panel_center, BorderLayout.CENTER);
    return panel_main;
  }

  /*
   * METHODS AND FUNCTIONS - GETTING MESSAGE COMPONENTS
   */
  private List<JComponent> getSpeedComponents(PvvCommandsMessage message) {
    // Speed slider from 0 to 120 with a 70-pixel unit label; setField loads message.speed and
    // writes each later slider value back into it.
    MyMeasurementUnitSlider slider = new MyMeasurementUnitSlider(Shared.getMessage("Km/h"), 70, 0, 120, lActionListener);
    slider.setField("speed", message);
    return Arrays.asList(
        getComponentWithDescriptionLabel(
            Shared.getMessage("Speed"), 200, slider
        )
    );
  }

  private List<JComponent> getSyncroActivationComponents(PvvCommandsMessage message) {
    FlatCheckBox cboxSyncro = new FlatCheckBox(Shared.getMessage("Yes"), Shared.getMessage("No"));
    // The listener is added before setSelected, so any state change from loading goes through it;
    // a stored value other than 0x01 shows as unchecked and is written as 0x00 once the listener
    // runs.
    cboxSyncro.addChangeListener(e -> message.synchroActivation = cboxSyncro.isSelected() ? 0x01 : 0x00);
    cboxSyncro.setSelected(message.synchroActivation == 0x01);
    // Added after the model listener, so outside listeners hear about a change once the model has
    // been updated.
    setChangeListeners(cboxSyncro);
    return Arrays.asList(
        new FlatTitle(
            Shared.getMessage("Syncro"), 26
        ),
        getComponentWithDescriptionLabel(
            Shared.getMessage("Activate"), 200, cboxSyncro
        )
    );
  }

  private List<JComponent> getDualGridPanel(List<JComponent> leftComponents, List<JComponent> rightComponents) {
    FlatPanel panel = new FlatPanel();
    // One row with two equal columns; each side stacks its components vertically with their own
    // borders.
    panel.setLayout(new GridLayout(1, 2));
    FlatPanel panelLeft = new FlatPanel();
    panelLeft.setRaisedBorder(0, 0, 0, 1);
    panelLeft.setLayout(new BoxLayout(panelLeft, BoxLayout.Y_AXIS));
    leftComponents.forEach(component -> panelLeft.add(getComponentWithBorders(component)));
    FlatPanel panelRight = new FlatPanel();
    panelRight.setRaisedBorder(0, 1, 0, 0);
    panelRight.setLayout(new BoxLayout(panelRight, BoxLayout.Y_AXIS));
    rightComponents.forEach(component -> panelRight.add(getComponentWithBorders(component)));
    panel.add(panelLeft);
    panel.add(panelRight);
    return Arrays.asList(
        panel
    );
  }

  private List<JComponent> getTimeoutComponents(PvvCommandsMessage message) {
    MyMeasurementUnitSlider slider = new MyMeasurementUnitSlider(Shared.getMessage("minutes"), 70, 0, 255, lActionListener);
    slider.setField("timeout", message);
    return Arrays.asList(
        getComponentWithDescriptionLabel(
            Shared.getMessage("Timeout"), 200, slider
        )
    );
  }

  private List<JComponent> getPriorityComponents(PvvCommands commands) {
    FlatPanel priorityPanel = new FlatPanel();
    //INITIALISE COMP
    List<String> priorities = new ArrayList<>();
    // The list index is the priority level used in the power-of-two mapping below, so the order of
    // these entries must not change.
    priorities.add(Shared.getMessage("None or unknown")); //0
    priorities.add(Shared.getMessage("Low"));             //1
    priorities.add(Shared.getMessage("Normal"));          //2
    priorities.add(Shared.getMessage("High"));            //3
    priorities.add(Shared.getMessage("Above high"));      //4
    priorities.add(Shared.getMessage("Maximum (lock)"));  //5
    // Components in the table are found again by their localized label, so the key passed here
    // must match every later getComponentValue call.
    FlatTableInput tablePriority = new FlatTableInput(199);
    tablePriority.addComboBox(
        Shared.getMessage("Priority"),
        priorities
    );
    //VALUES FROM COMMANDS (priority is 2^(index + 3), 0 for none)
    int priorityIndex = 0;
    if (commands.priority != 0x00) {
      for (int i = 0x01; i <= 0x05; i++) {
        // Maps a stored priority to a list index by checking 2^(i+3) for i from 1 to 5, i.e. 16,
        // 32, 64, 128, 256; e.g. 64 selects index 3, "High". Any value not in that set leaves
        // index 0.
        if (Math.pow(2, i + 3) == commands.priority) {
          priorityIndex = i;
        }
      }
    }
    ((FlatComboBox) tablePriority.getComponentValue(Shared.getMessage("Priority")))
        .setSelectedIndex(priorityIndex);
    ((FlatComboBox) tablePriority.getComponentValue(Shared.getMessage("Priority")))
        .addItemListener(new ItemListener() {
          @Override
          public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
              int selectedItemIndex = ((FlatComboBox) e.getSource()).getSelectedIndex();
              // Reverse of the load mapping: index 0 stores 0x00, otherwise 2^(index+3), e.g.
              // "Above high" at index 4 stores 128. DESELECTED events are ignored, so only the new
              // choice writes.
              commands.priority = selectedItemIndex == 0x00
                  ? 0x00
                  : (int) Math.pow(2, selectedItemIndex + 3);
            }
          }
        });

    //PANEL
    tablePriority.setEditable(true);
    tablePriority.revalidate();
    tablePriority.repaint();
    priorityPanel.setLayout(new BorderLayout());
    priorityPanel.add(tablePriority.getScrollPane(), BorderLayout.CENTER);
    return Arrays.asList(
        priorityPanel
    );
  }

  private List<JComponent> getFlashesComponents(PvvCommandsMessage message) {
    // Uses the message's existing flashes object or a fresh one, so the sliders always have
    // something to bind to even while flashes is off.
    PvvCommandsMessageFlashes flashes = Optional
        .ofNullable(message.flashes)
        .orElse(new PvvCommandsMessageFlashes());
    //INITIALIZE COMP
    MyMeasurementUnitSlider sliderFlashPeriod = new MyMeasurementUnitSlider(Shared.getMessage("seconds"), 70, 0, 255, lActionListener);
    sliderFlashPeriod.setField("flashPeriod", flashes);
    MyMeasurementUnitSlider sliderflashesxPeriod = new MyMeasurementUnitSlider(Shared.getMessage("seconds"), 70, 0, 255, lActionListener);
    sliderflashesxPeriod.setField("flashesxPeriod", flashes);
    MyMeasurementUnitSlider sliderflashesOnPercentage = new MyMeasurementUnitSlider(Shared.getMessage("%"), 70, 0, 100, lActionListener);
    sliderflashesOnPercentage.setField("flashesOnPercentage", flashes);
    MyMeasurementUnitSlider sliderflashStopTime = new MyMeasurementUnitSlider(Shared.getMessage("seconds"), 70, 0, 255, lActionListener);
    sliderflashStopTime.setField("flashStopTime", flashes);
    //CBOX ENABLE
    FlatCheckBox cboxEnableFlashes = new FlatCheckBox(Shared.getMessage("Yes"), Shared.getMessage("No"));
    // When checked, the same flashes object bound to the sliders is put back on the message, so
    // values set while it was off are kept.
    cboxEnableFlashes.addChangeListener(e -> {
      sliderFlashPeriod.setEnabled(cboxEnableFlashes.isSelected());
      sliderflashesxPeriod.setEnabled(cboxEnableFlashes.isSelected());
      sliderflashesOnPercentage.setEnabled(cboxEnableFlashes.isSelected());
      sliderflashStopTime.setEnabled(cboxEnableFlashes.isSelected());
      if (cboxEnableFlashes.isSelected()) {
        message.flashes = flashes;
      } else {
        message.flashes = null;
      }
    });
    cboxEnableFlashes.setSelected(message.flashes != null);
    // Replays the change listeners so the sliders' editability and message.flashes match the
    // loaded state even if setSelected fired no event.
    Stream.of(cboxEnableFlashes.getChangeListeners()).forEach(listener ->
        listener.stateChanged(new ChangeEvent(cboxEnableFlashes))
    );
    // Added after the replay, so loading does not notify outside listeners.
    setChangeListeners(cboxEnableFlashes);
    //RETURN COMPONENTS
    return Arrays.asList(
        new FlatTitle(
            Shared.getMessage("Flashes"), 26
        ),
        getComponentWithDescriptionLabel(
            Shared.getMessage("Modify"), 200, cboxEnableFlashes
        ),
        getComponentWithDescriptionLabel(
            Shared.getMessage("Flash period"), 200, sliderFlashPeriod
        ),
        getComponentWithDescriptionLabel(
            Shared.getMessage("Flashes x period"), 200, sliderflashesxPeriod
        ),
        getComponentWithDescriptionLabel(
            Shared.getMessage("Flashes on percentage"), 200, sliderflashesOnPercentage
        ),
        getComponentWithDescriptionLabel(
            Shared.getMessage("Flash stop time"), 200, sliderflashStopTime
        )
    );
  }

  private List<JComponent> getVisibilityComponents(PvvCommandsMessage message) {
    PvvCommandsMessageVisibilities visibilities = Optional
        .ofNullable(message.visibilities)
        .orElse(new PvvCommandsMessageVisibilities());
    //INITIALISE COMP, FILL AND LISTENERS
    FlatTableInput tableInput = new FlatTableInput(200);
    tableInput.addCheckBox(
        Shared.getMessage("Visibility speed"),
        Shared.getMessage("Yes"),
        Shared.getMessage("No")
    );
    tableInput.addCheckBox(
        Shared.getMessage("Visibility circle"),
        Shared.getMessage("Yes"),
        Shared.getMessage("No")
    );
    tableInput.addCheckBox(
        Shared.getMessage("Visibility flashes"),
        Shared.getMessage("Yes"),
        Shared.getMessage("No")
    );
    // Loads the current booleans into the three rows before the rows are tied to the fields with
    // setField.
    tableInput.setValue(Shared.getMessage("Visibility speed"), visibilities.visibilitySpeed);
    tableInput.setValue(Shared.getMessage("Visibility circle"), visibilities.visibilityCircle);
    tableInput.setValue(Shared.getMessage("Visibility flashes"), visibilities.visibilityFlashes);
    tableInput.setField(Shared.getMessage("Visibility speed"), visibilities, "visibilitySpeed");
    tableInput.setField(Shared.getMessage("Visibility circle"), visibilities, "visibilityCircle");
    tableInput.setField(Shared.getMessage("Visibility flashes"), visibilities, "visibilityFlashes");
    // Each row's component is cast to FlatCheckBox, which holds because addCheckBox is the only
    // row type added to this table.
    tableInput.getComponentsNames().stream()
        .map(name -> (FlatCheckBox) tableInput.getComponentValue(name))
        .forEach(this::setChangeListeners);
    //SPECIAL FEATURES
    tableInput.revalidate();
    tableInput.repaint();
    tableInput.setEditable(true);
    //CBOX ENABLE
    FlatCheckBox cboxEnable = new FlatCheckBox(Shared.getMessage("Yes"), Shared.getMessage("No"));
    // Uses an ActionListener, so only user clicks (and the manual replay below) switch the table's
    // editability and attach or detach the visibilities object.
    cboxEnable.addActionListener(e -> {
      tableInput.setEditable(cboxEnable.isSelected());
      if (cboxEnable.isSelected()) {
        message.visibilities = visibilities;
      } else {
        message.visibilities = null;
      }
    });
    cboxEnable.setSelected(message.visibilities != null);
    // The lambda ignores its event, which is why a null ActionEvent is enough to replay it and
    // match the initial state.
    Stream.of(cboxEnable.getActionListeners()).forEach(listener ->
        listener.actionPerformed(null)
    );
    // Only change events from this checkbox notify outside listeners; the ActionListener above
    // does the model update.
    setChangeListeners(cboxEnable);
    //RETURN COMP
    return Arrays.asList(
        new FlatTitle(
            Shared.getMessage("Visibility"), 26
        ),
        getComponentWithDescriptionLabel(
            Shared.getMessage("Modify"), 200, cboxEnable
        ),
        tableInput.getScrollPane()
    );
  }

  private List<JComponent> getBlinkingComponents(PvvCommandsMessage message) {
    PvvCommandsMessageBlinkings blinkings = Optional
        .ofNullable(message.blinkings)
        .orElse(new PvvCommandsMessageBlinkings());
    //INITIALIZE COMP
    FlatTableInput tableInput = new FlatTableInput(200);
    tableInput.addCheckBox(
        Shared.getMessage("Blinking speed"),
        Shared.getMessage("Yes"),
        Shared.getMessage("No")
    );
    tableInput.addCheckBox(
        Shared.getMessage("Blinking circle"),
        Shared.getMessage("Yes"),
        Shared.getMessage("No")
    );
    tableInput.addCheckBox(
        Shared.getMessage("Blinking flashes"),
        Shared.getMessage("Yes"),
        Shared.getMessage("No")
    );
    // Blinking fields are stored as 0x01 or 0x00, so the checkboxes show true only for exactly
    // 0x01.
    tableInput.setValue(Shared.getMessage("Blinking speed"),
        blinkings.blinkingSpeed == 0x01);
    tableInput.setValue(Shared.getMessage("Blinking circle"),
        blinkings.blinkingCircle == 0x01);
    tableInput.setValue(Shared.getMessage("Blinking flashes"),
        blinkings.blinkingFlashes == 0x01);
    ((FlatCheckBox) tableInput.getComponentValue(Shared.getMessage("Blinking speed"))).addActionListener(
        e -> blinkings.blinkingSpeed = ((FlatCheckBox) e.getSource()).isSelected() ? 0x01 : 0x00);
    ((FlatCheckBox) tableInput.getComponentValue(Shared.getMessage("Blinking circle"))).addActionListener(
        e -> blinkings.blinkingCircle = ((FlatCheckBox) e.getSource()).isSelected() ? 0x01 : 0x00);
    ((FlatCheckBox) tableInput.getComponentValue(Shared.getMessage("Blinking flashes"))).addActionListener(
        e -> blinkings.blinkingFlashes = ((FlatCheckBox) e.getSource()).isSelected() ? 0x01 : 0x00);
    // Attached after the per-row ActionListeners; outside listeners hear about changes to the row
    // checkboxes through their change events.
    tableInput.getComponentsNames().stream().map(name -> (FlatCheckBox) tableInput.getComponentValue(name)).forEach(this::setChangeListeners);
    //SPECIAL FEATURES
    tableInput.revalidate();
    tableInput.repaint();
    tableInput.setEditable(true);
    //CBOX ENABLE
    FlatCheckBox cboxEnable = new FlatCheckBox(Shared.getMessage("Yes"), Shared.getMessage("No"));
    // Same on/off pattern as visibilities: when checked, the blinkings object loaded above is
    // attached; unchecking sets message.blinkings to null.
    cboxEnable.addActionListener(e -> {
      tableInput.setEditable(cboxEnable.isSelected());
      if (cboxEnable.isSelected()) {
        message.blinkings = blinkings;
      } else {
        message.blinkings = null;
      }
    });
    cboxEnable.setSelected(message.blinkings != null);
    // Replays the enable listener so table editability and message.blinkings match the loaded
    // state.
    Stream.of(cboxEnable.getActionListeners()).forEach(listener -> listener.actionPerformed(null));
    setChangeListeners(cboxEnable);
    //RETURN COMPONENTS
    return Arrays.asList(
        new FlatTitle(
            Shared.getMessage("Blinking"), 26
        ),
        getComponentWithDescriptionLabel(
            Shared.getMessage("Modify"), 200, cboxEnable
        ),
        tableInput.getScrollPane()
    );
  }

  private List<JComponent> getBrightnessComponents(PvvCommandsMessage message) {
    PvvCommandsMessageBrightness brightness = Optional
        .ofNullable(message.brightness)
        .orElse(new PvvCommandsMessageBrightness());
    //INITIALISE COMP, FILL AND LISTENERS
    FlatPanel panel = new FlatPanel();
    // Brightness slider from 0 to 100 percent, bound to the brightness field of the working object
    // rather than to the message.
    MyMeasurementUnitSlider slider = new MyMeasurementUnitSlider(Shared.getMessage("%"), 70, 0, 100, lActionListener);
    slider.setField("brightness", brightness);
    //COMBOBOX
    FlatPanel panelCombo = new FlatPanel();
    FlatPanel panel_combo_left = new FlatPanel();
    panel_combo_left.setRaisedBorder(0, 0, 0, 1);
    panel_combo_left.setLayout(new BorderLayout());
    panel_combo_left.add(new FlatLabel(Shared.getMessage("Brightness mode")));
    panel_combo_left.setPreferredSize(new Dimension(200, 0));
    FlatPanel panel_combo_center = new FlatPanel();
    FlatComboBox flatComboBox = new FlatComboBox();
    // Index 0 is Automatic and index 1 is Manual; setComboBrightnessListener and
    // getCheckBoxEnableBrightness both rely on these positions.
    flatComboBox.setItems(new Object[]{Shared.getMessage("Automatic"), Shared.getMessage("Manual")});
    //COMBOBOX USAGE
    setComboBrightnessListener(flatComboBox, slider, brightness);
    // Only brightnessControl 0x01 selects Automatic; any other stored value selects Manual, and
    // the replay that follows then writes 0x02.
    flatComboBox.setSelectedIndex(brightness.brightnessControl == 0x01 ? 0x00 : 0x01);
    // Replays the item listener with a synthetic ItemEvent.SELECTED event, so the slider's enabled
    // state and brightnessControl are set even when setSelectedIndex caused no change.
    Stream.of(flatComboBox.getItemListeners()).forEach(listener ->
        listener.itemStateChanged(new ItemEvent(flatComboBox, 0x01, listener, ItemEvent.SELECTED))
    );
    //OTHER
    slider.setValue(brightness.brightness);
    // The combo gets a fixed 150-pixel preferred width next to the 200-pixel label, and the slider
    // takes the rest of the row.
    panel_combo_center.setPreferredSize(new Dimension(150, 0));
    panel_combo_center.setRaisedBorder(0, 1, 0, 0);
    panel_combo_center.setLayout(new BorderLayout());
    panel_combo_center.add(flatComboBox);
    panelCombo.setLayout(new BorderLayout());
    panelCombo.add(panel_combo_left, BorderLayout.WEST);
    panelCombo.add(panel_combo_center, BorderLayout.CENTER);
    panel.setLayout(new BorderLayout());
    panel.add(panelCombo, BorderLayout.WEST);
    panel.add(slider, BorderLayout.CENTER);
    //CBOX ENABLE
    FlatCheckBox cboxEnableBrightness = getCheckBoxEnableBrightness(flatComboBox, slider, message, brightness);
    //RETURN COMPONENTS
    return Arrays.asList(
        new FlatTitle(
            Shared.getMessage("Brightness"), 26
        ),
        getComponentWithDescriptionLabel(
            Shared.getMessage("Modify"), 200, cboxEnableBrightness
        ),
        panel
    );
  }

  /**
   * Builds the Modify checkbox for brightness: checking it attaches the brightness object and
   * enables the combo, and unchecking sets message.brightness to null.
   */
  private FlatCheckBox getCheckBoxEnableBrightness(FlatComboBox flatComboBox, MyMeasurementUnitSlider slider,
      PvvCommandsMessage message, PvvCommandsMessageBrightness brightness) {
    FlatCheckBox cboxEnableBrightness = new FlatCheckBox(Shared.getMessage("Yes"), Shared.getMessage("No"));
    cboxEnableBrightness.addChangeListener(e -> {
      flatComboBox.setEnabled(cboxEnableBrightness.isSelected());
      // The slider is usable only when brightness is enabled and Manual is chosen; e.g. checked
      // with Automatic keeps the slider locked.
      slider.setEnabled(cboxEnableBrightness.isSelected() && flatComboBox.getSelectedIndex() == 0x01);
      if (cboxEnableBrightness.isSelected()) {
        message.brightness = brightness;
      } else {
        message.brightness = null;
      }
    });
    // Added before setSelected and the replay, so any outside listeners already in the list would
    // also receive these loading events.
    setChangeListeners(cboxEnableBrightness);
    cboxEnableBrightness.setSelected(message.brightness != null);
    Stream.of(cboxEnableBrightness.getChangeListeners())
        .forEach(listener -> listener.stateChanged(new ChangeEvent(cboxEnableBrightness)));
    return cboxEnableBrightness;
  }

  private void setComboBrightnessListener(FlatComboBox flatComboBox, MyMeasurementUnitSlider slider,
      PvvCommandsMessageBrightness brightness) {
    // Maps the combo selection to brightnessControl: Automatic stores 0x01 and locks the slider,
    // Manual stores 0x02 and unlocks it.
    flatComboBox.addItemListener(e -> {
      if (e.getStateChange() == ItemEvent.SELECTED) {
        switch (flatComboBox.getSelectedIndex()) {
          case 0x00: //AUTOMATIC
            slider.setEnabled(false);
            brightness.brightnessControl = 0x01;
            break;
          case 0x01: //MANUAL
            slider.setEnabled(true);
            brightness.brightnessControl = 0x02;
            break;
          default:
            // Only two items exist, so any other index means the combo's items no longer match
            // this switch.
            throw new AssertionError();
        }
      }
      // Runs on every item event, both SELECTED and DESELECTED, so one change of choice can notify
      // outside listeners twice.
      lActionListener.forEach(listener ->
          listener.actionPerformed(new ActionEvent(e.getSource(), 0x00, "ValueChanged"))
      );
    });
  }

  /*
   * METHODS AND FUNCTIONS - AUX
   */
  private void setChangeListeners(FlatCheckBox checkBox) {
    // Forwards every change event from the checkbox to all outside listeners as a "ValueChanged"
    // ActionEvent whose source is the checkbox.
    checkBox.addChangeListener(e ->
        lActionListener.forEach(listener ->
            listener.actionPerformed(new ActionEvent(e.getSource(), 0x00, "ValueChanged"))
        )
    );
  }

  /*
   * CLASS - MY MEASUREMENT SLIDER
   */
  public static class MyMeasurementUnitSlider extends FlatPanel {

    /*
     * ATTRIBUTES
     */
    private List<ActionListener> lActionListener = null;
    private final int labelWidth;
    private final String measurementUnits;
    private final FlatSlider2 slider;

    /*
     * BUILDERS
     */
    public MyMeasurementUnitSlider(String measurementUnits, int labelWidth,
        int sliderMinValue, int sliderMaxValue, List<ActionListener> lActionListener) {
      // Keeps the caller's list object, not a copy, so listeners added to it later are still
      // notified.
      this.lActionListener = lActionListener;
      this.measurementUnits = measurementUnits;
      slider = new FlatSlider2(sliderMinValue, sliderMaxValue);
      this.labelWidth = labelWidth;
      initialise();
    }

    /*
     * METHODS AND FUNCTIONS
     */
    private void initialise() {
      //LABEL MEASUREMENTS
      FlatPanel panelLabel = new FlatPanel();
      // With null units no label is made, and the slider panel below also drops its right border.
      if (measurementUnits != null) {
        FlatLabel labelMeasurmentUnits = new FlatLabel(measurementUnits);
        labelMeasurmentUnits.setPreferredSize(new Dimension(labelWidth, 0));
        labelMeasurmentUnits.getLook().horizontalAlignment = SwingConstants.LEFT;
        panelLabel.setRaisedBorder(0, 1, 0, 0);
        panelLabel.setLayout(new BorderLayout());
        panelLabel.add(labelMeasurmentUnits, BorderLayout.CENTER);
      }
      //SLIDER
      FlatPanel panelSlider = new FlatPanel();
      panelSlider.setRaisedBorder(0, 0, 0, measurementUnits != null ? 1 : 0);
      panelSlider.setLayout(new BorderLayout());
      panelSlider.add(slider, BorderLayout.CENTER);
      //INITIALISING INSTANCE
      setEnabled(true);
      setLayout(new BorderLayout());
      add(panelSlider, BorderLayout.CENTER);
      add(panelLabel, BorderLayout.EAST);
      // Every slider move is forwarded to the shared listeners as a "ValueChanged" ActionEvent.
      if (lActionListener != null) {
        addChangeListener(e ->
            lActionListener.forEach(listener ->
                listener.actionPerformed(new ActionEvent(e.getSource(), 0x00, "ValueChanged"))
            )
        );
      }
    }

    @Override
    public void setName(String name) {
      super.setName(name);
      // Also names the inner slider component, so lookups by name reach the actual control.
      slider.flatSlider.setName(name);
    }

    /**
     * Binds by reflection to a field declared on the object's own class. Any failure, such as a
     * missing field, no access or a type mismatch, is swallowed, and nothing is loaded or bound.
     */
    public void setField(String field, Object obj) {
      try {
        Field f = obj.getClass().getDeclaredField(field);
        Objects.requireNonNull(f);
        try {
          // For an int field getInt succeeds and getFloat then widens the same value, so the
          // slider gets it twice; for a float field getInt throws and only the float load runs.
          this.setValue(f.getInt(obj));
        } catch (Exception ignored) {
        }
        try {
          this.setValue(f.getFloat(obj));
        } catch (Exception ignored) {
        }
        // Writes the slider's int value back on every change; reflection widens it when the field
        // is a float, and a failed write is silently ignored.
        this.addChangeListener(e -> {
          try {
            f.set(obj, this.getValue());
          } catch (Exception ignored) {
          }
        });
      } catch (Exception ignored) {
      }
    }

    public void addChangeListener(ChangeListener listener) {
      slider.flatSlider.addChangeListener(listener);
    }

    public int getValue() {
      return slider.getValue();
    }

    public void setValue(int value) {
      // Negative values are raised to 0 before reaching the slider, e.g. -5 shows as 0; no upper
      // limit is applied here.
      this.slider.setValue(Math.max(0, value));
    }

    public void setValue(float value) {
      this.slider.setValue(Math.max(0.0F, value));
    }

    @Override
    public void setEnabled(boolean enabled) {
      // "Enabled" here only means editable: the slider stays shown and keeps its listeners.
      this.slider.setEditable(enabled);
    }

  }

}
