/*
 * Builds an AWT dialog with fixed positions, where the player ticks the report items to buy. It
 * has a column of row labels, a 10x10 grid of numbered checkboxes beside the first ten rows,
 * single checkboxes for the three report rows below, a total label and OK/Cancel buttons. The
 * constructor places everything with absolute coordinates, addNotify shifts the components by the
 * window insets once the native peer exists, and show centres the dialog over its parent. Two
 * nested listener classes pass window closing and button clicks back to the dialog, and each of
 * those handlers only hides it.
 */
import java.awt.Button;
import java.awt.Checkbox;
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
import java.beans.PropertyVetoException;

import symantec.itools.awt.Label3D;

// Dialog dlgBuyInfo
// zakup informacji

class dlgBuyInfo extends Dialog
{

    public dlgBuyInfo(Frame parent, boolean modal)
    {
        //{{INIT_CONTROLS
        super(parent, modal);
        // With a null layout every component keeps exactly the bounds set below, and nothing moves
        // or resizes when the dialog size changes. The dialog starts hidden and appears only
        // through show.
        setLayout(null);
        setVisible(false);
        // Asks for 600x440 of content plus insets. Insets read before the peer exists may be zero,
        // which is why addNotify sets the size again with the real insets.
        setSize(insets().left + insets().right + 600,insets().top + insets().bottom + 440);
        setBackground(Color.lightGray);
        labelTitle = new Label("ZAKUP INFORMACJI",Label.CENTER);
        labelTitle.setBounds(insets().left + 5,insets().top + 12,570,31);
        labelTitle.setFont(new Font("Dialog", Font.BOLD, 16));
        labelTitle.setBackground(Color.white);
        add(labelTitle);
        // The row labels step down by 24 px, with extra gaps before 132, 264 and 324, so they line
        // up with the checkbox grid groups and the report rows.
        labelProdSize = new Label("Wielko\u015B\u0107 produkcji");
        labelProdSize.setBounds(insets().left + 12,insets().top + 48,156,24);
        labelProdSize.setFont(new Font("Helvetica", Font.BOLD, 12));
        add(labelProdSize);
        labelQuality = new Label("Poziom jako\u015Bci");
        labelQuality.setBounds(insets().left + 12,insets().top + 72,156,24);
        labelQuality.setFont(new Font("Helvetica", Font.BOLD, 12));
        add(labelQuality);
        labelSellPrice = new Label("Cena sprzeda\u017Cy");
        labelSellPrice.setBounds(insets().left + 12,insets().top + 96,156,24);
        labelSellPrice.setFont(new Font("Helvetica", Font.BOLD, 12));
        add(labelSellPrice);
        labelAdvWeekly = new Label("Promocja - tygodniki");
        labelAdvWeekly.setBounds(insets().left + 12,insets().top + 132,156,24);
        labelAdvWeekly.setFont(new Font("Dialog", Font.BOLD, 12));
        add(labelAdvWeekly);
        labelAdvEveryday = new Label("Promocja - dzienniki");
        labelAdvEveryday.setBounds(insets().left + 12,insets().top + 156,156,24);
        labelAdvEveryday.setFont(new Font("Dialog", Font.BOLD, 12));
        add(labelAdvEveryday);
        labelAdvRadio = new Label("Promocja - radio");
        labelAdvRadio.setBounds(insets().left + 12,insets().top + 180,156,24);
        labelAdvRadio.setFont(new Font("Dialog", Font.BOLD, 12));
        add(labelAdvRadio);
        labelAdvTV = new Label("Promocja - TV");
        labelAdvTV.setBounds(insets().left + 12,insets().top + 204,156,24);
        labelAdvTV.setFont(new Font("Dialog", Font.BOLD, 12));
        add(labelAdvTV);
        labelResearch = new Label("Badania");
        labelResearch.setBounds(insets().left + 12,insets().top + 228,156,24);
        labelResearch.setFont(new Font("Dialog", Font.BOLD, 12));
        add(labelResearch);
        labelMarketShare = new Label("Udzia\u0142y rynkowe");
        labelMarketShare.setBounds(insets().left + 12,insets().top + 264,156,24);
        labelMarketShare.setFont(new Font("Helvetica", Font.BOLD, 12));
        add(labelMarketShare);
        labelProfits = new Label("Zyski kwartalne");
        labelProfits.setBounds(insets().left + 12,insets().top + 288,156,24);
        labelProfits.setFont(new Font("Dialog", Font.BOLD, 12));
        add(labelProfits);
        labelCosts = new Label("Rachunek koszt\u00F3w");
        labelCosts.setBounds(insets().left + 12,insets().top + 324,156,24);
        labelCosts.setFont(new Font("Dialog", Font.BOLD, 12));
        add(labelCosts);
        labelFlow = new Label("Przep\u0142ywy pieni\u0119\u017Cne");
        labelFlow.setBounds(insets().left + 12,insets().top + 348,156,24);
        labelFlow.setFont(new Font("Helvetica", Font.BOLD, 12));
        add(labelFlow);
        labelAnalyse = new Label("Analiza wska\u017Anikowa");
        labelAnalyse.setBounds(insets().left + 12,insets().top + 372,156,24);
        labelAnalyse.setFont(new Font("Helvetica", Font.BOLD, 12));
        add(labelAnalyse);
        // 10x10 grid of level checkboxes, rows grouped with extra spacing
        for (int x=0;x<10;x++)
            for (int y=0;y<10;y++) {
               // Each box is labelled with its column number 1..10, so every row offers the same
               // ten levels. Only the container keeps the boxes, because tmp_checkbox is
               // overwritten on each pass and ends up holding the last one.
               tmp_checkbox = new Checkbox(String.valueOf(x+1));
               // Worked y values: y=0 gives 48, y=2 gives 96, y=3 gives 48+72+15=135, y=7 gives
               // 231, y=8 gives 48+192+27=267 and y=9 gives 291. Rows 3-7 and 8-9 therefore sit 3
               // px below their labels at 132..228 and 264/288.
               int y_pos=insets().top + 48+24*y;
               if (y>=3) y_pos+=15;
               if (y>=8) y_pos+=12;
               // Columns are 40 px apart, from x=0 at 180 to x=9 at 540, and each box is 35 px
               // wide, so the grid spans 180..575.
               tmp_checkbox.setBounds(insets().left + 180+x*40,y_pos,35,20);
               add(tmp_checkbox);
        }
        // przepływy pieniężne
        chkFlow = new Checkbox("");
        // The three report rows below the grid get one checkbox each, placed at 168 just left of
        // the grid columns and level with labelCosts, labelFlow and labelAnalyse.
        chkFlow.setBounds(insets().left + 168,insets().top + 348,14,20);
        add(chkFlow);
        chkAnalyse = new Checkbox("");
        chkAnalyse.setBounds(insets().left + 168,insets().top + 372,14,20);
        add(chkAnalyse);
        // rachunek kosztów
        chkCosts = new Checkbox("");
        chkCosts.setBounds(insets().left + 168,insets().top + 324,14,20);
        add(chkCosts);
        // Both buttons get the same action command, so nothing can tell them apart by command.
        // SymMouse compares the event source instead.
        buttonOK = new Button();
        buttonOK.setActionCommand("button");
        buttonOK.setLabel("OK");
        buttonOK.setBounds(insets().left + 204,insets().top + 384,88,24);
        buttonOK.setBackground(Color.lightGray);
        add(buttonOK);
        buttonCancel = new Button();
        buttonCancel.setActionCommand("button");
        buttonCancel.setLabel("Anuluj");
        buttonCancel.setBounds(insets().left + 312,insets().top + 384,88,24);
        buttonCancel.setBackground(Color.lightGray);
        add(buttonCancel);
        // Each Label3D setter can throw PropertyVetoException and sits in its own try, so a veto
        // on one property still lets the others apply. A vetoed property keeps its default, and
        // the numeric styles are passed as given.
        labelAmount = new Label3D();
        try {
           labelAmount.setBevelStyle(0);
        } catch (PropertyVetoException e) { 
        }
        try {
           labelAmount.setText("Suma zakup\u00F3w:");
        } catch (PropertyVetoException e) { 
        }
        try {
           labelAmount.setAlignStyle(0);
        } catch (PropertyVetoException e) { 
        }
        // Sits below the last grid row (291+20=311) and within the grid's horizontal span, level
        // with labelCosts.
        labelAmount.setBounds(insets().left + 204,insets().top + 324,216,24);
        labelAmount.setFont(new Font("Helvetica", Font.BOLD, 14));
        labelAmount.setBackground(Color.white);
        add(labelAmount);
        setTitle("Zakup informacji");
        //}}

        //{{REGISTER_LISTENERS
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        SymMouse aSymMouse = new SymMouse(this);
        buttonOK.addMouseListener(aSymMouse);
        buttonCancel.addMouseListener(aSymMouse);
        //}}
    }

