/*
 * Asks the user for a firm number from 1 to 10 with a spinner and records it when OK is clicked.
 * After showing the dialog, the caller can read myNumber, which stays -1 unless OK was clicked. It
 * can also call getNumber, which parses the spinner's text whether or not OK was pressed. show
 * centres the dialog over its parent, and addNotify shifts the components by the window insets
 * once. Closing the window only hides the dialog.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import symantec.itools.awt.util.spinner.NumericSpinner;

public class initDialog extends Dialog
{

    public initDialog(Frame parent, boolean modal)
    {
        //{{INIT_CONTROLS
        super(parent, modal);
        setLayout(null);
        setSize(insets().left + insets().right + 284,insets().top + insets().bottom + 99);
        setFont(new Font("Dialog", Font.BOLD, 12));
        setBackground(Color.lightGray);
        labelDialog = new Label("Podaj numer firmy");
        labelDialog.setBounds(insets().left + 24,insets().top + 12,132,29);
        add(labelDialog);
        spinnerNumber = new NumericSpinner();
        spinnerNumber.setBounds(insets().left + 156,insets().top + 12,61,30);
        try {
           // Sets the maximum before the minimum. Any exception from either setter is swallowed,
           // so a failure leaves the spinner's default range.
           spinnerNumber.setMax(10);
           spinnerNumber.setMin(1);
        } catch (Exception e) { 
        }
        add(spinnerNumber);
        buttonOK = new Button();
        buttonOK.setActionCommand("button");
        buttonOK.setLabel("OK");
        buttonOK.setBounds(insets().left + 24,insets().top + 60,97,27);
        buttonOK.setBackground(Color.lightGray);
        add(buttonOK);
        setTitle("Witaj w MONEY DOMINO!");
        setResizable(false);
        //}}

        //{{REGISTER_LISTENERS
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        SymMouse aSymMouse = new SymMouse(this);
        buttonOK.addMouseListener(aSymMouse);
        //}}
    }
    
    /**
     * Parses the spinner's current text on every call, independent of OK or myNumber. Text that is
     * not an integer throws NumberFormatException to the caller.
     */
    public int getNumber()
    {
       return  new Integer(spinnerNumber.getCurrentText()).intValue();
    }

    public void addNotify()
    {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        super.addNotify();

        // Repeat peer creation returns here, so the inset shift is applied only once.
        if (fComponentsAdjusted)
            return;

        // Adjust components according to the insets
        setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
        // Moves each component by the left and top insets, matching the size set just above.
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Point p = components[i].getLocation();
            p.translate(insets().left, insets().top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    // Used for addNotify check.
    boolean fComponentsAdjusted = false;

    //{{DECLARE_CONTROLS
    Label labelDialog;
    NumericSpinner spinnerNumber;
    Button buttonOK;
    //}}

    public initDialog(Frame parent, String title, boolean modal)
    {
        this(parent, modal);
        setTitle(title);
    }
    
    /**
     * -1 lies outside the spinner's 1..10 range, so it marks that no number was accepted.
     */
    int myNumber = -1;

    /**
     * Centres the dialog on its parent, for example a parent at y=50 and 600 high with a dialog 99
     * high gives 50+(600-99)/2=300 in integer division.
     */
    public void show()
    {
        Rectangle bounds = getParent().bounds();
        Rectangle abounds = bounds();

        move(bounds.x + (bounds.width - abounds.width)/ 2, bounds.y + (bounds.height - abounds.height)/ 2);

        super.show();
    }

    static class SymWindow extends WindowAdapter
    {
        private initDialog dialog;

        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if (object == dialog)
                dialog.Dialog1_WindowClosing(event);
        }

        SymWindow(initDialog dialog)
        {
            this.dialog = dialog;
        }
    }

    /**
     * Closing the window leaves myNumber unchanged, so it stays -1 if OK was never clicked.
     */
    void Dialog1_WindowClosing(WindowEvent event)
    {
        hide();
    }

    static class SymMouse extends MouseAdapter
    {
        private initDialog dialog;

        public void mouseClicked(MouseEvent event)
        {
            Object object = event.getSource();
            // Only a mouse click on buttonOK reaches the handler, and keyboard activation of the
            // button is not handled here.
            if (object == dialog.buttonOK)
                dialog.buttonOK_MouseClick(event);
        }

        SymMouse(initDialog dialog)
        {
            this.dialog = dialog;
        }
    }

    void buttonOK_MouseClick(MouseEvent event)
    {
        // Reads the value before hiding, so a caller waiting on show sees myNumber set. A
        // non-numeric spinner text would throw here, and the dialog would then stay open.
        myNumber = new Integer(spinnerNumber.getCurrentText()).intValue();
        hide();
    }
}
