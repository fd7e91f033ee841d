/*
 * Shows one image, loaded from the location string passed to the constructor, in a dialog that
 * cannot be resized. Its title is set to a fixed text, which the four-argument constructor then
 * replaces. addNotify shifts the viewer by the window insets once, and show places the dialog at a
 * fixed screen position. The dialog hides when the window is closed or when a mouse button is
 * released over the image.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.net.MalformedURLException;

import symantec.itools.multimedia.ImageViewer;
import symantec.itools.net.RelativeURL;

/**
 * dialog wyświetlający komunikaty graficzne
 */
public class dlgPicture extends Dialog
{

    public dlgPicture(Frame parent, boolean modal, String imgSrc)
    {
        //{{INIT_CONTROLS
        super(parent, modal);
        // Under BorderLayout the component in the North region gets the container's width and its
        // own preferred height whenever the dialog is laid out.
        setLayout(new BorderLayout(0,0));
        setSize(insets().left + insets().right + 506,insets().top + insets().bottom + 340);
        imageViewer = new ImageViewer();
        try {
           // If imgSrc cannot form a URL, the MalformedURLException is swallowed and the viewer is
           // left without an image. The URL is resolved a second time for the console line.
           imageViewer.setURL(RelativeURL.getURL(imgSrc));
           System.out.println("Image URL: "+RelativeURL.getURL(imgSrc));
        } catch (MalformedURLException e) {
        } catch (PropertyVetoException e) {
        }
        try {
           // The style number is passed through unchanged, and a veto is ignored, leaving the
           // viewer's default style.
           imageViewer.setStyle(3);
        } catch (PropertyVetoException e) {
        }
        imageViewer.setBounds(insets().left,insets().top,506,342);
        add("North", imageViewer);
        setTitle("Bankructwo!");
        setResizable(false);
        //}}

        //{{REGISTER_LISTENERS
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        SymMouse aSymMouse = new SymMouse(this);
        imageViewer.addMouseListener(aSymMouse);
        //}}
    }

    public void addNotify()
    {
        // Record the size of the window prior to calling parents addNotify.
        Dimension d = getSize();

        super.addNotify();

        // The flag stops repeat peer creation from shifting the viewer a second time.
        if (fComponentsAdjusted)
            return;

        // Adjust components according to the insets
        setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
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
    ImageViewer imageViewer;
    //}}

    public dlgPicture(Frame parent, String title, boolean modal, String imgSrc)
    {
        this(parent, modal, imgSrc);
        setTitle(title);
    }

    public synchronized void show()
    {
        // Uses a fixed screen coordinate rather than a position relative to the parent, so the
        // dialog appears at the same spot wherever the parent window is.
        move(200,200);

        super.show();
    }

    static class SymWindow extends WindowAdapter
    {
        private dlgPicture dialog;

        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if (object == dialog)
                dialog.Dialog1_WindowClosing(event);
        }

        SymWindow(dlgPicture dialog)
        {
            this.dialog = dialog;
        }
    }

    void Dialog1_WindowClosing(WindowEvent event)
    {
        hide();
    }

    static class SymMouse extends MouseAdapter
    {
        private dlgPicture dialog;

        /**
         * Listens for release rather than click, so a press, drag and release over the image also
         * dismisses the dialog, which a click listener would not do.
         */
        public void mouseReleased(MouseEvent event)
        {
            Object object = event.getSource();
            if (object == dialog.imageViewer)
                dialog.imageViewer_mouseReleased(event);
        }

        SymMouse(dlgPicture dialog)
        {
            this.dialog = dialog;
        }
    }

    /**
     * setVisible(false) hides the dialog just as hide() does, and keeps it available to be shown
     * again.
     */
    void imageViewer_mouseReleased(MouseEvent event)
    {
        setVisible(false);
    }
}