    /**
     * Runs when the native peer is created, which is when the real insets become known.
     */
    public void addNotify()
    {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        super.addNotify();

        // The flag makes later calls, such as after the peer is recreated, skip the resize and the
        // shift, so components are never offset twice.
        if (fComponentsAdjusted)
            return;

        // Adjust components according to the insets
        setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
        // Moves each component by the inset offset. For example, with insets left 4 and top 23, a
        // component at (5,12) moves to (9,35).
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
    Label labelTitle;
    Label labelProdSize;
    Label labelQuality;
    Label labelSellPrice;
    Label labelAdvWeekly;
    Label labelAdvEveryday;
    Label labelAdvRadio;
    Label labelAdvTV;
    Label labelResearch;
    Label labelMarketShare;
    Label labelProfits;
    Label labelCosts;
    Label labelFlow;
    Label labelAnalyse;
    Checkbox tmp_checkbox;
    Checkbox[][] boxes;
    Checkbox chkFlow,chkAnalyse,chkCosts;
    Button buttonOK;
    Button buttonCancel;
    Label3D labelAmount;
    //}}

    public dlgBuyInfo(Frame parent, String title, boolean modal)
    {
        this(parent, modal);
        setTitle(title);
    }

    /**
     * Centres the dialog on its parent. For example, a parent at x=100 with width 800 and a dialog
     * 600 wide gives 100+(800-600)/2=200. A dialog larger than its parent gets a negative offset
     * and starts left of or above the parent.
     */
    public synchronized void show()
    {
        Rectangle bounds = getParent().bounds();
        Rectangle abounds = bounds();

        move(bounds.x + (bounds.width - abounds.width)/ 2, bounds.y + (bounds.height - abounds.height)/ 2);

        super.show();
    }

    static class SymWindow extends WindowAdapter
    {
        private dlgBuyInfo dialog;
        
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            // Acts only on events whose source is this dialog, not on other windows that share the
            // listener type.
            if (object == dialog)
                dialog.Dialog1_WindowClosing(event);
        }

        SymWindow(dlgBuyInfo dialog)
        {
            this.dialog = dialog;
        }
    }

    /**
     * hide keeps the dialog object and its checkbox states, so showing it again shows the same
     * selections.
     */
    void Dialog1_WindowClosing(WindowEvent event)
    {
        hide();
    }

    static class SymMouse extends MouseAdapter
    {
        private dlgBuyInfo dialog;
        
        public void mouseClicked(MouseEvent event)
        {
            Object object = event.getSource();
            // Picks the handler by comparing the event source with the dialog's button fields, so
            // the fields must already be assigned when the listener is registered.
            if (object == dialog.buttonOK)
                dialog.buttonOK_MouseClick(event);
            else if (object == dialog.buttonCancel)
                dialog.buttonCancel_MouseClick(event);
        }

        SymMouse(dlgBuyInfo dialog)
        {
            this.dialog = dialog;
        }
    }

    /**
     * Closes the dialog without reading the checkboxes or the total.
     */
    void buttonOK_MouseClick(MouseEvent event)
    {
       hide();
    }

    /**
     * Has the same effect as OK: the dialog is hidden and the selections stay as they are.
     */
    void buttonCancel_MouseClick(MouseEvent event)
    {
       hide();
    }
}
